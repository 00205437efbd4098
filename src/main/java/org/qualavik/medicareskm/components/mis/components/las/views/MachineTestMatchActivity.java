/*
 * Lists the test matches of one machine, whose id arrives in the P_MACHINE_ID intent extra and
 * also titles the action bar. loadMatches asks GetMachineTestMatch for that id, and its callback
 * showMatches swaps in a fresh adapter; the same load runs once at start and again on every
 * swipe-to-refresh.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineTestMatch;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.GetMachineTestMatch;

public class MachineTestMatchActivity extends AppActivity {

    /**
     * Read once in onContentViewReady and reused by every refresh.
     */
    private String machineId;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty)
    TextView text_empty;

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_machine_test_match;
        layoutRes = R.layout.activity_machine_test_match;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        machineId = getIntent().getStringExtra("P_MACHINE_ID");
        setActionBarTitle(machineId);
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadMatches);
        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);

        // An empty list is shown first so the list has an adapter and the empty text is visible
        // until the fetch answers.
        showMatches(new ArrayList<>());
        loadMatches();
    }

    private void loadMatches(){
        GetMachineTestMatch matches = new GetMachineTestMatch(
                appContext,
                this::showMatches
        );
        matches.fetch(machineId);
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; matches must not be null,
     * as isEmpty is called on it.
     */
    public void showMatches(List<MachineTestMatch> matches) {
        app_list.setAdapter(new MachineTestMatchAdapter(appContext, matches, null));
        text_empty.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
