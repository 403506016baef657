/*
 * Closes the dialog when its button is pressed, as for SortableListFragment's notice.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog s) {
        s.dismiss();
    }
}
