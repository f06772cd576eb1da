/* Stand-in for MPAndroidChart, which no registry here serves: only what the histogram screens call. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * A part of the chart that can be switched off, with the colour and typeface of its text.
 */
public class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
