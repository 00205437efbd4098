package org.qualavik.apputils.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;

import org.qualavik.apputils.R;

/**
 * Menu items (e.g. in a NavigationView) that show an icon and a title, with an optional smaller
 * second line under the title. A NavigationView shows the second line only with
 * app:itemMaxLines="2".
 */
public final class TwoLineMenuItemUtils {

    public static void setOneLine(MenuItem item, Integer iconRes, String title) {
        setTwoLines(item, iconRes, title, null);
    }

    /**
     * A null or empty subtitle leaves the title on one line. A null icon leaves the icon as it is.
     * The item gets an empty action view, which a popup for the item can anchor to.
     */
    public static void setTwoLines(MenuItem item, Integer iconRes, String title, String subtitle) {
        if (iconRes != null) {
            item.setIcon(iconRes);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(title != null ? title : "");
        if (subtitle != null && !subtitle.isEmpty()) {
            int start = text.length() + 1;
            text.append('\n').append(subtitle);
            text.setSpan(new RelativeSizeSpan(0.8f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        item.setTitle(text);
        if (item.getActionView() == null) {
            item.setActionView(R.layout.menu_item_anchor);
        }
    }
}
