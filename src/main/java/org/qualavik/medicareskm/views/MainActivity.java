package org.qualavik.medicareskm.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import me.relex.circleindicator.CircleIndicator;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.services.LoginService;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.data.models.User;

public class MainActivity extends AppActivity
{

    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.app_pager) ViewPager app_pager;
    @BindView(R.id.app_indicator) CircleIndicator app_indicator;

    private CampaignFragment.PagerAdapter pagerAdapter;
    private User user;
    private boolean lastLoggedIn = false;


    private static void exitApp(){
        // Ends the whole process with exit status 1.
        System.exit(1);
    }

    public static void restart(Activity activity)
    {
        if (activity != null)
        {
            // The new instance gets the current intent's extras; a null activity is ignored.
            activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
            activity.finish();
        }
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);
        setupToolbarWithHomeFlag(app_toolbar, false);

        // Takes a snapshot of the user and login state, which onActivityResult compares against
        // later.
        refreshUser();

        app_toolbar.setOverflowIcon(AppCompatResources.getDrawable(appContext, R.drawable.ic_menu));

        pagerAdapter = new CampaignFragment.PagerAdapter(this);
        MainFragment.show(this);

    }

    @Override
    protected void onBeforeCreate(){
        layoutRes = R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == AppFlutter.getRequestCode() && prefs2.isUserLogged()) {
            // Reloads only when the login state or the user changed while the request was out.
            if (lastLoggedIn != prefs2.isUserLogged() || !user.equals(prefs2.getUser())) {
                MainFragment.reload(this);
            }
        }
        // Runs after every result, so the next comparison uses the current state.
        refreshUser();
    }

    @Override
    public void onBackPressed()
    {
        // Pops a fragment if there is one; otherwise leaving asks for confirmation and then logs
        // out.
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
        // The login service is stopped however the activity ends, not only through logout.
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
    }

    public void logout(){
        LoginService.stopLoginService(appContext);
        // The 500 ms delay gives finishAffinity time to close this task's activities before the
        // process is killed.
        new Handler(getMainLooper()).postDelayed(()-> MainActivity.exitApp(), 500);
        finishAffinity();
    }

    void refreshUser(){
        user = prefs2.getUser();
        lastLoggedIn = prefs2.isUserLogged();
    }
}
