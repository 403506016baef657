// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package delegates;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import lifecycle.ObjectHandle;
import mapapi.IconDescriptor;

/** One marker on the map. */
public final class MarkerDelegate {
    public final LatLng position;
    public final IconDescriptor icon;
    public String title;
    public String snippet;
    public ObjectHandle tag;

    public MarkerDelegate(LatLng position, IconDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setTitle(String title) throws RemoteException {
        this.title = title;
    }

    public void setSnippet(String snippet) throws RemoteException {
        this.snippet = snippet;
    }

    public void setTag(ObjectHandle tag) throws RemoteException {
        this.tag = tag;
    }

    public ObjectHandle getTag() throws RemoteException {
        return tag;
    }
}
