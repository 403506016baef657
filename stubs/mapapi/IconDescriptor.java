// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapapi;

import lifecycle.ObjectHandle;

/** A marker icon: the handle of its bitmap. */
public final class IconDescriptor {
    public final ObjectHandle handle;
    public final int type;

    public IconDescriptor(ObjectHandle handle, int type) {
        this.handle = handle;
        this.type = type;
    }
}
