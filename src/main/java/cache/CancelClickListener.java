/*
 * Handles the cancel button of the fetch error dialog by dismissing the dialog and starting a
 * fresh entries load on the activity.
 */
package cache;

import cn.pedant.SweetAlert.SweetAlertDialog;

import thmn.encel.activities.MainActivity;

/** Cancel of the fetch error dialog: closes it and loads the entries again. */
public final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final MainActivity activity;

    public CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Dismissed first, so the reload starts with this dialog already gone.
        dialog.dismiss();
        // Passes no dialog, unlike the startup path, which hands its own dialog to loadList.
        activity.loadList(null);
    }
}
