// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that is not served
// here: a plain class that keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * The stub has only these alignments, while the library also offers CENTER for both and TOP
     * for vertical.
     */
    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }
}
