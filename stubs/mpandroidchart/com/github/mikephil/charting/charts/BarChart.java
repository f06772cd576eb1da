/* Stand-in for MPAndroidChart, which no registry here serves: only what the histogram screens call. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain bar chart: one bar per entry in its data set's colour, its height against the left
 * axis' range, the value label above it and the x label under it. With no data it draws nothing.
 * The no-data text, zoom, shadows, grid and the visible range are kept as settings only.
 */
public class BarChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    /**
     * Only stored: with no data this stub draws nothing, unlike MPAndroidChart, which shows this
     * text in the empty chart.
     */
    private String noDataText = "No chart data available.";

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The visible-range, bar-shadow, value-position, pinch-zoom and grid-background setters here
     * all ignore their argument, while MPAndroidChart applies each one to zooming, scrolling or
     * drawing.
     */
    public void setVisibleXRangeMinimum(float range) {
    }

    public void setVisibleXRangeMaximum(float range) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            return;
        }
        int bars = 0;
        float highest = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                bars = Math.max(bars, Math.round(set.getEntryForIndex(i).getX()) + 1);
                highest = Math.max(highest, set.getEntryForIndex(i).getY());
            }
        }
        if (bars == 0) {
            return;
        }
        // No axis lines, grid lines or y labels are drawn from these axes, unlike MPAndroidChart;
        // the left axis only gives the bars their scale.
        float min = axisLeft.getAxisMinimum(0);
        float max = axisLeft.getAxisMaximum(highest);
        float slot = getWidth() / (float) bars;
        float bottom = getHeight() - 2 * textSize;
        float top = 2 * textSize;
        for (int setIndex = 0; setIndex < data.getDataSets().size(); setIndex++) {
            IBarDataSet set = data.getDataSets().get(setIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = entry.getX() * slot;
                float share = max > min ? (Math.min(entry.getY(), max) - min) / (max - min) : 0;
                // A value below the axis minimum gives a bar of no height here, where
                // MPAndroidChart draws negative bars downward from the zero line.
                float barTop = bottom - Math.max(share, 0) * (bottom - top);
                paint.setColor(set.getColor());
                canvas.drawRect(left + slot * 0.15f, barTop, left + slot * 0.85f, bottom, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                String value = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(entry.getY(), entry, setIndex, viewPortHandler)
                        : String.valueOf(entry.getY());
                canvas.drawText(value, left + slot / 2, barTop - textSize / 3, paint);
                if (xAxis.getValueFormatter() != null) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(textSize);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis), left + slot / 2, bottom + textSize * 1.2f, paint);
                }
            }
        }
    }
}
