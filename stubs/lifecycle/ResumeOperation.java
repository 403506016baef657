// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package lifecycle;

import mapapi.ObjectTriple;
import mapdelegates.MapViewDelegate;

public final class ResumeOperation implements PendingOperation {
    public final DeferredLifecycle helper;

    public ResumeOperation(DeferredLifecycle helper) {
        this.helper = helper;
    }

    @Override
    public int getState() {
        return 5;
    }

    @Override
    public void run(ObjectTriple delegate) {
        ((MapViewDelegate) delegate.second).onResume();
    }
}
