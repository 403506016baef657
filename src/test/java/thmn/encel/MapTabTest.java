/*
 * Checks the map tab against the stubs' in-memory map: markers built from the loaded entries, the
 * map-type switch, focusing the map from a list row, and the marker and info-window clicks that
 * end in a link. setUp serves three entries, one with latitude "n/a", and waits via
 * TestServer.launchLoaded until the list shows them. Each test then opens the map and reads
 * MapDelegate's public fields (markers, camera, map type), since no tiles are drawn.
 */
package thmn.encel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.MapFragment;
import cache.PageCache;
import cn.pedant.SweetAlert.SweetAlertDialog;
import delegates.MarkerDelegate;
import lifecycle.WrappedValue;
import mapdelegates.MapDelegate;
import model.Item;
import thmn.encel.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    private TestServer api;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        api = new TestServer();
        // Ratings 6 and 3.2 give the top and mid colour bands; the third entry, with latitude
        // "n/a", ends up with no marker, leaving two.
        api.entriesBody = "[" + TestServer.entry("mid", 3.2, 1, "38.5", 30) + "," + TestServer.entry("top", 6, 2.25, "37.9", 90)
                + "," + TestServer.entry("nowhere", 2, 3, "n/a", 60) + "]";
        activity = TestServer.launchLoaded();
    }

    @After
    public void tearDown() throws Exception {
        api.server.shutdown();
    }

    private MapDelegate openMap() {
        activity.binding.bottomNav.setSelectedItemId(R.id.menu_map);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first commits the fragment swap, so the container already holds the MapFragment
        // whose googleMap field is read.
        return ((MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).googleMap.delegate;
    }

    @Test
    public void markersCarryEntriesAndTypeSwitches() {
        MapDelegate map = openMap();
        assertEquals(4, map.mapType);
        assertEquals(6.2f, map.cameraZoom, 0);
        // Markers come ordered top then mid, the higher rating first, and only the two entries
        // with numeric latitudes get one.
        assertEquals(2, map.markers.size());
        MarkerDelegate top = map.markers.get(0);
        // The marker's tag wraps the Item it was built from, so the test unwraps it to reach the
        // entry's own fields.
        Item item = (Item) WrappedValue.unwrap(top.tag);
        assertEquals("top", item.getName());
        assertEquals(37.9, top.position.latitude, 1e-9);
        // The icon colour follows the rating band: top uses rating_top and mid uses rating_mid,
        // sampled at pixels (24, 24) and (0, 0).
        assertEquals(activity.getColor(R.color.rating_top), ((Bitmap) WrappedValue.unwrap(top.icon.handle)).getPixel(24, 24));
        // The title is the entry's timestamp formatted as dd MMM yyyy HH:mm in the default zone
        // and locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy HH:mm").format(Date.from(Instant.parse(item.getTimestamp()))), top.title);
        // Snippet lines: name, distance to one decimal (2.25 shows as 2.3), then the rating to one
        // decimal (6 shows as 6.0).
        assertEquals("top\nDistance 2.3 km\n6.0 score", top.snippet);
        assertEquals(activity.getColor(R.color.rating_mid), ((Bitmap) WrappedValue.unwrap(map.markers.get(1).icon.handle)).getPixel(0, 0));

        Switch type = activity.findViewById(R.id.map_type_selector);
        // Checked sets type 3 and unchecked returns to 4; the change applies without idling the
        // looper.
        type.setChecked(true);
        assertEquals(3, map.mapType);
        type.setChecked(false);
        assertEquals(4, map.mapType);
    }

    @Test
    public void rowClickFocusesTheMapOnce() {
        // Row 1 of the list is mid, as the camera target 38.5 below shows.
        RecyclerView rows = activity.findViewById(R.id.list);
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.menu_map, activity.binding.bottomNav.getSelectedItemId());
        MapDelegate map = ((MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).googleMap.delegate;
        // The row click switches the tab and centres the camera on that row's entry at zoom 11.7.
        assertEquals(38.5, map.cameraTarget.latitude, 1e-9);
        assertEquals(11.7f, map.cameraZoom, 0);
        // The map consumes focusLocation, so it is null once used.
        assertNull(PageCache.focusLocation);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back and reopening the map lands on 38.555091 rather than mid, so a row's focus
        // applies only once.
        assertEquals(38.555091, openMap().cameraTarget.latitude, 1e-9);
    }

    @Test
    public void markerClickCentresAndInfoWindowConfirmOpensLink() {
        MapDelegate map = openMap();
        MarkerDelegate mid = map.markers.get(1);
        // clickMarker centres the camera on the marker and makes it the one whose info window is
        // shown.
        map.clickMarker(mid);
        assertEquals(38.5, map.cameraTarget.latitude, 1e-9);
        assertSame(mid, map.shownInfoWindow);

        map.clickInfoWindow(mid);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mid.title, dialog.getTitleText());
        assertEquals(mid.snippet, dialog.getContentText());
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/mid", opened.getDataString());
        assertTrue(!dialog.isShowing());
    }
}
