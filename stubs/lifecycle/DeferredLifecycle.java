// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package lifecycle;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;

import mapapi.ObjectTriple;

/** Queues lifecycle steps until the delegate is created, then runs them on it. */
public abstract class DeferredLifecycle {
    public ObjectTriple delegate;
    public final LinkedList<PendingOperation> pendingOps = new LinkedList<>();

    public final void runOperation(Bundle savedState, PendingOperation operation) {
        pendingOps.add(operation);
        if (delegate == null) {
            createDelegate();
        }
        while (delegate != null && !pendingOps.isEmpty()) {
            pendingOps.removeFirst().run(delegate);
        }
    }

    protected abstract void createDelegate();

    public static void showUnavailableMessage(FrameLayout view) {
        TextView message = new TextView(view.getContext());
        message.setText("Map unavailable");
        view.addView(message);
    }
}
