// Stand-in for Google Maps (not served on the registry): a marker that the map keeps.
package com.google.android.gms.maps.model;

public final class Marker {
    public final LatLng position;
    public final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
