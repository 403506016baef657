/*
 * Serves the app's two endpoints from a local MockWebServer and resets the static PageCache fields
 * the tests read, so each test starts from an empty cache. Every request passes through dispatch,
 * which records its path for next() and answers from volatile fields that a test sets before the
 * app calls. entry builds the JSON for one item. launchLoaded and await run Robolectric's main
 * looper until the app has caught up with those answers.
 */
package thmn.encel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.annotation.NonNull;

import cache.PageCache;
import org.robolectric.Robolectric;
import thmn.encel.activities.MainActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's API on mockwebserver: the notice, and the entries answer that a test sets. */
public final class TestServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    /**
     * Paths in arrival order; next() takes them one at a time, so a test clears this to skip
     * earlier requests.
     */
    public final BlockingQueue<String> paths = new LinkedBlockingQueue<>();
    /**
     * These fields are volatile because tests write them on their own thread while dispatch reads
     * them on the server's threads.
     */
    public volatile String notice = "";
    public volatile int entriesStatus = 200;
    public volatile String entriesBody = "[]";
    /**
     * Zero by default, so the entries answer is not held back.
     */
    public volatile long entriesDelayMs;

    public TestServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        // The base URL, ending in a slash, goes into the encel.api.url system property before any
        // activity starts.
        System.setProperty("encel.api.url", server.url("/").toString());
        // PageCache is static and outlives each test, so the fields the tests read are reset here.
        PageCache.places.clear();
        PageCache.sortableListRef = null;
        PageCache.focusLocation = null;
        PageCache.useLocalLanguage = false;
        PageCache.pendingNotice = null;
        PageCache.noticeShown = false;
        PageCache.needsRefresh = false;
    }

    @NonNull
    @Override
    public MockResponse dispatch(@NonNull RecordedRequest request) {
        paths.add(request.getPath());
        // Any path starting with /notice gets the notice as a quoted JSON string, e.g. Maintenance
        // tonight is sent as "Maintenance tonight".
        if (request.getPath().startsWith("/notice")) {
            return new MockResponse().setBody("\"" + notice + "\"");
        }
        // Every other path, whatever its query, gets the entries answer; the delay holds back the
        // headers, so the call stays open meanwhile.
        return new MockResponse().setResponseCode(entriesStatus).setBody(entriesBody)
                .setHeadersDelay(entriesDelayMs, TimeUnit.MILLISECONDS);
    }

    /** The path of the next request, or null after ten seconds. */
    public String next() throws InterruptedException {
        return paths.poll(10, TimeUnit.SECONDS);
    }

    /** One entry as the API sends it, published the given minutes ago. */
    public static String entry(String name, double rating, double distance, String latitude, long minutesAgo) {
        // Truncated to whole seconds, then printed as an ISO-8601 instant ending in Z.
        String time = Instant.now().minus(minutesAgo, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString();
        return String.format(java.util.Locale.US, "{\"name\":\"%s\",\"localName\":\"%s-el\",\"rating\":%s,\"distance\":%s,"
                + "\"timestamp\":\"%s\",\"latitude\":\"%s\",\"longitude\":\"23.7\",\"link\":\"https://example.org/%s\"}",
                name, name, rating, distance, time, latitude, name, name);
    }

    /** Starts MainActivity and waits until the list tab shows the loaded entries. */
    public static MainActivity launchLoaded() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list's child count only matches places once the rows are bound, so this waits past
        // the load itself.
        await(() -> PageCache.sortableListRef != null && PageCache.sortableListRef.fragment.binding != null
                && PageCache.sortableListRef.fragment.binding.list.getChildCount() == PageCache.places.size());
        return activity;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling each round runs callbacks posted from the network threads, and the sleep
            // below gives those threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a condition met on the last round still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
