/*
 * Shows the cached places in a sortable, swipe-to-refresh list and serves as PageCache's current
 * list fragment while attached. onCreateView binds the spinner, list and refresh layout, puts an
 * adapter over the shared PageCache.places list and installs the sort and refresh listeners.
 * onAttach registers the fragment and may show a notice once. onResume redraws the list after a
 * touch has set the refresh flag.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import app.places.PlaceListAdapter;
import app.places.TextSpinnerAdapter;

import cache.PageCache;

import databinding.ListBinding;

import thmn.encel.R;
import thmn.encel.activities.MainActivity;

public class SortableListFragment extends Fragment {
    public Context hostContext;
    public ListBinding binding;
    public PlaceListAdapter adapter;
    /**
     * Tells the first onResume after an attach apart from later ones.
     */
    public boolean attached;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list, container, false);
        // i holds the ID being looked up, so the exception names the first missing view among
        // filter, list and refresh.
        int i = R.id.filter;
        Spinner filter = (Spinner) ViewBindings.findChildViewById(v, R.id.filter);
        if (filter != null) {
            i = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(v, R.id.list);
            if (list != null) {
                i = R.id.refresh;
                SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(v, R.id.refresh);
                if (refresh != null) {
                    binding = new ListBinding((ConstraintLayout) v, filter, list, refresh);
                    list.setLayoutManager(new LinearLayoutManager(hostContext, RecyclerView.VERTICAL, false));

                    PlaceListAdapter placeAdapter = new PlaceListAdapter();
                    // The adapter holds the same list object that PageCache keeps, so
                    // SortSelectionListener's in-place sorts show after notifyDataSetChanged
                    // without handing over a new list.
                    placeAdapter.places = PageCache.places;
                    placeAdapter.context = hostContext;
                    adapter = placeAdapter;

                    binding.list.setAdapter(placeAdapter);

                    binding.refresh.setOnRefreshListener(new RefreshListener(this));

                    // Order matters here: SortSelectionListener sorts by rating at position 0 and
                    // by distance at position 1.
                    ArrayList filters = new ArrayList<>();
                    filters.add(getString(R.string.sweet_rating));
                    filters.add(getString(R.string.sweet_distance));
                    TextSpinnerAdapter filterAdapter = new TextSpinnerAdapter();
                    filterAdapter.compact = false;
                    filterAdapter.items = filters;
                    filterAdapter.context = hostContext;
                    binding.spinner.setAdapter(filterAdapter);

                    binding.spinner.setOnItemSelectedListener(new SortSelectionListener(this));
                    return binding.root;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(v.getResources().getResourceName(i)));
    }

    @Override
    public final void onAttach(Context context) {
        hostContext = context;
        // Set before super.onAttach and cleared in onDetach, so PageCache points at this fragment only
        // while it is attached.
        PageCache.sortableListRef = new ParentRef(this);
        // Reset so that the first onResume after attaching only sets the flag and never refreshes.
        attached = false;
        // toast stays empty unless a non-empty pending notice exists that has not been shown.
        // noticeShown is set before the dialog opens, so later attaches skip it.
        String toast = "";
        // The pending notice is shown only once
        if (!PageCache.noticeShown && PageCache.pendingNotice != null && !PageCache.pendingNotice.isEmpty()) {
            PageCache.noticeShown = true;
            toast = PageCache.pendingNotice;
        }
        if (!toast.isEmpty()) {
            // Built with hostContext, set at the start of this method; the confirm button only
            // dismisses the dialog.
            new SweetAlertDialog(hostContext, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(context.getString(R.string.sweet_attention))
                    .setContentText(toast)
                    .setConfirmText(context.getString(R.string.sweet_ok))
                    .setConfirmClickListener(new DismissClickListener())
                    .show();
        }
        super.onAttach(context);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, undoing what onAttach set.
        PageCache.sortableListRef = null;
        hostContext = null;
    }

    @Override
    public final void onResume() {
        // Later resumes redraw the list only when the host is a MainActivity and a touch has set
        // PageCache.needsRefresh. notifyDataSetChanged is posted to run 200 ms later on the main
        // thread, while the flag is cleared at once.
        if (!attached) {
            attached = true;
        } else if (adapter != null && hostContext instanceof MainActivity
                && PageCache.needsRefresh) {
            new Handler(Looper.getMainLooper()).postDelayed(adapter::notifyDataSetChanged, 200L);
            PageCache.needsRefresh = false;
        }

        super.onResume();
    }
}
