// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mapapi.MapViewLifecycle;

/** The map's view; f runs its lifecycle and creates the map when the view is created. */
public class MapView extends FrameLayout {
    /**
     * This stub has only the two view constructors and the public field f, unlike the SDK's
     * MapView, which offers getMapAsync and lifecycle methods such as onCreate and onResume.
     */
    public final MapViewLifecycle f = new MapViewLifecycle(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
