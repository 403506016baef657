// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapdelegates;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import delegates.MarkerDelegate;
import mapapi.CallbackStub;
import mapcore.DialogController;
import markers.MapMarker;
import markers.MarkerSpec;

/** The map's state: type, camera, UI setting, markers and listeners; a run clicks through it. */
public final class MapDelegate {
    public int mapType = 1;
    public LatLng cameraTarget;
    public float cameraZoom;
    public final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    public final List<MarkerDelegate> markers = new ArrayList<>();
    public CallbackStub mapListener;
    public CallbackStub markerListener;
    public CallbackStub infoWindowListener;
    public MarkerDelegate shownInfoWindow;

    public void setMapType(int mapType) throws RemoteException {
        this.mapType = mapType;
    }

    public void setMapListener(CallbackStub listener) throws RemoteException {
        mapListener = listener;
    }

    public void setMarkerListener(CallbackStub listener) throws RemoteException {
        markerListener = listener;
    }

    public void setInfoWindowListener(CallbackStub listener) throws RemoteException {
        infoWindowListener = listener;
    }

    /**
     * Only position and icon are used here; the SDK also applies the spec's anchor, visibility,
     * rotation and alpha.
     */
    public MarkerDelegate addMarker(MarkerSpec spec) throws RemoteException {
        MarkerDelegate marker = new MarkerDelegate(spec.position, spec.icon);
        markers.add(marker);
        return marker;
    }

    /** A tap on a marker: its listener first; unless that handles it, the info window shows. */
    public void clickMarker(MarkerDelegate marker) {
        // Unhandled, only the info window shows here; the SDK also centres the camera on the
        // marker.
        if (markerListener == null
                || !((DialogController.OnMarkerClickListener) markerListener.target).onMarkerClick(new MapMarker(marker))) {
            shownInfoWindow = marker;
        }
    }

    public void clickInfoWindow(MarkerDelegate marker) {
        if (infoWindowListener != null) {
            ((DialogController.OnInfoWindowClickListener) infoWindowListener.target).onInfoWindowClick(new MapMarker(marker));
        }
    }
}
