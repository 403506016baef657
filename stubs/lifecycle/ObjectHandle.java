// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package lifecycle;

/** An object handed across the map's interface. */
public interface ObjectHandle {
}
