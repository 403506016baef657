/*
 * Drives MainActivity's first load through Robolectric against TestServer and checks each outcome
 * of the entries request. While the answer is held back, a progress dialog shows. On success, the
 * list tab appears and the notice dialog stays. Status 202 gives a warning dialog, an empty array
 * gives an info dialog with a retry button, and status 500 gives an error dialog. Each test sets
 * the server's fields first, then calls start(), then polls with dialogOfType or TestServer.await,
 * because the answers are posted back from network threads. The TestServer constructor clears the
 * static PageCache fields the tests read, so each test starts from an empty cache.
 */
package thmn.encel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SortableListFragment;
import cache.PageCache;
import cn.pedant.SweetAlert.SweetAlertDialog;
import thmn.encel.activities.MainActivity;
import thmn.encel.utils.EncelApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private TestServer api;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test also resets PageCache and sets the encel.api.url property to
        // this server's own port.
        api = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        // controller is only set by start(), so every test must call start() or this line throws.
        controller.pause().stop().destroy();
        api.server.shutdown();
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static SweetAlertDialog dialogOfType(int type) throws InterruptedException {
        // Polls rather than checking once, because the dialog only appears after the network
        // answer reaches the main looper, which await idles on each round; getAlerType is the
        // library's own spelling.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == type
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsWithTitleAndProgressDialog() throws Exception {
        // Holding the headers back for three seconds keeps the request open, so the progress
        // dialog is still the latest dialog when it is read.
        api.entriesDelayMs = 3000;
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof EncelApplication);
        assertEquals(activity.getString(R.string.top_nav_title), activity.binding.titleView.getText().toString());
        // Runs whatever the activity has posted to the main looper before the latest dialog is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof SweetAlertDialog);
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, ((SweetAlertDialog) progress).getAlerType());
        assertTrue(progress.isShowing());
    }

    @Test
    public void okLoadAddsListTabAndKeepsNotice() throws Exception {
        // The last assertion checks that the dialog left on top after the list loads is still this
        // notice, not replaced by the load.
        api.notice = "Maintenance tonight";
        api.entriesBody = "[" + TestServer.entry("a", 3, 1, "38.0", 60) + "," + TestServer.entry("b", 4.5, 2, "38.1", 90) + "]";
        start();
        // sortableListRef is only set once the list tab exists, which marks the load as finished.
        TestServer.await(() -> PageCache.sortableListRef != null);
        // Request order: the notice is fetched before the entries, and the entries ask for the
        // default of 12 hours.
        assertEquals("/notice", api.next());
        assertEquals("/entries?hours=12", api.next());
        assertEquals(2, PageCache.places.size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SortableListFragment);
        assertEquals("Maintenance tonight", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The retry button stays hidden after a good load.
        assertEquals(View.GONE, activity.binding.button.getVisibility());
    }

    @Test
    public void partialResponseWarnsAndReloadResortsShownList() throws Exception {
        // A 202 still carries a body: the app warns but keeps both entries, as the size check
        // after the dialog shows.
        api.entriesStatus = 202;
        api.entriesBody = "[" + TestServer.entry("low", 1, 1, "38.0", 60) + "," + TestServer.entry("high", 4.5, 2, "38.1", 90) + "]";
        start();
        dialogOfType(SweetAlertDialog.WARNING_TYPE);
        assertEquals(2, PageCache.places.size());
        // Waits for the adapter as well as the reference, so the spinner change below has a bound
        // list to reorder.
        TestServer.await(() -> PageCache.sortableListRef != null && PageCache.sortableListRef.fragment.adapter != null);
        SortableListFragment list = PageCache.sortableListRef.fragment;
        // Position 1 reorders PageCache.places so that low (rating 1, distance 1) comes before
        // high (rating 4.5, distance 2).
        list.binding.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("low", PageCache.places.get(0).getName());

        api.entriesStatus = 200;
        // Reloading while the list is shown resets the spinner to 0, and that order puts high
        // first again.
        activity.loadList(null);
        TestServer.await(() -> list.binding.spinner.getSelectedItemPosition() == 0);
        assertEquals("high", PageCache.places.get(0).getName());
    }

    @Test
    public void emptyListShowsInfoAndRetryButtonReloads() throws Exception {
        // The default entries body is "[]", so this first load is empty.
        start();
        SweetAlertDialog info = dialogOfType(SweetAlertDialog.NORMAL_TYPE);
        assertEquals(activity.getString(R.string.empty_response_message), info.getContentText());
        assertEquals(View.VISIBLE, activity.binding.button.getVisibility());
        // confirm only dismisses the dialog; the reload comes from the retry button below.
        info.findViewById(R.id.confirm_button).performClick();
        assertFalse(info.isShowing());

        // The body is set before the click because the click starts the next request.
        api.entriesBody = "[" + TestServer.entry("a", 3, 1, "38.0", 60) + "]";
        activity.binding.button.performClick();
        // The button hides at once, before the answer arrives, so this holds without waiting.
        assertEquals(View.GONE, activity.binding.button.getVisibility());
        TestServer.await(() -> PageCache.places.size() == 1);
    }

    @Test
    public void errorStatusShowsErrorAndCancelLoadsAgain() throws Exception {
        // A 500 answer leads to the error dialog rather than the warning used for 202.
        api.entriesStatus = 500;
        start();
        SweetAlertDialog error = dialogOfType(SweetAlertDialog.ERROR_TYPE);
        assertEquals(activity.getString(R.string.fetch_fail), error.getTitleText());
        assertEquals(View.VISIBLE, activity.binding.button.getVisibility());

        // The server is switched back before cancel is clicked, because cancel on the error dialog
        // starts the next load, as the await on one place confirms.
        api.entriesStatus = 200;
        api.entriesBody = "[" + TestServer.entry("a", 3, 1, "38.0", 60) + "]";
        error.findViewById(R.id.cancel_button).performClick();
        assertFalse(error.isShowing());
        TestServer.await(() -> PageCache.places.size() == 1);
    }
}
