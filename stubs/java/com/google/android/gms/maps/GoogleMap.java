/*
 * Stand-in for Google Maps' GoogleMap: it keeps the markers and the camera it is given and shows
 * each marker as a tappable line with its title and position.
 */
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final LinearLayout view;
    private OnMarkerClickListener markerClickListener;
    private LatLng cameraTarget;

    GoogleMap(LinearLayout view) {
        this.view = view;
    }

    public void clear() {
        view.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getTitle(), options.getPosition());
        TextView markerView = new TextView(view.getContext());
        markerView.setText(marker.getTitle() + " " + marker.getPosition());
        markerView.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        view.addView(markerView);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
