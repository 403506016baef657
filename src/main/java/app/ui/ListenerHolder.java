package app.ui;

import mapcore.DialogController;

/**
 * Carries the map controller into the marker listener set in MapFragment.onMapReady.
 */
public final class ListenerHolder {
    public final DialogController map;

    public ListenerHolder(DialogController m) {
        this.map = m;
    }
}
