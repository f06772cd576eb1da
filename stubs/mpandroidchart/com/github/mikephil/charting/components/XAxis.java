/* Stand-in for MPAndroidChart, which no registry here serves: only what the histogram screens call. */
package com.github.mikephil.charting.components;

/**
 * The x axis; its labels are drawn under the bars.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
