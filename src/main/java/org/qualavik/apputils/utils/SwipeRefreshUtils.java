package org.qualavik.apputils.utils;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.qualavik.apputils.R;
import org.qualavik.apputils.helpers.Functions;

public final class SwipeRefreshUtils {

    /**
     * Binds the activity's SwipeRefreshLayout (id swipe_refresh): a pull hides the spinner again
     * and runs onRefresh, which shows its own progress. Screens without that view are left as
     * they are.
     */
    public static void setupSwipeRefresh(Activity activity, Functions.F0 onRefresh) {
        SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipe_refresh);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(() -> {
                swipeRefresh.setRefreshing(false);
                onRefresh.invoke();
            });
        }
    }
}
