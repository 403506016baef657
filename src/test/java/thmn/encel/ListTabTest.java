/*
 * Drives MainActivity's list tab against TestServer, with JSON written in each test. It covers row
 * texts and rating colours, Greek names and elapsed-time wording, the spinner's rating and
 * distance orders, the swipe reload and the one-time notice. Each test sets the default time zone
 * and starts a server; tearDown restores the zone and shuts the server down.
 */
package thmn.encel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SortableListFragment;
import cache.PageCache;
import cn.pedant.SweetAlert.SweetAlertDialog;
import thmn.encel.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ListTabTest {
    /**
     * A fresh server per test, so entry bodies, notices and recorded paths never leak between
     * tests.
     */
    private TestServer api;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        api = new TestServer();
        zone = TimeZone.getDefault();
        // A fixed zone makes the formatted publish time the same on every machine; the old zone is
        // saved first so tearDown can restore it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Athens"));
        // The elapsed-time assertions treat the last argument as the entry's age in minutes: 24*60
        // + 2*60 + 3 = 1563 reads as 1 day 2 hours 3 minutes, and 61 reads as 1 hour 1 minute.
        api.entriesBody = "[" + TestServer.entry("mid", 3.96, 12.34, "38.0", 24 * 60 + 2 * 60 + 3) + ","
                + TestServer.entry("high", 4.5, 2, "38.1", 61) + "]";
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        api.server.shutdown();
    }

    private static View row(MainActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = text(row, R.id.titleView);
            // Also accepts the local-language title, which is the name with "-el" added, so the
            // same lookup serves the Greek test.
            if (title.equals(name) || title.equals(name + "-el")) {
                return row;
            }
        }
        // Fails the test when no laid-out row carries the title.
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.ratingView)).getCurrentTextColor();
    }

    @Test
    public void rowsShowRatingDistanceDatesAndElapsedTime() throws Exception {
        MainActivity activity = TestServer.launchLoaded();
        View mid = row(activity, "mid");
        // 3.96 is shown with one decimal as 4.0, and 12.34 km is shown as 12.3.
        assertEquals("4.0 score", text(mid, R.id.ratingView));
        assertEquals(activity.getColor(R.color.rating_mid), color(mid));
        assertEquals("Distance 12.3 km", text(mid, R.id.distanceView));
        assertEquals("1 day 2 hours 3 minutes ago", text(mid, R.id.dateView));
        // Index 1 is mid, because the default rating order puts high (4.5) first; the expected
        // text formats the same instant in the Athens zone.
        Date published = Date.from(Instant.parse(PageCache.places.get(1).getTimestamp()));
        assertEquals(new SimpleDateFormat("dd MMM yyyy HH:mm").format(published), text(mid, R.id.timeView));
        View high = row(activity, "high");
        assertEquals(activity.getColor(R.color.rating_high), color(high));
        assertEquals("1 hour 1 minute ago", text(high, R.id.dateView));
    }

    @Test
    @Config(qualifiers = "+el")
    public void greekDeviceShowsLocalNamesAndLeadingWord() throws Exception {
        MainActivity activity = TestServer.launchLoaded();
        assertTrue(PageCache.useLocalLanguage);
        // In the Greek form the word comes first and the string ends with a space, unlike the
        // English form.
        assertEquals("πριν 1 ημέρα 2 ώρες 3 λεπτά ", text(row(activity, "mid"), R.id.dateView));
        assertEquals("high-el", text(row(activity, "high"), R.id.titleView));
    }

    @Test
    public void ratingBandsIncludeTheirUpperBound() throws Exception {
        // Each band is tried at its edge: 2.5 is still low, 4.0 still mid and 5.0 still high,
        // while 5.1 already reaches the top band.
        api.entriesBody = "[" + TestServer.entry("b25", 2.5, 1, "38", 5) + "," + TestServer.entry("b40", 4.0, 1, "38", 5) + ","
                + TestServer.entry("b50", 5.0, 1, "38", 5) + "," + TestServer.entry("b51", 5.1, 1, "38", 5) + "]";
        MainActivity activity = TestServer.launchLoaded();
        assertEquals(activity.getColor(R.color.rating_low), color(row(activity, "b25")));
        assertEquals(activity.getColor(R.color.rating_mid), color(row(activity, "b40")));
        assertEquals(activity.getColor(R.color.rating_high), color(row(activity, "b50")));
        assertEquals(activity.getColor(R.color.rating_top), color(row(activity, "b51")));
    }

    @Test
    public void spinnerOrdersByRatingThenDistance() throws Exception {
        MainActivity activity = TestServer.launchLoaded();
        SortableListFragment list = PageCache.sortableListRef.fragment;
        RecyclerView rows = activity.findViewById(R.id.list);
        // Both orders put high first with this data, so row 0 alone cannot show which order is
        // active.
        assertEquals("high", text(rows.getChildAt(0), R.id.titleView));
        list.binding.spinner.setSelection(1);
        // Waits because the new order reaches the rows only after the main loop runs.
        TestServer.await(() -> text(rows.getChildAt(0), R.id.titleView).equals("high"));
        assertEquals("mid", text(rows.getChildAt(1), R.id.titleView));
        // The shared list is sorted in place, so PageCache.places follows the spinner too.
        assertEquals("high", PageCache.places.get(0).getName());
        list.binding.spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("high", PageCache.places.get(0).getName());
        // This pair splits the two orders: far has the higher rating, and near the shorter
        // distance.
        api.entriesBody = "[" + TestServer.entry("near", 1, 0.5, "38", 5) + "," + TestServer.entry("far", 4.9, 90, "38", 5) + "]";
        // The reload keeps the spinner at position 0, so the fresh list comes back in rating order
        // with far first.
        activity.loadList(null);
        TestServer.await(() -> PageCache.places.get(0).getName().equals("far"));
        list.binding.spinner.setSelection(1);
        // Running the main looper applies the selection before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("near", PageCache.places.get(0).getName());
    }

    @Test
    public void swipeEndsIndicatorAndReloads() throws Exception {
        TestServer.launchLoaded();
        // Clears earlier requests, so the next recorded path is the swipe's own.
        api.paths.clear();
        SwipeRefreshLayout refresh = PageCache.sortableListRef.fragment.binding.refresh;
        refresh.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in a private field, so reflection calls it
        // directly instead of simulating a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The indicator ends as soon as onRefresh returns, before the new entries arrive.
        assertFalse(refresh.isRefreshing());
        // With no stored hours choice, the reload asks for the default 12 hours.
        assertEquals("/entries?hours=12", api.next());
    }

    @Test
    public void noticeShowsOnce() throws Exception {
        api.notice = "Read me";
        TestServer.launchLoaded();
        assertEquals("Read me", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // Clears the dialog record, so the second launch is checked against its own dialogs only.
        ShadowDialog.reset();
        TestServer.launchLoaded();
        // The second activity in the same process must not show the notice again.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNotEquals("Read me", ((SweetAlertDialog) dialog).getContentText());
        }
    }
}
