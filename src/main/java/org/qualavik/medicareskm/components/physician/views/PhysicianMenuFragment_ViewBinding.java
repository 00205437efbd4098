/*
 * Looks up the views of a physician menu layout inside a given root view, stores most of them on
 * fields of a PhysicianMenuFragment, and sends clicks on twenty-five menu entries to that
 * fragment's single onClick method. The constructor does all the lookups and listener wiring at
 * once, and every lookup is required, so the layout must contain each id used here. Clickable
 * entries are also kept in private fields of this object so that unbind can detach their listeners
 * later. unbind clears the fragment's fields, removes every listener and drops the stored views;
 * it can succeed only once per instance.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

/**
 * Holds the fragment from construction until unbind; the fragment's bound fields are valid only in
 * that window.
 */
public class PhysicianMenuFragment_ViewBinding implements Unbinder {
  /**
   * Null means the bindings were cleared; unbind uses this to refuse a second call.
   */
  private PhysicianMenuFragment target;

  /**
   * Each of these twenty-five fields keeps the clickable view of one menu entry, independent of
   * the fragment's own fields, so unbind can still reach the view to remove its listener after the
   * fragment's fields are nulled.
   */
  private View viewSelectByBarcode;

  private View viewSelectOwnAdmitted;

  private View viewSelectNurseWise;

  private View viewSelectSpecialityWise;

  private View viewSelectStatMedication;

  private View viewSurgeryNotes;

  private View viewAnesthesiaNotes;

  private View viewConsentPendingSignature;

  private View viewConsentPendingApproval;

  private View viewCptPendingApproval;

  private View viewOrOverrun;

  private View viewConsultPending;

  private View viewNuclearMedicineWorklist;

  private View viewPendingNursingDischarge;

  private View viewBedsStatus;

  /**
   * This field and the nine after it hold views the fragment has no field for, so this object is
   * the only place those views are kept.
   */
  private View viewSelectByMrno;

  private View viewSelectAllAdmitted;

  private View viewSelectUnitWise;

  private View viewSelectClinicWise;

  private View viewPatientHistoryDay;

  private View viewPatientHistoryWeek;

  private View viewPatientSearchPhone;

  private View viewPatientSearchAdvanced;

  private View viewFinalSchedule;

  private View viewTentativeSchedule;

  /**
   * source is the root view searched for every id; any missing id makes a lookup throw, and the
   * message includes the description string passed with it, so construction fails before the
   * remaining views are bound.
   */
  public PhysicianMenuFragment_ViewBinding(final PhysicianMenuFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable block assigns it once, copies it into the fragment
    // field (if any) and the matching private field, then attaches the listener to it.
    View view;
    // The typed lookup also casts to the given class, so a layout element of another type with
    // this id fails here rather than later in the fragment.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.select_by_barcode, "field 'select_by_barcode' and method 'onClick'");
    target.select_by_barcode = view;
    viewSelectByBarcode = view;
    // The debouncing listener ignores a click that arrives while an earlier click's re-enable step
    // is still pending on the main thread, so a fast double tap opens one entry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards the clicked view itself to the same onClick, so onClick must
        // tell the twenty-five entries apart from that view, for example by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_own_admitted, "field 'select_own_admitted' and method 'onClick'");
    target.select_own_admitted = view;
    viewSelectOwnAdmitted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_nurse_wise, "field 'select_nurse_wise' and method 'onClick'");
    target.select_nurse_wise = view;
    viewSelectNurseWise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_speciality_wise, "field 'select_speciality_wise' and method 'onClick'");
    target.select_speciality_wise = view;
    viewSelectSpecialityWise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views bound here without a listener are only for the fragment to show, hide or fill; nothing
    // in this object reacts to them.
    target.surgery_label = Utils.findRequiredViewAsType(source, R.id.surgery_label, "field 'surgery_label'", TextView.class);
    target.view_surgery = Utils.findRequiredViewAsType(source, R.id.view_surgery, "field 'view_surgery'", CardView.class);
    // The location spinner is bound as a field only; no selection listener is attached here, so
    // any handling of its choices lives in the fragment.
    target.spinner_locations = Utils.findRequiredViewAsType(source, R.id.spinner_locations, "field 'spinner_locations'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.select_stat_medication, "field 'select_stat_medication' and method 'onClick'");
    target.select_stat_medication = view;
    viewSelectStatMedication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id surgery_notes is stored in the fragment field pending_notes, and the description
    // names pending_notes, so a missing-view error mentions that field name rather than the id.
    view = Utils.findRequiredView(source, R.id.surgery_notes, "field 'pending_notes' and method 'onClick'");
    target.pending_notes = view;
    viewSurgeryNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.anesthesia_notes, "field 'anesthesia_notes' and method 'onClick'");
    target.anesthesia_notes = view;
    viewAnesthesiaNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // An untyped lookup returns a plain View, so the fragment field consent_label must be declared
    // to accept a View.
    target.consent_label = Utils.findRequiredView(source, R.id.consent_label, "field 'consent_label'");
    // The id consent_pending_signature goes into the field consents_pending_signature; both names
    // must be kept as they are when either side is renamed.
    view = Utils.findRequiredView(source, R.id.consent_pending_signature, "field 'consents_pending_signature' and method 'onClick'");
    target.consents_pending_signature = view;
    viewConsentPendingSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.consent_pending_approval, "field 'consent_pending_approval' and method 'onClick'");
    target.consent_pending_approval = view;
    viewConsentPendingApproval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cpt_pending_approval, "field 'cpt_pending_approval' and method 'onClick'");
    target.cpt_pending_approval = view;
    viewCptPendingApproval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // view_cpt is looked up without a type, unlike cpt_label just after it, which is cast to
    // TextView.
    target.view_cpt = Utils.findRequiredView(source, R.id.view_cpt, "field 'view_cpt'");
    target.cpt_label = Utils.findRequiredViewAsType(source, R.id.cpt_label, "field 'cpt_label'", TextView.class);
    // The id or_overrun is stored in the fragment field view_or_overrun and the private field
    // viewOrOverrun.
    view = Utils.findRequiredView(source, R.id.or_overrun, "field 'view_or_overrun' and method 'onClick'");
    target.view_or_overrun = view;
    viewOrOverrun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_pending, "field 'consult_pending' and method 'onClick'");
    target.consult_pending = view;
    viewConsultPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.consult_label = Utils.findRequiredView(source, R.id.consult_label, "field 'consult_label'");
    view = Utils.findRequiredView(source, R.id.nuclear_medicine_worklist, "field 'nuclear_medicine_worklist' and method 'onClick'");
    target.nuclear_medicine_worklist = view;
    viewNuclearMedicineWorklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // view_diagnostics is also untyped, while diagnostics_label must be a TextView.
    target.view_diagnostics = Utils.findRequiredView(source, R.id.view_diagnostics, "field 'view_diagnostics'");
    target.diagnostics_label = Utils.findRequiredViewAsType(source, R.id.diagnostics_label, "field 'diagnostics_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pending_nursing_discharge, "field 'pending_nursing_discharge' and method 'onClick'");
    target.pending_nursing_discharge = view;
    viewPendingNursingDischarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id view_beds_status is both a fragment field and a click target, unlike the other view_
    // ids, which carry no listener.
    view = Utils.findRequiredView(source, R.id.view_beds_status, "field 'view_beds_status' and method 'onClick'");
    target.view_beds_status = view;
    viewBedsStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.inpatient_beds_label = Utils.findRequiredViewAsType(source, R.id.inpatient_beds_label, "field 'inpatient_beds_label'", TextView.class);
    // From here on, each entry gets only a click listener: the description names just the method,
    // and the fragment can reach these views only through the clickedView handed to onClick.
    view = Utils.findRequiredView(source, R.id.select_by_mrno, "method 'onClick'");
    viewSelectByMrno = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_admitted, "method 'onClick'");
    viewSelectAllAdmitted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_unit_wise, "method 'onClick'");
    viewSelectUnitWise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_clinic_wise, "method 'onClick'");
    viewSelectClinicWise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_history_day, "method 'onClick'");
    viewPatientHistoryDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_history_week, "method 'onClick'");
    viewPatientHistoryWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_search_phone, "method 'onClick'");
    viewPatientSearchPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_search_advanced, "method 'onClick'");
    viewPatientSearchAdvanced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.final_schedule, "method 'onClick'");
    viewFinalSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tentative_schedule, "method 'onClick'");
    viewTentativeSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Must run at most once, after the fragment is done with its views; the private fields are
   * assumed non-null, which holds because the constructor either sets all of them or throws.
   */
  @Override
  public void unbind() {
    // Copies target into a local so this.target can be nulled first, yet the fragment is still
    // reachable for the clearing below.
    PhysicianMenuFragment target = this.target;
    // A second call, or a call after the first succeeded, fails here with IllegalStateException
    // instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other step, so even if a later step throws, a repeat call is still
    // refused.
    this.target = null;

    // Clearing the fragment's twenty-six bound fields means code in the fragment that reads one
    // after unbind sees null instead of a view from a discarded layout.
    target.app_toolbar = null;
    target.select_by_barcode = null;
    target.select_own_admitted = null;
    target.select_nurse_wise = null;
    target.select_speciality_wise = null;
    target.surgery_label = null;
    target.view_surgery = null;
    target.spinner_locations = null;
    target.select_stat_medication = null;
    target.pending_notes = null;
    target.anesthesia_notes = null;
    target.consent_label = null;
    target.consents_pending_signature = null;
    target.consent_pending_approval = null;
    target.cpt_pending_approval = null;
    target.view_cpt = null;
    target.cpt_label = null;
    target.view_or_overrun = null;
    target.consult_pending = null;
    target.consult_label = null;
    target.nuclear_medicine_worklist = null;
    target.view_diagnostics = null;
    target.diagnostics_label = null;
    target.pending_nursing_discharge = null;
    target.view_beds_status = null;
    target.inpatient_beds_label = null;

    // Each listener captured the fragment through the constructor's final parameter, so a view
    // still holding its listener would keep the fragment reachable; removing the listener, then
    // the private reference, breaks both links.
    viewSelectByBarcode.setOnClickListener(null);
    viewSelectByBarcode = null;
    viewSelectOwnAdmitted.setOnClickListener(null);
    viewSelectOwnAdmitted = null;
    viewSelectNurseWise.setOnClickListener(null);
    viewSelectNurseWise = null;
    viewSelectSpecialityWise.setOnClickListener(null);
    viewSelectSpecialityWise = null;
    viewSelectStatMedication.setOnClickListener(null);
    viewSelectStatMedication = null;
    // viewSurgeryNotes is the view the fragment knew as pending_notes; it is released here like
    // the others.
    viewSurgeryNotes.setOnClickListener(null);
    viewSurgeryNotes = null;
    viewAnesthesiaNotes.setOnClickListener(null);
    viewAnesthesiaNotes = null;
    viewConsentPendingSignature.setOnClickListener(null);
    viewConsentPendingSignature = null;
    viewConsentPendingApproval.setOnClickListener(null);
    viewConsentPendingApproval = null;
    viewCptPendingApproval.setOnClickListener(null);
    viewCptPendingApproval = null;
    viewOrOverrun.setOnClickListener(null);
    viewOrOverrun = null;
    viewConsultPending.setOnClickListener(null);
    viewConsultPending = null;
    viewNuclearMedicineWorklist.setOnClickListener(null);
    viewNuclearMedicineWorklist = null;
    viewPendingNursingDischarge.setOnClickListener(null);
    viewPendingNursingDischarge = null;
    viewBedsStatus.setOnClickListener(null);
    viewBedsStatus = null;
    // These ten views had no fragment field, so detaching their listeners here is the only cleanup
    // they get.
    viewSelectByMrno.setOnClickListener(null);
    viewSelectByMrno = null;
    viewSelectAllAdmitted.setOnClickListener(null);
    viewSelectAllAdmitted = null;
    viewSelectUnitWise.setOnClickListener(null);
    viewSelectUnitWise = null;
    viewSelectClinicWise.setOnClickListener(null);
    viewSelectClinicWise = null;
    viewPatientHistoryDay.setOnClickListener(null);
    viewPatientHistoryDay = null;
    viewPatientHistoryWeek.setOnClickListener(null);
    viewPatientHistoryWeek = null;
    viewPatientSearchPhone.setOnClickListener(null);
    viewPatientSearchPhone = null;
    viewPatientSearchAdvanced.setOnClickListener(null);
    viewPatientSearchAdvanced = null;
    viewFinalSchedule.setOnClickListener(null);
    viewFinalSchedule = null;
    // After this last pair, the object holds neither the fragment nor any view, and it cannot be
    // used to bind again.
    viewTentativeSchedule.setOnClickListener(null);
    viewTentativeSchedule = null;
  }
}
