/*
 * Shows a menu whose toolbar becomes the host activity's action bar and whose work-list section is
 * shown or hidden by one user right check read from prefs. Taps on the two menu entries go through
 * a single onClick, which opens either a native work-list activity or a Flutter route using
 * hostContext.
 */
package org.qualavik.medicareskm.components.mis.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.components.mis.components.las.views.WorkListActivity;
import org.qualavik.medicareskm.data.models.User;

public class MisMenuFragment extends AppFragment {

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.title_las) TextView title_las;
    @BindView(R.id.card_las) CardView card_las;

    @Override
    protected int getLayoutResId() {return R.layout.fragment_mis_menu;}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setSupportActionBar(app_toolbar);

        // The section title and its card both follow this one result, so they appear or disappear
        // together, and GONE also frees their layout space.
        boolean isLas = User.Right.isLimited("S94MHF00020", prefs);
        title_las.setVisibility(isLas ? View.VISIBLE : View.GONE);
        card_las.setVisibility(isLas ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean shouldRetainInstance() {return true;}

    @OnClick({R.id.device_info, R.id.machine_work_list})
    public void onClick(View view) {
        final int id = view.getId();
        // An id other than these two falls through with no action.
        if (id == R.id.machine_work_list) {
            WorkListActivity.start(hostContext);
        } else if (id == R.id.device_info) {
            AppFlutter.Route.deviceSearch.open(hostContext);
        }
    }
}
