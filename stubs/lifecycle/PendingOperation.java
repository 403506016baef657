// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package lifecycle;

import mapapi.ObjectTriple;

/** A lifecycle step that waits until the map view's delegate exists. */
public interface PendingOperation {
    /** 1 for create, 5 for resume. */
    int getState();

    void run(ObjectTriple delegate);
}
