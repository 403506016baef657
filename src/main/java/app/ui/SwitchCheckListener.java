/*
 * Switches the map between terrain when checked and hybrid when unchecked as MapFragment's
 * map-type switch changes.
 */
package app.ui;

import android.os.RemoteException;
import android.widget.CompoundButton;

import errors.RemoteCallException;

import mapcore.DialogController;

import mapdelegates.MapDelegate;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MapFragment fragment;

    public SwitchCheckListener(MapFragment l) {
        this.fragment = l;
    }

    @Override
    public final void onCheckedChanged(CompoundButton c, boolean b) {
        DialogController map = fragment.googleMap;
        // Changes are ignored until onMapReady has stored the map, and the fragment sets hybrid
        // itself when the map arrives.
        if (map != null) {
            MapDelegate delegate = (MapDelegate) map.delegate;
            // 3 = terrain, 4 = hybrid
            if (b) {
                try {
                    delegate.setMapType(3);
                    // Returning here keeps the checked case from falling through to the hybrid
                    // call below.
                    return;
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
            }
            try {
                delegate.setMapType(4);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }
}
