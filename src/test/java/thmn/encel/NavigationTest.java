/*
 * Covers where the bottom navigation and the info tab lead once a one-entry list is loaded: tab
 * swaps and the back stack, the terms and policy screens, the hours spinner that sets the next
 * entries request and is kept in shared preferences, the extra list redraw after that spinner was
 * touched, and window insets on the main views. The select and back helpers change the screen,
 * then idle the main looper so the fragment transaction has run before the container's fragment is
 * read.
 */
package thmn.encel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.MapFragment;
import app.ui.SortableListFragment;
import app.ui.InfoFragment;
import cache.PageCache;
import thmn.encel.activities.MainActivity;
import thmn.encel.activities.TextContentActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private TestServer api;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        api = new TestServer();
        api.entriesBody = "[" + TestServer.entry("a", 3, 1, "38.0", 60) + "]";
        activity = TestServer.launchLoaded();
    }

    @After
    public void tearDown() throws Exception {
        api.server.shutdown();
    }

    private Fragment select(int id) {
        activity.binding.bottomNav.setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Fragment back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsShowTheirScreensAndBackReturnsToList() {
        // From the list the test goes to map, then info; back from info lands on the list, not the
        // map visited earlier, and the nav selection follows.
        assertTrue(select(R.id.menu_map) instanceof MapFragment);
        assertTrue(select(R.id.menu_info) instanceof InfoFragment);
        assertTrue(back() instanceof SortableListFragment);
        assertEquals(R.id.menu_list, activity.binding.bottomNav.getSelectedItemId());
        assertTrue(select(R.id.menu_map) instanceof MapFragment);
        assertTrue(select(R.id.menu_list) instanceof SortableListFragment);
        // Back from the list tab leaves the app, so the activity is finishing only after this last
        // back.
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    private TextContentActivity openCard(int textId) {
        InfoFragment info = (InfoFragment) select(R.id.menu_info);
        info.requireView().findViewById(textId).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the target activity is built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextContentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextContentActivity.class, intent).setup().get();
    }

    @Test
    public void cardsOpenTermsAndPolicyPages() {
        // first_text is the terms card, shown as plain text in the scroll view.
        TextContentActivity terms = openCard(R.id.first_text);
        assertEquals(terms.getString(R.string.terms_title), terms.binding.titleView.getText().toString());
        assertEquals(terms.getString(R.string.terms_text), terms.binding.bodyText.getText().toString());
        assertEquals(View.VISIBLE, terms.binding.scrollView.getVisibility());
        // The close button finishes the text screen.
        terms.binding.closeButton.performClick();
        assertTrue(terms.isFinishing());

        // Back returns the main activity to the list before the second card is opened from a
        // freshly selected info tab.
        back();
        TextContentActivity policy = openCard(R.id.second_text);
        assertEquals(policy.getString(R.string.privacy_policy), policy.binding.titleView.getText().toString());
        // The policy card hides the scroll view and loads a raw resource into the web view
        // instead.
        assertEquals(View.GONE, policy.binding.scrollView.getVisibility());
        WebView web = policy.binding.webView;
        assertEquals("file:///android_res/raw/policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void hoursChoiceDrivesNextLoadAndStays() throws Exception {
        // Position 0 reads 12 hours, matching the hours=12 of a first load.
        Spinner hours = select(R.id.menu_info).requireView().findViewById(R.id.hours_spinner);
        assertEquals(0, hours.getSelectedItemPosition());
        assertEquals("12 hours", ((TextView) hours.getSelectedView()).getText().toString());
        // Position 2 stands for 48 hours, so the next load asks for hours=48.
        hours.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        back();
        // Drops the first load's requests so that next() returns the reload's path.
        api.paths.clear();
        activity.loadList(null);
        assertEquals("/entries?hours=48", api.next());

        hours = select(R.id.menu_info).requireView().findViewById(R.id.hours_spinner);
        // The choice survives leaving and reopening the info tab.
        assertEquals(2, hours.getSelectedItemPosition());
        // Idling lets pending main-thread work finish before the stored value is read; qh holds
        // the hours (48), not the spinner position (2).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48, activity.getSharedPreferences("m_p", 0).getInt("qh", 0));
    }

    /** Leaves the info tab, touching its hours spinner first or not; counts the list's redraws. */
    private int redrawsOnReturn(boolean touch) {
        Spinner hours = select(R.id.menu_info).requireView().findViewById(R.id.hours_spinner);
        if (touch) {
            long now = SystemClock.uptimeMillis();
            // A bare ACTION_DOWN at (5, 5) is enough to set needsRefresh; no selection is made.
            hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            assertTrue(PageCache.needsRefresh);
        }
        activity.onBackPressed();
        // Going back clears the flag at once, before the looper runs.
        assertFalse(PageCache.needsRefresh);
        // A one-element array, so the anonymous observer can count into it.
        int[] changes = {0};
        // Attached after back but before idling, so it counts only the redraws the return posts.
        PageCache.sortableListRef.fragment.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // idleFor also runs work posted with a delay of up to 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return changes[0];
    }

    @Test
    public void touchOnHoursRedrawsListOnReturn() {
        // The untouched run goes first; the touched run must report exactly one more onChanged.
        assertEquals(redrawsOnReturn(false) + 1, redrawsOnReturn(true));
    }

    @Test
    public void insetsPadToolbarLayoutAndBottomNavigation() {
        // Insets.of takes left, top, right and bottom, here 5, 40, 7 and 30.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 40, 7, 30)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.binding.toolbar, insets);
        ViewCompat.dispatchApplyWindowInsets(activity.binding.layout, insets);
        ViewCompat.dispatchApplyWindowInsets(activity.binding.bottomNav, insets);
        // Each view takes only its own side: the toolbar the top 40, the layout the left 5 and
        // right 7, the bottom navigation the bottom 30.
        assertEquals(40, activity.binding.toolbar.getPaddingTop());
        assertEquals(5, activity.binding.layout.getPaddingLeft());
        assertEquals(7, activity.binding.layout.getPaddingRight());
        assertEquals(30, activity.binding.bottomNav.getPaddingBottom());
    }
}
