/*
 * Lists the CPT requests pending approval for the signed-in user and opens a request when it is
 * tapped. onContentViewReady reads the user from prefs, sets up swipe-to-refresh and seeds the
 * list with an empty result. onResume and each swipe call loadPending, and the GetCptPending
 * callback hands the fetched list to showCpts. loadPending reads currentUser, so it relies on
 * onContentViewReady having run first.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.content.Context;
import android.content.Intent;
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
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptInfo;
import org.qualavik.medicareskm.components.physician.components.cpts.data.webresources.GetCptPending;
import org.qualavik.medicareskm.data.models.User;

public class CptActivity extends AppActivity
{
    /**
     * Static entry point that sends no extras, so a caller needs only a Context.
     */
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, CptActivity.class));
    }

    public User currentUser;

    @BindView(R.id.text_empty)
    TextView text_empty;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    @Override
    protected void onBeforeCreate()
    {
        layoutRes = R.layout.activity_patient_cpt;
        titleRes = R.string.title_cpt;
    }


    @Override
    public void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);

        // Set here and read by every loadPending call for its MR number.
        this.currentUser = prefs.getUser();

        setActionBarTitleRes(R.string.title_pending_approval);

        SwipeRefreshUtils.setupSwipeRefresh(this, () -> {
            loadPending();
        });

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Seeding with an empty list attaches an adapter before the first fetch returns, so the
        // empty-state text is visible until data arrives.
        showCpts(new ArrayList<>());

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        loadPending();
    }

    private void loadPending()
        { new GetCptPending(this.appContext, this::showCpts).fetchPending(this.currentUser.getMrNumber()); }

    /**
     * A new adapter is built for every result instead of updating the old one. The empty text is
     * visible exactly when the list has no items.
     */
    public void showCpts(List<CptInfo> cptInfoList)
    {
        app_list.setAdapter(new CptAdapter(this, cptInfoList, this::onCptClicked));
        text_empty.setVisibility((cptInfoList.isEmpty()) ? View.VISIBLE : View.GONE);
    }


    public void onCptClicked(AppListAdapter.ItemViewHolder<CptInfo> itemViewHolder)
    {
        // The tapped row's CptInfo opens its own approval screen through the app context.
        itemViewHolder.item.showCptApproval(this.appContext);
    }


}
