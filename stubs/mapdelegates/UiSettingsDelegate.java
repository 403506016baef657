// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapdelegates;

import android.os.RemoteException;

public final class UiSettingsDelegate {
    public boolean mapToolbarEnabled = true;

    public void disableMapToolbar() throws RemoteException {
        mapToolbarEnabled = false;
    }
}
