/*
 * Stand-in for MPAndroidChart's YAxis, which no registry serves: a value axis, whose range the
 * line chart draws its points in.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    public enum AxisDependency {LEFT, RIGHT}

    public void setPosition(YAxisLabelPosition position) {
    }
}
