/*
 * Draws a rounded-rectangle outline of which only a given percentage is stroked, running clockwise
 * from where the path begins. A dash effect whose dash and gap both equal the outline length hides
 * the rest of the outline. Its phase is rebuilt from the stored progress both on resize and in
 * setProgress.
 */
package com.peltavio.newexaminationmodule.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.View;

public class RectangularProgress extends View {
    Paint paint;
    Path path =  new Path();
    float length;
    float progress;

    float[] intervals = new float[]{0.0f, 0.0f};

    public RectangularProgress(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#55B114"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        path.reset();
        RectF rect = new RectF(0,0,w,h);

        float inset = paint.getStrokeWidth();
        // Inset by the stroke width so the stroke, which is centred on the path, stays inside the
        // view.
        rect.inset(inset, inset);
        path.addRoundRect(rect, 100f, 100f, Path.Direction.CW);
        PathMeasure pm = new PathMeasure(path, false);
        length= pm.getLength();
        intervals[1] = length;
        intervals[0] = length;
        // The phase follows the stored progress, so a resize keeps the drawn part of the outline.
        DashPathEffect effect = new DashPathEffect(
                intervals, length-(progress*length/100));
        paint.setPathEffect(effect);
    }

    /**
     * Expects 0 to 100: for an outline 1000 long and progress 25 the phase is 750, leaving the
     * first 250 drawn; 0 draws nothing and 100 draws the whole outline.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        DashPathEffect effect = new DashPathEffect(
                intervals, length-(progress*length/100));
        paint.setPathEffect(effect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
