/*
 * HR menu screen that hides entries according to the user's rights and opens the matching
 * AppFlutter route when an entry is tapped. onViewCreated sets up the toolbar and applies the
 * checks. onClick maps each view id to a route opened with hostContext.
 */
package org.qualavik.medicareskm.components.hr.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.data.models.User;

public class HrMenuFragment extends AppFragment {

    @BindView(R.id.view_aoc)
    View view_aoc;

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.view_employee_files)
    View view_files;


    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hr_menu;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        activity.setupToolbar(app_toolbar);

        // view_aoc needs both checks to stay visible: isLimited must return true for its code and
        // prefs must report the user on call. Failing either one hides it.
        if (!User.Right.isLimited("S94MHF00031", prefs) || !prefs.isUserOnCall()) {
            view_aoc.setVisibility(View.GONE);
        }

        if (!User.Right.isLimited("S94MHF00035", prefs)) {
            view_files.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.view_aoc, R.id.view_employee_files })
    public void onClick(View view) {
        int id = view.getId();

        // The branches test distinct ids, so one click opens at most one route.
        if (id == R.id.view_aoc) {
            AppFlutter.Route.adminOnCall.open(hostContext);
        }

        if (id == R.id.view_employee_files) {
            AppFlutter.Route.employeeFile.open(hostContext);
        }
    }
}
