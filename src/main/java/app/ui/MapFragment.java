/*
 * Shows the cached places as coloured markers on a map view and lets a switch flip between two map
 * types. onCreateView binds the layout, creates the map view under a relaxed StrictMode policy and
 * requests the map. onMapReady then places the camera, adds one marker per item and registers the
 * marker listeners. The remaining lifecycle callbacks forward to the map view's lifecycle helper,
 * or trim its queue of pending operations while no delegate exists. googleMap stays null until
 * onMapReady runs, and SwitchCheckListener relies on that.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import cache.PageCache;

import camera.MapFactories;

import checks.Checks;

import delegates.BitmapFactoryDelegate;
import delegates.MarkerDelegate;

import errors.RemoteCallException;

import lifecycle.CreateOperation;
import lifecycle.DeferredLifecycle;
import lifecycle.ObjectHandle;
import lifecycle.PendingOperation;
import lifecycle.ResumeOperation;
import lifecycle.WrappedValue;

import mapapi.CallbackStub;
import mapapi.IconDescriptor;
import mapapi.MapReadyCallback;
import mapapi.MapUiSettings;
import mapapi.MapViewLifecycle;
import mapapi.ObjectTriple;

import mapcore.DialogController;

import mapdelegates.MapDelegate;
import mapdelegates.MapViewDelegate;
import mapdelegates.UiSettingsDelegate;

import markers.AdvancedMapMarker;
import markers.MapMarker;
import markers.MarkerSpec;

import model.Item;

import thmn.encel.R;
import thmn.encel.activities.MainActivity;

public class MapFragment extends Fragment implements MapReadyCallback {
    /**
     * Holds the root layout, the map-type switch and the map view, in that order. It is set only
     * when onCreateView finds both child views.
     */
    public ObjectTriple binding;
    /**
     * Set in onAttach and cleared in onDetach. onCreateView casts it to MainActivity, and
     * onMapReady uses it for marker bitmaps and strings.
     */
    public Context hostContext;
    public DialogController googleMap;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.map, container, false);

        // i tracks the ID being looked up, so the exception at the end names the first view that
        // was missing.
        int i = R.id.map_type_selector;
        Switch mapTypeSelector = (Switch) ViewBindings.findChildViewById(v, R.id.map_type_selector);
        if (mapTypeSelector != null) {
            i = R.id.map_view;
            MapView mapView = (MapView) ViewBindings.findChildViewById(v, R.id.map_view);
            if (mapView != null) {
                binding = new ObjectTriple((ConstraintLayout) v, mapTypeSelector, mapView);

                // The saved state is taken from the activity, not from savedInstanceState, so the
                // host must be a MainActivity or the cast fails.
                MainActivity m = (MainActivity) hostContext;
                Bundle savedState = m.savedState;
                // StrictMode permits everything only while the map view is created. The finally
                // block restores the caller's policy even if creation throws.
                StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                StrictMode.ThreadPolicy permissive = new StrictMode.ThreadPolicy.Builder(oldPolicy).permitAll().build();
                StrictMode.setThreadPolicy(permissive);
                try {
                    DeferredLifecycle helper = mapView.f;
                    helper.runOperation(savedState, new CreateOperation(helper, savedState));
                    // If the create operation leaves no delegate, the view shows an unavailable
                    // message instead of a map.
                    if (helper.delegate == null) {
                        DeferredLifecycle.showUnavailableMessage(mapView);
                    }
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy);
                }

                MapView target = (MapView) binding.third;
                // getMapAsync must run on the main thread; any other looper raises
                // IllegalStateException before the map is requested.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("getMapAsync() must be called on the main thread");
                }
                MapViewLifecycle lifecycle = target.f;
                ObjectTriple delegate = lifecycle.delegate;
                if (delegate != null) {
                    try {
                        ((MapViewDelegate) delegate.second).getMapAsync(new CallbackStub(this));
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                } else {
                    // Delivered once the map view is created
                    lifecycle.pendingCallbacks.add(this);
                }

                ((Switch) binding.second).setOnCheckedChangeListener(new SwitchCheckListener(this));
                return (ConstraintLayout) binding.first;
            }
        }

        // Reached when either child view is absent; the message carries the resource name of the
        // ID held in i.
        throw new NullPointerException("Missing required view with ID: "
                .concat(v.getResources().getResourceName(i)));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onMapReady(DialogController m) {
        MapDelegate delegate = (MapDelegate) m.delegate;
        // googleMap is assigned before the switch is reset. If setChecked(false) changes the
        // switch state, SwitchCheckListener therefore already sees the map and sets hybrid again.
        this.googleMap = m;
        // Start in hybrid mode (4) with the switch off
        try {
            delegate.setMapType(4);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        ((Switch) binding.second).setChecked(false);

        // A focus location set elsewhere is used only once: the camera zooms to 11.7 on it and the
        // field is cleared. The next opening then falls back to the fixed overview position at
        // zoom 6.2. The map toolbar is disabled in both cases.
        LatLng focus = PageCache.focusLocation;
        if (focus == null) {
            m.moveCamera(MapFactories.newLatLngZoom(new LatLng(38.555091, 24.206911), 6.2f));
            MapUiSettings u = m.getUiSettings();
            try {
                ((UiSettingsDelegate) u.delegate).disableMapToolbar();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        } else {
            m.moveCamera(MapFactories.newLatLngZoom(focus, 11.7f));
            MapUiSettings u = m.getUiSettings();
            try {
                ((UiSettingsDelegate) u.delegate).disableMapToolbar();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
            PageCache.focusLocation = null;
        }

        // An empty anonymous object is registered as the map listener through the same stub type.
        Object mapCallback = new Object() {};
        try {
            delegate.setMapListener(new CallbackStub(mapCallback));
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        // One marker per cached item, in list order, with the size read once before the loop
        // starts.
        ArrayList places = PageCache.places;
        int size = places.size();
        for (int i = 0; i < size; i++) {
            Item item = (Item) places.get(i);
            // An item that cannot be placed on the map is skipped
            try {
                // Colour by rating band: up to 2.5 is low, up to 4.0 is mid, up to 5.0 is high,
                // and anything above, or NaN, which fails every comparison, is top. A rating of
                // 3.2 fails the first test and passes the second, giving rating_mid.
                int iconRes = item.getRating() <= 2.5 ? R.color.rating_low
                        : item.getRating() <= 4.0 ? R.color.rating_mid
                        : item.getRating() <= 5.0 ? R.color.rating_high : R.color.rating_top;
                Bitmap bitmap = PageCache.createMarkerBitmap(hostContext, iconRes);
                Checks.notNull(bitmap, "image must not be null");
                IconDescriptor icon;
                try {
                    BitmapFactoryDelegate factory = MapFactories.bitmapFactory;
                    Checks.notNull(factory, "IBitmapDescriptorFactory is not initialized");
                    ObjectHandle handle = factory.fromBitmap(bitmap);
                    icon = new IconDescriptor(handle, 1);
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }

                // Anchor (0.5, 1.0) puts the bottom centre of the icon on the position, and the
                // info window anchor (0.5, 0.0) sits at the icon's top centre. The marker is
                // visible, upright, unrotated and opaque.
                MarkerSpec spec = new MarkerSpec();
                spec.anchorU = 0.5f;
                spec.anchorV = 1.0f;
                spec.visible = true;
                spec.flat = false;
                spec.rotation = 0.0f;
                spec.infoWindowAnchorU = 0.5f;
                spec.infoWindowAnchorV = 0.0f;
                spec.alpha = 1.0f;
                spec.collisionBehavior = 0;
                // Coordinates arrive as strings. A value Double.parseDouble cannot read throws
                // before addMarker, so that item gets no marker.
                double latitude = Double.parseDouble(item.getLatitude());
                double longitude = Double.parseDouble(item.getLongitude());
                spec.position = new LatLng(latitude, longitude);
                spec.icon = icon;

                MapMarker marker;
                try {
                    MarkerDelegate markerDelegate = delegate.addMarker(spec);
                    if (markerDelegate != null) {
                        // markerType is not set above, so the class chosen here depends on
                        // MarkerSpec's own default.
                        if (spec.markerType == 1) {
                            marker = new AdvancedMapMarker(markerDelegate);
                        } else {
                            marker = new MapMarker(markerDelegate);
                        }
                    } else {
                        // A null marker makes the tag, title and snippet steps below do nothing,
                        // while the listeners are still registered.
                        marker = null;
                    }
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }

                if (marker != null) {
                    try {
                        // The item is stored as the marker's tag so that OpenLinkClickListener can
                        // read it back with WrappedValue.unwrap and open its link.
                        marker.delegate.setTag(new WrappedValue<>(item));
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }

                // The timestamp is parsed as UTC with a literal Z and shown as day, short month,
                // year, hours and minutes in the device's default time zone. A parse failure
                // throws ParseException, which skips the rest of this item even though its marker
                // was already added.
                DateFormat apiSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                apiSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                DateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
                formatter.setTimeZone(TimeZone.getDefault());
                Date date = apiSdf.parse(item.getTimestamp());
                if (marker != null && date != null) {
                    String timestamp = formatter.format(date);
                    try {
                        marker.delegate.setTitle(timestamp);
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }

                StringBuilder infoText = new StringBuilder();
                // The first line of the snippet is the local name or the name, depending on
                // useLocalLanguage.
                if (PageCache.useLocalLanguage) {
                    infoText.append(item.getLocalName());
                } else {
                    infoText.append(item.getName());
                }
                // Lines two and three hold the rate label, the distance to one decimal and the
                // stars label, then the rating to one decimal and the score label. Locale.US keeps
                // the decimal point a dot, so 3.456 becomes 3.5.
                infoText.append("\n").append(hostContext.getString(R.string.info_window_rate)).append(" ")
                        .append(String.format(Locale.US, "%.1f", item.getDistance()))
                        .append(" ").append(hostContext.getString(R.string.map_stars)).append("\n")
                        .append(String.format(Locale.US, "%.1f", item.getRating())).append(" ")
                        .append(hostContext.getString(R.string.info_window_score));
                if (marker != null) {
                    String snippet = infoText.toString();
                    try {
                        marker.delegate.setSnippet(snippet);
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }

                // Marker clicks centre the camera on the marker, and info window clicks go to
                // InfoWindowClickListener with the host context. Both listeners are registered
                // again on each pass of the loop.
                ListenerHolder holder = new ListenerHolder(m);
                try {
                    delegate.setMarkerListener(new CallbackStub(holder));
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }

                InfoWindowClickListener markerCallback = new InfoWindowClickListener(hostContext);
                try {
                    delegate.setInfoWindowListener(new CallbackStub(markerCallback));
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        hostContext = context;
        super.onAttach(context);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DeferredLifecycle helper = ((MapView) binding.third).f;
        helper.runOperation(null, new ResumeOperation(helper));
    }

    @Override
    public final void onPause() {
        DeferredLifecycle helper = ((MapView) binding.third).f;
        ObjectTriple delegate = helper.delegate;
        // With a delegate, the pause is forwarded directly. Without one, operations whose state is
        // 5 or more are popped from the end of the queue until an earlier one is reached or the
        // queue is empty.
        if (delegate != null) {
            try {
                ((MapViewDelegate) delegate.second).onPause();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        } else {
            // Drop queued operations from the resumed state on
            while (!helper.pendingOps.isEmpty() && ((PendingOperation) helper.pendingOps.getLast()).getState() >= 5) {
                helper.pendingOps.removeLast();
            }
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        DeferredLifecycle helper = ((MapView) binding.third).f;
        ObjectTriple delegate = helper.delegate;
        // Same pattern as onPause with a threshold of 1, so queued operations whose state is at
        // least 1 are popped from the end.
        if (delegate != null) {
            try {
                ((MapViewDelegate) delegate.second).onDestroy();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        } else {
            // Drop every queued operation
            while (!helper.pendingOps.isEmpty() && ((PendingOperation) helper.pendingOps.getLast()).getState() >= 1) {
                helper.pendingOps.removeLast();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, so the fragment keeps no host reference while detached.
        hostContext = null;
    }

    @Override
    public final void onLowMemory() {
        // Low memory is forwarded only when a delegate exists; nothing is queued otherwise.
        ObjectTriple delegate = ((MapView) binding.third).f.delegate;
        if (delegate != null) {
            try {
                ((MapViewDelegate) delegate.second).onLowMemory();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        super.onLowMemory();
    }
}
