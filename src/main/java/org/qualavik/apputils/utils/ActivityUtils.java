/*
 * Fragment transaction helpers for a FragmentActivity. Each adding or replacing helper tags the
 * fragment with its class name, and removeFragment looks fragments up by that tag. Any exception
 * from building or committing a transaction, such as committing after the activity saved its
 * state, is logged instead of thrown, so callers get no signal that the change did not happen.
 */
package org.qualavik.apputils.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import org.qualavik.apputils.R;

public final class ActivityUtils {
    public static void addFragment(FragmentActivity activity, int container, Fragment fragment) {
        try {
            // Adds the fragment with no animation and no back stack entry, so Back does not undo
            // it.
            activity.getSupportFragmentManager().beginTransaction().add(container, fragment, fragment.getClass().getName()).commit();
        } catch (Exception ex) {
            LogUtils.logException(ex, activity);
        }
    }

    public static void replaceContentFragment(FragmentActivity activity, Fragment fragment) {
        replaceContentFragmentWithBackStackOption(activity, fragment, false);
    }

    public static void replaceContentFragmentWithBackStackOption(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        // android.R.id.content is the root container of the activity's layout; replace removes the
        // fragments already in it before adding this one.
        replaceFragmentWithBackStackOption(activity, android.R.id.content, fragment, addToBackStack);
    }

    public static void replaceFragment(FragmentActivity activity, int container, Fragment fragment) {
        replaceFragmentWithBackStackOption(activity, container, fragment, false);
    }

    public static void replaceFragmentWithBackStackOption(FragmentActivity activity, int container, Fragment fragment, boolean addToBackStack) {
        try {
            // The four animations are for enter and exit, and for the pop enter and pop exit used
            // when a back stack entry is undone.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.b, R.anim.c, R.anim.a, R.anim.d)
                    .replace(container, fragment, fragment.getClass().getName());
            // Only when addToBackStack is true is the class name passed to addToBackStack, under the same name
            // as the tag.
            if (addToBackStack) {transaction.addToBackStack(fragment.getClass().getName());}
            transaction.commit();
        } catch (Exception ex) {
            LogUtils.logException(ex, activity);
        }
    }

    /**
     * Like addFragment, but with an optional back stack entry named after the class; no custom
     * animations are set.
     */
    public static void addFragmentWithBackStack(FragmentActivity activity, int container, Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                    .add(container, fragment, fragment.getClass().getName());
            if (addToBackStack) {transaction.addToBackStack(fragment.getClass().getName());}
            transaction.commit();
        } catch (Exception ex) {
            LogUtils.logException(ex, activity);
        }
    }

    /**
     * Removes the fragment shown under the fragment's class name (the tag the methods above give),
     * so a new instance of the same class removes the one on screen.
     */
    public static void removeFragment(FragmentActivity activity, Fragment fragment) {
        try {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
            if (shown != null) {
                // The removal is committed like the other transactions, asynchronously, so the
                // fragment may still be attached right after this returns.
                activity.getSupportFragmentManager().beginTransaction().remove(shown).commit();
            }
        } catch (Exception ex) {
            LogUtils.logException(ex, activity);
        }
    }
}
