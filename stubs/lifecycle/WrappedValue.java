// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package lifecycle;

public final class WrappedValue<T> implements ObjectHandle {
    public final T value;

    public WrappedValue(T value) {
        this.value = value;
    }

    public static Object unwrap(ObjectHandle handle) {
        return handle == null ? null : ((WrappedValue<?>) handle).value;
    }
}
