/*
 * Opens a SweetAlert dialog for a map marker's info window, showing the marker's title and snippet
 * and an OK button whose listener gets this object and the marker.
 */
package app.ui;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import mapcore.DialogController;

import markers.MapMarker;

import thmn.encel.R;

/**
 * Info-window click: shows the marker's title and snippet; confirming opens the entry's link from
 * the host.
 */
public final class InfoWindowClickListener implements DialogController.OnInfoWindowClickListener {
    /**
     * Builds the dialog and resolves the OK label.
     */
    public final Context host;

    public InfoWindowClickListener(Context host) {
        this.host = host;
    }

    @Override
    public void onInfoWindowClick(MapMarker marker) {
        // A new dialog is built for every click.
        new SweetAlertDialog(host, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(marker.getTitle())
                .setContentText(marker.getSnippet())
                .setConfirmText(host.getString(R.string.button_ok))
                .setConfirmClickListener(new OpenLinkClickListener(this, marker))
                .show();
    }
}
