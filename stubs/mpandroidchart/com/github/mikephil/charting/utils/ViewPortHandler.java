/* Stand-in for MPAndroidChart, which no registry here serves: only what the histogram screens call. */
package com.github.mikephil.charting.utils;

/**
 * Handed to value formatters; this stand-in keeps no view-port state.
 */
public class ViewPortHandler {
}
