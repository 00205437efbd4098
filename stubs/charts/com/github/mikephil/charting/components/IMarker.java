// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that is not served
// here: a plain class that keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
