package org.qualavik.apputils.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewParamsUtils {

    /**
     * Sets the layout height in pixels and re-applies the params so the view is laid out again.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
