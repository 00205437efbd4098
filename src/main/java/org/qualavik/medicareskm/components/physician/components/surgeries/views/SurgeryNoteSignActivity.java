/*
 * Shows a surgery performance note and lets the user sign it. onBeforeCreate reads the SurgeryNote
 * from the launching intent. onContentViewReady then loads the patient by the note's MR number and
 * the user's location, and only when a patient comes back does it put the patient in the app bar
 * and fetch the note text. Pull-to-refresh fetches the text again. The sign button opens an
 * authorization dialog, and the user it returns is posted with the note; the result message
 * appears in a dialog whose callback finishes the activity.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.SurgeryNote;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetPerformanceNoteText;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.PostPerformanceNoteSign;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatient;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class SurgeryNoteSignActivity extends AppActivity {
    @BindView(R.id.text_performance_note)
    TextView text_performance_note;
    @BindView(R.id.btn_performance_note_sign)
    FloatingActionButton btn_performance_note_sign;

    /**
     * Set in onBeforeCreate; every fetch and the signature post depend on it being present in the
     * intent.
     */
    private SurgeryNote surgeryNote;
    /**
     * The stored user supplies only the location id for the patient lookup. The signature uses the
     * user returned by the authorization dialog.
     */
    private User user;

    private void showPerformanceNote(String text) {
        this.text_performance_note.setText(text);
    }

    private void onSignClick(View view) {
        this.requestSignature();
    }

    private void onPatientLoaded(AppBar appBar_Top, Patient patient) {
        // A null patient leaves the app bar unchanged and skips the first note fetch; only a
        // pull-to-refresh would then load the text.
        if (patient != null) {
            appBar_Top.setPatient(patient);
            this.loadPerformanceNote();
        }
    }

    private void showSignResult(String message) {
        // Passing finish as the callback means the screen closes once the result message has been
        // dealt with.
        ContextUtils.showDialogWithMessage(this.appContext, message, this::finish).show();
    }

    private void postSignature(User user) {
        // The note is signed for the user who passed authorization
        new PostPerformanceNoteSign(this.appContext, this::showSignResult).submitPerformanceNoteSign(this.surgeryNote, user);
    }

    private void requestSignature() {
        // Shows a locked authorization dialog with this prompt. postSignature receives the user
        // the dialog hands back.
        AuthUtils.showLockedAuthorizeDialog("To sign this note", this.prefs, this::postSignature);
    }

    public void loadPerformanceNote() {
        new GetPerformanceNoteText(this.appContext, this::showPerformanceNote).fetchNoteText(this.surgeryNote);
    }

    @Override
    public void onContentViewReady(Bundle bundle) {
        super.onContentViewReady(bundle);
        // The app bar is built with the note id and captured by the patient callback, which fills
        // in the patient later.
        AppBar appBar_Top = new AppBar(this, surgeryNote.getId());
        SurgeryNoteSignActivity activity = this;
        this.user = this.prefs.getUser();
        // A ScrollingMovementMethod lets a long note scroll inside the TextView itself.
        this.text_performance_note.setMovementMethod(new ScrollingMovementMethod());
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadPerformanceNote);
        this.btn_performance_note_sign.setOnClickListener(view -> activity.onSignClick(view));
        new GetPatient(this, patient -> activity.onPatientLoaded(appBar_Top, patient)).fetchPatient(this.surgeryNote.getPatientMrno(), user.getLocationId(), "");
    }

    @Override
    protected void onBeforeCreate() {
        // This runs before onContentViewReady, which relies on surgeryNote already being read from
        // the intent.
        this.titleRes = R.string.text_surgery_pending_notes;
        this.layoutRes = R.layout.activity_performance_note_sign;
        this.surgeryNote = SurgeryNote.getFromIntent(this.getIntent());
    }
}
