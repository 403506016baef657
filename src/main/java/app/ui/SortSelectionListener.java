/*
 * Re-sorts the shared PageCache.places list in place when the sort spinner changes, then redraws
 * SortableListFragment's list.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

import cache.PageCache;

import model.Item;

public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SortableListFragment fragment;

    public SortSelectionListener(SortableListFragment l) {
        this.fragment = l;
    }

    @Override
    public final void onItemSelected(AdapterView<?> a, View v, int i, long l) {
        // Position 0 sorts by RATING_ORDER and position 1 by DISTANCE_ORDER; other positions
        // change nothing. The list is sorted even while the fragment has no adapter, but redrawing
        // is skipped then.
        if (i == 0) {
            Collections.sort(PageCache.places, Item.RATING_ORDER);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.list.invalidate();
            }
        } else if (i == 1) {
            Collections.sort(PageCache.places, Item.DISTANCE_ORDER);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.list.invalidate();
            }
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> a) {
    }
}
