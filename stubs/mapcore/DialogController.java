// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapcore;

import com.google.android.gms.maps.model.LatLng;

import mapapi.MapUiSettings;
import mapapi.ObjectTriple;
import mapdelegates.MapDelegate;
import markers.MapMarker;

/** The map that the app works with. */
public final class DialogController {
    public final MapDelegate delegate;

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the marker's info window show. */
        boolean onMarkerClick(MapMarker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(MapMarker marker);
    }

    public DialogController(MapDelegate delegate) {
        this.delegate = delegate;
    }

    /** Moves the camera to (target, zoom) from MapFactories; a null zoom keeps the current one. */
    public void moveCamera(ObjectTriple update) {
        delegate.cameraTarget = (LatLng) update.first;
        if (update.second != null) {
            delegate.cameraZoom = (Float) update.second;
        }
    }

    /**
     * A new wrapper per call here; the Google Maps SDK's GoogleMap returns one cached UiSettings
     * object.
     */
    public MapUiSettings getUiSettings() {
        return new MapUiSettings(delegate.uiSettings);
    }
}
