package org.qualavik.medicareskm.views;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.views.EmployeeMenuFragment;
import org.qualavik.medicareskm.data.models.MainMenu;

/**
 * The main menu list hosted by MainActivity: the profile header, then the items of
 * MainMenu.getItems grouped into sections.
 */
public class MainFragment extends AppFragment {

    @BindView(R.id.app_list)
    RecyclerView app_list;

    private RecyclerView.ItemDecoration sectionDecoration;

    public static void show(MainActivity activity) {
        activity.replaceFragment(R.id.content_main, new MainFragment());
    }

    /**
     * Rebuilds the list from the current login state and rights, if the fragment is shown.
     */
    public static void reload(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        if (fragment instanceof MainFragment) ((MainFragment) fragment).showItems();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        app_list.setLayoutManager(new LinearLayoutManager(hostContext));
        showItems();
    }

    void showItems() {
        // The old decoration goes first, or each reload adds another set of section headers.
        app_list.removeItemDecoration(sectionDecoration);

        MainMenuAdapter adapter = new MainMenuAdapter(activity, MainMenu.getItems(prefs), this::onItemClick);
        app_list.setAdapter(adapter);

        app_list.addItemDecoration(sectionDecoration = adapter.createSectionDecoration());
    }

    /**
     * Items built without an activity carry MainMenu.class and are handled here; every other item
     * opens its own screen.
     */
    private void onItemClick(AppListAdapter.ItemViewHolder<MainMenu.Item> holder) {
        MainMenu.Item item = holder.item;

        if (item == MainMenu.Item.SIGN_IN || item == MainMenu.Item.FINGERPRINT)
            AppFlutter.Route.login.openForResult(activity);
        else if (item == MainMenu.Item.ADMIN_ON_CALL)
            AppFlutter.Route.adminOnCall.open(activity);
        else if (item == MainMenu.Item.GATE_PASS)
            AppFlutter.Route.gatePass.open(activity);
        else if (item == MainMenu.Item.SALARY_SLIP)
            EmployeeMenuFragment.showAuthCodeDialog(activity, "SALARY_SLIP", prefs.getUser());
        else if (item == MainMenu.Item.ATTENDANCE)
            EmployeeMenuFragment.pickAttendanceMonth(activity);
        else if (item == MainMenu.Item.DUTY_ROSTER)
            EmployeeMenuFragment.pickDutyRosterMonth(activity);
        else if (item.getActivity() != MainMenu.class)
            item.select(activity);
    }
}
