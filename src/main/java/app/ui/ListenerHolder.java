package app.ui;

import camera.MapFactories;

import mapcore.DialogController;

import markers.MapMarker;

/**
 * Carries the map controller into the marker listener set in MapFragment.onMapReady.
 */
public final class ListenerHolder implements DialogController.OnMarkerClickListener {
    public final DialogController map;

    public ListenerHolder(DialogController m) {
        this.map = m;
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        // Centres the map on the marker; false lets its info window show.
        map.moveCamera(MapFactories.newLatLng(marker.getPosition()));
        return false;
    }
}
