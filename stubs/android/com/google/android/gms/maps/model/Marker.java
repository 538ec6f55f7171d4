// Stand-in for Google Maps' Marker (play-services-maps): a marker of the MapView stand-in, which
// redraws when it moves.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;
    private final Runnable moved;

    public Marker(MarkerOptions options, Runnable moved) {
        this.position = options.position;
        this.title = options.title;
        this.moved = moved;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        moved.run();
    }

    public String getTitle() {
        return title;
    }
}
