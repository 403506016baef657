/*
 * Builds the main screen, starts an initial fetch and loads the entry list into PageCache.places.
 * onCreate binds the views by hand, reads the device language and then posts a runnable that shows
 * a blocking progress dialog and enqueues fetchInitial, whose result goes to StartupCallback.
 * loadList enqueues fetchEntries. On success it either pushes a SortableListFragment or re-sorts
 * the one already shown. Both requests build an OkHttpClient around PageCache.interceptor, so that
 * interceptor must be set before either runs. A hidden button appears when a fetch fails or
 * returns nothing while the cache is empty, and tapping it runs loadList again.
 */
package thmn.encel.activities;

import adapters.CallbackAdapter;

import okhttp3.OkHttpClient;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import api.EncelApi;

import cache.CancelClickListener;
import cache.PageCache;
import cache.PageCache.CacheInterceptor;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import databinding.ActivityMainBinding;

import app.ui.DismissClickListener;
import app.ui.ParentRef;
import app.ui.SortableListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import listeners.InsetsListener;
import listeners.NavigationListener;

import model.Item;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import startup.StartupCallback;

import thmn.encel.R;
import thmn.encel.utils.EncelApplication;

/**
 * Main screen: hosts the list fragment in fragment_container under a toolbar and bottom
 * navigation, and keeps the fetched entries in PageCache.places.
 */
public class MainActivity
    extends AppCompatActivity {

    /**
     * Keeps the Bundle passed to onCreate, which is null on a fresh start and holds the saved
     * state after a re-creation.
     */
    public Bundle savedState;
    /**
     * Assigned in onCreate before any request is sent, so the loadList callback can always reach
     * the toolbar button and the bottom navigation through it.
     */
    public ActivityMainBinding binding;

    /**
     * Starts as R.id.menu_list in onCreate, which matches the tab that onBackPressed selects.
     */
    public int selectedItemId;

    public static final int defaultIndex = 0;

    @Override
    public final void onBackPressed() {
        // The fragment manager pops its back stack first, so the count read next is taken after
        // the pop. With only the "list" entry pushed by loadList, the pop leaves 0 and the
        // activity finishes. Otherwise the list tab is selected again.
        super.onBackPressed();

        int index = getSupportFragmentManager().getBackStackEntryCount();
        if (index == 0) finish();
        else binding.bottomNav.setSelectedItemId(R.id.menu_list);
    }

    /**
     * Called when the activity is starting.
     *
     * @param b If the activity is being re-initialized after
     *          previously being shut down then this Bundle contains the data it most
     *          recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public final void onCreate(
        Bundle b) {
        super.onCreate(b);

        // The layout is inflated with no parent and not attached, and setContentView below makes
        // it the window content.
        final View v = getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // i follows the id being looked up so that each failure message names the exact resource.
        // Every required child that is missing throws a NullPointerException before the binding is
        // built.
        int i = R.id.layout;
        final ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(v, R.id.layout);
        if (layout == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.bottom_nav;
        final BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(v, R.id.bottom_nav);
        if (bottomNav == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.fragment_container;
        final ConstraintLayout fragmentContainer = (ConstraintLayout) ViewBindings.findChildViewById(v, R.id.fragment_container);
        if (fragmentContainer == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.toolbar;
        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(v, R.id.toolbar);
        if (toolbar == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.title_view;
        final AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.title_view);
        if (titleView == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.button;
        final Button button = (Button) ViewBindings.findChildViewById(v, R.id.button);
        if (button == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        // The layout's root view must itself be a ConstraintLayout, or this cast throws.
        final ConstraintLayout root = (ConstraintLayout) v;
        binding = new ActivityMainBinding(root, layout, bottomNav, fragmentContainer, toolbar, titleView, button);

        setContentView(root);

        // The saved state is only stored here and is not read anywhere else in this class.
        savedState = b;

        // API 24 and later read the language from the first locale of the list, and older versions
        // use the single locale field. Only "el" sets useLocalLanguage; any other language sets it
        // back to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PageCache.useLocalLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage().equals("el");
        }
        else {
            PageCache.useLocalLanguage = getResources().getConfiguration().locale.getLanguage().equals("el");
        }

        selectedItemId = R.id.menu_list;

        // The button stays hidden until a failed or empty fetch finds PageCache.places empty.
        // Tapping it hides it again and calls loadList(null), so a fresh progress dialog is
        // created and shown.
        binding.button.setVisibility(View.GONE);
        binding.button.setOnClickListener(view -> {
            binding.button.setVisibility(View.GONE);
            loadList(null);
        });

        binding.titleView.setText(getString(R.string.top_nav_title));

        // post queues the startup work on the UI thread to run after onCreate returns, so the
        // dialog is shown once the activity's window is set up.
        binding.fragmentContainer.post(() -> {
            String title, msg;
            Context context = MainActivity.this;
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            title = context.getString(R.string.title_wait);
            msg = context.getString(R.string.message_wait);
            sweetAlertDialog.setTitleText(title).setContentText(msg);
            // The dialog cannot be dismissed by back or by an outside tap, and it is handed to
            // StartupCallback along with the context.
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();

            StartupCallback startupCallback = new StartupCallback(context, sweetAlertDialog);

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            CacheInterceptor interceptor = PageCache.interceptor;
            // Throws a NullPointerException here, before any request is built, if
            // PageCache.interceptor has not been assigned yet.
            Objects.requireNonNull(interceptor);
            clientBuilder.addInterceptor(interceptor);
            OkHttpClient client = clientBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(EncelApi.baseUrl());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            retrofitBuilder.client(client);
            // The call is asynchronous, and CallbackAdapter forwards its outcome to
            // StartupCallback.
            retrofitBuilder.build().create(EncelApi.class).fetchInitial().enqueue(new CallbackAdapter<>(startupCallback));
        });

        // Window insets handling for the toolbar, the root layout and the bottom navigation
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, new InsetsListener(0));
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout, new InsetsListener(1));
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNav, new InsetsListener(2));
    }

    /**
     * Shows a progress dialog unless one is passed in, then fetches the entries.
     */
    public final void loadList(SweetAlertDialog _sweetAlertDialog) {
        // A dialog passed in by the caller is reused as it is and is neither configured nor shown
        // here. Only a dialog created here is made non-cancellable and shown. In both cases
        // onResult dismisses it first.
        SweetAlertDialog sweetAlertDialog;
        if (_sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            String title = getString(R.string.title_wait);
            String msg = getString(R.string.message_wait);
            sweetAlertDialog.setTitleText(title).setContentText(msg);
        }
        else sweetAlertDialog = _sweetAlertDialog;
        if (_sweetAlertDialog == null) {
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
        }

        // Receives the HTTP status and the decoded body. Three outcomes are possible: entries
        // loaded, an empty or unexpected body, or a failed request.
        CallbackAdapter.ResultListener listCallback = new CallbackAdapter.ResultListener() {
            public final void onResult(int status, Object response) {
                String title, msg, confirmBtn;
                sweetAlertDialog.dismiss();
                // Only statuses 200 and 202 with a List body count as success. For example, a 500
                // status or a non-list body goes straight to the error dialog.
                if ((status == 200 || status == 202) && response instanceof List<?>) {
                    List<?> list = (List<?>) response;

                    // Only the first element's type is checked. An empty list, or one whose first
                    // element is not an Item, shows the empty-response dialog instead.
                    if (list.size() > 0 && list.get(0) instanceof Item) {
                        List<Item> pagingData = new ArrayList<>();
                        for (Object obj : list) {
                            pagingData.add((Item) obj);
                        }

                        // The list's contents are replaced in place rather than the list being
                        // reassigned, so anything holding the same list object sees the new
                        // entries.
                        PageCache.places.clear();
                        PageCache.places.addAll(pagingData);

                        // An empty back stack means no list fragment has been added yet. The first
                        // successful load pushes it as "list" and installs the bottom navigation
                        // listener, which happens only on this path.
                        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                            getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                                .replace(R.id.fragment_container, new SortableListFragment())
                                .addToBackStack("list")
                                .commit();

                            binding.bottomNav.setOnNavigationItemSelectedListener(new NavigationListener(MainActivity.this));
                        }
                        else {
                            // Reset the shown SortableListFragment to the default order
                            ParentRef parentRef = PageCache.sortableListRef;
                            // If no fragment reference or adapter exists yet, the refreshed data
                            // is left in server order and nothing is notified.
                            if (parentRef != null) {
                                SortableListFragment fragment = parentRef.fragment;
                                if (fragment.adapter != null) {
                                    // Sorting by RATING_ORDER, notifying the adapter and selecting
                                    // spinner position 0 keep the list and the sort selector in
                                    // agreement after a refresh.
                                    Collections.sort(PageCache.places, Item.RATING_ORDER);
                                    fragment.adapter.notifyDataSetChanged();
                                    fragment.binding.spinner.setSelection(0);
                                }
                            }
                        }
                        // A 202 still loads the entries as above and then adds a warning that the
                        // response was partial.
                        if (status == 202) {
                            SweetAlertDialog sb = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
                            title = getString(R.string.partial_response_title);
                            msg = getString(R.string.partial_response_message);
                            confirmBtn = getString(R.string.button_ok);
                            sb.setTitleText(title).setContentText(msg).setConfirmText(confirmBtn).setConfirmClickListener(new DismissClickListener()).show();
                        }
                    } else {
                        SweetAlertDialog sb = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        title = getString(R.string.login_msg);
                        msg = getString(R.string.empty_response_message);
                        confirmBtn = getString(R.string.button_ok);
                        sb.setTitleText(title).setContentText(msg).setConfirmText(confirmBtn).setConfirmClickListener(new DismissClickListener()).show();
                        // The retry button is shown only when nothing is cached, so a failed
                        // refresh keeps the earlier entries on screen. If setting the visibility
                        // throws, the callback simply returns.
                        if (PageCache.places == null || PageCache.places.size() <= 0) {
                            try {
                                binding.button.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }
                } else {
                    // The error dialog offers two actions: the confirm button only dismisses, and
                    // the cancel button, labelled with login_msg, is handled by
                    // CancelClickListener with this activity.
                    SweetAlertDialog sb = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE);
                    title = getString(R.string.fetch_fail);
                    confirmBtn = getString(R.string.button_ok);
                    String cancelBtn = getString(R.string.login_msg);
                    sb.setTitleText(title).setConfirmText(confirmBtn).setCancelText(cancelBtn).setConfirmClickListener(new DismissClickListener()).setCancelClickListener(new CancelClickListener(MainActivity.this)).show();
                    if (PageCache.places == null || PageCache.places.size() <= 0) {
                        try {
                            binding.button.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }
        };

        // The client and Retrofit instance are built in the same way as for the startup request in
        // onCreate.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        CacheInterceptor interceptor = PageCache.interceptor;
        Objects.requireNonNull(interceptor);
        clientBuilder.addInterceptor(interceptor);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(EncelApi.baseUrl());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        retrofitBuilder.client(client);

        // Fetch the entries with the value stored under "qh" (default 12)
        retrofitBuilder.build().create(EncelApi.class).fetchEntries(EncelApplication.instance.getSharedPreferences("m_p", Context.MODE_PRIVATE).getInt("qh", 12)).enqueue(new CallbackAdapter<>(listCallback));
    }
}
