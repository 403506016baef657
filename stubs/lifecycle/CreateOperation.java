// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package lifecycle;

import android.os.Bundle;

import mapapi.ObjectTriple;
import mapdelegates.MapViewDelegate;

public final class CreateOperation implements PendingOperation {
    public final DeferredLifecycle helper;
    public final Bundle savedState;

    public CreateOperation(DeferredLifecycle helper, Bundle savedState) {
        this.helper = helper;
        this.savedState = savedState;
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public void run(ObjectTriple delegate) {
        ((MapViewDelegate) delegate.second).onCreate(savedState);
    }
}
