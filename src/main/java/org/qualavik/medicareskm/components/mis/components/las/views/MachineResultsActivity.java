/*
 * Shows the machine results for a machine and a search value, and opens string detail when a row
 * is tapped. start packs the machine ID, the type flag and the value into intent extras.
 * onContentViewReady reads them back, sets up swipe refresh and the list, and calls loadResults.
 * GetMachineResults reports back through onResultsLoaded, which sets the action-bar title and
 * builds a new MachineResultsAdapter. The machine ID and value are kept in fields so that a
 * refresh can repeat the same query.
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
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineResult;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.GetMachineResults;

public class MachineResultsActivity extends AppActivity {
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty)
    TextView text_empty;

    /**
     * Shown by GetMachineResults while a request runs. It is created in onContentViewReady, so it
     * is null until then.
     */
    private AlertDialog loadingDialog;
    private String value, machineId;

    /**
     * machineId and value come from the fields, while type is passed in because it exists only as
     * a local in onContentViewReady.
     */
    private void reload(boolean type) {
        loadResults(machineId, type, value);
    }

    private void onResultsLoaded(List<MachineResult> items) {
        // A missing or empty machine ID leaves only the value in the title. Otherwise both are
        // joined, so "M1" and "123" give the title "M1 - 123".
        if (machineId == null || machineId.isEmpty()) setActionBarTitle(value);
        else setActionBarTitle(machineId + " - " + value);

        showResults(items);
    }

    /**
     * The extra keys used here must match the ones onContentViewReady reads back.
     */
    public static void start(Context context, String machineId, boolean type, String searchValue) {
        Intent intent = createIntent(context);

        intent.putExtra("P_MACHINE_ID", machineId);
        intent.putExtra("P_TYPE", type);
        intent.putExtra("P_VALUE", searchValue);

        context.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MachineResultsActivity.class);
    }

    /**
     * A new task is built for each load, because each task is meant for a single fetch.
     */
    private void loadResults(String machineId, boolean type, String searchValue) {
        new GetMachineResults(loadingDialog, this::onResultsLoaded)
                .fetch(machineId, type, searchValue);
    }

    public void onItemClick(AppListAdapter.ItemViewHolder<MachineResult> holder) {
        // Opens string detail for the tapped row's string ID.
        MachineStringActivity.start(appContext, holder.item.getStringId());
    }

    public void showResults(List<MachineResult> items) {
        // Every load replaces the adapter with a new one. The empty-state text is shown only when
        // the list has no items.
        app_list.setAdapter(new MachineResultsAdapter(appContext, items, this::onItemClick));

        text_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        setTitle(R.string.title_machine_results);
        setActionBarTitleRes(R.string.title_search_machine_results);

        loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);
        // P_TYPE falls back to false when the extra is absent. The swipe-refresh lambda captures
        // this local.
        boolean type = getIntent().getBooleanExtra("P_TYPE", false);
        value = getIntent().getStringExtra("P_VALUE");
        machineId = getIntent().getStringExtra("P_MACHINE_ID");
        SwipeRefreshUtils.setupSwipeRefresh(this, () -> reload(type));

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);
        // Starts with an empty list so the empty-state text shows until the first response
        // arrives.
        showResults(new ArrayList<>());

        loadResults(machineId, type, value);
    }

    /**
     * Supplies the title and the activity_machine_results layout, which holds the app_list and
     * text_empty views bound above.
     */
    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_machine_results;
        layoutRes = R.layout.activity_machine_results;
    }
}
