/*
 * Lets a user choose a CPT for a surgery performance, or keep the one an existing performance
 * already has, and manage the surgeons and anesthetists attached to it before posting the result.
 * onCreate reads the patient, the performance and the isNew flag from the launching intent.
 * loadResources then starts three web loads, and their results arrive through onResourceLoaded to
 * fill the surgeon list, the anesthetist list and the CPT suggestion adapter. Adding or editing a
 * performer opens another screen through startPerformer, and onActivityResult applies the returned
 * performer to the matching list and appends a JSON record to performersJson. Saving needs a
 * selected CPT, builds the performance JSON, checks for duplicates and for shares that total 100,
 * posts, and hands the performance back to the caller.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.CPT;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthetist;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Physician;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgeon;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetCptList;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetPerformAnesthetists;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetPerformSurgeons;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.PostPerformanceCpt;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class PerformanceCptEditActivity extends AppActivity implements View.OnClickListener {
    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;
    @BindView(R.id.text_cpt)
    TextView text_cpt;
    @BindView(R.id.add_surgeon)
    ImageView add_surgeon;
    @BindView(R.id.add_anesthetist)
    ImageView add_anesthetist;
    @BindView(R.id.app_list_surgeon)
    RecyclerView app_list_surgeon;
    @BindView(R.id.app_list_anesthetist)
    RecyclerView app_list_anesthetist;
    @BindView(R.id.check_surgery_performed)
    CheckBox check_surgery_performed;
    @BindView(R.id.btn_save_cpt)
    FloatingActionButton btn_save_cpt;


    /**
     * Read from prefs in onCreate; supplies the user id and terminal description for both request
     * payloads and the user for the three fetches.
     */
    public User user;
    /**
     * Created empty in onCreate and only ever appended to: each added performer, and each edit
     * reported as changed, adds one object that is posted alongside the performance on save.
     */
    private JSONArray performersJson;
    /**
     * Taken from the "isNew" intent extra, defaulting to false; true makes the CPT label open the
     * search, marks the performance as unexpected, and sends serial "1" instead of the stored
     * pdSerial.
     */
    private boolean isNew;
    private Patient patient;
    private  Performance performance;
    private MenuItem searchMenuItem;
    private AutoCompleteTextView cptSearchField;
    private SearchViewUtils.SuggestionsAdapter cptSuggestionsAdapter;
    /**
     * Null for a new record until a suggestion is picked; for an existing record it is set from
     * the performance in onCreate. Both add buttons and save refuse to proceed while it is null.
     */
    private CPT selectedCpt;
    /**
     * Null until the surgeon loader reports; each report, including one from a pull-to-refresh,
     * replaces the whole list.
     */
    private List<Surgeon> surgeons;
    private List<Anesthetist> anesthetists;
    /**
     * Counts loaders that have reported since the last loadResources, and doubles as the index
     * into resources for progress updates.
     */
    private int loadedCount;
    private WebResource[] resources;
    private AlertDialog loadingDialog;
    private ArrayList<Runnable> pendingCallbacks;

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_cpt_edit;
        titleRes = R.string.title_cpt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are applied; a cancelled performer screen leaves the lists and
        // performersJson untouched.
        if (resultCode == RESULT_OK) {
            Physician newPhysician = Physician.getFromIntent(data);
            // POSITION defaults to 0 and is only used by the two edit branches, which replace that
            // row.
            int pos = data.getIntExtra("POSITION",0);
            if (requestCode == Physician.ADD_SURGEON_REQUEST) {
                newPhysician.setStatus("ADD");
                newPhysician.setPerformerType("S");
                surgeons.add((Surgeon) newPhysician);
                showSurgeons(surgeons);
                // Passing true selects the surgeon admin costing id and a PDD serial of 3 in
                // buildPerformerJson.
                performersJson.put(buildPerformerJson(newPhysician.getJsonObject(),true));
            } else if (requestCode == Physician.EDIT_SURGEON_REQUEST) {
                // Unchanged edits are dropped entirely, so neither the list nor performersJson is
                // touched.
                if (newPhysician.isChanged()) {
                    newPhysician.setStatus("EDIT");
                    newPhysician.setPerformerType("S");
                    surgeons.set(pos,(Surgeon) newPhysician);
                    showSurgeons(surgeons);
                    performersJson.put(buildPerformerJson(newPhysician.getJsonObject(),true));
                }
            } else if (requestCode == Physician.ADD_ANESTHETIST_REQUEST) {
                newPhysician.setStatus("ADD");
                newPhysician.setPerformerType("A");
                anesthetists.add((Anesthetist) newPhysician);
                showAnesthetists(anesthetists);
                performersJson.put(buildPerformerJson(newPhysician.getJsonObject(),false));
            } else if (requestCode == Physician.EDIT_ANESTHETIST_REQUEST) {
                if (newPhysician.isChanged()) {
                    newPhysician.setStatus("EDIT");
                    newPhysician.setPerformerType("A");
                    anesthetists.set(pos,(Anesthetist) newPhysician);
                    showAnesthetists(anesthetists);
                    performersJson.put(buildPerformerJson(newPhysician.getJsonObject(),false));
                }
            }
            // The boolean result is ignored here: a duplicate only raises an alert and stays in
            // both the list and performersJson until save checks again.
            validateNoDuplicates();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_surgeon:
                if (selectedCpt == null) {
                    ContextUtils.showSnackbar(btn_save_cpt,"Please select CPT",Gravity.LEFT);
                } else {
                    Surgeon surgeon = new Surgeon();
                    // false and position 0 mark an add; onActivityResult then appends the returned
                    // surgeon rather than replacing a row.
                    surgeon.startPerformer(PerformanceCptEditActivity.this, patient, false,0);
                }
                break;
            case R.id.add_anesthetist:
                if (selectedCpt == null) {
                    ContextUtils.showSnackbar(btn_save_cpt,"Please select CPT",Gravity.LEFT);
                } else {
                    Anesthetist anesthetist = new Anesthetist();
                    anesthetist.startPerformer(PerformanceCptEditActivity.this, patient, false,0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        patient = Patient.getFromIntent(getIntent());
        // With the extra missing, the screen behaves as an edit of the performance in the intent.
        isNew = getIntent().getBooleanExtra("isNew", false);
        new AppBar(this).setPatient(patient);

        add_surgeon.setOnClickListener(this);
        add_anesthetist.setOnClickListener(this);

        user = prefs.getUser();
        loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);
        performance = Performance.getFromIntent(getIntent());
        performersJson = new JSONArray();

        // Pull-to-refresh reruns every load, replacing both performer lists but leaving
        // performersJson as it was.
        SwipeRefreshUtils.setupSwipeRefresh(this, () -> loadResources());
        if (!isNew) {
            // For existing records the CPT comes from the performance and the label gets no click
            // listener, so the CPT cannot be changed by tapping it.
            selectedCpt = performance.getCpt();
            text_cpt.setText(selectedCpt.getDescription());
            check_surgery_performed.setChecked(performance.getPerform().equals("Y"));
        } else {
            // New records start with the performed box ticked.
            check_surgery_performed.setChecked(true);
            text_cpt.setText("Select CPT");
            text_cpt.setOnClickListener(this::showCptSearch);
        }
        btn_save_cpt.setOnClickListener(this::onSaveClicked);
        loadResources();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // showCptSearch relies on both searchMenuItem and cptSearchField, which are set only here.
        cptSearchField = SearchViewUtils.setupSearchViewDefault(this, searchMenuItem, this::onCptSelected);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Adds the performance and user keys to the performer's own JSON object and returns that same
     * object. For new records P_CPT_ID uses selectedCpt when it is set; otherwise it uses the
     * performance's CPT. The surgeon flag picks one of two fixed admin costing ids and a PDD
     * serial of 3 for surgeons or 1 for anesthetists.
     */
    private JSONObject buildPerformerJson(JSONObject fromJson, boolean surgeon) {
        new OptJSON(fromJson).putOptional("P_PERFORM_TYPE_ID", performance.getTypeId());
        new OptJSON(fromJson).putOptional("P_PERFORM_NO", performance.getId());
        new OptJSON(fromJson).putOptional("P_PERFORM_LOCATION_ID", performance.getPerformLocationId());
        new OptJSON(fromJson).putOptional("P_PERFORM_MASTER_LOCATION_ID", performance.getMasterLocationId());
        new OptJSON(fromJson).putOptional("P_CPT_ID", (isNew&&selectedCpt!=null)?selectedCpt.getId()   : performance.getCpt().getId());
        new OptJSON(fromJson).putOptional("P_ADMIN_COSTING_ID", surgeon ? "00100014" : "00100003");
        new OptJSON(fromJson).putOptional("P_USER_ID", user.getMrNumber());
        new OptJSON(fromJson).putOptional("P_TERMINAL", user.getDevice().getDescription());
        new OptJSON(fromJson).putOptional("P_PD_SERIAL", isNew?"1":performance.getPdSerial());
        new OptJSON(fromJson).putOptional("P_PDD_SERIAL", surgeon ? 3 : 1);
        new OptJSON(fromJson).putOptional("P_OBJECT_CODE", "S15FRM00018");
        return fromJson;
    }

    /**
     * Each non-empty group must have shares that, parsed by StringUtils.toInt, add up to exactly
     * 100, and an empty group passes. For example, surgeon shares "60" and "40" pass, while "60"
     * and "30" sum to 90, which shows the surgeon alert and returns false before the anesthetists
     * are checked.
     */
    private boolean validateShares() {
        if (!surgeons.isEmpty()) {
            int value = 0;
            for(Surgeon surgeon: surgeons) {
                value += StringUtils.toInt(surgeon.getShare());
            }
            if (value != 100) {
                ContextUtils.showDialogWithTitleAndMessage(appContext,"Alert","Sum of surgeon share must be equal to 100").show();
                return false;
            }
        }
        if (!anesthetists.isEmpty()) {
            int value = 0;
            for(Anesthetist anesthetist: anesthetists) {
                value += StringUtils.toInt(anesthetist.getShare());
            }
            if (value != 100) {
                ContextUtils.showDialogWithTitleAndMessage(appContext,"Alert","Sum of anesthetist share must be equal to 100").show();
                return false;
            }
        }
        return true;
    }

    /**
     * Counts how many performers in the same group share each one's id. Because the count includes
     * the performer itself, anything above 1 is a duplicate. With surgeon ids A, B, A, the first A
     * counts 2, so the surgeon alert is shown and false is returned before the anesthetists are
     * looked at.
     */
    private boolean validateNoDuplicates() {
        for (Surgeon surgeon : surgeons) {
            int count = 0;
            for (Surgeon surg : surgeons) {
                if (surgeon.getId().equals(surg.getId())) {
                    count = count + 1;
                }
            }
            if (count > 1) {
                ContextUtils.showDialogWithTitleAndMessage(appContext, "Alert", "Duplicate surgeon name entered in surgeon field.").show();
                return false;
            }
        }
        for (Anesthetist anesthetist : anesthetists) {
            int count = 0;
            for (Anesthetist anes : anesthetists) {
                if (anesthetist.getId().equals(anes.getId())) {
                    count = count + 1;
                }
            }
            if (count > 1) {
                ContextUtils.showDialogWithTitleAndMessage(appContext, "Alert", "Duplicate anesthetist name entered in Anesthetist field.").show();
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the arrival count and the callback list before creating the loaders, since
     * onResourceLoaded indexes resources by that count. The array order is surgeons, anesthetists,
     * CPT list.
     */
    private void loadResources() {
        loadedCount = 0;
        loadingDialog.show();
        ContextUtils.resetDialog(loadingDialog);
        pendingCallbacks = new ArrayList<>();
        resources = new WebResource[]{
                new GetPerformSurgeons(loadingDialog, this::onResourceLoaded)
                        .fetchPerformSurgeons(performance, user)
                        .withCallbacks(pendingCallbacks),
                new GetPerformAnesthetists(loadingDialog, this::onResourceLoaded)
                        .fetchPerformAnesthetists(performance, user)
                        .withCallbacks(pendingCallbacks),
                new GetCptList(loadingDialog, this::onResourceLoaded)
                        .fetchCptList(user)
                        .withCallbacks(pendingCallbacks)
        };
        // The dialog's refresh button is bound to the same array that onResourceLoaded later
        // nulls.
        ContextUtils.bindRefreshButton(loadingDialog, resources);
    }

    /**
     * Builds a new object from the performance. The base keys are always written, while the order,
     * billing and diagnosis keys are added only for existing records. For those records
     * P_PD_SERIAL is written twice with the same getPdSerial value.
     */
    private JSONObject buildPerformanceJson(Performance cpt) {
        JSONObject fromJson = new JSONObject();
        new OptJSON(fromJson).putOptional("P_PERFORM_TYPE_ID", cpt.getTypeId());
        new OptJSON(fromJson).putOptional("P_PERFORM_NO", cpt.getId());
        new OptJSON(fromJson).putOptional("P_PERFORM_LOCATION_ID", cpt.getPerformLocationId());
        new OptJSON(fromJson).putOptional("P_PERFORM_MASTER_LOCATION_ID", cpt.getMasterLocationId());
        new OptJSON(fromJson).putOptional("P_CPT_ID", cpt.getCpt().getId());
        new OptJSON(fromJson).putOptional("P_UNEXPECTED_SURGERY", cpt.getUnexpectedSurgery());
        new OptJSON(fromJson).putOptional("P_PERFORM", cpt.getPerform());
        new OptJSON(fromJson).putOptional("P_USER_ID", user.getMrNumber());
        new OptJSON(fromJson).putOptional("P_TERMINAL", user.getDevice().getDescription());
        new OptJSON(fromJson).putOptional("P_OBJECT_CODE", "S15FRM00018");
        new OptJSON(fromJson).putOptional("P_PD_SERIAL", isNew?"1":cpt.getPdSerial());
        if (!isNew) {
            new OptJSON(fromJson).putOptional("P_ORDER_NO", cpt.getOrderNo());
            new OptJSON(fromJson).putOptional("P_LOCATION_ID", cpt.getLocationId());
            new OptJSON(fromJson).putOptional("P_ORDER_LOCATION_ID", cpt.getOrderLocationId());
            new OptJSON(fromJson).putOptional("P_TRANSACTION_NO", cpt.getTransactionNo());
            new OptJSON(fromJson).putOptional("P_ORDER_STATUS_ID", cpt.getOrderStatusId());
            new OptJSON(fromJson).putOptional("P_DIAGNOSIS", cpt.getDiagnosis());
            new OptJSON(fromJson).putOptional("P_FINAL_PLAN_NO", cpt.getFinalPlanNo());
            new OptJSON(fromJson).putOptional("P_ORDER_TYPE_ID", cpt.getOrderTypeId());
            new OptJSON(fromJson).putOptional("P_BILL_ORDER_ID", cpt.getBillOrderId());
            new OptJSON(fromJson).putOptional("P_BILL_PERCENTAGE", cpt.getBillPercentage());
            new OptJSON(fromJson).putOptional("P_PD_SERIAL", cpt.getPdSerial());
        }
        return fromJson;
    }

    private void showCptSearch(View view) {
        // The adapter is null until the CPT list has loaded, so an early tap opens the search with
        // no suggestions attached.
        cptSearchField.setAdapter(cptSuggestionsAdapter);
        searchMenuItem.setTitleCondensed(getString(R.string.action_search_cpt));
        searchMenuItem.expandActionView();
    }

    private void finishWithResult() {
        // Returns the updated performance to the caller inside the launching intent itself.
        setResult(RESULT_OK, performance.putIntoIntent(getIntent()));
        finish();
    }

    private void onSaveResult(String content) {
        // finishWithResult is handed to the dialog as its callback, so the screen only closes
        // through the dialog after the post reports back.
        ContextUtils.showDialogWithCallback(appContext, "Save CPT", content, this::finishWithResult).show();
    }

    private void onSaveClicked(View view) {
        // The performance is updated and its JSON is built before validation runs. A failed check
        // posts nothing, but the performance object has already been changed.
        if (selectedCpt != null) {
                if (isNew) {
                    performance.setCpt(selectedCpt);
                }
                performance.setPerform(check_surgery_performed.isChecked() ? "Y" : "N");
                // New records are always marked unexpected "Y"; existing ones keep their stored
                // value.
                performance.setUnexpectedSurgery(isNew ? "Y" : performance.getUnexpectedSurgery());
                JSONObject fromJson = buildPerformanceJson(performance);
                LogUtils.logInfo(this,"physicians:"+performersJson.toString());
                // The duplicate check runs first, so only its alert shows when both checks would
                // fail.
                if (validateNoDuplicates() && validateShares()) new PostPerformanceCpt(appContext, this::onSaveResult)
                        .submitPerformanceCpt(isNew, user, fromJson, performersJson);
        }
        else {
            ContextUtils.showSnackbar(btn_save_cpt,"Please select CPT",Gravity.LEFT);
        }
    }

    private void onCptSelected(AppObject item) {
        // The search is set up with CPT suggestions, so the selected item is cast to CPT. For
        // existing records this changes only the label and selectedCpt, because setCpt runs only
        // for new records.
        selectedCpt = (CPT) item;
        text_cpt.setText(selectedCpt.getDescription());
    }

    private void onAnesthetistItemClicked(AppListAdapter.ItemViewHolder holder) {
        Anesthetist anesthetist = (Anesthetist) holder.item;
        // holder.getAdapterPosition() is passed as the position, and onActivityResult uses it to replace that row.
        anesthetist.startPerformer(PerformanceCptEditActivity.this, patient, true,holder.getAdapterPosition());

    }

    private void onSurgeonItemClicked(AppListAdapter.ItemViewHolder holder) {
        Surgeon surgeon = (Surgeon) holder.item;
        // Passes true and the row's adapter position so that onActivityResult replaces that same
        // row.
        surgeon.startPerformer(PerformanceCptEditActivity.this, patient, true,holder.getAdapterPosition());
    }

    // Each loader delivers one list; once all have reported, the loaders are released.
    private void onResourceLoaded(List<Surgeon> surgeons, List<Anesthetist> anesthetists,List<CPT> cptItems, List<Object> orderFilesItems) {
        // The branches are checked in this order and the first non-null list is taken;
        // orderFilesItems is not read.
        if (surgeons != null) {
            this.surgeons = surgeons;
            showSurgeons(surgeons);
        } else if (anesthetists != null) {
            this.anesthetists = anesthetists;
            showAnesthetists(anesthetists);
        } else if (cptItems != null) {
            setupCptSuggestions(cptItems);
        }
        // Progress is sent to the loader at the arrival index, not necessarily to the one that
        // reported. With three loaders, the first report calls resources[0] with (3, 1) and the
        // third calls resources[2] with (3, 3).
        resources[loadedCount].onDownloadProgress(resources.length, ++loadedCount);

        if (loadedCount == resources.length) {
            // After the last report the loaders lose their callback lists and both arrays are
            // dropped, so a later refresh has to build new ones.
            for (WebResource resource : resources) {
                resource.withCallbacks(null);
            }
            pendingCallbacks = null;
            resources = null;
        }
    }

    private void showAnesthetists(List<Anesthetist> items) {
        // A new layout manager and a new adapter are created on every call, so each add or edit
        // rebuilds the whole list.
        app_list_anesthetist.setLayoutManager(new LinearLayoutManager(this));
        app_list_anesthetist.setHasFixedSize(true);
        app_list_anesthetist.setAdapter(new PerformerAdapter<>(appContext, items, this::onAnesthetistItemClicked));
    }

    private void setupCptSuggestions(List<CPT> cptItems) {
        // Replaces any earlier adapter; showCptSearch picks up whichever one is current.
        cptSuggestionsAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, cptItems);
    }

    private void showSurgeons(List<Surgeon> items) {
        app_list_surgeon.setLayoutManager(new LinearLayoutManager(this));
        app_list_surgeon.setHasFixedSize(true);
        app_list_surgeon.setAdapter(new PerformerAdapter<>(appContext, items, this::onSurgeonItemClicked));
    }
}
