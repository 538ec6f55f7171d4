/*
 * Stand-in for MPAndroidChart 3.0's IAxisValueFormatter, which no registry serves: writes an
 * axis's value as its label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
