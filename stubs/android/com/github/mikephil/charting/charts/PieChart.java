/*
 * Stand-in for MPAndroidChart's PieChart, which no registry serves: a renderer that draws each
 * entry of its data set as a slice in the set's colour, from the rotation angle, with the value
 * (as a share of the whole where percent values are used) written on it. It does not rotate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private float rotationAngle;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (PieEntry entry : set.getEntries()) total += entry.getY();
        if (total <= 0) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float start = rotationAngle;
        paint.setTextSize(data.getValueTextSize());
        for (int i = 0; i < set.getEntries().size(); i++) {
            float value = set.getEntries().get(i).getY();
            float sweep = 360 * value / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(data.format(usePercentValues ? 100 * value / total : value),
                    (float) (oval.centerX() + radius / 2 * Math.cos(middle)), (float) (oval.centerY() + radius / 2 * Math.sin(middle)), paint);
            start += sweep;
        }
    }
}
