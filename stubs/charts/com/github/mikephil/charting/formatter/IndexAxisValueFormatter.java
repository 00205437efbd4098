// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that is not served
// here: a plain class that keeps what it is given and draws nothing.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
    public IndexAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
