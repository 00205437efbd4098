/*
 * Shows one consent's fields, grouped by header, and lets the physician approve, cancel or send
 * back the consent. The consent is read from the launching intent before the layout is set.
 * onContentViewReady wires the buttons, checks the oncology and surgical-oncologist state, and
 * loads the patient; fields load only after a non-null patient arrives. Approve and cancel pass
 * through an authorization dialog, and send back asks for a reason first. Each success callback
 * logs and toasts the server message and finishes the screen, so the consent list refetches on
 * resume.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Consent;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.GetConsentFields;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.GetIsSurgicalOncologist;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.PostApproveConsent;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.PostCancelConsent;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.PostSendBackConsent;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatient;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class ConsentDetailActivity extends AppActivity {

    @BindView(R.id.btn_approve_consent)
    FloatingActionButton btn_approve_consent;
    @BindView(R.id.btn_cancel_consent)
    FloatingActionButton btn_cancel_consent;
    @BindView(R.id.btn_rollback_consent)
    FloatingActionButton btn_rollback_consent;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.cb_diag_invest_seen)
    CheckBox cb_diag_invest_seen;

    /**
     * Every request sends this consent's id, patient MRNO or obtainer.
     */
    Consent consent;
    /**
     * Kept so that the previous adapter's decoration can be removed before the new one is added;
     * otherwise each reload would stack another set of section headers.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;
    /**
     * First loaded field that passes isMrnoField. Cancel and send back stop with a toast while it
     * is null.
     */
    private Consent.Field mrnoField;
    private boolean isSurgicalOncologist;
    private boolean isOncology;
    /**
     * True only for an oncology consent whose user the server reports as a surgical oncologist. It
     * both shows the checkbox and decides the flag sent on approval.
     */
    private boolean showInvestigationCheck;
    private User user;

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_consent_detail;
        titleRes = R.string.title_consent;
        consent = Consent.getFromIntent(this.getIntent());
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        final AppBar appBar = new AppBar(this, consent.getDescription());
        user = prefs.getUser();
        // A pull reloads only the fields; patient and oncology state keep their first values.
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadConsentFields);
        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(false);
        // Binds an empty adapter first, so text_empty shows and the list has a decoration before
        // any data arrives.
        showFields(new ArrayList<>());
        btn_approve_consent.setOnClickListener(this::onApproveClick);
        btn_cancel_consent.setOnClickListener(this::onCancelClick);
        btn_rollback_consent.setOnClickListener(this::onRollbackClick);
        checkSurgicalOncologist();
        // Fields are requested from onPatientLoaded, so a null patient leaves the list empty until
        // the user pulls to refresh.
        new GetPatient(this, (p) -> onPatientLoaded(appBar, p)).fetchPatient(consent.getPatientMrno(), user.getLocationId(), "");
    }

    public void checkSurgicalOncologist() {
        // The short-name match ignores case, so "o" also counts. Other consent types hide the
        // checkbox, and showInvestigationCheck stays false.
        isOncology = consent.getShortName().equalsIgnoreCase("O");
        if (isOncology) {
            new GetIsSurgicalOncologist(appContext, this::onSurgicalOncologistLoaded).checkSurgicalOncologist();
        } else {
            cb_diag_invest_seen.setVisibility(View.GONE);
        }
    }

    private void onSurgicalOncologistLoaded(String answer) {
        // Only "Y" in any case counts as yes. isOncology is already true here, because this lookup
        // is requested only for oncology consents.
        isSurgicalOncologist = answer.equalsIgnoreCase("Y");
        showInvestigationCheck = isSurgicalOncologist && isOncology;
        cb_diag_invest_seen.setVisibility(showInvestigationCheck ? View.VISIBLE : View.GONE);
    }

    private void loadConsentFields() {
        new GetConsentFields(appContext, this::showFields).fetchFields(consent.getId(), consent.getDescription());
    }

    private void showFields(List<Consent.Field> fields) {
        if (!fields.isEmpty()) {
            // mrnoField and the approve button change only on a non-empty result, so an empty
            // reload keeps the earlier MRNO field and leaves the button shown.
            mrnoField = CollectionsKt.firstOrNull(fields, f -> isMrnoField(f));
            btn_approve_consent.show();
        }
        // Removing the old decoration before setting the new adapter keeps exactly one decoration
        // attached.
        app_list.removeItemDecoration(sectionDecoration);
        ConsentDetailAdapter adapter = new ConsentDetailAdapter(appContext, fields);
        app_list.setAdapter(adapter);
        sectionDecoration = adapter.createSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);
        text_empty.setVisibility(fields.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Both comparisons ignore case, so a header written in lower case still matches.
     */
    private static Boolean isMrnoField(Consent.Field f) {
        return f.getHeader().equalsIgnoreCase("Responsible Health Professional") &&
                f.getDescription().equalsIgnoreCase("MRNO");
    }

    private void onApproveClick(View v) {
        approveConsent();
    }

    private void onCancelClick(View v) {
        cancelConsent();
    }

    private void onRollbackClick(View v) {
        showSendBackDialog();
    }

    private void onPatientLoaded(AppBar appBar, Patient patient) {
        if (patient != null) {
            appBar.setPatient(patient);
            loadConsentFields();
        }
    }

    private void showSendBackDialog() {
        // Inflated without a parent because the dialog supplies the container through setView.
        View inflatedView = getLayoutInflater().inflate(R.layout.dialog_reason, null);
        EditText editText = inflatedView.findViewById(R.id.input_reason);
        editText.requestFocus();
        AlertDialog alertDialog = new AlertDialog.Builder(appContext)
                .setView(inflatedView)
                .setMessage(R.string.msg_send_back_consent)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_continue, null)
                .setNegativeButton(R.string.btn_cancel, ConsentDetailActivity::cancelDialog)
                .setTitle("Send Back")
                .create();
        alertDialog.show();
        // The click listener is set after show() so that the dialog stays open while the reason is empty.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(view -> submitSendBack(editText, alertDialog, view));
    }

    /** True, after saying so, while the fields hold no MRNO row to send. */
    private boolean isMrnoFieldMissing() {
        if (mrnoField == null) {
            Toast.makeText(this, "Consent MRNO field is not available", Toast.LENGTH_SHORT).show();
        }
        return mrnoField == null;
    }

    private void submitSendBack(EditText editText, AlertDialog alertDialog, View view) {
        // The MRNO check runs before the reason check, so a missing field toasts and leaves the
        // dialog open even when a reason is typed.
        String reason = editText.getText().toString();
        if (isMrnoFieldMissing()) {
            return;
        }
        // Whitespace alone counts as empty (for example "   " gets the error), but a valid reason
        // is sent untrimmed.
        if (!reason.trim().isEmpty()) {
            new PostSendBackConsent(appContext,
                    (message) -> onSentBack(alertDialog, message)).submitSendBack(consent.getId(), consent.getPatientMrno(),
                    mrnoField.getValue(), consent.getObtainer(), reason, user
            );
        } else {
            EditTextUtils.setErrorText(editText, "Please enter the reason");
        }
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void onSentBack(AlertDialog alertDialog, String message) {
        // The positive button no longer closes the dialog by itself, so it is dismissed here
        // before the screen finishes.
        alertDialog.dismiss();
        LogUtils.logInfo(this, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void approveConsent() {
        // With the checkbox shown but unchecked, an alert appears and no authorization is
        // requested.
        if (showInvestigationCheck && !cb_diag_invest_seen.isChecked()) {
            ContextUtils.showDialogWithMessageResource(appContext, "Alert", R.string.msg_investigation_seen).show();
        } else {
            AuthUtils.showLockedAuthorizeDialog("To approve this consent", prefs, this::submitApproval);
        }
    }

    /**
     * The user returned by authorization is not used; the request sends the user read from prefs.
     * The flag is "Y" only when the checkbox is shown and checked, and "N" otherwise, including
     * for non-oncology consents.
     */
    private void submitApproval(User ignored) {
        PostApproveConsent postApproveConsent = new PostApproveConsent(appContext, this::onApproved);
        postApproveConsent.submitApproval(consent.getId(), consent.getPatientMrno(), consent.getObtainer(),
                showInvestigationCheck && cb_diag_invest_seen.isChecked() ? "Y" : "N", user);
    }

    private void onApproved(String message) {
        LogUtils.logInfo(this, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void cancelConsent() {
        AuthUtils.showLockedAuthorizeDialog("To cancel this consent", prefs, this::submitCancel);
    }

    private void submitCancel(User ignored) {
        // The MRNO check runs after authorization, so the user can authorize and only then be told
        // that the field is missing.
        if (isMrnoFieldMissing()) {
            return;
        }
        new PostCancelConsent(appContext, this::onCancelled).submitCancellation(consent.getId(), consent.getPatientMrno(), user.getMrNumber(),
                consent.getObtainer(), mrnoField.getValue(), user);
    }

    private void onCancelled(String message) {
        LogUtils.logInfo(this, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
