/*
 * Shows a menu of three approval sections, each hidden unless its own user right check on prefs
 * passes, with the toolbar installed as the action bar. One onClick maps each approval entry's id
 * to a Flutter route opened from hostContext. Unlike the MIS menu, this fragment asks not to be
 * retained.
 */
package org.qualavik.medicareskm.components.mmd.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.data.models.User;

public class MmdMenuFragment extends AppFragment {

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.view_gate_pass) View view_gate_pass;
    @BindView(R.id.view_executive) View view_executive;
    @BindView(R.id.view_mmd) View view_mmd;

    @Override
    protected int getLayoutResId() {return R.layout.fragment_mmd_menu;}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setSupportActionBar(app_toolbar);

       // Each section is checked on its own, so any mix of the three may stay; a failed check sets
       // the section GONE, and a passing one leaves the visibility the layout declares.
       if (!User.Right.isLimited("S94MHF00034", prefs)) view_gate_pass.setVisibility(View.GONE);

        if (!User.Right.isLimited("S94MHF00041", prefs)) view_executive.setVisibility(View.GONE);

        if (!User.Right.isLimited("S94MHF00043", prefs)) view_mmd.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldRetainInstance() {return false;}

    @OnClick({R.id.gate_pass_approval, R.id.purchase_approval, R.id.mmd_approval})
    public void onClick(View view) {
        final int id = view.getId();
        // An id other than the three approval entries falls through with no action.
        if (id == R.id.gate_pass_approval) {
            AppFlutter.Route.gatePass.open(hostContext);
        } else if (id == R.id.purchase_approval) {
            AppFlutter.Route.executivePurchase.open(hostContext);
        } else if (id == R.id.mmd_approval) {
            AppFlutter.Route.mmd.open(hostContext);
        }
    }
}
