/*
 * Stand-in for MPAndroidChart's LineChart, which no registry serves: a renderer that draws each
 * data set's entries as a line in the set's colour (with a dot at each where circles are drawn),
 * x from the first entry to the last, y between the left axis's minimum and maximum, and the x
 * axis's labels (through its formatter) under the points. It does not drag or scale.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            float minX = entries.get(0).getX(), spanX = Math.max(entries.get(entries.size() - 1).getX() - minX, 1);
            float spanY = Math.max(axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum(), 1);
            paint.setStrokeWidth(set.getLineWidth());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float x = (entries.size() == 1 ? 0.5f : (entry.getX() - minX) / spanX) * getWidth();
                float y = getHeight() - (entry.getY() - axisLeft.getAxisMinimum()) / spanY * getHeight();
                paint.setColor(set.getColor(0));
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
                if (set.isDrawCircles()) canvas.drawCircle(x, y, 2 * set.getLineWidth(), paint);
                if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(xAxis.getTextSize());
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis), x, getHeight() - 2, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
