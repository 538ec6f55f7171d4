// Stand-in for Google Maps' GoogleMap (play-services-maps): holds the markers that the MapView
// stand-in draws.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    final List<Marker> markers = new ArrayList<>();
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::markersChanged);
        markers.add(marker);
        view.markersChanged();
        return marker;
    }
}
