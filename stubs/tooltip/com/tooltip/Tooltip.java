// Stand-in for com.tooltip.Tooltip (a tooltip library that is not served): only the members that
// org.qualavik.apputils.utils.ContextUtils calls, under the names it calls them by. Shows the text
// in a PopupWindow beside its anchor view.
package com.tooltip;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private final PopupWindow popup;

    private Tooltip(Builder builder) {
        TextView text = new TextView(builder.anchor.getContext());
        int padding = (int) (8 * builder.anchor.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(builder.cancelable);
        popup.setFocusable(false);
        if (builder.dismissOnClick) {
            text.setOnClickListener(v -> o());
        }
    }

    private void show(Builder builder) {
        View anchor = builder.anchor;
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x;
        int y;
        switch (Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection())) {
            case Gravity.TOP:
                x = location[0] + (anchor.getWidth() - width) / 2;
                y = location[1] - height;
                break;
            case Gravity.LEFT:
                x = location[0] - width;
                y = location[1] + (anchor.getHeight() - height) / 2;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                y = location[1] + (anchor.getHeight() - height) / 2;
                break;
            default:
                x = location[0] + (anchor.getWidth() - width) / 2;
                y = location[1] + anchor.getHeight();
                break;
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /** Dismisses the tooltip. */
    public void o() {
        popup.dismiss();
    }

    public static final class Builder {
        private final View anchor;
        private CharSequence text;
        private boolean cancelable;
        private boolean dismissOnClick;
        private int gravity = Gravity.BOTTOM;
        private int backgroundColor = 0xFF000000;
        private int textColor = 0xFFFFFFFF;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        /** Sets the text. */
        public Builder L(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Sets whether a touch outside dismisses the tooltip. */
        public Builder I(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Sets whether a click on the tooltip dismisses it. */
        public Builder J(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /** Sets the side of the anchor (Gravity.TOP, BOTTOM, START, END, LEFT, RIGHT). */
        public Builder K(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Sets the background colour. */
        public Builder M(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Sets the text colour. */
        public Builder H(int color) {
            this.textColor = color;
            return this;
        }

        /** Builds and shows the tooltip. */
        public Tooltip N() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show(this);
            return tooltip;
        }
    }
}
