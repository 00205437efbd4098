/*
 * Shows the work list detail rows for one machine id and sample id pair, passed in by start as the
 * P_MACHINE_ID and P_SAMPLE_ID extras. onContentViewReady reads both ids once, titles the action
 * bar with them and starts loadDetails. The first load and every swipe-to-refresh ask
 * GetMachineWorkListDetail for the same pair, behind the one progress dialog, and showDetails
 * draws whatever list comes back.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListDetail;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.GetMachineWorkListDetail;

public class WorkListDetailActivity extends AppActivity {

    private AlertDialog progressDialog;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    @BindView(R.id.text_empty)
    TextView text_empty;

    public static void start(Context context, String machineId, String sampleId) {
        Intent intent = createIntent(context);
        intent.putExtra("P_MACHINE_ID", machineId);
        intent.putExtra("P_SAMPLE_ID", sampleId);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, WorkListDetailActivity.class);
    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_machine_work_list_detail;
        layoutRes = R.layout.activity_work_list_detail;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);

        String machineId = getIntent().getStringExtra("P_MACHINE_ID");
        String sampleId = getIntent().getStringExtra("P_SAMPLE_ID");
        // A missing extra is concatenated as the text null, so a start without either id shows
        // that word in the title.
        setActionBarTitle(machineId+" - "+sampleId);
        progressDialog = ContextUtils.createCustomLayoutDialog(appContext);

        // The lambda captures the ids read above, so every refresh repeats the first query.
        SwipeRefreshUtils.setupSwipeRefresh(this, ()-> refreshDetails(machineId,sampleId));
        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);

        // Shows the empty text and an empty adapter until the first fetch answers.
        showDetails(new ArrayList<>());
        loadDetails(machineId,sampleId);
    }

    private void loadDetails(String machineId, String sampleId) {
        GetMachineWorkListDetail master = new GetMachineWorkListDetail(
                progressDialog,
                this::showDetails
        );
        master.fetch(machineId, sampleId);
    }

    private void refreshDetails(String machineId, String sampleId) {
        loadDetails(machineId,sampleId);
    }

    /**
     * Replaces the adapter on each call; master must not be null, as isEmpty is called on it.
     */
    public void showDetails(List<WorkListDetail> master) {
        app_list.setAdapter(new WorkListDetailAdapter(appContext, master, null));
        text_empty.setVisibility(master.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
