/*
 * Holds process-wide static state that the activity, the fragments and the API clients read and
 * write directly, plus a plain marker bitmap helper. The values outlive any one activity instance,
 * so a second launch in the same process sees the first one's fields.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import app.ui.ParentRef;

import model.Item;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * State shared by the screens: the fetched entries, the shown list, the map's focus place and the
 * startup notice.
 */
public final class PageCache {
    /**
     * Final, so every reader keeps the same list object; sorting and reloads change its contents
     * in place.
     */
    public static final ArrayList<Item> places = new ArrayList<>();
    public static ParentRef sortableListRef;
    public static LatLng focusLocation;
    // Set when the device language is "el": names and elapsed times use the local language.
    public static boolean useLocalLanguage;
    public static String pendingNotice;
    public static boolean noticeShown;
    public static boolean needsRefresh;
    public static final CacheInterceptor interceptor = new CacheInterceptor();

    /** Interceptor shared by every API client; it passes each request on. */
    public static final class CacheInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

    /** A plain marker: a square bitmap filled with the given colour resource. */
    public static Bitmap createMarkerBitmap(Context context, int colorRes) {
        // 48 by 48 pixels. eraseColor fills every pixel with the resolved colour, so the marker is
        // a solid square.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(context.getColor(colorRes));
        return bitmap;
    }
}
