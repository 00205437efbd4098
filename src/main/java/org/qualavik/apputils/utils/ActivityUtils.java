package org.qualavik.apputils.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import org.qualavik.apputils.R;

public final class ActivityUtils {
    /**
     * Tags the fragment with its class name. Exceptions are logged, not thrown.
     */
    public static void addFragment(FragmentActivity activity, int container, Fragment fragment) {
        try {
            activity.C().l().c(container, fragment, fragment.getClass().getName()).h();
        } catch (Exception ex) {
            LogUtils.logException(ex, activity);
        }
    }

    public static void replaceContentFragment(FragmentActivity activity, Fragment fragment) {
        replaceContentFragmentWithBackStackOption(activity, fragment, false);
    }

    public static void replaceContentFragmentWithBackStackOption(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        // Uses the activity's root content view as the container.
        replaceFragmentWithBackStackOption(activity, android.R.id.content, fragment, addToBackStack);
    }

    public static void replaceFragment(FragmentActivity activity, int container, Fragment fragment) {
        replaceFragmentWithBackStackOption(activity, container, fragment, false);
    }

    public static void replaceFragmentWithBackStackOption(FragmentActivity activity, int container, Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction transaction = activity.C().l().q(R.anim.b, R.anim.c, R.anim.a, R.anim.d)
                    .p(container, fragment, fragment.getClass().getName());
            // Only when addToBackStack is true is the class name passed to g, under the same name
            // as the tag.
            if (addToBackStack) {transaction.g(fragment.getClass().getName());}
            transaction.h();
        } catch (Exception ex) {
            LogUtils.logException(ex, activity);
        }
    }
}
