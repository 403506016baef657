package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import thmn.encel.activities.MainActivity;

/**
 * Registered as the swipe-to-refresh listener of SortableListFragment: ends the indicator and
 * loads the entries again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SortableListFragment fragment;

    public RefreshListener(SortableListFragment l) {
        this.fragment = l;
    }

    @Override
    public void onRefresh() {
        fragment.binding.refresh.setRefreshing(false);
        ((MainActivity) fragment.hostContext).loadList(null);
    }
}
