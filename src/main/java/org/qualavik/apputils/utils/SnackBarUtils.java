/*
 * Builds Snackbars with a long or custom duration from either a string resource or text. Each one
 * gets a background tint: the default color of the ColorStateList that
 * ContextUtils.getSnackbarBackground returns for the Snackbar's context. The returned Snackbar is
 * not shown; callers call show themselves.
 */
package org.qualavik.apputils.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtils {

    public static Snackbar makeSnackbar(View view, int resId) {
        // LENGTH_LONG is the duration the shorter overloads use.
        return makeSnackbarWithDuration(view, resId, Snackbar.LENGTH_LONG);
    }

    public static Snackbar makeSnackbarWithDuration(View view, int resId, int duration) {
        Snackbar snackbar = Snackbar.make(view, resId, duration);
        snackbar.getView().setBackgroundColor(ContextUtils.getSnackbarBackground(snackbar.getContext()).getDefaultColor());
        return snackbar;
    }

    public static Snackbar makeTextSnackbar(View view, CharSequence charSequence) {
        return makeTextSnackbarWithDuration(view, charSequence, Snackbar.LENGTH_LONG);
    }

    public static Snackbar makeTextSnackbarWithDuration(View view, CharSequence charSequence, int duration) {
        Snackbar snackbar = Snackbar.make(view, charSequence, duration);
        snackbar.getView().setBackgroundColor(ContextUtils.getSnackbarBackground(snackbar.getContext()).getDefaultColor());
        return snackbar;
    }
}
