/*
 * Holds the list tab's views: the order spinner, the RecyclerView of rows and the
 * SwipeRefreshLayout around them.
 */
package databinding;

import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The views of the list layout. */
public final class ListBinding {
    public final ConstraintLayout root;
    /**
     * The list tests expect position 0 to order by rating and position 1 by distance.
     */
    public final Spinner spinner;
    public final RecyclerView list;
    /**
     * The list tests expect a swipe to end this indicator at once and fetch again.
     */
    public final SwipeRefreshLayout refresh;

    public ListBinding(ConstraintLayout root, Spinner spinner, RecyclerView list, SwipeRefreshLayout refresh) {
        this.root = root;
        this.spinner = spinner;
        this.list = list;
        this.refresh = refresh;
    }
}
