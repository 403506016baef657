// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapdelegates;

import android.os.Bundle;
import android.os.RemoteException;

import mapapi.CallbackStub;
import mapapi.MapReadyCallback;
import mapcore.DialogController;

/** The map view's side of the map: its lifecycle and the map it holds. */
public final class MapViewDelegate {
    public final MapDelegate map = new MapDelegate();
    public boolean resumed;

    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() throws RemoteException {
        resumed = false;
    }

    public void onDestroy() throws RemoteException {
        resumed = false;
    }

    public void onLowMemory() throws RemoteException {
    }

    public void getMapAsync(CallbackStub callback) throws RemoteException {
        ((MapReadyCallback) callback.target).onMapReady(new DialogController(map));
    }
}
