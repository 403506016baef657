// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package markers;

import com.google.android.gms.maps.model.LatLng;

import mapapi.IconDescriptor;

/** The options of a new marker. */
public final class MarkerSpec {
    public LatLng position;
    public IconDescriptor icon;
    public float anchorU;
    public float anchorV;
    /**
     * All fields start zero or false, unlike MarkerOptions' visible, opaque defaults.
     */
    public boolean visible;
    public boolean flat;
    public float rotation;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float alpha;
    public int collisionBehavior;
    public int markerType;
}
