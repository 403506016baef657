// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package markers;

import delegates.MarkerDelegate;

public final class AdvancedMapMarker extends MapMarker {
    public AdvancedMapMarker(MarkerDelegate delegate) {
        super(delegate);
    }
}
