// Stand-in for Google Maps' MapView (play-services-maps): the real map needs Google Play
// services, which do not run here. A renderer: it draws the markers that it is given as dots on a
// plain ground, fitted to the view, and says them in its content description.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 240, 224));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    /** Called by the map when its markers change. */
    void markersChanged() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : map.markers) {
            text.append(marker.getTitle()).append(" at ").append(marker.getPosition().latitude)
                    .append(", ").append(marker.getPosition().longitude).append('\n');
        }
        setContentDescription(text.toString().trim());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker marker : map.markers) {
            minLat = Math.min(minLat, marker.getPosition().latitude);
            maxLat = Math.max(maxLat, marker.getPosition().latitude);
            minLng = Math.min(minLng, marker.getPosition().longitude);
            maxLng = Math.max(maxLng, marker.getPosition().longitude);
        }
        paint.setColor(Color.rgb(198, 40, 40));
        for (Marker marker : map.markers) {
            float x = (float) ((marker.getPosition().longitude - minLng + 0.001) / (maxLng - minLng + 0.002) * getWidth());
            float y = (float) ((maxLat - marker.getPosition().latitude + 0.001) / (maxLat - minLat + 0.002) * getHeight());
            canvas.drawCircle(x, y, 16, paint);
        }
    }
}
