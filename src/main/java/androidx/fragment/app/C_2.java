package androidx.fragment.app;

import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The views of the list layout: a root, b the sort spinner, c the list, d the refresh layout. */
public final class C_2 {
    public final ConstraintLayout a;
    public final Spinner b;
    public final RecyclerView c;
    public final SwipeRefreshLayout d;

    public C_2(ConstraintLayout a, Spinner b, RecyclerView c, SwipeRefreshLayout d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
