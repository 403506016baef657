/*
 * Opens the link of the place behind a map marker once its dialog is confirmed.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import cn.pedant.SweetAlert.SweetAlertDialog;

import errors.RemoteCallException;

import lifecycle.WrappedValue;

import markers.MapMarker;

import model.Item;

public final class OpenLinkClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final InfoWindowClickListener owner;
    public final MapMarker marker;

    public OpenLinkClickListener(InfoWindowClickListener o, MapMarker m) {
        this.owner = o;
        this.marker = m;
    }

    @Override
    public final void onClick(SweetAlertDialog s) {
        s.dismiss();
        Object tag;
        try {
            // The tag is the Item that MapFragment stored with WrappedValue on the marker; a tag
            // of any other type fails the cast below.
            tag = WrappedValue.unwrap(marker.delegate.getTag());
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        Uri uri = Uri.parse(((Item) tag).getLink());
        // A VIEW intent for the parsed link is started from the owning listener's host.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.host.startActivity(intent, null);
    }
}
