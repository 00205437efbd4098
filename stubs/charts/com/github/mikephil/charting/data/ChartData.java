// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that is not served
// here: a plain class that keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets = new ArrayList<>();
    protected ValueFormatter mValueFormatter;
    protected float mValueTextSize = 10f;
    protected int mValueTextColor;
    protected Typeface mValueTypeface;

    public ChartData() {
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void addDataSet(T d) {
        if (d != null)
            mDataSets.add(d);
    }

    public T getDataSetForEntry(Entry e) {
        if (e == null)
            return null;
        for (T set : mDataSets)
            if (set.contains(e))
                return set;
        return null;
    }

    /**
     * The library passes this value, and those of the three setters below, to each data set, but
     * here they are only kept.
     */
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }
}
