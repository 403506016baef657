// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package checks;

public final class Checks {
    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
