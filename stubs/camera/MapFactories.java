// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package camera;

import com.google.android.gms.maps.model.LatLng;

import delegates.BitmapFactoryDelegate;
import mapapi.ObjectTriple;

public final class MapFactories {
    /** Set when a map view creates its map. */
    public static BitmapFactoryDelegate bitmapFactory;

    public static ObjectTriple newLatLngZoom(LatLng target, float zoom) {
        return new ObjectTriple(target, zoom, null);
    }

    public static ObjectTriple newLatLng(LatLng target) {
        return new ObjectTriple(target, null, null);
    }
}
