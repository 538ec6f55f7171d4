/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener, which no registry serves: told when
 * a value of a chart is selected (the renderers select none).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
