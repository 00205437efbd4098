/*
 * Hosts the main screen by setting up the toolbar, pager adapter and main fragment. On every
 * resume it may start one batch of downloads for session data and reference lists. All loaders in
 * a batch share one loading dialog and report back to onResourceLoaded, which counts the answers.
 * After the last answer it clears the update-due flags and reloads the main fragment. webResources
 * is non-null only while a batch is running, so a second batch cannot start over the first. A
 * result from the Flutter screen reloads the fragment when the login state or the stored user has
 * changed.
 */
package org.qualavik.medicareskm.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import me.relex.circleindicator.CircleIndicator;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.services.LoginService;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.components.employee.data.webresources.GetMonths;
import org.qualavik.medicareskm.components.employee.data.webresources.GetSalaryMonths;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetLateAdminReasons;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetNotAdminReasons;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.GetSpecialities;
import org.qualavik.medicareskm.components.physician.components.reports.data.webresources.GetDepartments;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetAnesthetists;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgeons;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgeryRooms;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgerySessions;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetLevelOfConsciousness;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetPainDurationUnits;
import org.qualavik.medicareskm.components.physician.data.webresources.GetClinics;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.CheckOnCall;
import org.qualavik.medicareskm.data.webresources.GetLocations;
import org.qualavik.medicareskm.data.webresources.GetPermissions;
import org.qualavik.medicareskm.data.webresources.GetUnits;

public class MainActivity extends AppActivity
{

    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.app_pager) ViewPager app_pager;
    @BindView(R.id.app_indicator) CircleIndicator app_indicator;

    private CampaignFragment.PagerAdapter pagerAdapter;
    private User user;
    private boolean lastLoggedIn = false;
    private AlertDialog loadingDialog;


    /**
     * Ends the process with status 1. logout schedules this after finishing the task's activities.
     */
    private static void exitApp(){
        System.exit(1);
    }

    /**
     * Starts a new MainActivity that carries the caller's intent extras, then finishes the caller.
     * A null activity does nothing.
     */
    public static void restart(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
            activity.finish();
        }
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);
        setupToolbarWithHomeFlag(app_toolbar, false);

        // Records the user and login flag so that onActivityResult can later compare them against
        // the preferences.
        refreshUser();

        app_toolbar.setOverflowIcon(AppCompatResources.getDrawable(appContext, R.drawable.ic_menu));

        // onPause and onResume call pagerAdapter without a null check, so it is created here.
        pagerAdapter = new CampaignFragment.PagerAdapter(this);
        MainFragment.show(this);
        // One dialog is created here and reused by every batch that loadSessionData starts.
        loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);

    }

    @Override
    protected void onBeforeCreate(){
        layoutRes = R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the Flutter screen with a logged-in user are checked. For example, if
        // the user was logged out before (lastLoggedIn false) and is now logged in, the fragment
        // reloads even when the user object is equal.
        if (requestCode == AppFlutter.getRequestCode() && prefs.isUserLogged()) {
            if (lastLoggedIn != prefs.isUserLogged() || !user.equals(prefs.getUser())) {
                MainFragment.reload(this);
            }
        }
        // Runs for every result, so the next comparison starts from the current state.
        refreshUser();
    }

    @Override
    public void onBackPressed()
    {
        // Pops the fragment back stack when it has entries. Otherwise it asks for confirmation and
        // logs out when the user agrees.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) super.onBackPressed();
        else ContextUtils.showResourceDialogWithCancel(appContext, R.string.nav_exit, R.string.msg_are_you_sure, this::logout, Functions::doNothing).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        // The login service is also stopped here, for when the activity is destroyed without going
        // through logout.
        LoginService.stopLoginService(appContext);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            SettingsActivity.start(appContext);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        pagerAdapter.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        pagerAdapter.resume();
        // Runs on every resume. The guard inside stops a second batch from starting while one is
        // still loading.
        loadSessionData();
    }

    /**
     * Shared by every loader of the current batch and dropped when the batch ends.
     */
    private ArrayList<Runnable> pendingTasks;
    /**
     * Loaders of the running batch, or null when no batch is running.
     */
    private WebResource[] webResources;
    /**
     * Number of loaders that have answered so far in the current batch.
     */
    private int resourceIndex;

    /**
     * For a signed-in staff user whose rights and months or reference lists are missing, or whose
     * update is due, the loaders that fill them run together under one progress dialog.
     */
    private void loadSessionData() {
        boolean sessionDue = !prefs.hasReportAccess() || prefs.isMainUpdateDue();
        boolean referenceDue = !prefs.hasReferenceData() || prefs.isPhysicianUpdateDue();
        // Returns when a batch is already running, when nobody is even partially logged in, or
        // when nothing is due. For example, if report access is present and no update is due but
        // reference data is missing, only referenceDue is true, and the batch has 13 loaders:
        // departments plus the 12 reference loaders.
        if (webResources != null || !prefs.isPartiallyLoggedIn() || !(sessionDue || referenceDue)) return;
        User currentUser = prefs.getUser();
        resourceIndex = 0;
        loadingDialog.show();
        // The dialog is reset after it is shown, so progress from an earlier batch does not carry
        // over.
        ContextUtils.resetDialog(loadingDialog);
        pendingTasks = new ArrayList<>();
        // The lab departments belong to both checks.
        List<WebResource> resources = new ArrayList<>();
        // GetDepartments.load has already executed its request before withCallbacks below is
        // applied to it.
        resources.add(new GetDepartments(loadingDialog, this::onResourceLoaded).load());
        if (sessionDue) {
            resources.add(new GetPermissions(loadingDialog, this::onResourceLoaded).load(currentUser));
            resources.add(new GetMonths(loadingDialog, this::onResourceLoaded).requestMonths());
            resources.add(new GetSalaryMonths(loadingDialog, this::onResourceLoaded).requestSalaryMonths(currentUser, true));
            resources.add(new CheckOnCall(loadingDialog, this::onResourceLoaded).start());
        }
        if (referenceDue) {
            resources.add(new GetLocations(loadingDialog, this::onResourceLoaded).load(currentUser));
            resources.add(new GetUnits(loadingDialog, this::onResourceLoaded).load(currentUser));
            resources.add(new GetClinics(loadingDialog, this::onResourceLoaded).fetch());
            resources.add(new GetSpecialities(loadingDialog, this::onResourceLoaded).fetch());
            resources.add(new GetNotAdminReasons(loadingDialog, this::onResourceLoaded).load());
            resources.add(new GetLateAdminReasons(loadingDialog, this::onResourceLoaded).load());
            resources.add(new GetPainDurationUnits(loadingDialog, this::onResourceLoaded).fetch());
            resources.add(new GetLevelOfConsciousness(loadingDialog, this::onResourceLoaded).fetch());
            resources.add(new GetSurgeons(loadingDialog, this::onResourceLoaded).fetchSurgeons(currentUser));
            resources.add(new GetAnesthetists(loadingDialog, this::onResourceLoaded).fetchAnesthetists(currentUser));
            resources.add(new GetSurgerySessions(loadingDialog, this::onResourceLoaded).fetchSurgerySessions(currentUser));
            resources.add(new GetSurgeryRooms(loadingDialog, this::onResourceLoaded).fetchSurgeryRooms(currentUser));
        }
        webResources = resources.toArray(new WebResource[0]);
        for (WebResource resource : webResources)
            resource.withCallbacks(pendingTasks);
        ContextUtils.bindRefreshButton(loadingDialog, webResources);
    }

    /**
     * After the last answer the due flags are cleared and the menu is built from the new rights.
     */
    private void onResourceLoaded() {
        // The receiver is chosen with the old index, and then the index is raised for the
        // arguments. So answers are counted by arrival, not matched to the loader that sent them.
        // With 17 loaders, the 17th answer calls webResources[16] with (17, 17).
        webResources[resourceIndex].onDownloadProgress(webResources.length, ++resourceIndex);
        // Clearing webResources lets a later resume start a new batch. Both due flags are cleared
        // even when only one of the two groups was loaded.
        if (resourceIndex == webResources.length) {
            for (WebResource resource : webResources)
                resource.withCallbacks(null);
            pendingTasks = null;
            webResources = null;
            prefs.setMainUpdateDay(false);
            prefs.setPhysicianUpdateDay(false);
            MainFragment.reload(this);
        }
    }

    public void logout(){
        LoginService.stopLoginService(appContext);
        // finishAffinity runs right away, and the process exit follows 500 ms later on the main
        // looper.
        new Handler(getMainLooper()).postDelayed(()-> MainActivity.exitApp(), 500);
        finishAffinity();
    }

    void refreshUser(){
        // Keeps the state that onActivityResult compares against.
        user = prefs.getUser();
        lastLoggedIn = prefs.isUserLogged();
    }
}
