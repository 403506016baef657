// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapdelegates;

import android.os.Bundle;
import android.os.RemoteException;

import mapapi.CallbackStub;
import mapapi.MapReadyCallback;
import mapcore.DialogController;

/** The map view's side of the map: the map it holds; its lifecycle steps have nothing to do without tiles. */
public final class MapViewDelegate {
    public final MapDelegate map = new MapDelegate();

    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
    }

    public void onPause() throws RemoteException {
    }

    public void onDestroy() throws RemoteException {
    }

    public void onLowMemory() throws RemoteException {
    }

    public void getMapAsync(CallbackStub callback) throws RemoteException {
        ((MapReadyCallback) callback.target).onMapReady(new DialogController(map));
    }
}
