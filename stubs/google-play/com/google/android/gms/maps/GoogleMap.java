// Stand-in for Google Maps (not served on the registry): a map that keeps its markers, camera and
// long-click listener, and draws nothing. A renderer would call the listener on a long-press.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public final List<Marker> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float zoom;
    public OnMapLongClickListener longClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.title);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        zoom += update.zoomBy;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }
}
