/*
 * Shows the work list found by one search, by machine, section number or sample ID, and lets the
 * user regenerate an entry. The launch intent's type and value are read once into fields,
 * loadWorkList runs the matching web request, and each result reaches showWorkList. Tapping a row
 * opens the detail screen, while a row's regenerate button leads through a confirmation dialog to
 * a regenerate request whose reply is shown in a message dialog. Swipe-to-refresh reruns the same
 * search.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListMaster;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.GetMachineWorkListMaster;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.RegenerateWorkList;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.SearchWorkListBySampleId;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.SearchWorkListBySectionNo;

public class WorkListMasterActivity extends AppActivity {

    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty) TextView text_empty;

    public static Intent createIntent(Context context){
        return new Intent(context, WorkListMasterActivity.class);
    }

    /**
     * Both extras are read back under these same keys when the screen opens, and the type should
     * be one of the three values loadWorkList handles.
     */
    public static void launch(Context context, String param_type, String param_value){
        Intent intent = createIntent(context);
        intent.putExtra("P_PARAM_TYPE", param_type);
        intent.putExtra("P_PARAM_VALUE", param_value);
        context.startActivity(intent);
    }

    private String paramValue;
    private String paramType;

    /**
     * Any other type loads nothing and leaves the current list in place, while a missing type
     * makes the String switch throw a NullPointerException.
     */
    private void loadWorkList(){
        switch (paramType){
            case "P_MACHINE_ID":
                new GetMachineWorkListMaster(appContext, this::showWorkList).fetch(paramValue);
                break;
            case "P_SECTION_NO":
                new SearchWorkListBySectionNo(appContext, this::showWorkList).fetch(paramValue);
                break;
            case "P_SAMPLE_ID":
                new SearchWorkListBySampleId(appContext, this::showWorkList).fetch(paramValue);
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped row, keyed by its machine ID and sample ID.
     */
    public void onItemClick(AppListAdapter.ItemViewHolder<WorkListMaster> itemViewHolder){
        WorkListDetailActivity.start(
                appContext,
                itemViewHolder.item.getMachineId(),
                itemViewHolder.item.getSampleId());
    }

    /**
     * The positive button gets a null listener here and its real handler only after the dialog is
     * shown, and setCancelable(false) leaves the two buttons as the only way to close it.
     */
    public void showRegenerateDialog(String sectionNo, String sampleId){
        AlertDialog alertDialog = new AlertDialog.Builder(appContext)
                .setMessage(getString(R.string.regenerate_message, sectionNo, sampleId))
                .setCancelable(false)
                .setPositiveButton(R.string.btn_yes, null)
                .setNegativeButton(R.string.btn_no, WorkListMasterActivity::cancelDialog)
                .setTitle(null)
                .create();

        alertDialog.setOnShowListener((d) -> this.attachConfirmListener(sampleId, sectionNo, d));
        alertDialog.show();
    }

    private void attachConfirmListener(String sampleId, String sectionNo, DialogInterface dialogInterface){
        // The positive button gets its click handling here, once the dialog is shown
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Replacing the button's own click listener stops the dialog from dismissing itself on
        // that click, which is why onRegenerateConfirmed dismisses it explicitly.
        button.setOnClickListener(view -> onRegenerateConfirmed(sampleId, sectionNo, dialogInterface, view));
    }

    private void onRegenerateConfirmed(String sampleId, String sectionNo, DialogInterface dialogInterface, View view){
        // The request is sent and the dialog closed right away, without waiting for the reply.
        new RegenerateWorkList(appContext, ((result, success) -> showResultDialog(result, success)))
                .fetch(sampleId, sectionNo);
        dialogInterface.dismiss();
    }

    private void showResultDialog(String result, Boolean success){
        ContextUtils.showMessageDialog(appContext, result).show();
    }

    /**
     * Its signature matches a dialog click listener, so it can serve as the negative button's
     * handler.
     */
    private static void cancelDialog(DialogInterface dialogInterface, int flags){
        dialogInterface.cancel();
    }

    public void showWorkList(List<WorkListMaster> workListMasters){
        // A new adapter is built on every call, so each result fully replaces the previous rows.
        WorkListMasterAdapter adapter = new WorkListMasterAdapter(appContext, workListMasters, this::onItemClick, this::showRegenerateDialog);
        app_list.setAdapter(adapter);
        text_empty.setVisibility(workListMasters.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_machine_work_list;
        layoutRes = R.layout.activity_work_list_master;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this);
        paramValue = getIntent().getStringExtra("P_PARAM_VALUE");
        paramType = getIntent().getStringExtra("P_PARAM_TYPE");
        setActionBarTitle(paramValue);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadWorkList);

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);

        // Installing an empty list first gives the RecyclerView an adapter and shows the empty
        // label until the first request returns.
        showWorkList(new ArrayList<>());
        loadWorkList();
    }
}
