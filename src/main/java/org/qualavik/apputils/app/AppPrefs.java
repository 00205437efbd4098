/*
 * Gives one place to read and write the app's settings and session data in the private
 * "FlutterSharedPreferences" store, using keys under the "flutter.skm.Prefs." prefix. Most getters
 * and setters pass through to PrefUtils with one of the key fields. buildAuthHeaders and
 * buildRequestInfo combine the stored user JSON, the device JSON, the data source and the
 * user-type flags into one JSON object, then encrypt it with Cipher. Call migrateToNewFormat
 * before anything else is written, because it can clear the whole store; after it,
 * initializeDefaults fills an empty server or data source from string resources.
 */
package org.qualavik.apputils.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.qualavik.apputils.R;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.services.LoginService;
import org.qualavik.apputils.utils.PrefUtils;
import org.qualavik.apputils.utils.StringUtils;

@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection"})
public class AppPrefs {

    // Protected, so subclasses can read and write keys of their own in the same store.
    protected final SharedPreferences prefs;

    private final Context context;

    // These are public instance fields, not constants, so code holding an AppPrefs can compare
    // them with keys; AppServerSettingsFragment finds its preferences by these exact strings, so
    // the preference XML must use them too.
    public final String userKey = "flutter.skm.Prefs.User";
    public final String userDeviceKey = "flutter.skm.Prefs.UserDevice";
    public final String userLoggedKey = "flutter.skm.Prefs.UserLogged";
    public final String userPatientKey = "flutter.skm.Prefs.UserPatient";
    public final String restApiPathKey = "flutter.skm.Prefs.RestApiPath";
    public final String appServerKey = "flutter.skm.Prefs.AppServer";
    public final String appServer1Key = "flutter.skm.Prefs.AppServer1";
    public final String dataSourceKey = "flutter.skm.Prefs.DataSource";
    public final String testUserKey = "flutter.skm.Prefs.TestUser";
    public final String newFormatKey = "flutter.skm.Prefs.NewFormat";
    public final String developerModeKey = "flutter.skm.Prefs.DeveloperMode";
    public final String cancerRegUserKey = "flutter.skm.Prefs.cancerRegUser";
    public final String isCancerRegUserKey = "flutter.skm.Prefs.isCancerRegUser";
    public final String isInvoicedUserKey = "flutter.skm.Prefs.isInvoicedUser";
    public final String canEnterLeaveKey = "flutter.skm.Prefs.canEnterLeave";
    public final String jwtTokenKey = "flutter.skm.Prefs.JwtToken";
    public final String keepDocumentsKey = "flutter.skm.Prefs.KeepDocuments";

    public AppPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    // Each call gives a different result because "time" is the current millisecond. "db" is "UAT"
    // for a test user and otherwise the stored data source. The location and organization entries
    // come from the user JSON under userKey. "device" is the decrypted DESCRIPTION field of the
    // JSON under userDeviceKey.
    public String buildAuthHeaders() {
        final JSONObject storedUser = StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, userKey));

        final OptJSON jsonHeaders = new OptJSON()
                .putOptional("time", System.currentTimeMillis())
                .putOptional("db", isTestUser() ? "UAT" : getDataSource())
                .putOptional("loc", storedUser.optString("P_LOCATION_ID"))
                .putOptional("phy_loc", storedUser.optString("P_LOCATION_ID"))
                .putOptional("org", storedUser.optString("P_ORGANIZATION_ID"))
                .putOptional("order_loc", storedUser.optString("P_ORDER_LOCATION_ID"))
                .putOptional("user", isUserLogged() ? Cipher.decryptString(storedUser.optString("P_MRNO")) : isCancerRegUser() || isInvoicedUser() ? getCancerRegUser() : "")
                .putOptional("jwt_token", "Bearer " + (isUserLogged() ? storedUser.optString("JWT_TOKEN") : isCancerRegUser() || isInvoicedUser() ? getJwtToken() : ""))
                .putOptional("device", Cipher.decryptString(StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, userDeviceKey)).optString("DESCRIPTION")));

        return Cipher.encryptString(jsonHeaders.toString());
    }

    // Builds the same payload as buildAuthHeaders but leaves out "user" and "jwt_token", so it
    // carries only time, database, location and device.
    public String buildRequestInfo() {
        final JSONObject storedUser = StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, userKey));

        return Cipher.encryptString(new OptJSON()
                .putOptional("time", System.currentTimeMillis())
                .putOptional("db", isTestUser() ? "UAT" : getDataSource())
                .putOptional("loc", storedUser.optString("P_LOCATION_ID"))
                .putOptional("phy_loc", storedUser.optString("P_LOCATION_ID"))
                .putOptional("org", storedUser.optString("P_ORGANIZATION_ID"))
                .putOptional("order_loc", storedUser.optString("P_ORDER_LOCATION_ID"))
                .putOptional("device", Cipher.decryptString(StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, userDeviceKey)).optString("DESCRIPTION")))
                .toString());
    }

    // Clearing the flag changes the "db" value in later payloads from "UAT" back to the stored
    // data source; the login service is then stopped.
    public void clearTestUser() {
        PrefUtils.remove(prefs, testUserKey);

        LoginService.stopLoginService(getContext());
    }

    public Context getContext() {
        return context;
    }

    public String getDataSource() {
        return PrefUtils.getString(prefs, dataSourceKey);
    }

    public String getAppServer() {
        return PrefUtils.getString(prefs, appServerKey);
    }

    public String getDefaultDataSource() {
        return context.getString(R.string.default_data_source);
    }

    public String getDefaultServer() {
        return context.getString(R.string.default_server);
    }

    // Joins the stored server and API path with one slash, e.g. server "host" and path "api" give
    // "host/api".
    public String getServerUrl() {
        return getAppServer() + "/" + getRestApiPath();
    }

    public String getRestApiPath() {
        return PrefUtils.getString(prefs, restApiPathKey);
    }

    public void setCancerRegUser(boolean cancerRegUser) {
        PrefUtils.putBool(prefs, isCancerRegUserKey, cancerRegUser);
    }

    public boolean isCancerRegUser() {
        return PrefUtils.getBool(prefs, isCancerRegUserKey);
    }

    public boolean isCanEnterLeave() {
        return PrefUtils.getBool(prefs, canEnterLeaveKey);
    }

    public String getCancerRegUser() {
        return PrefUtils.getString(prefs, cancerRegUserKey);
    }

    public boolean isDeveloperMode() {
        return PrefUtils.getBool(prefs, developerModeKey);
    }

    public void setInvoicedUser(boolean invoicedUser) {
        PrefUtils.putBool(prefs, isInvoicedUserKey, invoicedUser);
    }

    public boolean isInvoicedUser() {
        return PrefUtils.getBool(prefs, isInvoicedUserKey);
    }

    // Unlike the other flags, an unset value reads as true here.
    public boolean isKeepDocuments() {
        return PrefUtils.getBoolOrTrue(prefs, keepDocumentsKey);
    }

    public boolean isNewFormat() {
        return PrefUtils.getBool(prefs, newFormatKey);
    }

    public boolean isTestUser() {
        return PrefUtils.getBool(prefs, testUserKey);
    }

    // Checks only that a user string is stored, whatever the logged-in flag says.
    public boolean hasUser() {
        return !PrefUtils.getString(prefs, userKey).isEmpty();
    }

    public boolean isUserLogged() {
        return PrefUtils.getBool(prefs, userLoggedKey);
    }

    public boolean isUserPatient() {
        return PrefUtils.getBool(prefs, userPatientKey);
    }

    public String getJwtToken() {
        return PrefUtils.getString(prefs, jwtTokenKey);
    }

    public void initializeDefaults() {
        final String DATA_SOURCE_DEFAULT = getDefaultDataSource();
        final String SERVER_DEFAULT = getDefaultServer();

        String s = getDataSource();
        // Only an empty value is replaced, so a value the user chose survives this step.
        if (s.isEmpty())
            setDataSource(DATA_SOURCE_DEFAULT);

        s = getAppServer();
        if (s.isEmpty())
            setAppServer(SERVER_DEFAULT);

        // Only developer mode may keep a non-default data source
        setDataSource(isDeveloperMode() ? getDataSource() : DATA_SOURCE_DEFAULT);

        setAppServer(getAppServer());
    }

    // The clear removes every key in the shared store, not only the keys named here. Setting the
    // flag straight after means later calls do nothing.
    public void migrateToNewFormat() {
        final boolean IS_NEW_FORMAT = isNewFormat();

        if (!IS_NEW_FORMAT) {
            prefs.edit().clear().apply();

            setNewFormat(true);
        }
    }

    public void setAppServer(String server) {
        PrefUtils.putNonEmptyString(prefs, appServerKey, server);
    }

    public void setDataSource(String dataSource) {
        PrefUtils.putNonEmptyString(prefs, dataSourceKey, dataSource);
    }

    public void setNewFormat(boolean newFormat) {
        PrefUtils.putBool(prefs, newFormatKey, newFormat);
    }

    public void setRestApiPath(String restApiPath) {
        PrefUtils.putNonEmptyString(prefs, restApiPathKey, restApiPath);
    }

    public void setTestUser(boolean testUser) {
        PrefUtils.putBool(prefs, testUserKey, testUser);
    }

    public void setUserLogged(boolean userLogged) {
        PrefUtils.putBool(prefs, userLoggedKey, userLogged);
    }

    public void setUserPatient(boolean userPatient) {
        PrefUtils.putBool(prefs, userPatientKey, userPatient);
    }

}
