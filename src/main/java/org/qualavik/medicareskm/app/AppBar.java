/*
 * Manages the toolbar and a patient header inside the activity's app bar layout. The main
 * constructor finds the app bar and toolbar, reuses the header already in the layout or inflates
 * one, and binds its views. The shorter constructors then set up the toolbar through the activity.
 * setPatient adds the header when absent and fills it. If the patient has no image yet, it
 * requests image and age from the server and posts a history entry for the MR number;
 * loadPatientAge fills the header when that reply arrives.
 */
package org.qualavik.medicareskm.app;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;
import org.qualavik.apputils.views.AppRoundImageView;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.PostPatientHistory;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.GetImageAge;

public class AppBar {

    private final AppActivity activity;
    /**
     * Picks what the second header line shows; the constructors without it use 0.
     */
    private final int mode;
    private final User user;

    public AppBarLayout appBar;
    public Toolbar toolbar;

    public View patientView;
    @BindView(R.id.image_patient_profile)
    public AppRoundImageView image_patient_profile;
    @BindView(R.id.text_patient_name) public TextView text_patient_name;
    @BindView(R.id.text_patient_mrno)
    public TextView text_patient_mrno;
    @BindView(R.id.text_patient_bed_id)
    public TextView text_patient_bed_id;
    @BindView(R.id.text_patient_age)
    public TextView text_patient_age;

    public void showPatientView() {
        // Looks the header up by id, so repeated calls add it only once.
        if(appBar.findViewById(R.id.view_patient) == null) {
            appBar.addView(patientView);
        }
    }

    public void hidePatientView() {
        // Removes the header only while it is attached, so repeated calls are harmless.
        if(appBar.findViewById(R.id.view_patient) != null) {
            appBar.removeView(patientView);
        }
    }

    /**
     * Callback for GetImageAge: stores the returned image and age on the patient, then shows the
     * picture and the short age.
     */
    private void loadPatientAge(Patient patient, JSONObject imageAge) {
        patient.setImageAge(imageAge);

        patient.setImageToView(image_patient_profile);
        text_patient_age.setText(patient.getShortAge());
        text_patient_age.setVisibility(View.VISIBLE);
    }

    public void setPatient(Patient patient) {
        // A null patient leaves the header as it is, shown or hidden.
        if (patient == null) {
            return;
        }

        showPatientView();

        text_patient_name.setText(patient.getName());
        // Mode 2 shows the gender here; every other mode shows the MR number.
        text_patient_mrno.setText(mode == 2 ? patient.getGender() : patient.getMrNumber());
        text_patient_bed_id.setText(patient.getBedDescription());
        // getBedDescription is used directly, so it must not be null; an empty bed text hides the
        // line.
        text_patient_bed_id.setVisibility(patient.getBedDescription().isEmpty() ? View.GONE : View.VISIBLE);

        patient.setImageToView(image_patient_profile);
        // With an image already loaded, the age is taken as known and no request is made.
        if (patient.getImage() != null) {
            text_patient_age.setText(patient.getShortAge());
            text_patient_age.setVisibility(View.VISIBLE);
        } else {
            // No picture yet: fetch it together with the age
            new GetImageAge(appBar.getContext(), response -> loadPatientAge(patient, response))
                    .loadImage(patient.getMrNumber());

            new PostPatientHistory(appBar.getContext())
                    .postHistory(patient.getMrNumber());
        }
    }

    public AppBar(AppActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // Needs the activity's prefs, so the activity's onCreate must have run.
        user = activity.getPrefs().getUser();

        appBar = activity.findViewById(R.id.app_bar);
        toolbar = activity.findViewById(R.id.app_toolbar);

        patientView = appBar.findViewById(R.id.view_patient);

        // Inflated with no parent, so it stays detached until showPatientView adds it.
        if (patientView == null) {
            patientView = activity.getLayoutInflater().inflate(R.layout.view_patient_info, null);
        }

        // The view ids must exist in the patient view, found in the app bar or inflated above.
        ButterKnife.bind(this, patientView);
    }

    public AppBar(AppActivity activity) {
        this(activity, 0);

        // Mode stays 0, so the MR number is shown rather than the gender.
        activity.setupToolbar(toolbar);
    }

    public AppBar(AppActivity activity, String title) {
        this(activity);

        activity.setupToolbarWithTitle(toolbar, title);
    }

    public AppBar(AppActivity activity, String title, boolean navigateUp) {
        this(activity);

        activity.setupToolbarFull(toolbar, title, navigateUp);
    }
}
