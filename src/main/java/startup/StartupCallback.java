/*
 * Receives the startup notice result from CallbackAdapter. It keeps the text for later and always
 * continues to the entries load.
 */
package startup;

import android.content.Context;

import adapters.CallbackAdapter;

import cache.PageCache;

import cn.pedant.SweetAlert.SweetAlertDialog;

import thmn.encel.activities.MainActivity;

/**
 * Takes the startup answer: keeps its notice for the list tab, then loads the entries with the
 * startup dialog, whatever the answer.
 */
public final class StartupCallback implements CallbackAdapter.ResultListener {
    /**
     * Cast to MainActivity on every result, so it must be that activity or onResult throws
     * ClassCastException.
     */
    public final Context context;
    public final SweetAlertDialog dialog;

    public StartupCallback(Context context, SweetAlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int status, Object response) {
        // Only a 200 with a String body is kept; other statuses, a null body and the -1 failure
        // with its Throwable leave pendingNotice unchanged.
        if (status == 200 && response instanceof String) {
            PageCache.pendingNotice = (String) response;
        }
        ((MainActivity) context).loadList(dialog);
    }
}
