// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapapi;

/** Carries a listener of the app's to the map. */
public final class CallbackStub {
    public final Object target;

    public CallbackStub(Object target) {
        this.target = target;
    }
}
