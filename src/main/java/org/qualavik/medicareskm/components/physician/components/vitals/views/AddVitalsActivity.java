/*
 * Runs the screen where a clinician records a patient's vitals and signs them off to the server.
 * The activity reads the patient from its intent. For a patient with no bed or no admission number
 * it first fetches that patient's clinics and builds the Content form only when they arrive;
 * otherwise it builds the form at once. Content binds the views, installs range validators and
 * listeners, and keeps the typed values in string fields that readInputs refreshes. Signing runs a
 * chain: required-field and NEWS acknowledgment checks when NEWS is required, then pain, BSL and
 * clinic checks, a server BSL time check, and an authorization dialog before the post, which
 * clears the form on success.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Clinic;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.LevelOfConsciousness;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.PainDurationUnit;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.CheckBSLTimeLimit;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.CheckIsCritical;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.CheckNEWSRequired;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.DistressScoreRequired;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetNEWSAlert;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetPatientClinics;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetPatientVitalsVariance;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.PostPatientVitals;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class AddVitalsActivity extends AppActivity {

  /**
   * Null until the form is built; for patients without a bed or admission number that happens only
   * in the clinic fetch callback.
   */
  private Content content;
  /**
   * Set only when more than one clinic comes back.
   */
  private List<Clinic> clinics;
  /**
   * Kept so onCreateOptionsMenu can attach it if the menu is built after the clinics arrive.
   */
  private SearchViewUtils.SuggestionsAdapter suggestionsAdapter;

  /**
   * Null until onCreateOptionsMenu runs, which is why onClinicsLoaded checks it before use.
   */
  private AutoCompleteTextView clinicInput;
  private MenuItem searchItem;

  @Override
  protected void onContentViewReady(Bundle savedInstanceState) {
    super.onContentViewReady(savedInstanceState);

    AppBar appBar = new AppBar(this, getString(R.string.title_add_vitals));
    Patient patient = Patient.getFromIntent(getIntent());
    appBar.setPatient(patient);

    // Same test as Content.isOutpatient, repeated here because no Content exists yet.
    if (patient.getBedDescription() == null || patient.getBedDescription().isEmpty()
        || patient.getAdmissionNo() == null || patient.getAdmissionNo().isEmpty()) {
      new GetPatientClinics(appContext, clinics -> onClinicsLoaded(patient, clinics))
          .fetch(patient.getMrNumber());
    } else {
      // Inpatients skip the clinic fetch and keep a null clinic; checkBslTimeLimit lets that
      // through for them, and submitVitals sends empty clinic id and type.
      content = new Content(this, patient);
    }
  }

  @Override
  protected void onBeforeCreate() {
    layoutRes = R.layout.activity_add_vitals;
    titleRes = R.string.title_patient_monitoring;
  }

  /**
   * Example: one clinic is stored outright; three clinics go into the suggestion list; none stores
   * a Clinic built with false, so clinic is not null and the clinic check in checkBslTimeLimit
   * passes.
   */
  private void onClinicsLoaded(Patient patient, List<Clinic> clinics) {
    content = new Content(this, patient);

    if (clinics.size() == 1) {
      content.setClinic(clinics.get(0));
    } else if (clinics.size() != 0) {
      this.clinics = clinics;
      suggestionsAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, this.clinics);
      // The menu and the clinic fetch can finish in either order; if the menu is not built yet,
      // onCreateOptionsMenu attaches the adapter later, but without expanding the search item.
      if (clinicInput != null) {
        clinicInput.setAdapter(suggestionsAdapter);
        searchItem.expandActionView();
      }
    } else {
      content.setClinic(new Clinic(false));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
    searchItem = menu.findItem(R.id.action_search);
    searchItem.setTitle("");
    searchItem.setTitleCondensed("Clinics");
    // Picking a suggestion calls onClinicSelected.
    clinicInput = SearchViewUtils.setupSearchViewDefault(this, searchItem, this::onClinicSelected);
    // Covers clinics that loaded before the menu was built.
    if (suggestionsAdapter != null) {
      clinicInput.setAdapter(suggestionsAdapter);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Stores the chosen clinic, which stays required, so the vitals are sent with it.
   * checkBslTimeLimit blocks an outpatient while no clinic is stored.
   */
  public void onClinicSelected(AppObject item) {
    // The cast holds for suggestions built from the Clinic list in onClinicsLoaded.
    Clinic clinic = (Clinic) item;
    content.setClinic(clinic);
  }

  /**
   * Watches the weight and height fields: on focus it keeps a snapshot of the text as the view's
   * plain tag, and on blur it asks GetPatientVitalsVariance about the value only if the text
   * changed.
   */
  private static class PatientVitalsVarianceChecker implements View.OnFocusChangeListener {

    private Content content;

    private PatientVitalsVarianceChecker(Content content) {
      this.content = content;
    }

    private static boolean isTagMatching(EditText input) {
      // Both sides are trimmed, so "70" at focus and "70 " at blur count as unchanged and no
      // request is sent.
      return input.getTag().toString().equals(input.getText().toString().trim());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      EditText input = ((EditText) view);

      if (!hasFocus) {
        if (!isTagMatching(input)) {
          // Only the field being left is sent: leaving height passes its text with a null weight,
          // and the reverse for weight. The callback puts focus back on the field.
          new GetPatientVitalsVariance(view.getContext(), () -> view.requestFocus())
              .fetch(view.getId() == R.id.input_height ? input.getText().toString().trim() : null,
                  view.getId() == R.id.input_weight ? input.getText().toString().trim() : null,
                  content.patient.getMrNumber());
        }
      } else {
        // This snapshot is what isTagMatching compares against when focus is lost.
        input.setTag(input.getText().toString().trim());
      }
    }
  }

  /**
   * Validates one numeric field on every edit against bounds stored in its tags by the Content
   * constructor. An error disables every other input through setFieldsEnabled until the value is
   * fixed or cleared.
   */
  private static class PatientVitalsValidator implements TextWatcher {

    private EditText input;
    private Content content;

    private PatientVitalsValidator(Content content, EditText input) {
      this.content = content;
      this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String value = s.toString().trim();

      // Remarks are free text and an empty field is allowed, so both clear the error and re-enable
      // the form.
      if (input.getId() == R.id.input_remarks || value.isEmpty()) {
        input.setError(null);
        content.setFieldsEnabled(true);
        return;
      }

      // Range tags exist only on the numeric fields; remarks returns above before reaching these
      // casts.
      int minValue = (int) input.getTag(R.id.range_min);
      int maxValue = (int) input.getTag(R.id.range_max);

      // Example: typing "." is replaced by "0."; setText and append each re-enter this method, the
      // second time with "0.", which parses as 0.
      if (value.startsWith(".")) {
        input.setText("");
        input.append("0.");
        return;
      }

      double number = Double.parseDouble(value);
      // Zero weight or height gets its own message; their range_min of 1 would also reject it
      // below.
      if (input.getId() == R.id.input_weight && number == 0) {
        content.setFieldsEnabled(false);
        EditTextUtils.setErrorFromResource(input, R.string.error_vital_weight_invalid);
        return;
      }

      if (input.getId() == R.id.input_height && number == 0) {
        content.setFieldsEnabled(false);
        EditTextUtils.setErrorFromResource(input, R.string.error_vital_height_invalid);
        return;
      }

      // Bounds are inclusive. Example: a temperature of 25 is below its minimum 30, so the message
      // names 30 and 45 and the form stays locked; 36.6 passes.
      if (number < minValue || number > maxValue) {
        content.setFieldsEnabled(false);
        EditTextUtils.setErrorText(
            input,
            input.getContext().getString(R.string.error_vital_invalid, minValue, maxValue));
        return;
      }

      // A valid value re-enables the form, and setInputsEnabled then enables sign if any data is
      // present.
      input.setError(null);
      content.setFieldsEnabled(true);
    }
  }

  /**
   * Holds the form's views, the values read from them and the state of the sign-off flow: NEWS,
   * distress, clinic and BSL time.
   */
  public static class Content {

    public Patient patient;
    public User user;
    private Clinic clinic;
    private boolean newsRequired;
    private boolean distressRequired;
    private String pulse;
    private String temperature;
    private String bpSystolic;
    private String bpDiastolic;
    private String respiratoryRate;
    private String o2Saturation;
    private String weight;
    private String height;
    private String bsl;
    private String headCircumference;
    private String abdominalGirth;
    /**
     * Holds the displayed time text until checkBslTimeLimit replaces it with bslCalendar's epoch
     * milliseconds; "" means no time was picked.
     */
    private String bslTime = "";
    /**
     * Formatted date sent to the server; "" means no date was picked.
     */
    private String bslDate = "";
    /**
     * Starts at the moment the form is built; the pickers overwrite its date and its hour and
     * minute, while seconds and milliseconds stay from creation.
     */
    private final Calendar bslCalendar = Calendar.getInstance();
    private String remarks;
    /**
     * "Y" while the pain toggle is on and "" otherwise, set by onPainToggled.
     */
    private String painFlag = "";
    private String painLevel = "";
    private String painSite;
    private String painDuration;
    private String painDurationUnit;
    private String o2SupplementCode;
    private String o2Supplement;
    private String levelOfConsciousness;
    private String distressScore = "";
    private String newsAcknowledged;
    private String newsScore;
    private String newsRemarks;
    private String newsDescription;
    /**
     * "Y" only when the NEWS score returned by the server is above 7.
     */
    private String newsCritical = "";
    @BindView(R.id.input_pulse) EditText input_pulse;
    @BindView(R.id.input_temperature) EditText input_temperature;
    @BindView(R.id.input_bp_systolic) EditText input_bp_systolic;
    @BindView(R.id.input_bp_diastolic) EditText input_bp_diastolic;
    @BindView(R.id.input_respiratory_rate) EditText input_respiratory_rate;
    @BindView(R.id.input_o2_saturation) EditText input_o2_saturation;
    @BindView(R.id.toggle_o2_suppliment) ToggleButton toggle_o2_supplement;
    @BindView(R.id.input_o2_supplement) EditText input_o2_supplement;
    @BindView(R.id.input_height) EditText input_height;
    @BindView(R.id.input_weight) EditText input_weight;
    @BindView(R.id.input_head_circumference) EditText input_head_circumference;
    @BindView(R.id.input_abdominal_girth) EditText input_abdominal_girth;
    @BindView(R.id.input_bsl) EditText input_bsl;
    @BindView(R.id.input_bsl_time) TextView input_bsl_time;
    @BindView(R.id.input_bsl_date) TextView input_bsl_date;
    @BindView(R.id.toggle_pain) ToggleButton toggle_pain;
    @BindView(R.id.seekbar_pain) AppCompatSeekBar seekbar_pain;
    @BindView(R.id.toggle_distress_score) ToggleButton toggle_distress_score;
    @BindView(R.id.seekbar_distress_score) AppCompatSeekBar seekbar_distress_score;
    @BindView(R.id.input_pain_site) EditText input_pain_site;
    @BindView(R.id.input_pain_duration) EditText input_pain_duration;
    @BindView(R.id.input_level_of_consciousness) TextView input_level_of_consciousness;
    @BindView(R.id.spinner_pain_duration_unit) Spinner spinner_pain_duration_unit;
    @BindView(R.id.input_remarks) EditText input_remarks;
    @BindView(R.id.sign) FloatingActionButton sign;
    @BindView(R.id.spinner_level_of_consciousness) Spinner spinner_level_of_consciousness;
    @BindView(R.id.title_distress) TextView title_distress;
    @BindView(R.id.view_distress) View view_distress;

    private final Context context;
    private final Prefs prefs;

    /**
     * Binds against the activity's own content view.
     */
    public Content(AppActivity activity, Patient patient) {
      this(activity, null, patient);
    }

    private Content(AppActivity activity, View layout, Patient patient) {
      context = activity;
      prefs = activity.getPrefs();
      this.patient = patient;
      this.user = prefs.getUser();

      if (layout != null) {
        ButterKnife.bind(this, layout);
      } else {
        ButterKnife.bind(this, activity);
      }

      // Both requests run asynchronously; until their callbacks fire, newsRequired and
      // distressRequired stay false and the distress views keep their layout visibility.
      new CheckNEWSRequired(activity, this::setNewsRequired)
          .fetch(
              patient.getMrNumber(),
              "",
              patient.getLocationId(),
              patient.getBedDescription(),
              prefs.getUser().getOrganizationId());

      new DistressScoreRequired(activity, this::setDistressRequired)
          .fetch(patient.getMrNumber(), user.getMrNumber(), user.getLocationId());

      // Bounds go under the range_min and range_max tag keys read by PatientVitalsValidator; a
      // value equal to a bound is accepted.
      input_pulse.setTag(R.id.range_min, 0);
      input_bp_systolic.setTag(R.id.range_min, 0);
      input_bp_diastolic.setTag(R.id.range_min, 0);
      input_temperature.setTag(R.id.range_min, 30);
      input_respiratory_rate.setTag(R.id.range_min, 0);
      input_weight.setTag(R.id.range_min, 1);
      input_height.setTag(R.id.range_min, 1);
      input_bsl.setTag(R.id.range_min, 0);
      input_o2_saturation.setTag(R.id.range_min, 0);
      input_abdominal_girth.setTag(R.id.range_min, 0);
      input_head_circumference.setTag(R.id.range_min, 0);
      input_o2_supplement.setTag(R.id.range_min, 0);

      input_pulse.setTag(R.id.range_max, 200);
      input_bp_systolic.setTag(R.id.range_max, 300);
      input_bp_diastolic.setTag(R.id.range_max, 300);
      input_temperature.setTag(R.id.range_max, 45);
      input_respiratory_rate.setTag(R.id.range_max, 70);
      input_weight.setTag(R.id.range_max, 200);
      input_height.setTag(R.id.range_max, 200);
      input_bsl.setTag(R.id.range_max, 900);
      input_o2_saturation.setTag(R.id.range_max, 100);
      input_abdominal_girth.setTag(R.id.range_max, 200);
      input_head_circumference.setTag(R.id.range_max, 100);
      input_o2_supplement.setTag(R.id.range_max, 100);

      input_pulse.addTextChangedListener(new PatientVitalsValidator(this, input_pulse));
      input_bp_systolic.addTextChangedListener(new PatientVitalsValidator(this, input_bp_systolic));
      input_bp_diastolic.addTextChangedListener(new PatientVitalsValidator(this, input_bp_diastolic));
      input_temperature.addTextChangedListener(new PatientVitalsValidator(this, input_temperature));
      input_respiratory_rate.addTextChangedListener(new PatientVitalsValidator(this, input_respiratory_rate));
      input_weight.addTextChangedListener(new PatientVitalsValidator(this, input_weight));
      input_height.addTextChangedListener(new PatientVitalsValidator(this, input_height));
      input_bsl.addTextChangedListener(new PatientVitalsValidator(this, input_bsl));
      input_o2_saturation.addTextChangedListener(new PatientVitalsValidator(this, input_o2_saturation));
      input_abdominal_girth.addTextChangedListener(new PatientVitalsValidator(this, input_abdominal_girth));
      input_head_circumference.addTextChangedListener(new PatientVitalsValidator(this, input_head_circumference));
      // Remarks get a validator too, but it only ever clears the error and re-enables the form.
      input_remarks.addTextChangedListener(new PatientVitalsValidator(this, input_remarks));
      input_o2_supplement.addTextChangedListener(new PatientVitalsValidator(this, input_o2_supplement));

      SpinnerUtils.setItemsSelectedWithLayouts(
          spinner_level_of_consciousness,
          prefs.getLevelsOfConsciousness(),
          LevelOfConsciousness.NONE,
          this::onLevelOfConsciousnessSelected,
          R.layout.spinner_badge,
          R.layout.spinner_badge_drop_down);

      SpinnerUtils.setItemsWithFormatterLayouts(
          spinner_pain_duration_unit,
          prefs.getPainDurationUnits(),
          this::onPainDurationUnitSelected,
          R.layout.spinner_badge,
          R.layout.spinner_badge_drop_down);

      // Each field gets its own checker, and the snapshot lives on the view's tag, so weight and
      // height never mix.
      input_weight.setOnFocusChangeListener(new PatientVitalsVarianceChecker(this));
      input_height.setOnFocusChangeListener(new PatientVitalsVarianceChecker(this));

      // The supplement field has both a range validator and this listener, which hides it again
      // when left empty.
      input_o2_supplement.setOnFocusChangeListener(this::onO2SupplementFocusChanged);

      seekbar_pain.setOnSeekBarChangeListener(
          new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              // Example: progress 0 shows "1" and progress 9 shows "10"; readInputs applies the
              // same +1 offset to painLevel.
              toggle_pain.setTextOn(String.valueOf(progress + 1));
              toggle_pain.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
          });

      // Stays disabled until the pain toggle is on; onPainToggled and setInputsEnabled keep it
      // tied to the toggle.
      spinner_pain_duration_unit.setEnabled(false);
      toggle_pain.setOnCheckedChangeListener(this::onPainToggled);
      toggle_distress_score.setOnCheckedChangeListener(this::onDistressToggled);
      seekbar_distress_score.setOnSeekBarChangeListener(
          new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              // Unlike pain, the distress score shows the raw progress, so 0 is a valid score.
              toggle_distress_score.setTextOn(String.valueOf(progress));
              toggle_distress_score.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
          });

      toggle_o2_supplement.setOnCheckedChangeListener(this::onO2SupplementToggled);
      // Captures the patient so the critical-value check can send its MR number.
      input_bsl.setOnFocusChangeListener((view, hasFocus) -> onBslFocusChanged(patient, view, hasFocus));
      input_bsl_time.setOnClickListener(this::onBslTimeClick);
      input_bsl_date.setOnClickListener(this::onBslDateClick);
      sign.setOnClickListener(this::onSignClick);
      // Sign starts disabled; typing a valid value, the toggles, a level-of-consciousness choice
      // and clearForm can enable it.
      sign.setEnabled(false);
    }

    private void setNewsRequired(Boolean newsRequired) {
      this.newsRequired = newsRequired;
    }

    /**
     * The distress views are shown only when the server says a distress score is required;
     * submitVitals sends the score only in that case.
     */
    private void setDistressRequired(Boolean distressRequired) {
      this.distressRequired = distressRequired;
      title_distress.setVisibility(distressRequired ? View.VISIBLE : View.GONE);
      view_distress.setVisibility(distressRequired ? View.VISIBLE : View.GONE);
    }

    private void onBslTimeClick(View view) {
      showTimePicker();
    }

    private void onBslDateClick(View view) {
      showDatePicker();
    }

    /**
     * Order matters: hasEnteredData refreshes every value through readInputs, and getMissingField
     * and checkBslTimeLimit rely on those fresh values.
     */
    private void onSignClick(View view) {
      if (patient != null) {
        if (hasEnteredData()) {
          // With NEWS required, the required vitals must be present and the NEWS dialog
          // acknowledged before checkBslTimeLimit runs; otherwise the flow goes straight there.
          if (newsRequired) {
            String field = getMissingField();
            if (!field.isEmpty()) {
              ContextUtils.showSnackbar(sign, field + " must be entered.",  Gravity.TOP);
            } else {
              checkNewsAlert();
            }
          } else {
            checkBslTimeLimit();
          }
        } else {
          ContextUtils.showSnackbar(sign, "No vitals to save!", Gravity.TOP);
        }
      } else {
        ContextUtils.showSnackbar(sign, "Please select patient first", Gravity.TOP);
      }
    }

    /**
     * "None" is detected by description, while readInputs later maps the id "-1" to "".
     */
    private void onLevelOfConsciousnessSelected(LevelOfConsciousness item) {
      levelOfConsciousness = item.getId();

      if (item.getDescription().equals("None")) {
        sign.setEnabled(hasEnteredData());
        input_level_of_consciousness.setEnabled(false);
        input_level_of_consciousness.setText(item.getDescription());
      } else {
        sign.setEnabled(true);
        input_level_of_consciousness.setEnabled(true);
        input_level_of_consciousness.setText(StringUtils.formatName(item.getDescription()));
      }
    }

    private void onPainDurationUnitSelected(PainDurationUnit item) {
      this.painDurationUnit = item.getId();
    }

    /**
     * Leaving the supplement field empty swaps it back for the unchecked toggle; unchecking fires
     * onO2SupplementToggled, which stores the off code.
     */
    private void onO2SupplementFocusChanged(View view, boolean hasFocus) {
      if (!hasFocus && ((EditText) view).getText().toString().isEmpty()) {
        view.setVisibility(View.INVISIBLE);
        toggle_o2_supplement.setChecked(false);
        toggle_o2_supplement.setVisibility(View.VISIBLE);
      }
    }

    private void onPainToggled(CompoundButton button, boolean checked) {
      if (checked) {
        painFlag = "Y";
        painLevel = "1";
        // Progress 0 matches the painLevel of "1" set above.
        seekbar_pain.setProgress(0);
        seekbar_pain.setVisibility(View.VISIBLE);
        sign.setEnabled(true);

      } else {
        painFlag = "";
        painLevel = "";
        input_pain_duration.setText("");
        input_pain_site.setText("");
        seekbar_pain.setProgress(0);
        seekbar_pain.setVisibility(View.INVISIBLE);
        sign.setEnabled(hasEnteredData());
      }

      // Site, duration and unit stay editable only while pain is on.
      input_pain_site.setEnabled(checked);
      input_pain_duration.setEnabled(checked);
      spinner_pain_duration_unit.setEnabled(checked);
    }

    private void onDistressToggled(CompoundButton button, boolean checked) {
      if (checked) {
        // Turning distress on starts at score "0", matching progress 0.
        distressScore = "0";
        seekbar_distress_score.setProgress(0);
        seekbar_distress_score.setVisibility(View.VISIBLE);
        sign.setEnabled(true);
      } else {
        distressScore = "";
        seekbar_distress_score.setProgress(0);
        seekbar_distress_score.setVisibility(View.INVISIBLE);
        sign.setEnabled(hasEnteredData());
      }
    }

    private void onO2SupplementToggled(CompoundButton button, boolean on) {
      // One of two fixed codes, chosen only by the toggle state; hasEnteredData treats the second
      // one as no entry.
      o2SupplementCode = on ? "ASX001" : "ASX002";

      if (on) {
        input_o2_supplement.setVisibility(View.VISIBLE);
        input_o2_supplement.requestFocus();
        toggle_o2_supplement.setVisibility(View.INVISIBLE);
        sign.setEnabled(true);
      } else {
        input_o2_supplement.setVisibility(View.INVISIBLE);
        toggle_o2_supplement.setVisibility(View.VISIBLE);
        sign.setEnabled(hasEnteredData());
      }
    }

    /**
     * Leaving a non-empty BSL field asks the server whether the value is critical, and the time
     * and date views become editable only in that callback.
     */
    private void onBslFocusChanged(Patient patient, View view, boolean hasFocus) {
      String bslText = ((EditText) view).getText().toString();
      if (!hasFocus && !bslText.isEmpty()) {
        new CheckIsCritical(context, this::onCriticalChecked)
            .fetch(patient.getMrNumber(), "BSL", bslText);
      }
      // Leaving the field empty resets the displayed time to "00:00", blanks the date and disables
      // both views.
      if (!hasFocus && bslText.isEmpty()) {
        input_bsl_time.setText("00:00");
        input_bsl_date.setText("");
        input_bsl_time.setEnabled(false);
        input_bsl_date.setEnabled(false);
      }
    }

    private void onCriticalChecked(Boolean critical) {
      if (critical) {
        ContextUtils.showMessageDialog(context, "You are entering a critical value").show();
      }
      // The pickers are enabled whether or not the value was critical.
      input_bsl_time.setEnabled(true);
      input_bsl_date.setEnabled(true);
    }

    /**
     * Reads the picker's own getters instead of the callback arguments; both come from the same
     * dialog.
     */
    private void onBslDateSet(DatePicker datePicker, int year, int month, int day) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, datePicker.getYear());
      calendar.set(Calendar.MONTH, datePicker.getMonth());
      calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
      // The server copy and the displayed copy use different formats.
      bslDate = StringUtils.formatDate(calendar.getTime());
      input_bsl_date.setText(StringUtils.formatDisplayDate(context, calendar.getTime()));
      // Only the date part of bslCalendar changes, so a time picked earlier is kept.
      bslCalendar.set(Calendar.YEAR, datePicker.getYear());
      bslCalendar.set(Calendar.MONTH, datePicker.getMonth());
      bslCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
    }

    /**
     * calendar is the instance captured when the picker opened; only its date is used, so AM or PM
     * follows from the chosen hour.
     */
    private void onBslTimeSet(Calendar calendar, TimePicker timePicker, int hour, int minute) {
      Calendar time = Calendar.getInstance();
      time.set(
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DATE),
          hour,
          minute,
          0);

      String amPm =
          time.get(Calendar.AM_PM) == Calendar.AM
              ? "AM"
              : time.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "";
      // Example: 00:30 gives "12:30 AM" and 14:05 gives "2:5 PM", since the minutes are not
      // zero-padded.
      String hourText = time.get(Calendar.HOUR) == 0 ? "12" : "" + time.get(Calendar.HOUR);
      String minuteText = "" + time.get(Calendar.MINUTE);
      bslTime = hourText + ":" + minuteText + " " + amPm;
      input_bsl_time.setText(bslTime);
      // bslCalendar takes the 24-hour values, and its date is left as it was.
      bslCalendar.set(Calendar.HOUR_OF_DAY, hour);
      bslCalendar.set(Calendar.MINUTE, minute);
    }

    /**
     * user is the one returned by the authorization dialog, while patient and device come from
     * this form; clinic id and type are sent only when the clinic's isRequired is true, and the
     * last argument is true for an inpatient.
     */
    private void submitVitals(User user) {
      new PostPatientVitals(context, this::clearForm)
          .fetch(
              patient.getMrNumber(),
              bpSystolic,
              bpDiastolic,
              pulse,
              respiratoryRate,
              temperature,
              weight,
              height,
              bsl,
              bslTime,
              o2Saturation,
              abdominalGirth,
              headCircumference,
              painFlag,
              painLevel,
              painSite,
              painDuration,
              painDurationUnit,
              levelOfConsciousness,
              o2SupplementCode,
              o2Supplement,
              remarks,
              newsScore,
              newsAcknowledged,
              newsCritical,
              distressRequired ? distressScore : "",
              user.getOrganizationId(),
              user.getLocationId(),
              user.getOrderLocationId(),
              user.getMrNumber(),
              prefs.getUserDevice().toString(),
              clinic != null && clinic.isRequired() ? clinic.getId() : "",
              clinic != null && clinic.isRequired() ? clinic.getType() : "",
              !isOutpatient());
    }

    /**
     * A non-empty reply is a message to show, and the BSL date and time are cleared so they must
     * be picked again; an empty reply continues to the authorization dialog.
     */
    private void onBslChecked(String bsl) {
      if (!bsl.isEmpty()) {
        ContextUtils.showMessageDialog(context, bsl).show();
        bslTime = "";
        bslDate = "";
        input_bsl_date.setText("");
        input_bsl_time.setText("00:00");
      } else {
        AuthUtils.showAuthorizeDialog("To sign vitals", prefs, this::submitVitals);
      }
    }

    /**
     * Pain detail fields need both the enabled flag and the pain toggle, and sign also needs some
     * entered data.
     */
    private void setInputsEnabled(boolean enabled) {
      input_remarks.setEnabled(enabled);
      input_remarks.setEnabled(enabled);
      toggle_pain.setEnabled(enabled);
      seekbar_pain.setEnabled(enabled);
      input_pain_site.setEnabled(enabled && toggle_pain.isChecked());
      input_pain_duration.setEnabled(enabled && toggle_pain.isChecked());
      spinner_pain_duration_unit.setEnabled(enabled && toggle_pain.isChecked());
      spinner_level_of_consciousness.setEnabled(enabled);
      toggle_o2_supplement.setEnabled(enabled);
      sign.setEnabled(enabled && hasEnteredData());
    }

    /**
     * Runs after readInputs has refreshed the values, either from onSignClick or after NEWS
     * acknowledgment. Only the first failing check is shown.
     */
    private void checkBslTimeLimit() {
      if (painFlag.equals("Y") && painDuration.isEmpty()) {
        ContextUtils.showSnackbar(sign, "Please enter duration.", Gravity.TOP);
      } else if (painFlag.equals("Y") && painSite.isEmpty()) {
        ContextUtils.showSnackbar(sign, "Kindly mention site where patient is having pain..", Gravity.TOP);
      } else if (!bsl.isEmpty() && bslTime.isEmpty()) {
        ContextUtils.showSnackbar(sign, "Kindly enter BSL Time", Gravity.TOP);
      } else if (!bsl.isEmpty() && bslDate.isEmpty()) {
        ContextUtils.showSnackbar(sign, "Kindly enter BSL Date", Gravity.TOP);
      } else if (isOutpatient() && clinic == null) {
        ContextUtils.showSnackbar(sign, "Kindly select clinic", Gravity.TOP);
      } else {
        // Overwrites the displayed time text with bslCalendar's milliseconds since the epoch;
        // CheckBSLTimeLimit and then PostPatientVitals receive that value, which is the form's
        // creation time when no BSL time was picked.
        bslTime = String.valueOf(bslCalendar.getTimeInMillis());
        new CheckBSLTimeLimit(context, this::onBslChecked).fetch(bslTime);
      }
    }

    /**
     * Returns the first missing field in a fixed order, or "" when nothing is missing or no vital
     * counted by hasAnyVitals is present. Example: pulse and temperature filled and systolic empty
     * gives "BP(Systolic)".
     */
    private String getMissingField() {
      StringBuilder builder = new StringBuilder();

      if (hasAnyVitals()) {
        if (pulse.isEmpty()) {
          builder.append("Pulse");
        } else if (temperature.isEmpty()) {
          builder.append("Temperature");
        } else if (bpSystolic.isEmpty()) {
          builder.append("BP(Systolic)");
        } else if (bpDiastolic.isEmpty()) {
          builder.append("BP(Dia-Systolic)");
        } else if (respiratoryRate.isEmpty()) {
          builder.append("Respiratory Rate");
        } else if (o2Saturation.isEmpty()) {
          builder.append("O2 Saturation");
        } else if (levelOfConsciousness.isEmpty()) {
          builder.append("Level Of Consciousness");
        } else if (!bsl.isEmpty() && bslTime.isEmpty()) {
          builder.append("BSL Performed Time");
        } else if (!bsl.isEmpty() && bslDate.isEmpty()) {
          builder.append("BSL Performed Date");
        } else if (!painLevel.isEmpty()) {
          if (painDuration.isEmpty()) {
            builder.append("Pain Duration");
          } else if (painSite.isEmpty()) {
            builder.append("Pain Site");
          }
        }
      }

      return builder.toString();
    }

    /**
     * Snapshots every view into the value fields; each hasEnteredData call runs it, so those
     * fields are only as fresh as the last call.
     */
    private void readInputs() {
      pulse = input_pulse.getText().toString();
      bpSystolic = input_bp_systolic.getText().toString();
      bpDiastolic = input_bp_diastolic.getText().toString();
      temperature = input_temperature.getText().toString();
      respiratoryRate = input_respiratory_rate.getText().toString();
      weight = input_weight.getText().toString();
      height = input_height.getText().toString();
      bsl = input_bsl.getText().toString();
      this.o2Saturation = input_o2_saturation.getText().toString();
      o2SupplementCode = toggle_o2_supplement.isChecked() ? "ASX001" : "ASX002";
      o2Supplement = input_o2_supplement.getText().toString();
      abdominalGirth = input_abdominal_girth.getText().toString();
      headCircumference = input_head_circumference.getText().toString();
      remarks = input_remarks.getText().toString().trim();
      painSite = input_pain_site.getText().toString().trim();
      painDuration = input_pain_duration.getText().toString();
      // The unit is taken only when a duration was typed.
      painDurationUnit =
          painDuration.isEmpty() ? "" : ((PainDurationUnit) spinner_pain_duration_unit.getSelectedItem()).getId();
      painLevel = toggle_pain.isChecked() ? String.valueOf(seekbar_pain.getProgress() + 1) : "";
      // Off gives "0" here, while onDistressToggled sets "".
      distressScore = toggle_distress_score.isChecked() ? String.valueOf(seekbar_distress_score.getProgress()) : "0";
      String s = ((LevelOfConsciousness) spinner_level_of_consciousness.getSelectedItem()).getId();
      // The id "-1" is stored as "", so hasAnyVitals and getMissingField treat it as not chosen.
      levelOfConsciousness = (!s.equals("-1")) ? s : "";
    }

    /**
     * Sends the values from the last readInputs together with the supplement code.
     */
    private void checkNewsAlert() {
      new GetNEWSAlert(context, this::showNewsAlert)
          .fetch(pulse, bpSystolic, temperature, respiratoryRate, o2Saturation, o2SupplementCode, levelOfConsciousness);
    }

    private void showNewsAlert(String response) {
      JSONObject object = StringUtils.toJsonObject(response);
      newsDescription = object.optString("P_DESCRIPTION");
      newsRemarks = object.optString("P_REMARKS");
      newsScore = object.optString("P_TOTAL_SCORE");
      // Example: "8" gives "Y", "7" gives "" and an empty score gives "".
      newsCritical = !newsScore.isEmpty() && Integer.parseInt(newsScore) > 7 ? "Y" : "";

      View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_news_alert, null);
      TextView text_score = view.findViewById(R.id.text_score);
      TextView text_minimum_frequency = view.findViewById(R.id.text_minimum_frequency);
      TextView text_clinical_response = view.findViewById(R.id.text_clinical_response);
      CheckBox check_news_acknowledgment = view.findViewById(R.id.check_news_acknowledgment);
      CheckBox check_rapid_response_informed = view.findViewById(R.id.check_rapid_resonse_informed);

      text_score.setText(newsScore);
      text_minimum_frequency.setText(newsDescription);
      text_clinical_response.setText(newsRemarks);

      // When critical, the acknowledgment box stays locked until the rapid-response box is
      // checked.
      if (newsCritical.equals("Y")) {
        check_rapid_response_informed.setVisibility(View.VISIBLE);
        check_news_acknowledgment.setEnabled(false);
      } else {
        check_rapid_response_informed.setVisibility(View.GONE);
        check_news_acknowledgment.setEnabled(true);
      }

      // Cancelling only closes the dialog; nothing is acknowledged or posted, and signing must
      // start again.
      AlertDialog newsDialog =
          new AlertDialog.Builder(context)
              .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel())
              .setOnCancelListener(dialog -> {})
              .setView(view)
              .setTitle("Clinical Response to NEWS")
              .create();

      // Any change of the box, including unchecking it, marks the NEWS acknowledged, closes the
      // dialog and continues the sign-off.
      check_news_acknowledgment.setOnCheckedChangeListener(
          (check, ack) -> {
            newsAcknowledged = "Y";
            newsDialog.dismiss();
            checkBslTimeLimit();
          });

      // Unchecking the rapid-response box locks the acknowledgment again.
      check_rapid_response_informed.setOnCheckedChangeListener(
          (check, informed) -> {
            check_news_acknowledgment.setEnabled(informed);
          });

      newsDialog.show();
    }

    /**
     * Reads the value fields without refreshing them. Weight, height, BSL and other extra measures
     * don't count, so with only those entered getMissingField requires nothing.
     */
    boolean hasAnyVitals() {
      return !pulse.isEmpty()
          || !bpSystolic.isEmpty()
          || !bpDiastolic.isEmpty()
          || !temperature.isEmpty()
          || !respiratoryRate.isEmpty()
          || !o2Saturation.isEmpty()
          || !levelOfConsciousness.isEmpty()
          || !painLevel.isEmpty();
    }

    /**
     * Broader than hasAnyVitals: any typed field or any checked toggle counts. Example: only
     * remarks typed gives true.
     */
    boolean hasEnteredData() {
      readInputs();
      return !pulse.isEmpty()
          || !bpSystolic.isEmpty()
          || !bpDiastolic.isEmpty()
          || !temperature.isEmpty()
          || !respiratoryRate.isEmpty()
          || !weight.isEmpty()
          || !height.isEmpty()
          || !bsl.isEmpty()
          || !bslTime.isEmpty()
          || !o2Saturation.isEmpty()
          || !o2SupplementCode.equals("ASX002")
          || !o2Supplement.isEmpty()
          || !abdominalGirth.isEmpty()
          || !headCircumference.isEmpty()
          || toggle_pain.isChecked()
          || !remarks.isEmpty()
          || !painSite.isEmpty()
          || !painDuration.isEmpty()
          || !levelOfConsciousness.isEmpty()
          || toggle_distress_score.isChecked()
          || toggle_o2_supplement.isChecked();
    }

    /**
     * True when the bed or the admission number is null or empty.
     */
    public boolean isOutpatient() {
      return patient.getBedDescription() == null
          || patient.getBedDescription().isEmpty()
          || patient.getAdmissionNo() == null
          || patient.getAdmissionNo().isEmpty();
    }

    public void setClinic(Clinic clinic) {
      this.clinic = clinic;
    }

    /**
     * The focused field stays enabled so the user can correct it; example: an out-of-range pulse
     * leaves pulse editable while the other fields are disabled.
     */
    void setFieldsEnabled(boolean enabled) {
      input_pulse.setEnabled(enabled || input_pulse.hasFocus());
      input_bp_systolic.setEnabled(enabled || input_bp_systolic.hasFocus());
      input_bp_diastolic.setEnabled(enabled || input_bp_diastolic.hasFocus());
      input_temperature.setEnabled(enabled || input_temperature.hasFocus());
      input_respiratory_rate.setEnabled(enabled || input_respiratory_rate.hasFocus());
      input_weight.setEnabled(enabled || input_weight.hasFocus());
      input_height.setEnabled(enabled || input_height.hasFocus());
      input_bsl.setEnabled(enabled || input_bsl.hasFocus());
      input_o2_saturation.setEnabled(enabled || input_o2_saturation.hasFocus());
      input_o2_supplement.setEnabled(enabled || input_o2_supplement.hasFocus());
      input_abdominal_girth.setEnabled(enabled || input_abdominal_girth.hasFocus());
      input_head_circumference.setEnabled(enabled || input_head_circumference.hasFocus());
      setInputsEnabled(enabled);
    }

    /**
     * Opens on today's date; onBslDateSet stores the choice.
     */
    public void showDatePicker() {
      Calendar calendar = Calendar.getInstance();
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      DatePickerDialog dialog =
          new DatePickerDialog(context, this::onBslDateSet, year, month, day);
      dialog.setTitle("BSL Performed Date");
      dialog.show();
    }

    public void showTimePicker() {
      Calendar calendar = Calendar.getInstance();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      // false selects a 12-hour clock, opened at the current time.
      TimePickerDialog dialog =
          new TimePickerDialog(
              context,
              (timePicker, newHour, newMinute) ->
                  onBslTimeSet(calendar, timePicker, newHour, newMinute),
              hour,
              minute,
              false);
      dialog.setTitle("BSL Performed Time");
      dialog.show();
    }

    /**
     * Called after a successful post. Clearing texts and toggles also fires the validators and
     * toggle listeners, which reset the pain, distress and supplement state.
     */
    public void clearForm() {
      input_pulse.setText("");
      input_bp_systolic.setText("");
      input_bp_diastolic.setText("");
      input_temperature.setText("");
      input_respiratory_rate.setText("");
      input_weight.setText("");
      input_height.setText("");
      input_bsl.setText("");
      input_o2_saturation.setText("");
      input_o2_supplement.setVisibility(View.GONE);
      input_o2_supplement.setText("");
      input_abdominal_girth.setText("");
      input_head_circumference.setText("");
      input_remarks.setText("");
      toggle_pain.setChecked(false);
      toggle_distress_score.setChecked(false);
      toggle_o2_supplement.setChecked(false);
      toggle_o2_supplement.setVisibility(View.VISIBLE);
      seekbar_pain.setProgress(0);
      seekbar_distress_score.setProgress(0);
      input_pain_site.setText("");
      input_pain_duration.setText("");
      spinner_pain_duration_unit.setSelection(0);
      spinner_level_of_consciousness.setSelection(0);
      input_pulse.requestFocus();
      input_bsl_time.setText("00:00");
      input_bsl_time.setEnabled(false);
      input_bsl_date.setText("");
      input_bsl_date.setEnabled(false);
      bslTime = "";
      bslDate = "";
      // Re-reads the cleared views to decide whether sign stays enabled.
      sign.setEnabled(hasEnteredData());
    }
  }
}
