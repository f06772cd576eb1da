/* Stand-in for MPAndroidChart, which no registry here serves: only what the histogram screens call. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range and the formatter of its labels. Spacing, granularity, grid lines, label
 * count and limit lines are kept as settings only.
 */
public class AxisBase extends ComponentBase {
    private Float axisMinimum;
    private Float axisMaximum;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * The set minimum, or the given one when none was set.
     */
    public float getAxisMinimum(float otherwise) {
        return axisMinimum != null ? axisMinimum : otherwise;
    }

    /**
     * The set maximum, or the given one when none was set.
     */
    public float getAxisMaximum(float otherwise) {
        return axisMaximum != null ? axisMaximum : otherwise;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setSpaceMin(float space) {
    }

    public void setSpaceMax(float space) {
    }

    public void setGranularity(float granularity) {
    }

    public void setDrawGridLines(boolean draw) {
    }

    public void setLabelCount(int count) {
    }

    public void removeAllLimitLines() {
    }
}
