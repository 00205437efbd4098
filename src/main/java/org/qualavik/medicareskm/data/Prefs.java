/*
 * Gives typed access to the preference store inherited from AppPrefs: the signed-in user and
 * device, many lists of reference, employee and marketing data, and a few boolean flags. List
 * setters store the JSON text a caller passes, and each getter re-reads that text and parses it
 * with ListHelper into model objects, sometimes adding fixed entries or a default. Presence checks
 * such as hasReferenceData, hasReportAccess and hasCafeData look only at which keys exist. Login
 * state is layered: hasUser demands a complete stored user, isUserLogged and canUseBiometric build
 * on it, and clearUserData removes the account keys before stopping the login service.
 */
package org.qualavik.medicareskm.data;

import android.content.Context;
import android.os.Build;

import java.util.List;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import moe.feng.support.biometricprompt.BiometricPromptCompat;

import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.services.LoginService;
import org.qualavik.apputils.utils.PrefUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.Cafe;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.CafeMenuCategory;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveBalance;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveSubstitute;
import org.qualavik.medicareskm.components.employee.data.models.Month;
import org.qualavik.medicareskm.components.marketing.data.models.City;
import org.qualavik.medicareskm.components.marketing.data.models.Country;
import org.qualavik.medicareskm.components.marketing.data.models.DonorType;
import org.qualavik.medicareskm.components.marketing.data.models.Title;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.LateAdminReason;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.NotAdminReason;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Speciality;
import org.qualavik.medicareskm.components.physician.components.reports.data.models.LabDepartment;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthetist;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgeon;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.LevelOfConsciousness;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.PainDurationUnit;
import org.qualavik.medicareskm.components.physician.data.models.Clinic;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.views.PatientsStatNotificationReceiver;
import org.qualavik.medicareskm.data.models.Campaign;
import org.qualavik.medicareskm.data.models.Location;
import org.qualavik.medicareskm.data.models.Notification;
import org.qualavik.medicareskm.data.models.Unit;
import org.qualavik.medicareskm.data.models.User;

@SuppressWarnings("unused")
public class Prefs extends AppPrefs {

    // Device id built from the shortened manufacturer and model names and the given token
    public static User.Device createDevice(String token) {
        String manufacturer = StringsKt.take(Build.MANUFACTURER, 10);
        String model = StringsKt.take(Build.MODEL, 10);
        String id = manufacturer + "-" + model + "-" + token;
        // Both names are cut to at most ten characters before joining. For manufacturer "Maker Co
        // Ltd", model "X1" and token "ab", the text is "Maker Co L-X1-ab". Spaces then become
        // dashes and letters become upper case, giving "MAKER-CO-L-X1-AB", which is encrypted
        // before being wrapped in a Device.
        return new User.Device(Cipher.encryptString(id.replace(" ", "-").toUpperCase()));
    }

    /**
     * Keys are public so other classes can refer to the same entries. Each list key holds the JSON
     * text last given to its matching setter.
     */
    public final String appVersionKey = "flutter.skm.Prefs.AppVersion";

    public final String userTerminalKey = "flutter.skm.Prefs.UserTerminal";
    public final String userLocationKey = "flutter.skm.Prefs.UserLocation";

    public final String userOrderLocationKey = "flutter.skm.Prefs.UserOrderLocation";
    public final String wiFiKey = "flutter.skm.Prefs.WiFi";
    public final String externalDocumentKey = "flutter.skm.Prefs.ExternalDocument";
    public final String horizontalDocumentKey = "flutter.skm.Prefs.HorizontalDocument";
    public final String qualityDocumentKey = "flutter.skm.Prefs.QualityDocument";
    public final String userOnCallKey = "flutter.skm.Prefs.UserOnCall";
    public final String userRightsKey = "flutter.skm.Prefs.UserRights";
    public final String userReportsKey = "flutter.skm.Prefs.UserReports";
    public final String salaryReportsKey = "flutter.skm.Prefs.SalaryReports";

    /**
     * Every key from unitsKey through levelOfConsciousnessKey is required by hasReferenceData.
     * locationKey and campaignsKey are not required, and getCampaigns falls back to a default
     * instead.
     */
    public final String locationKey = "flutter.skm.Prefs.Location";
    public final String campaignsKey = "flutter.skm.Prefs.Campaigns";
    public final String unitsKey = "flutter.skm.Prefs.Units";
    public final String clinicsKey = "flutter.skm.Prefs.Clinics";
    public final String locationsKey = "flutter.skm.Prefs.Locations";
    public final String surgeonsKey = "flutter.skm.Prefs.Surgeons";
    public final String anesthetistsKey = "flutter.skm.Prefs.Anesthetists";
    public final String surgerySessionsKey = "flutter.skm.Prefs.SurgerySessions";
    public final String surgeryRoomsKey = "flutter.skm.Prefs.SurgeryRooms";
    public final String specialitiesKey = "flutter.skm.Prefs.Specialities";
    public final String labDepartmentsKey = "flutter.skm.Prefs.LabDepartments";
    public final String notAdminReasonKey = "flutter.skm.Prefs.NotAdminReason";
    public final String lateAdminReasonKey = "flutter.skm.Prefs.LateAdminReason";
    public final String painDurationUnitsKey = "flutter.skm.Prefs.PainDurationUnits";
    public final String levelOfConsciousnessKey = "flutter.skm.Prefs.LevelOfConsciousness";

    /**
     * DateChangedReceiver sets all three UpdateDay flags to true at once. Only storing false for
     * one of them makes it read as not due.
     */
    public final String mainUpdateDayKey = "flutter.skm.Prefs.MainUpdateDay";
    public final String needsRefreshKey = "flutter.skm.Prefs.NeedsRefresh";
    public final String userUpdateDayKey = "flutter.skm.Prefs.UserUpdateDay";
    public final String physicianUpdateDayKey = "flutter.skm.Prefs.PhysicianUpdateDay";
    public final String surgeryPatientsKey = "flutter.skm.Prefs.SurgeryPatients";
    public final String selectedClinicKey = "flutter.skm.Prefs.SelectedClinic";
    public final String dependentsKey = "flutter.skm.Prefs.Dependents";
    public final String cafeLocationsKey = "flutter.skm.Prefs.CafeLocations";
    public final String cafeItemCategoryKey = "flutter.skm.Prefs.CafeItemCategory";
    public final String leaveSubstituteKey = "flutter.skm.Prefs.LeaveSubstitute";
    public final String leaveClinicalSubstituteKey = "flutter.skm.Prefs.LeaveClinicalSubstitute";
    public final String leaveBalanceKey = "flutter.skm.Prefs.LeaveBalance";
    public final String notificationsKey = "flutter.skm.Prefs.Notifications";

    public final String cityKey = "flutter.skm.Prefs.City";
    public final String donorTypeKey = "flutter.skm.Prefs.DonorType";
    public final String countryKey = "flutter.skm.Prefs.Country";
    public final String titleKey = "flutter.skm.Prefs.Title";
    public final String areaKey = "flutter.skm.Prefs.Area";

    public Prefs(Context context) {
        super(context);
    }

    public User.Device getUserDevice() {
        // The device key is a literal rather than a field. With nothing stored,
        // toJsonObjectOrEmpty gives an empty JSON object, so a Device object is still returned
        // instead of null.
        JSONObject result = StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, "flutter.skm.Prefs.UserDevice"));
        return new User.Device(result);
    }

    public void setUserDevice(User.Device item) {
        // Uses putNonEmptyString, the same call as setUser and setLocation, while the list setters
        // use putJsonString.
        PrefUtils.putNonEmptyString(prefs, "flutter.skm.Prefs.UserDevice", item.getJsonObject().toString());
    }

    public Location getLocation() {
        Location result = new Location(StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, locationKey)));
        // When no location is stored, a fallback is built from the stored user's location id and a
        // fixed name literal. This reads the user key too, so the fallback is only as complete as
        // getUser().
        return result.isEmpty() ? new Location(getUser().getLocationId(), "Example") : result;
    }

    public void setLocation(Location location) {
        PrefUtils.putNonEmptyString(prefs, locationKey, location.getJsonObject().toString());
    }

    public User getUser() {
        // Parses the stored JSON on each call, so each caller gets a new User object. With nothing
        // stored, the User is built from an empty JSON object.
        return new User(StringUtils.toJsonObjectOrEmpty(PrefUtils.getString(prefs, "flutter.skm.Prefs.User")));
    }

    public void setUser(User user) {
        PrefUtils.putNonEmptyString(prefs, "flutter.skm.Prefs.User", user.getJsonObject().toString());
    }

    public void clearUserData() {
        // Only these four account keys are removed. Rights and leave data are cleared separately
        // by clearUserRights and clearLeaveData, and the reference lists stay stored.
        PrefUtils.remove(prefs, "flutter.skm.Prefs.User");
        PrefUtils.remove(prefs, "flutter.skm.Prefs.UserDevice");
        PrefUtils.remove(prefs, "flutter.skm.Prefs.UserPatient");
        PrefUtils.remove(prefs, "flutter.skm.Prefs.TestUser");

        // Runs only after the keys are removed, and both calls use the context kept by AppPrefs.
        LoginService.stopLoginService(getContext());
        PatientsStatNotificationReceiver.scheduleStatPulls(getContext());
    }

    public List<Location> getLocations() {
        // Like every list getter here, this passes the stored text through getCleanString and
        // parses it with a new ListHelper on each call. The text saved by the setter must
        // therefore be in the form loadAll expects for the given class.
        return new ListHelper<Location>().loadAll(PrefUtils.getCleanString(prefs, locationsKey), Location.class);
    }

    public void setLocations(String locations) {
        PrefUtils.putJsonString(prefs, locationsKey, locations);
    }

    public List<User.Right> getUserRights() {
        return new ListHelper<User.Right>().loadAll(PrefUtils.getCleanString(prefs, userRightsKey), User.Right.class);
    }

    public void setUserRights(String userRights) {
        PrefUtils.putJsonString(prefs, userRightsKey, userRights);
    }

    public void clearUserRights() {
        PrefUtils.remove(prefs, userRightsKey);
    }

    public List<Month> getUserReports() {
        return new ListHelper<Month>().loadAll(PrefUtils.getCleanString(prefs, userReportsKey), Month.class);
    }

    public void setUserReports(String userReports) {
        PrefUtils.putJsonString(prefs, userReportsKey, userReports);
    }

    public List<Month> getSalaryReports() {
        return new ListHelper<Month>().loadAll(PrefUtils.getCleanString(prefs, salaryReportsKey), Month.class);
    }

    public void setSalaryReports(String salaryReports) {
        PrefUtils.putJsonString(prefs, salaryReportsKey, salaryReports);
    }

    /**
     * When nothing is stored, the result is a one-item list made by CollectionsKt.listOf from a
     * new Campaign rather than the empty loaded list.
     */
    public List<Campaign> getCampaigns() {
        List<Campaign> result = new ListHelper<Campaign>().loadAll(PrefUtils.getCleanString(prefs, campaignsKey), Campaign.class);
        // The one-item fallback from listOf is a read-only Kotlin list. A caller that adds to or
        // removes from the result fails only in the nothing-stored case.
        return result.isEmpty() ? CollectionsKt.listOf(new Campaign()) : result;
    }

    public void setCampaigns(String campaigns) {
        PrefUtils.putJsonString(prefs, campaignsKey, campaigns);
    }

    public List<Unit> getUnits() {
        return new ListHelper<Unit>().loadAll(PrefUtils.getCleanString(prefs, unitsKey), Unit.class);
    }

    public void setUnits(String units) {
        PrefUtils.putJsonString(prefs, unitsKey, units);
    }

    public List<Clinic> getClinics() {
        return new ListHelper<Clinic>().loadAll(PrefUtils.getCleanString(prefs, clinicsKey), Clinic.class);
    }

    public void setClinics(String clinics) {
        PrefUtils.putJsonString(prefs, clinicsKey, clinics);
    }

    public List<Surgeon> getSurgeons() {
        return new ListHelper<Surgeon>().loadAll(PrefUtils.getCleanString(prefs, surgeonsKey), Surgeon.class);
    }

    public void setSurgeons(String surgeons) {
        PrefUtils.putJsonString(prefs, surgeonsKey, surgeons);
    }

    public List<Anesthetist> getAnesthetists() {
        return new ListHelper<Anesthetist>().loadAll(PrefUtils.getCleanString(prefs, anesthetistsKey), Anesthetist.class);
    }

    public void setAnesthetists(String anesthetists) {
        PrefUtils.putJsonString(prefs, anesthetistsKey, anesthetists);
    }

    public List<Surgery.Session> getSurgerySessions() {
        return new ListHelper<Surgery.Session>().loadAll(PrefUtils.getCleanString(prefs, surgerySessionsKey), Surgery.Session.class);
    }

    public void setSurgerySessions(String surgerySessions) {
        PrefUtils.putJsonString(prefs, surgerySessionsKey, surgerySessions);
    }

    public List<Surgery.Room> getSurgeryRooms() {
        return new ListHelper<Surgery.Room>().loadAll(PrefUtils.getCleanString(prefs, surgeryRoomsKey), Surgery.Room.class);
    }

    public void setSurgeryRooms(String surgeryRooms) {
        PrefUtils.putJsonString(prefs, surgeryRoomsKey, surgeryRooms);
    }

    public List<Speciality> getSpecialities() {
        List<Speciality> result = new ListHelper<Speciality>().loadAll(PrefUtils.getCleanString(prefs, specialitiesKey), Speciality.class);
        // Appended after the stored entries on every call. Because the stored text is unchanged,
        // OTHER never builds up across calls: stored [A, B] gives [A, B, OTHER], and an empty
        // store gives just [OTHER].
        result.add(Speciality.OTHER);
        return result;
    }

    public void setSpecialities(String specialities) {
        PrefUtils.putJsonString(prefs, specialitiesKey, specialities);
    }

    public List<LabDepartment> getLabDepartments() {
        return new ListHelper<LabDepartment>().loadAll(PrefUtils.getCleanString(prefs, labDepartmentsKey), LabDepartment.class);
    }

    public void setLabDepartments(String labDepartments) {
        PrefUtils.putJsonString(prefs, labDepartmentsKey, labDepartments);
    }

    public List<NotAdminReason> getNotAdminReasons() {
        List<NotAdminReason> result = new ListHelper<NotAdminReason>().loadAll(PrefUtils.getCleanString(prefs, notAdminReasonKey), NotAdminReason.class);
        // Inserted at index 0, which shifts every stored item by one. Stored [X, Y] gives [NONE,
        // X, Y], so position 1 means X, and an empty store gives only [NONE].
        result.add(0, NotAdminReason.NONE);
        return result;
    }

    public void setNotAdminReason(String notAdminReason) {
        PrefUtils.putJsonString(prefs, notAdminReasonKey, notAdminReason);
    }

    public List<LateAdminReason> getLateAdminReasons() {
        List<LateAdminReason> result = new ListHelper<LateAdminReason>().loadAll(PrefUtils.getCleanString(prefs, lateAdminReasonKey), LateAdminReason.class);
        // Same prepend as getNotAdminReasons, so index 0 is always LateAdminReason.NONE.
        result.add(0, LateAdminReason.NONE);
        return result;
    }

    public void setLateAdminReason(String lateAdminReason) {
        PrefUtils.putJsonString(prefs, lateAdminReasonKey, lateAdminReason);
    }

    public List<PainDurationUnit> getPainDurationUnits() {
        return new ListHelper<PainDurationUnit>().loadAll(PrefUtils.getCleanString(prefs, painDurationUnitsKey), PainDurationUnit.class);
    }

    public void setPainDurationUnits(String painDurationUnits) {
        PrefUtils.putJsonString(prefs, painDurationUnitsKey, painDurationUnits);
    }

    public List<LevelOfConsciousness> getLevelsOfConsciousness() {
        return new ListHelper<LevelOfConsciousness>().loadAll(PrefUtils.getCleanString(prefs, levelOfConsciousnessKey), LevelOfConsciousness.class);
    }

    public void setLevelOfConsciousness(String levelsOfConsciousness) {
        PrefUtils.putJsonString(prefs, levelOfConsciousnessKey, levelsOfConsciousness);
    }

    public void setNeedsRefresh(boolean value) {
        PrefUtils.putBool(prefs, needsRefreshKey, value);
    }

    public void setMainUpdateDay(boolean value) {
        PrefUtils.putBool(prefs, mainUpdateDayKey, value);
    }

    public boolean isMainUpdateDue() {
        // getBoolOrTrue makes a never-written flag read as due, so an empty store reports all
        // three updates due until each is set to false.
        return PrefUtils.getBoolOrTrue(prefs, mainUpdateDayKey);
    }

    public void setUserUpdateDay(boolean value) {
        PrefUtils.putBool(prefs, userUpdateDayKey, value);
    }

    public boolean isUserUpdateDue() {
        return PrefUtils.getBoolOrTrue(prefs, userUpdateDayKey);
    }

    public void setPhysicianUpdateDay(boolean value) {
        PrefUtils.putBool(prefs, physicianUpdateDayKey, value);
    }

    public boolean isPhysicianUpdateDue() {
        return PrefUtils.getBoolOrTrue(prefs, physicianUpdateDayKey);
    }

    public boolean isPartiallyLoggedIn() {
        // True only when the stricter isUserLogged below holds and the inherited isUserPatient()
        // is false.
        return isUserLogged() && !isUserPatient();
    }

    @Override
    public boolean isUserLogged() {
        // Adds hasUser to the AppPrefs check, so passing the base check is not enough. The stored
        // user must also have a non-empty location id, MR number and password.
        return super.isUserLogged() && hasUser();
    }

    public void setUserOnCall(boolean value) {
        PrefUtils.putBool(prefs, userOnCallKey, value);
    }

    public boolean isUserOnCall() {
        // Read with getBool rather than getBoolOrTrue, so an unwritten on-call entry does not take
        // the default-true path that the update flags use.
        return PrefUtils.getBool(prefs, userOnCallKey);
    }

    public void setSurgeryPatients(String surgeryPatients) {
        PrefUtils.putJsonString(prefs, surgeryPatientsKey, surgeryPatients);
    }

    public List<Patient> getSurgeryPatients() {
        return new ListHelper<Patient>().loadAll(PrefUtils.getCleanString(prefs, surgeryPatientsKey), Patient.class);
    }

    public void setCafeItemCategory(String categories) {
        PrefUtils.putJsonString(prefs, cafeItemCategoryKey, categories);
    }

    public List<CafeMenuCategory> getCafeItemCategories() {
        return new ListHelper<CafeMenuCategory>().loadAll(PrefUtils.getCleanString(prefs, cafeItemCategoryKey), CafeMenuCategory.class);
    }

    public boolean hasCafeData() {
        // Asks containsAll about both cafe keys without parsing their content. The answer
        // therefore says nothing about whether the stored lists hold any items.
        return PrefUtils.containsAll(prefs, cafeItemCategoryKey, cafeLocationsKey);
    }

    public void setCafeLocations(String locations) {
        PrefUtils.putJsonString(prefs, cafeLocationsKey, locations);
    }

    public List<Cafe> getCafeLocations() {
        return new ListHelper<Cafe>().loadAll(PrefUtils.getCleanString(prefs, cafeLocationsKey), Cafe.class);
    }

    public void setLeaveSubstitute(String substitutes) {
        PrefUtils.putJsonString(prefs, leaveSubstituteKey, substitutes);
    }

    public List<LeaveSubstitute> getLeaveSubstitutes() {
        return new ListHelper<LeaveSubstitute>().loadAll(PrefUtils.getCleanString(prefs, leaveSubstituteKey), LeaveSubstitute.class);
    }

    public void setLeaveClinicalSubstitute(String substitutes) {
        PrefUtils.putJsonString(prefs, leaveClinicalSubstituteKey, substitutes);
    }

    public List<LeaveSubstitute> getLeaveClinicalSubstitutes() {
        return new ListHelper<LeaveSubstitute>().loadAll(PrefUtils.getCleanString(prefs, leaveClinicalSubstituteKey), LeaveSubstitute.class);
    }

    public void setLeaveBalance(String leaveBalances) {
        PrefUtils.putJsonString(prefs, leaveBalanceKey, leaveBalances);
    }

    public List<LeaveBalance> getLeaveBalances() {
        return new ListHelper<LeaveBalance>().loadAll(PrefUtils.getCleanString(prefs, leaveBalanceKey), LeaveBalance.class);
    }

    public void clearLeaveData() {
        // All three leave lists are removed together, so the balance and both substitute getters
        // stop returning data from before the clear.
        PrefUtils.remove(prefs, leaveBalanceKey);
        PrefUtils.remove(prefs, leaveSubstituteKey);
        PrefUtils.remove(prefs, leaveClinicalSubstituteKey);
    }

    public boolean canUseBiometric() {
        // Short-circuits: when no complete user is stored, neither BiometricPromptCompat call is
        // made.
        return hasUser() && BiometricPromptCompat.d(getContext()) && BiometricPromptCompat.b(getContext());
    }

    public void setNotifications(String notifications) {
        PrefUtils.putJsonString(prefs, notificationsKey, notifications);
    }

    public List<Notification> getNotifications() {
        return new ListHelper<Notification>().loadAll(PrefUtils.getCleanString(prefs, notificationsKey), Notification.class);
    }

    public void setCity(String cities) {
        PrefUtils.putJsonString(prefs, cityKey, cities);
    }

    public List<City> getCities() {
        return new ListHelper<City>().loadAll(PrefUtils.getCleanString(prefs, cityKey), City.class);
    }

    public void setDonorType(String donorTypes) {
        PrefUtils.putJsonString(prefs, donorTypeKey, donorTypes);
    }

    public List<DonorType> getDonorTypes() {
        return new ListHelper<DonorType>().loadAll(PrefUtils.getCleanString(prefs, donorTypeKey), DonorType.class);
    }

    public void setCountry(String countries) {
        PrefUtils.putJsonString(prefs, countryKey, countries);
    }

    public List<Country> getCountries() {
        return new ListHelper<Country>().loadAll(PrefUtils.getCleanString(prefs, countryKey), Country.class);
    }

    public void setTitle(String titles) {
        PrefUtils.putJsonString(prefs, titleKey, titles);
    }

    public List<Title> getTitles() {
        return new ListHelper<Title>().loadAll(PrefUtils.getCleanString(prefs, titleKey), Title.class);
    }

    @Override
    public boolean hasUser() {
        // Parses the stored user once per call. Besides the AppPrefs check, the location id, MR
        // number and password must all be non-empty. isUserLogged and canUseBiometric both rely on
        // this.
        User user = getUser();
        return super.hasUser() && !user.getLocationId().isEmpty() && !user.getMrNumber().isEmpty() && !user.getPassword().isEmpty();
    }

    public boolean hasReportAccess() {
        // Only key presence is checked. labDepartmentsKey is needed both here and in
        // hasReferenceData, so a missing lab departments entry fails both checks.
        return PrefUtils.containsAll(prefs, userRightsKey, userReportsKey, salaryReportsKey, labDepartmentsKey);
    }

    public boolean hasReferenceData() {
        // All thirteen keys must be present for true. A new reference list affects this check only
        // once its key is added to the list here.
        return PrefUtils.containsAll(prefs,
                clinicsKey,
                unitsKey,
                locationsKey,
                specialitiesKey,
                notAdminReasonKey,
                lateAdminReasonKey,
                painDurationUnitsKey,
                levelOfConsciousnessKey,
                surgeonsKey,
                anesthetistsKey,
                surgerySessionsKey,
                surgeryRoomsKey,
                labDepartmentsKey);
    }

    public boolean hasExternalDocument() {
        // Reads true when never written, unlike the quality and horizontal document flags below,
        // which use getBool.
        return PrefUtils.getBoolOrTrue(prefs, externalDocumentKey);
    }

    public boolean hasQualityDocument() { return PrefUtils.getBool(prefs, qualityDocumentKey); }

    public boolean hasHorizontalDocument() {
        return PrefUtils.getBool(prefs, horizontalDocumentKey);
    }

    public final String backPendingKey = "flutter.skm.Prefs.BackPending";

    /**
     * Read with getBool, so it has no default-true path. It changes only through setBackPending.
     */
    public boolean isBackPending() {
        return PrefUtils.getBool(prefs, backPendingKey);
    }

    public void setBackPending(boolean value) {
        PrefUtils.putBool(prefs, backPendingKey, value);
    }

}
