/*
 * Shows one pending CPT request with its log history and lets the user approve it, reject it or
 * forward it to a doctor. On start the CptInfo is read from the launching intent, and loadDetails
 * starts two requests: the detail with its logs, and the doctors the request can be forwarded to.
 * onResourceLoaded counts their completions, and after the second one it attaches the doctor
 * suggestions to the search box in the options menu. Each of the three buttons leads to
 * submitDecision, which opens a remarks dialog, a duration warning or a signature prompt. Each
 * completed path posts through PostCptDecision and shows the result in a dialog that is given
 * finish as its callback.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptInfo;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptLog;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.Doctor;
import org.qualavik.medicareskm.components.physician.components.cpts.data.webresources.GetCptDetail;
import org.qualavik.medicareskm.components.physician.components.cpts.data.webresources.GetDoctors;
import org.qualavik.medicareskm.components.physician.components.cpts.data.webresources.PostCptDecision;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class CptApprovalActivity extends AppActivity
{
    /**
     * The request being decided, read from the intent. Its serial number, id, object code and
     * patient feed every request made here.
     */
    private CptInfo cptInfo;
    /**
     * One dialog shared by both detail requests. loadDetails shows it, hands it to each request
     * and binds its refresh button.
     */
    private AlertDialog loadingDialog;
    private User user;
    private List<Doctor> doctors;
    /**
     * Kept so that showDetails can remove the previous decoration before adding a new one. Without
     * that, each reload would stack another section decoration on the list.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;

    private MenuItem searchMenuItem;
    private AutoCompleteTextView searchInput;
    /**
     * Built when the doctors arrive. Either onCreateOptionsMenu or onResourceLoaded attaches it,
     * whichever runs once both it and the search input exist, since the menu and the download may
     * finish in either order.
     */
    private SearchViewUtils.SuggestionsAdapter suggestionsAdapter;

    @BindView(R.id.text_empty)
    TextView text_empty;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    @BindView(R.id.btn_cpt_approve)
    FloatingActionButton btn_cpt_approve;

    @BindView(R.id.btn_cpt_forward)
    FloatingActionButton btn_cpt_forward;

    @BindView(R.id.btn_cpt_reject)
    FloatingActionButton btn_cpt_reject;

    @Override
    protected void onBeforeCreate()
    {
        super.onBeforeCreate();
        layoutRes = R.layout.activity_cpt_pending_approval_detail;
        titleRes = R.string.title_cpt;
    }


    @Override
    public void onBackPressed()
    {
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setTitle("");
        searchMenuItem.setTitleCondensed("Forward To");

        // Picking a suggestion calls onDoctorSelected, which forwards the request to that doctor.
        searchInput = SearchViewUtils.setupSearchViewDefault(this, searchMenuItem, this::onDoctorSelected);
        // Covers the doctors having loaded before the menu was created. Otherwise onResourceLoaded
        // attaches the adapter later.
        if(this.suggestionsAdapter != null)
            { searchInput.setAdapter(this.suggestionsAdapter); }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * callbacks, resourceIndex and resources describe one loading round. Each loadDetails call
     * starts a new round, and onResourceLoaded clears callbacks and resources when the round ends.
     */
    private ArrayList<Runnable> callbacks;
    private int resourceIndex;
    private WebResource[] resources;
    public void loadDetails(boolean showDialog)
    {
        // The counter restarts at 0 so that a reload counts only its own two completions.
        resourceIndex = 0;
        if(showDialog)
            loadingDialog.show();

        ContextUtils.resetDialog(loadingDialog);

        callbacks = new ArrayList<>();
        // Both requests share one callbacks list. The doctor query sends one of two fixed codes,
        // chosen by whether the request is duration restricted, along with the request id, object
        // code and patient MR number.
        this.resources = new WebResource[]{
                new GetCptDetail(loadingDialog, this::onDetailLoaded)
                        .fetchDetail(this.cptInfo.getOcSerialNo())
                        .withCallbacks(callbacks),
                new GetDoctors(loadingDialog, this::onDoctorsLoaded)
                        .fetchDoctors(
                                this.cptInfo.getId(),
                                (this.cptInfo.isDurationRestricted()) ? "427" : "104",
                                this.cptInfo.getObjectCode(),
                                this.cptInfo.getPatient().getMrNumber())
                        .withCallbacks(callbacks)
        };

        ContextUtils.bindRefreshButton(loadingDialog, this.resources);
    }

    /**
     * Renders the detail and its logs, then counts this request as finished.
     */
    private void onDetailLoaded(CptInfo cptInfo, List<CptLog> cptLogs)
    {
        showDetails(cptInfo, cptLogs);
        onResourceLoaded();
    }

    private void onDoctorsLoaded(List<Doctor> doctors)
    {
        // The adapter is only built here. Attaching it waits for the end of the round or for menu
        // creation.
        this.doctors = doctors;
        this.suggestionsAdapter = new SearchViewUtils.SuggestionsAdapter(this.appContext, this.doctors);
        onResourceLoaded();
    }

    // once every resource has loaded, release the callbacks and attach the doctor suggestions
    private void onResourceLoaded()
    {
        // After a round ends resources is null, so a late or repeated callback returns here
        // without indexing a cleared array.
        if(this.resources == null)
            { return; }
        // Progress goes to the entry at the current count, not to the resource that finished. With
        // two resources, the first completion calls resources[0].onDownloadProgress(2, 1) and the
        // second calls resources[1].onDownloadProgress(2, 2).
        this.resources[resourceIndex].onDownloadProgress(this.resources.length, ++resourceIndex);
        if(resourceIndex == this.resources.length)
        {
            // Detaching the shared list from every resource and dropping both fields ends the
            // round.
            for(WebResource webResource : this.resources)
                { webResource.withCallbacks(null); }
            this.callbacks = null;
            this.resources = null;

            // searchInput stays null until the options menu exists. In that case
            // onCreateOptionsMenu attaches the adapter instead.
            if(searchInput != null)
                { searchInput.setAdapter(this.suggestionsAdapter); }
        }
    }


    /**
     * Hours from the most recently loaded detail, used in the duration warning text. It stays null
     * until the detail arrives.
     */
    private String durationHours;

    /**
     * Runs on every detail load and replaces the adapter and section decoration together.
     */
    public void showDetails(CptInfo cptInfo, List<CptLog> cptLogs)
    {
        this.durationHours = cptInfo.getDurationHours();
        // Removing the old decoration first keeps exactly one on the list.
        app_list.removeItemDecoration(this.sectionDecoration);
        CptApprovalAdapter adapter = new CptApprovalAdapter(this.appContext, cptLogs, cptInfo);
        this.sectionDecoration  = adapter.createSectionDecoration();
        app_list.addItemDecoration(this.sectionDecoration);
        app_list.setAdapter(adapter);
        // The empty-state text appears when the request has no log entries.
        text_empty.setVisibility((cptLogs.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this, getString(R.string.title_pending_approval));

        this.user = prefs.getUser();

        // The dialog and cptInfo must be set before the loadDetails call at the end of this
        // method, which uses both.
        this.loadingDialog = ContextUtils.createCustomLayoutDialog(this.appContext);
        this.cptInfo = CptInfo.getFromIntent(getIntent());

        btn_cpt_approve.setOnClickListener(this::onApproveClick);
        btn_cpt_forward.setOnClickListener(this::onForwardClick);
        btn_cpt_reject.setOnClickListener(this::onRejectClick);

        // Swipe-to-refresh reruns the full two-request load with the dialog shown.
        SwipeRefreshUtils.setupSwipeRefresh(this, this::reloadDetails);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);
        loadDetails(true);
    }

    private void reloadDetails()
        { loadDetails(true); }

    private void onApproveClick(View view)
        { approve(); }

    private void onForwardClick(View view)
        { expandSearch(); }

    private void onRejectClick(View view)
        { reject(); }
    
    /**
     * The chosen suggestion is a Doctor. Its id becomes the doctor number, and the decision sent
     * is "F".
     */
    public void onDoctorSelected(AppObject appObject)
    {
        String doctorNo = appObject.getId();
        String doctorName = ((Doctor)appObject).getName();
        submitDecision(doctorNo, "F");
        // submit forward
    }
    
    /**
     * Chooses the confirmation flow from the decision and the request. An "r" in either case gets
     * the remarks dialog. Otherwise a duration-restricted request first shows a warning. Otherwise
     * the signature prompt opens directly. doctorNo is empty for approve and reject.
     */
    private void submitDecision(String doctorNo, String decision)
    {
        if(decision.equalsIgnoreCase("r"))
        {
            View promptView = getLayoutInflater().inflate(R.layout.dialog_reason, null);

            TextInputLayout remarksLayout = promptView.findViewById(R.id.input_layout_reason);
            EditText remarksInput = promptView.findViewById(R.id.input_reason);
            remarksInput.setHint(R.string.text_remarks);
            remarksLayout.setHint("Remarks");
            remarksInput.requestFocus();

            AlertDialog alertDialog = new AlertDialog.Builder(this.appContext)
                .setView(promptView)
                .setMessage("Please type remarks")
                .setCancelable(false)
                .setPositiveButton(R.string.btn_sign, null)
                .setNegativeButton(R.string.btn_cancel, CptApprovalActivity::cancelDialog)
                .setTitle("Reject")
                .create();

            alertDialog.show();

            // The positive button gets its listener after show() rather than through the builder.
            // As a result, a tap with empty remarks runs validateRemarks without closing the
            // dialog, and getButton returns the button only once the dialog is shown.
            alertDialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(view ->
                    { validateRemarks(remarksInput, alertDialog, doctorNo, decision, view); });

        }
        else if(cptInfo.isDurationRestricted())
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this.appContext)
                .setMessage(getString(R.string.cpt_approval_alert, this.cptInfo.getShortId(), this.durationHours))
                .setCancelable(false)
                .setPositiveButton(R.string.btn_yes, null)
                .setNegativeButton(R.string.btn_no, CptApprovalActivity::cancelWarning)
                .setTitle("Warning")
                .create();

            alertDialog.show();
            // For the same reason, the warning stays open until confirmWarning dismisses it.
            alertDialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(view ->
                    { confirmWarning(alertDialog, doctorNo, decision, view); });
        }
        else
        {
            // Reached for any decision except "r" when the request is not duration restricted.
            // After signing, the decision passed in is posted with empty remarks.
            AuthUtils.showSignDialog(
                this.prefs,
                R.string.title_sign,
                true,
                user -> sendRejection(doctorNo, decision, user));
        }
    }

    private void approve()
    {
        // Approval has no target doctor, so doctorNo is empty. Collapsing the search view closes
        // it if it was opened for forwarding.
        submitDecision("", "A");
        searchMenuItem.collapseActionView();
    }

    private void expandSearch()
        { searchMenuItem.expandActionView(); }

    private void reject()
    {
        submitDecision("", "R");
        searchMenuItem.collapseActionView();
    }

    /**
     * The result dialog is given finish, so the screen closes through that callback.
     */
    private void showApprovalResult(String result)
    {
        ContextUtils
            .showDialogWithMessage(this.appContext, result, this::finish)
            .show();
    }

    private static void cancelDialog(DialogInterface dialog, int which)
        { dialog.cancel(); }

    private void sendApproval(String doctorNo, String decision, User user)
    {
        // Remarks are always empty on this path.
        new PostCptDecision(this.appContext, this::showApprovalResult)
            .submitDecision(this.cptInfo.getOcSerialNo(), "", doctorNo, decision);
    }

    /**
     * The warning dismisses itself here because its positive button was given no auto-dismissing
     * listener. A signature is then required before posting.
     */
    private void confirmWarning(AlertDialog alertDialog, String doctorNo, String decision, View view)
    {
        alertDialog.dismiss();
        AuthUtils.showSignDialog(
            this.prefs,
            R.string.title_sign,
            true,
            user -> sendApproval(doctorNo, decision, user));
    }

    private static void cancelWarning(DialogInterface dialog, int which)
        { dialog.cancel(); }

    private void showRejectResult(String result)
    {
        ContextUtils
            .showDialogWithMessage(this.appContext, result, this::finish)
            .show();
    }

    private void sendRejection(String doctorNo, String decision, User user)
    {
        new PostCptDecision(this.appContext, this::showRejectResult)
            .submitDecision(this.cptInfo.getOcSerialNo(), "", doctorNo, decision);
    }

    private void dismissAndShowResult(AlertDialog alertDialog, String result)
    {
        // The remarks dialog stays open through signing and posting and closes only when the
        // result arrives.
        alertDialog.dismiss();
        ContextUtils
            .showDialogWithMessage(this.appContext, result, this::finish)
            .show();
    }

    private void sendSignedDecision(AlertDialog alertDialog, String remarks, String doctorNo, String decision, User user)
    {
        new PostCptDecision(this.appContext, result -> dismissAndShowResult(alertDialog, result))
                .submitDecision(this.cptInfo.getOcSerialNo(), remarks, doctorNo, decision);
    }

    private void validateRemarks(
                EditText remarksInput,
                AlertDialog alertDialog,
                String doctorNo,
                String decision,
                View view)
    {
        // Whitespace-only remarks count as empty: "   " trims to "", so the field shows an error
        // and the dialog stays open. Non-empty remarks are posted untrimmed.
        String remarks = remarksInput.getText().toString();
        if(remarks.trim().isEmpty())
            { EditTextUtils.setErrorText(remarksInput, "Please enter remarks"); }
        else
        {
            AuthUtils.showSignDialog(
                    this.prefs,
                    R.string.title_sign,
                    true,
                    user -> sendSignedDecision(alertDialog, remarks, doctorNo, decision, user));
        }
    }

}
