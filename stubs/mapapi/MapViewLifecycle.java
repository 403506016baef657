// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapapi;

import com.google.android.gms.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import camera.MapFactories;
import delegates.BitmapFactoryDelegate;
import lifecycle.DeferredLifecycle;
import mapcore.DialogController;
import mapdelegates.MapViewDelegate;

/** The map view's lifecycle: creates the map and hands it to the callbacks that wait for it. */
public final class MapViewLifecycle extends DeferredLifecycle {
    public final MapView view;
    public final List<MapReadyCallback> pendingCallbacks = new ArrayList<>();

    public MapViewLifecycle(MapView view) {
        this.view = view;
    }

    @Override
    protected void createDelegate() {
        MapFactories.bitmapFactory = new BitmapFactoryDelegate();
        MapViewDelegate mapViewDelegate = new MapViewDelegate();
        delegate = new ObjectTriple(view, mapViewDelegate, null);
        for (MapReadyCallback callback : pendingCallbacks) {
            callback.onMapReady(new DialogController(mapViewDelegate.map));
        }
        pendingCallbacks.clear();
    }
}
