// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package markers;

import com.google.android.gms.maps.model.LatLng;

import delegates.MarkerDelegate;

public class MapMarker {
    /**
     * Unlike the SDK's Marker, wrappers here compare by identity, not by marker.
     */
    public final MarkerDelegate delegate;

    public MapMarker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public LatLng getPosition() {
        return delegate.position;
    }

    public String getTitle() {
        return delegate.title;
    }

    public String getSnippet() {
        return delegate.snippet;
    }
}
