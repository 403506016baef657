package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Registered as the swipe-to-refresh listener of SortableListFragment.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SortableListFragment fragment;

    public RefreshListener(SortableListFragment l) {
        this.fragment = l;
    }

    @Override
    public void onRefresh() {
    }
}
