package app.places;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import model.Item;
import cache.PageCache;
import thmn.encel.R;
import thmn.encel.activities.MainActivity;

/**
 * Row click that stores the row's coordinates and switches the bottom navigation. The position is
 * fixed when the row is bound.
 */
public final class PlaceClickListener implements View.OnClickListener {

    public final PlaceListAdapter adapter;
    public final int position;

    public PlaceClickListener(PlaceListAdapter placeListAdapter, int i) {
        this.adapter = placeListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        PlaceListAdapter placeListAdapter = this.adapter;
        List<Item> list = placeListAdapter.places;
        // A non-numeric coordinate, an out-of-range position or a context that is not MainActivity
        // ends here silently. If navigation fails, focusLocation may already be set.
        try {
            PageCache.focusLocation = new LatLng(Double.parseDouble(list.get(i).getLatitude()), Double.parseDouble(list.get(i).getLongitude()));
            ((MainActivity) placeListAdapter.context).binding.bottomNav.setSelectedItemId(R.id.menu_map);
        } catch (Exception unused) {
        }
    }
}
