/*
 * Drives the sign-in flows on top of the login web tasks. It provides two modal dialogs that check
 * a typed number with GetUserType and then log in with PostLogin, a biometric prompt that replays
 * the stored credentials, and MethodChannel entry points for password sign-in and code
 * verification. Channel replies are maps keyed by success, mostly with a message and, on sign-in
 * outcomes, a result flag. Password sign-in runs signIn and then finishLogin, which stops with
 * result false while the returned device is unregistered; verifyOtp later finishes through
 * PostLoginWithOtp. Biometric, signIn and verifyOtp successes all end in completeLogin, which
 * writes Prefs and starts background work before its callback.
 */
package org.qualavik.medicareskm.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.DialogTitle;

import com.google.android.material.textfield.TextInputLayout;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import moe.feng.support.biometricprompt.BiometricPromptCompat;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.services.LoginService;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.MRNumberUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsProvider;
import org.qualavik.medicareskm.components.physician.views.PatientsStatActivity;
import org.qualavik.medicareskm.components.physician.views.PatientsStatNotificationReceiver;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.GetUserType;
import org.qualavik.medicareskm.data.webresources.PostLogin;
import org.qualavik.medicareskm.data.webresources.PostLoginPatient;
import org.qualavik.medicareskm.data.webresources.PostLoginWithOtp;

public class AuthUtils {

    /**
     * A base callback whose four overrides only write a log line. showBiometricPrompt subclasses
     * it to add the channel replies and the login.
     */
    public static class BiometricCallback implements BiometricPromptCompat.IAuthenticationCallback {
        @Override
        public void a(int errorCode, CharSequence errString) {
            LogUtils.logInfo(this, "onAuthenticationError");
        }

        @Override
        public void b(BiometricPromptCompat.IAuthenticationResult result) {
            LogUtils.logInfo(this, "onAuthenticationSucceeded");
        }

        @Override
        public void c() {
            LogUtils.logInfo(this, "onAuthenticationFailed");
        }

        @Override
        public void d(int helpCode, CharSequence helpString) {
            LogUtils.logInfo(this, "onAuthenticationHelp");
        }
    }

    /**
     * Shows a non-cancelable sign-in dialog built from the dialog_sign layout. With
     * lockedAuthorization, the number field is filled from the stored user and made non-editable,
     * non-focusable and non-clickable, so only the password is typed. Otherwise the field starts
     * empty and focused. When the field validates, GetUserType checks the number and fills in the
     * name. The sign button then sends a PostLogin through submitSignIn, and the callback receives
     * a User only after a non-null result.
     */
    public static void showSignDialog(
            final Prefs prefs,
            @StringRes final int title,
            final boolean lockedAuthorization,
            final Functions.F1<User> callback) {
        final LayoutInflater inflater = LayoutInflater.from(prefs.getContext());
        @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.dialog_sign, null);

        final DialogTitle dialogTitle = layout.findViewById(R.id.title);
        final EditText txtMrNumber = layout.findViewById(R.id.mr_number);
        final EditText txtPassword = layout.findViewById(R.id.user_password);
        final TextView txtName = layout.findViewById(R.id.user_name);
        final TextInputLayout lblMrNumber = layout.findViewById(R.id.hint_mr_number);

        final User user = prefs.getUser();

        dialogTitle.setText(title);
        lblMrNumber.setHint(prefs.getContext().getString(R.string.hint_employee_code));

        if (lockedAuthorization) {
            txtMrNumber.setText(user.getMrNumber());
            txtMrNumber.setInputType(InputType.TYPE_NULL);
            txtMrNumber.setClickable(false);
            txtMrNumber.setFocusable(false);
            txtMrNumber.setCursorVisible(false);

            txtName.setText(user.getName());

            txtPassword.requestFocus();
        } else {
            txtMrNumber.setText(null);
            txtMrNumber.setClickable(true);
            txtMrNumber.setFocusable(true);
            txtMrNumber.setCursorVisible(true);

            txtMrNumber.requestFocus();
        }

        txtMrNumber.addTextChangedListener(new MRNumberUtils.TextValidator(txtMrNumber));
        txtMrNumber.setOnFocusChangeListener(new MRNumberUtils.FieldVerifier(txtMrNumber, txtPassword, txtName) {
            @Override
            protected void onFieldValid() {
                // A new GetUserType runs for each valid entry. A null result and an inactive user
                // are both refused, with the error shown on the number field.
                new GetUserType(prefs.getContext(), user -> {
                    if (user == null) {
                        EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_mr_number_invalid, txtPassword);
                    } else if (!user.isActive()) {
                        EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_user_not_active, txtPassword);
                    } else {
                        txtMrNumber.setText(user.getMrNumber());
                        txtName.setText(user.getName());
                        txtName.setTag(null);

                        txtPassword.setText(null);

                        txtName.setTag(user);
                    }
                }).fetchUserType(txtMrNumber.getText().toString());
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(prefs.getContext())
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_sign, null)
                .setNegativeButton(R.string.btn_back, (dialogInterface, i) -> cancelSignDialog(dialogInterface, i))
                .setTitle(null)
                .create();

        dialog.show();

        // getButton is called after show(), when the dialog's buttons exist. A listener set on the
        // button itself replaces AlertDialog's dismiss-on-click, so a rejected password leaves the
        // dialog open until handleSignPasswordResult dismisses it.
        Button btnSignIn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnSignIn.setOnClickListener((signView) -> {
            submitSignIn(txtMrNumber, txtPassword, txtName, prefs, callback, dialog, signView);
        });
    }

    /**
     * Unlocked: the number can be changed, and the role checks apply to each employee that is
     * looked up.
     */
    public static void showAuthorizeDialog(final String title, final Prefs prefs, final Functions.F1<User> callback) {
        buildAuthorizeDialog(title, prefs, false, "", callback);
    }

    /**
     * Locked: the stored user's number is fixed and only the password is asked for.
     */
    public static void showLockedAuthorizeDialog(final String title, final Prefs prefs, final Functions.F1<User> callback) {
        buildAuthorizeDialog(title, prefs, true, "", callback);
    }

    /**
     * Shows an authorization dialog whose heading is always Authorize User, with the given title
     * as a subtitle. It is prefilled with the stored user's number and name, and focus goes to the
     * password. When not locked, it flags the stored user at once if they are not a nurse, doctor
     * or RT, or if their number equals currentMrNumber. The same checks apply to any number looked
     * up afterwards, and the tag stays empty on rejection. Continue validates the fields and sends
     * a PostLogin through submitAuth, and cancel closes the dialog.
     */
    public static void buildAuthorizeDialog(final String title, final Prefs prefs, final boolean lockedAuthorization, final String currentMrNumber, final Functions.F1<User> callback) {
        final LayoutInflater inflater = LayoutInflater.from(prefs.getContext());
        @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.dialog_sign, null);

        final DialogTitle dialogTitle = layout.findViewById(R.id.title);
        final AppCompatTextView lblTitle = layout.findViewById(R.id.subtitle);
        final EditText txtMrNumber = layout.findViewById(R.id.mr_number);
        final EditText txtPassword = layout.findViewById(R.id.user_password);
        final TextView txtName = layout.findViewById(R.id.user_name);

        final User user = prefs.getUser();

        dialogTitle.setText("Authorize User");
        lblTitle.setText(title);

        txtMrNumber.setText(user.getMrNumber());

        txtName.setText(user.getName());

        txtPassword.setText(null);
        txtPassword.requestFocus();

        if (!lockedAuthorization) {
            if (!user.isNurse() && !user.isDoctor() && !user.isRT()) {
                EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_employee_not_nurse, txtPassword);
            } else if (user.getMrNumber().equals(currentMrNumber)) {
                EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_employee_verification_same, txtPassword);
            }
        } else {
            txtMrNumber.setInputType(InputType.TYPE_NULL);
            txtMrNumber.setClickable(false);
            txtMrNumber.setFocusable(false);
            txtMrNumber.setCursorVisible(false);
        }

        txtMrNumber.addTextChangedListener(new MRNumberUtils.TextValidator(txtMrNumber));
        txtMrNumber.setOnFocusChangeListener(new MRNumberUtils.FieldVerifier(txtMrNumber, txtPassword, txtName) {
            @Override
            protected void onFieldValid() {
                new GetUserType(prefs.getContext(), user -> {
                    if (user == null) {
                        EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_mr_number_invalid, txtPassword);
                    } else if (!user.isActive()) {
                        EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_user_not_active, txtPassword);
                    } else {
                        txtMrNumber.setText(user.getMrNumber());
                        txtName.setText(user.getName());
                        txtName.setTag(null);

                        txtPassword.setText(null);

                        // The tag marks the entered employee as accepted for authorization
                        if (!lockedAuthorization) {
                            if (!user.isNurse() && !user.isDoctor() && !user.isRT()) {
                                EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_employee_not_nurse, txtPassword);
                            } else if (!currentMrNumber.isEmpty() && user.getMrNumber().equals(currentMrNumber)) {
                                EditTextUtils.setErrorFromResourceWithView(txtMrNumber, R.string.error_employee_verification_same, txtPassword);
                            } else {
                                txtName.setTag(user);
                            }
                        } else {
                            txtName.setTag(user);
                        }
                    }
                }).fetchUserType(txtMrNumber.getText().toString());
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(prefs.getContext())
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_continue, null)
                .setNegativeButton(R.string.btn_cancel, (dialogInterface, i) -> cancelDialog(dialogInterface, i))
                .setTitle(null)
                .create();

        dialog.show();

        // As in showSignDialog, the button's own listener keeps the dialog open until
        // handleAuthPasswordResult gets a non-null User.
        Button btnSignIn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnSignIn.setOnClickListener((signView) -> {
            submitAuth(txtMrNumber, txtPassword, txtName, prefs, callback, dialog, signView);
        });
    }

    /**
     * With no channel result, the login inside runs with showProgress true, and every reply is
     * dropped.
     */
    public static void biometricSignIn(final Activity activity) {
        AuthUtils.showBiometricPrompt(activity, null, null);
    }

    /**
     * The login inside runs with showProgress false and reports its outcome through the channel
     * result.
     */
    public static void biometricSignInWithResult(final Activity activity, final MethodChannel.Result result) {
        AuthUtils.showBiometricPrompt(activity, result, null);
    }

    /**
     * Builds a BiometricPromptCompat, passing it the stored user's name and a cancel handler. On
     * success, it re-sends the stored credentials through PostLoginPatient or PostLogin, depending
     * on the stored patient flag. reply writes to the channel only when result is non-null, so
     * every path here accepts a null result. A successful login goes through completeLogin, which
     * sends the signed-in reply, and then runs the optional callback.
     */
    public static void showBiometricPrompt(final Activity activity, final MethodChannel.Result result, final Functions.F0 callback) {
        final Prefs prefs = new Prefs(activity);
        final User user = prefs.getUser();
        final BiometricPromptCompat biometricPrompt = new BiometricPromptCompat.Builder(activity)
                .d(activity.getString(R.string.btn_sign_in))
                .c(user.getName())
                .b(R.string.btn_cancel, (dialog, which) -> {
                    onBiometricCancel(result, dialog, which);
                })
                .a();

        BiometricCallback authCallback = new BiometricCallback() {
            void notifySignedIn() {
                // Unlike replySignedIn, this map has no result key.
                reply(MapsKt.mapOf(
                        new Pair<>("message", "Signed in successfully."),
                        new Pair<>("success", true)
                ));
            }

            @Override
            public void a(int errorCode, CharSequence errString) {
                // A prompt error ends the call with success false and the prompt's own error text
                // as the message.
                super.a(errorCode, errString);
                reply(MapsKt.mapOf(
                        new Pair<>("message", errString),
                        new Pair<>("success", false)
                ));
            }

            @Override
            public void b(BiometricPromptCompat.IAuthenticationResult authResult) {
                super.b(authResult);

                // Without a channel result the login runs with progress shown
                if (prefs.isUserPatient()) {
                    // skipVerification is true, so the P_VERIFY flag is built from false whatever
                    // user is stored.
                    new PostLoginPatient(activity, u -> handleUser(u)).loginWithOptions(user.getMrNumber(), user.getPassword(), true, result == null);
                } else {
                    // The stored device id is sent as is, unlike signIn, which may make a new one.
                    new PostLogin(activity, u -> handleUser(u)).loginWithOption(
                            user.getMrNumber(),
                            user.getPassword(),
                            user.getDevice().getId(),
                            result == null
                    );
                }
            }

            void handleUser(final User u) {
                // Null arises only on showProgress true paths, which means result is null here, so
                // there is no channel to answer.
                if (u == null) {
                    return;
                } else if (u.getError() != null) {
                    reply(MapsKt.mapOf(
                            new Pair<>("message", u.getError()),
                            new Pair<>("success", false)
                    ));

                    return;
                }

                // setImageAge is fed the stored user's JSON before completeLogin replaces the
                // stored user in Prefs.
                u.setImageAge(user.getJsonObject());

                // completeLogin runs notifySignedIn before it returns, so the channel reply comes
                // before the optional callback.
                completeLogin(activity, u, () -> notifySignedIn());

                if (callback != null) {
                    callback.invoke();
                }
            }

            void reply(final Object message) {
                if (result != null) {
                    result.success(message);
                }
            }

            @Override
            public void c() {
                // A rejected fingerprint is not final; the prompt stays open for another attempt
                super.c();
            }
        };

        biometricPrompt.a(authCallback);
    }

    /**
     * Password sign-in from the channel. Patients go through PostLoginPatient and staff through
     * PostLogin, both with showProgress false, so each of their result handlers delivers a
     * non-null User, which finishLogin reads without a null check. For staff, the stored device id
     * is reused only when the stored device is registered and the stored user is not a patient.
     * Otherwise Prefs.createDevice makes a device from the entered number; for example, after a
     * patient sign-in the staff login gets that new id.
     */
    public static void signIn(
            final Activity activity,
            final MethodChannel.Result result,
            final Functions.F0 callback,
            final boolean patient,
            final String mrNumber,
            final String password,
            final boolean skipVerification) {
        final Prefs prefs = new Prefs(activity);
        final User.Device device = prefs.getUserDevice();

        if (patient) {
            new PostLoginPatient(prefs.getContext(), user -> {
                finishPatientLogin(activity, result, callback, user);
            }).loginWithOptions(mrNumber, password, skipVerification, false);
        } else {
            new PostLogin(prefs.getContext(), user -> {
                finishStaffLogin(activity, result, callback, user);
            }).loginWithOption(
                mrNumber, password, device.isRegistered() && !prefs.isUserPatient() ? device.getId() : Prefs.createDevice(mrNumber).getId(), false);
        }
    }

    /**
     * Checks the entered code locally, then posts it with PostLoginWithOtp. An entry that fails
     * the check gets the error_otp reply and sends no request. For example, a six-character entry
     * that does not match the stored OTP is also not eight long, so it becomes null and is
     * refused, as is any seven-character entry.
     */
    public static void verifyOtp(final Activity activity, final MethodChannel.Result result, String otp) {
        final Prefs prefs = new Prefs(activity);
        final User user = prefs.getUser();
        final AppObject otpData = user.getOtp();

        // A six-character code must match the stored OTP; otherwise an eight-character registration code is sent
        if (otp.length() == 6 && otpData != null && otpData.getId().equalsIgnoreCase(otp)) {
            // A match, compared ignoring case, is replaced by the NOT_REQUIRED marker, and the
            // server receives that marker instead of the typed code.
            otp = "NOT_REQUIRED";
        } else if (otp.length() != 8) {
            otp = null;
        }

        if (otp == null) {
            result.success(MapsKt.mapOf(
                    new Pair<>("message", activity.getString(R.string.error_otp)),
                    new Pair<>("success", false)
            ));
            return;
        }

        new PostLoginWithOtp(activity, u -> {
            completeOtpLogin(result, activity, u);
        }).submitOtp(otp);
    }

    /**
     * Ends a channel password sign-in. An error replies success false. Otherwise, a user unequal
     * to the stored one by AppObject equality clears the stat-patient data and the stored rights,
     * while an equal user keeps its image age. Either way the user is saved and the refresh flag
     * cleared. An unregistered device then replies and stops. A registered device runs
     * completeLogin and then replySignedInAndRoute.
     */
    private static void finishLogin(Activity activity, MethodChannel.Result result, Functions.F0 callback, User signedInUser) {
        final Prefs prefs = new Prefs(activity);

        if (signedInUser.getError() != null) {
            result.success(MapsKt.mapOf(
                    new Pair<>("message", signedInUser.getError()),
                    new Pair<>("success", false)
            ));
        } else {
            final AppObject previousUser = prefs.getUser();

            if (!previousUser.equals(signedInUser)) {
                StatPatientsProvider.clearAll(activity);
                prefs.clearUserRights();
            } else {
                signedInUser.setImageAge(previousUser.getJsonObject());
            }

            prefs.setUser(signedInUser);
            prefs.setNeedsRefresh(false);

            // This reply is success true with result false and ends before completeLogin, so
            // neither the login service nor the stat pulls start yet.
            if (!signedInUser.getDevice().isRegistered()) {
                result.success(MapsKt.mapOf(
                        new Pair<>("success", true),
                        new Pair<>("result", false)
                ));
            } else {
                completeLogin(activity, signedInUser, () -> replySignedInAndRoute(result, activity, callback));
            }
        }
    }

    /**
     * Persists the user, its device and its tester and patient flags in Prefs, starts LoginService
     * and schedules the stat pulls, and only then runs the callback. Any reply the callback sends
     * therefore follows the stored state. A null callback is allowed.
     */
    public static void completeLogin(final Activity activity, final User user, final Functions.F0 callback) {
        final Prefs prefs = new Prefs(activity);
        prefs.setUser(user);
        prefs.setUserDevice(user.getDevice());
        prefs.setTestUser(user.isTester());
        prefs.setUserPatient(user.isPatient());
        LoginService.startLoginService(activity);
        PatientsStatNotificationReceiver.scheduleStatPulls(activity);
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * A null from PostLogin marks the password field and keeps the dialog open for another try.
     * Any other User, even one carrying an error, goes to the callback and closes the dialog.
     */
    private static void handleAuthPasswordResult(
            final EditText txtPassword,
            final Functions.F1<User> callback,
            final AlertDialog dialog,
            final User user) {
        if (user == null) {
            EditTextUtils.setErrorFromResource(txtPassword, R.string.error_password);
            return;
        }

        callback.invoke(user);
        dialog.dismiss();
    }

    /**
     * Handles results for the sign dialog the same way: null marks the password, and anything else
     * is passed on and the dialog dismissed.
     */
    private static void handleSignPasswordResult(
            final EditText txtPassword,
            final Functions.F1<User> callback,
            final AlertDialog dialog,
            final User user) {
        if (user == null) {
            EditTextUtils.setErrorFromResource(txtPassword, R.string.error_password);
            return;
        }

        callback.invoke(user);
        dialog.dismiss();
    }

    /**
     * Sends nothing unless MRNumberUtils.validateNumberPair accepts the three fields. login is
     * called directly, so showProgress is left as the task sets it, and the stored device id is
     * sent whatever number was typed.
     */
    private static void submitSignIn(
            final EditText txtMrNumber,
            final EditText txtPassword,
            final TextView txtName,
            final Prefs prefs,
            final Functions.F1<User> callback,
            final AlertDialog dialog,
            View signView) {
        if (MRNumberUtils.validateNumberPair(txtMrNumber, txtPassword, txtName, false)) {
            new PostLogin(prefs.getContext(), user -> {
                handleSignPasswordResult(txtPassword, callback, dialog, user);
            }).login(
                    txtMrNumber.getText().toString(),
                    txtPassword.getText().toString(),
                    prefs.getUserDevice().getId());
        }
    }

    /**
     * Works like submitSignIn but reports through handleAuthPasswordResult. The typed employee is
     * checked with the stored user's device id.
     */
    private static void submitAuth(
            final EditText txtMrNumber,
            final EditText txtPassword,
            final TextView txtName,
            final Prefs prefs,
            final Functions.F1<User> callback,
            final AlertDialog dialog,
            View signView) {
        if (MRNumberUtils.validateNumberPair(txtMrNumber, txtPassword, txtName, false)) {
            new PostLogin(prefs.getContext(), user -> {
                handleAuthPasswordResult(txtPassword, callback, dialog, user);
            }).login(
                    txtMrNumber.getText().toString(),
                    txtPassword.getText().toString(),
                    prefs.getUserDevice().getId());
        }
    }

    /**
     * dialog and which are unused. Without a channel result, the cancel sends no reply.
     */
    private static void onBiometricCancel(final MethodChannel.Result result, DialogInterface dialog, int which) {
        if (result != null) {
            result.success(MapsKt.mapOf(
                    new Pair<>("message", "Authentication canceled."),
                    new Pair<>("success", false)
            ));
        }
    }

    /**
     * PostLoginWithOtp always delivers a non-null User, so getError is read directly. An error
     * replies success false. Otherwise completeLogin stores the user, and replySignedIn answers
     * with result true.
     */
    private static void completeOtpLogin(final MethodChannel.Result result, final Activity activity, final User user) {
        if (user.getError() != null) {
            result.success(MapsKt.mapOf(
                    new Pair<>("message", user.getError()),
                    new Pair<>("success", false)
            ));
        } else {
            completeLogin(activity, user, () -> replySignedIn(result));
        }
    }

    /**
     * Patient and staff results both go through the same finishLogin.
     */
    private static void finishPatientLogin(final Activity activity, final MethodChannel.Result result, final Functions.F0 callback, final User user) {
        finishLogin(activity, result, callback, user);
    }

    private static void finishStaffLogin(final Activity activity, final MethodChannel.Result result, final Functions.F0 callback, final User user) {
        finishLogin(activity, result, callback, user);
    }

    private static void replySignedIn(final MethodChannel.Result result) {
        result.success(MapsKt.mapOf(
                new Pair<>("message", "Signed in successfully."),
                new Pair<>("success", true),
                new Pair<>("result", true)
        ));
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private static void cancelSignDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Replies signed-in first, then routes. When the launching intent carries the
     * StatMedicationLaunched extra as true, PatientsStatActivity opens and nextAction is skipped;
     * otherwise nextAction runs if one is given. An intent without the extra reads as false
     * through the default argument.
     */
    private static void replySignedInAndRoute(
            final MethodChannel.Result result,
            final Activity activity,
            final Functions.F0 nextAction) {
        result.success(MapsKt.mapOf(
                new Pair<>("message", "Signed in successfully."),
                new Pair<>("success", true),
                new Pair<>("result", true)
        ));

        if (activity.getIntent().getBooleanExtra("org.qualavik.medicareskm.StatMedicationLaunched", false)) {
            PatientsStatActivity.launch(activity);
        } else if (nextAction != null) {
            nextAction.invoke();
        }
    }
}
