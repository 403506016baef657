// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapapi;

import mapcore.DialogController;

public interface MapReadyCallback {
    void onMapReady(DialogController map);
}
