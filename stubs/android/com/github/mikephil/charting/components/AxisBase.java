/*
 * Stand-in for MPAndroidChart's AxisBase, which no registry serves: an axis's range and how it
 * is drawn.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private float axisMinimum;
    private float axisMaximum = 100f;

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }
}
