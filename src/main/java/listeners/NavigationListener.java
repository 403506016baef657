/*
 * Swaps the content on a bottom-navigation tap. It records the chosen item on the activity and
 * pops the back stack down to the "list" entry. For the map or info tab it then pushes a fresh
 * fragment above that entry, so the stack never holds more than one tab over the list.
 */
package listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.MapFragment;
import app.ui.InfoFragment;

import thmn.encel.R;
import thmn.encel.activities.MainActivity;

/**
 * Bottom navigation: the list tab goes back to the list (the "list" back stack entry), the map and
 * info tabs are shown above it.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // A repeat tap on the current tab changes nothing but still reports the item as selected.
        if (id == activity.selectedItemId) {
            return true;
        }
        activity.selectedItemId = id;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Flag 0 keeps the "list" entry itself and removes everything above it; if no such entry
        // exists, nothing is popped.
        fragmentManager.popBackStack("list", 0);
        if (id != R.id.menu_list) {
            // Any id other than the list and map items opens InfoFragment.
            Fragment fragment = id == R.id.menu_map ? new MapFragment() : new InfoFragment();
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
        return true;
    }
}
