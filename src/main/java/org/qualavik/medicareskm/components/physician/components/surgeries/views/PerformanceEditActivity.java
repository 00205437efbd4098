/*
 * Shows one surgery performance for a patient and lets the current user sign it off or withdraw
 * the sign-off. onCreate reads the patient and performance from the intent, then
 * loadPerformanceData starts four web resources whose answers all arrive through onResourceLoaded.
 * Each answer fills one part of the screen: the title, the user role, the CPT list with the header
 * fields, or the anesthesia list. After the last answer the finalize and un-finalize buttons are
 * enabled to match who has already signed. Either button leads to an authorization dialog and then
 * a post; dismissing the server's reply reloads everything.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.DialogTitle;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthesia;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetInvoiceStatus;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetPerformedAnesthesia;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetPerformedCpt;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetUserRole;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.PostFinalizeSurgery;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.PostUnFinalizeSurgery;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class PerformanceEditActivity extends AppActivity implements View.OnClickListener {
    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.view_finalize) View view_finalize;
    @BindView(R.id.text_admission_no) EditText text_admission_no;
    @BindView(R.id.text_order_no) EditText text_order_no;
    @BindView(R.id.text_location) EditText text_location;
    @BindView(R.id.text_perform_date) EditText text_perform_date;
    @BindView(R.id.text_surgeon_finalized_status) EditText text_surgeon_finalized_status;
    @BindView(R.id.text_surgeon_finalized_time) TextInputLayout text_surgeon_finalized_time;
    @BindView(R.id.text_anesthetist_finalized_status) EditText text_anesthetist_finalized_status;
    @BindView(R.id.text_anesthetist_finalized_time) TextInputLayout text_anesthetist_finalized_time;
    @BindView(R.id.app_list_cpt) RecyclerView app_list_cpt;
    @BindView(R.id.app_list_anesthesia) RecyclerView app_list_anesthesia;
    @BindView(R.id.add_anesthesia) ImageView add_anesthesia;
    @BindView(R.id.add_cpt) ImageView add_cpt;
    @BindView(R.id.btn_finalize_surgery) FloatingActionButton btn_finalize_surgery;
    @BindView(R.id.btn_un_finalize_surgery) FloatingActionButton btn_un_finalize_surgery;

    private Patient patient;
    public User currentUser;
    /**
     * Role of the current user for this performance, built from the role string a resource
     * returns. It is null until that answer arrives, and both onClick and the final step of
     * onResourceLoaded read it.
     */
    private Surgery.UserType userType;
    private AlertDialog loadingDialog;
    /**
     * Choices offered in the role spinner when the user holds both roles.
     */
    private List<Surgery.UserType> userTypes;
    /**
     * performance comes from the intent and is sent with every request; loadedPerformance is the
     * first row of the latest CPT answer and supplies the signing status.
     */
    private Performance performance, loadedPerformance;

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_performance_edit;
        titleRes = R.string.title_surgery_performance;
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog view is inflated on every click, so the title and spinner carry no state
        // from an earlier dialog.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_finalize_surgery, null);
        DialogTitle title = dialogView.findViewById(R.id.title);
        Spinner spinner_role = dialogView.findViewById(R.id.spinner_role);
        switch (v.getId()) {
            case R.id.btn_finalize_surgery:
                // Users with both roles must choose which role signs; a single-role user goes
                // straight to authorization with their own type.
                if (userType.areBoth()) {
                    title.setText(R.string.title_finalize_surgery);
                    AlertDialog showingDialog = new AlertDialog.Builder(appContext)
                            .setView(dialogView).setCancelable(false)
                            .setPositiveButton(R.string.btn_sign, (dialogInterface, i) -> finalizeWithSelectedRole(spinner_role, dialogInterface, i))
                            .setNegativeButton(R.string.btn_back, (dialogInterface, i) -> dismissFinalizeDialog(dialogInterface, i))
                            .setTitle(null).create();
                    showingDialog.show();
                    // These calls run after show(), because getButton only returns the dialog's
                    // positive button once the dialog has been shown.
                    spinner_role.setClickable(true); spinner_role.setEnabled(true);
                    showingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    SpinnerUtils.setItemsOnly(spinner_role, userTypes);
                } else authenticateFinalize(userType);
                break;
            case R.id.btn_un_finalize_surgery:
                // Same flow as finalizing, but with the un-finalize title and handlers.
                if (userType.areBoth()) {
                    title.setText(R.string.title_un_finalize_surgery);
                    AlertDialog unFinalizeDialog = new AlertDialog.Builder(appContext)
                            .setView(dialogView).setCancelable(false)
                            .setPositiveButton(R.string.btn_sign, (dialogInterface, i) -> unFinalizeWithSelectedRole(spinner_role, dialogInterface, i))
                            .setNegativeButton(R.string.btn_back, (dialogInterface, i) -> dismissUnFinalizeDialog(dialogInterface, i))
                            .setTitle(null).create();
                    unFinalizeDialog.show();
                    spinner_role.setEnabled(true); spinner_role.setClickable(true); spinner_role.setEnabled(true);
                    unFinalizeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    SpinnerUtils.setItemsOnly(spinner_role, userTypes);
                } else authenticateUnFinalize(userType);
                break;
        }
    }

    /**
     * Posts the sign-off for the given role, sending the performance with the patient's and the
     * current user's MR numbers and the role as text; the reply arrives in onFinalizeResult.
     */
    private void finalizeSurgery(Surgery.UserType type, User user) {
        new PostFinalizeSurgery(appContext, message -> onFinalizeResult(message))
                .submitFinalizeSurgery(performance, patient.getMrNumber(), currentUser.getMrNumber(), type.toString());
    }

    /**
     * Shows the server's message; closing it reloads all data so the status fields and buttons
     * reflect the new state.
     */
    private void onFinalizeResult(String message) {
        ContextUtils.showDialogWithMessage(appContext, message, () -> {
            loadPerformanceData();
        }).show();
    }

    /**
     * Mirror of finalizeSurgery for withdrawing a sign-off, with the reply handled in
     * onUnFinalizeResult.
     */
    private void unFinalizeSurgery(Surgery.UserType type, User user) {
        new PostUnFinalizeSurgery(appContext, message -> onUnFinalizeResult(message))
                .submitUnFinalizeSurgery(performance, patient.getMrNumber(), currentUser.getMrNumber(), type.toString());
    }

    private void onUnFinalizeResult(String message) {
        ContextUtils.showDialogWithMessage(appContext, message, () -> {
            loadPerformanceData();
        }).show();
    }

    /**
     * Negative button of the role dialog: cancelling only closes the dialog, and nothing is sent.
     */
    private static void dismissFinalizeDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * The cast holds because the spinner is filled from userTypes.
     */
    private void finalizeWithSelectedRole(Spinner spinner, DialogInterface dialogInterface, int i) {
        Surgery.UserType type = (Surgery.UserType) spinner.getSelectedItem();
        authenticateFinalize(type);
    }

    /**
     * The parameter shadows the userType field, so for dual-role users the request carries the
     * role chosen in the spinner. The post is made only from the authorization dialog's callback,
     * and that dialog shows the prompt text to the user.
     */
    private void authenticateFinalize(Surgery.UserType userType) {
        AuthUtils.showLockedAuthorizeDialog("To finalize surgery performance", prefs, user -> {
            finalizeSurgery(userType, user);
        });
    }

    private static void dismissUnFinalizeDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Reads the chosen role, as in finalizeWithSelectedRole, and passes it on to authorization for
     * withdrawal.
     */
    private void unFinalizeWithSelectedRole(Spinner spinner, DialogInterface dialogInterface, int i) {
        Surgery.UserType type = (Surgery.UserType) spinner.getSelectedItem();
        authenticateUnFinalize(type);
    }

    /**
     * As authenticateFinalize, but the callback posts an un-finalize request for the passed role.
     */
    private void authenticateUnFinalize(Surgery.UserType userType) {
        AuthUtils.showLockedAuthorizeDialog("To un-finalize surgery performance", prefs, user -> {
            unFinalizeSurgery(userType, user);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The patient and performance must be read before loadPerformanceData runs, since every
        // request is built from them.
        patient = Patient.getFromIntent(getIntent());
        new AppBar(this).setPatient(patient);
        currentUser = prefs.getUser();
        performance = Performance.getFromIntent(getIntent());
        loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);
        userTypes = Surgery.UserType.items;
        // Both floating buttons share onClick, which tells them apart by view id.
        btn_finalize_surgery.setOnClickListener(this);
        btn_un_finalize_surgery.setOnClickListener(this);
        // Adding a CPT opens the editor with ADD_CPT_REQUEST; a RESULT_OK return reloads the data
        // through onActivityResult.
        add_cpt.setOnClickListener(v -> performance.startPerformanceCptEdit(this, patient, Performance.ADD_CPT_REQUEST, true));
        // Pull-to-refresh and the first load take the same path.
        SwipeRefreshUtils.setupSwipeRefresh(this, () -> loadPerformanceData());
        loadPerformanceData();
    }

    private void showAnesthesia(List<Anesthesia> anesthesias) {
        // The layout manager and the adapter are set anew on each load, which replaces the
        // previous list.
        app_list_anesthesia.setLayoutManager(new LinearLayoutManager(this));
        app_list_anesthesia.setHasFixedSize(true);
        PerformanceAnesthesiaAdapter adapter = new PerformanceAnesthesiaAdapter(appContext, anesthesias,
                itemView -> onAnesthesiaItemClick(itemView));
        app_list_anesthesia.setAdapter(adapter);
    }

    private void showCpts(List<Performance> performances) {
        app_list_cpt.setLayoutManager(new LinearLayoutManager(this));
        app_list_cpt.setHasFixedSize(true);
        PerformanceCptAdapter adapter = new PerformanceCptAdapter(appContext, performances,
                itemView -> onCptItemClick(itemView));
        app_list_cpt.setAdapter(adapter);
    }

    private void showPerformance(List<Performance> performances) {
        // The header fields mix sources: the admission number and location come from the intent's
        // performance, while the order number and date come from the first loaded row, so the list
        // must not be empty.
        loadedPerformance = performances.get(0);
        text_admission_no.setText(performance.getAdmissionNo());
        text_order_no.setText(loadedPerformance.getOrderNo());
        text_location.setText(performance.getOrderLocation());
        text_perform_date.setText(loadedPerformance.getDateTime());
        // An empty signer name means not yet signed and is shown as "No"; the matching time field
        // is hidden in that case.
        text_surgeon_finalized_status.setText(
                loadedPerformance.getSurgeonFinalByN().isEmpty() ? "No" : loadedPerformance.getSurgeonFinalByN());
        if (loadedPerformance.getSurgeonFinalDate().isEmpty())
            text_surgeon_finalized_time.setVisibility(View.GONE);
        else {
            text_surgeon_finalized_time.setVisibility(View.VISIBLE);
            text_surgeon_finalized_time.getEditText().setText(loadedPerformance.getSurgeonFinalDate());
        }
        text_anesthetist_finalized_status.setText(
                loadedPerformance.getAnesthetistFinalByN().isEmpty() ? "No" : loadedPerformance.getAnesthetistFinalByN());
        if (loadedPerformance.getAnesthetistFinalDate().isEmpty())
            text_anesthetist_finalized_time.setVisibility(View.GONE);
        else {
            text_anesthetist_finalized_time.setVisibility(View.VISIBLE);
            text_anesthetist_finalized_time.getEditText().setText(loadedPerformance.getAnesthetistFinalDate());
        }
        // The whole list, including the row used for the header, feeds the CPT list.
        showCpts(performances);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that closes with RESULT_OK, whatever its request code, triggers a
        // full reload.
        if (resultCode == RESULT_OK)
            loadPerformanceData();
    }

    /**
     * Shared callback for all four resources. Each answer is expected to fill one argument, and
     * the first non-null one, in the order title, role, CPT rows, anesthesia rows, decides what is
     * updated.
     */
    private void onResourceLoaded(List<Performance> performances, List<Anesthesia> anesthesias, String toolbar_title, String user_role) {
        if (toolbar_title != null)
            setActionBarTitle(toolbar_title);
        else if (user_role != null)
            userType = new Surgery.UserType(user_role);
        else if (performances != null)
            showPerformance(performances);
        else if (anesthesias != null)
            showAnesthesia(anesthesias);
        // Progress is reported on the resource at position resourceIndex, and then the count
        // rises. With four resources, the third answer reports 3 of 4 on webResources[2],
        // whichever resource actually answered.
        webResources[resourceIndex]
                .onDownloadProgress(webResources.length, ++resourceIndex);
        // once every resource has answered, enable the finalize buttons for the user's role
        if (resourceIndex == webResources.length) {
            // Detaching the callbacks and dropping the arrays ends this load round; a later
            // loadPerformanceData builds fresh ones.
            for (WebResource resource : webResources)
                resource.withCallbacks(null);
            pendingTasks = null;
            webResources = null;
            // This block depends on the CPT and role answers having arrived, since it reads
            // loadedPerformance and userType.
            String surgeon_status = loadedPerformance.getSurgeonFinalByN();
            String anesthetist_status = loadedPerformance.getAnesthetistFinalByN();
            if (userType.isSurgeon()) {
                btn_finalize_surgery.setEnabled(surgeon_status.isEmpty());
                btn_un_finalize_surgery.setEnabled(!surgeon_status.isEmpty());
            } else if (userType.isAnesthetist()) {
                btn_finalize_surgery.setEnabled(anesthetist_status.isEmpty());
                btn_un_finalize_surgery.setEnabled(!anesthetist_status.isEmpty());
            } else if (userType.areBoth()) {
                // For dual-role users, finalize stays available while either signature is missing,
                // and un-finalize while either exists. For example, surgeon signed and anesthetist
                // not enables both buttons.
                btn_finalize_surgery.setEnabled(anesthetist_status.isEmpty() || surgeon_status.isEmpty());
                btn_un_finalize_surgery.setEnabled(!(anesthetist_status.isEmpty() && surgeon_status.isEmpty()));
            }
            // The finalize area is hidden when the title reads invoiced in any letter case or when
            // the user has no role.
            view_finalize.setVisibility(
                    (getActionBarTitle().equalsIgnoreCase("invoiced") || userType.isNone()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * State of the current load round: the task list shared by every resource, the resources
     * themselves, and how many have answered.
     */
    private ArrayList<Runnable> pendingTasks;
    private WebResource[] webResources;
    private int resourceIndex;

    private void loadPerformanceData() {
        // The counter must start at zero because onResourceLoaded compares it with the array
        // length to detect the last answer.
        resourceIndex = 0;
        loadingDialog.show();
        ContextUtils.resetDialog(loadingDialog);
        pendingTasks = new ArrayList<>();
        // All four resources share one callback and one pendingTasks list; their position in the
        // array decides which one is named in progress reports.
        webResources = new WebResource[]{
                new GetUserRole(loadingDialog, (performances, anesthesias, toolbar_title, user_role) -> onResourceLoaded(performances, anesthesias, toolbar_title, user_role))
                        .fetchUserRole(performance, currentUser)
                        .withCallbacks(pendingTasks),
                new GetPerformedCpt(loadingDialog, (performances, anesthesias, toolbar_title, user_role) -> onResourceLoaded(performances, anesthesias, toolbar_title, user_role))
                        .fetchPerformedCpt(performance, currentUser, patient)
                        .withCallbacks(pendingTasks),
                new GetPerformedAnesthesia(loadingDialog, (performances, anesthesias, toolbar_title, user_role) -> onResourceLoaded(performances, anesthesias, toolbar_title, user_role))
                        .fetchPerformedAnesthesia(performance, currentUser, patient)
                        .withCallbacks(pendingTasks),
                new GetInvoiceStatus(loadingDialog, (performances, anesthesias, toolbar_title, user_role) -> onResourceLoaded(performances, anesthesias, toolbar_title, user_role))
                        .fetchInvoiceStatus(performance, currentUser, patient)
                        .withCallbacks(pendingTasks)
        };
        // bindRefreshButton receives the same array that onResourceLoaded clears once every answer
        // is in.
        ContextUtils.bindRefreshButton(loadingDialog, webResources);
    }

    public void onAnesthesiaItemClick(AppListAdapter.ItemViewHolder<Anesthesia> view) {

    }

    /**
     * Tapping a CPT row opens the editor for that row's performance with EDIT_CPT_REQUEST; a
     * RESULT_OK return reloads the data.
     */
    public void onCptItemClick(AppListAdapter.ItemViewHolder<Performance> view) {
        view.item.startPerformanceCptEdit(this, patient, Performance.EDIT_CPT_REQUEST, false);
    }
}
