/*
 * Supplies spinner rows and dropdown rows from an untyped list whose items are shown as text. The
 * compact flag picks the smaller pair of layouts for both the closed spinner and its dropdown.
 * Each call inflates a fresh view and ignores convertView, so no row is reused.
 */
package app.places;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import thmn.encel.R;

public final class TextSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Each item is cast to CharSequence when shown, so any other item type throws
     * ClassCastException; a null list gives a count of zero.
     */
    public ArrayList items;
    public Context context;
    /**
     * Read on every getView and getDropDownView call, so changing it affects rows built
     * afterwards.
     */
    public boolean compact;

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View inflate;
        if (compact) {
            inflate = View.inflate(context, R.layout.spinner_dropdown_compact_text, null);
        } else {
            inflate = View.inflate(context, R.layout.spinner_dropdown_text, null);
        }
        TextView textView = inflate.findViewById(R.id.dropdown_text);
        textView.setText((CharSequence) items.get(position));
        return inflate;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the list order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        if (compact) {
            inflate = View.inflate(context, R.layout.spinner_item_compact_text, null);
        } else {
            inflate = View.inflate(context, R.layout.spinner_item_text, null);
        }
        TextView textView = inflate.findViewById(R.id.spinner_text);
        textView.setText((CharSequence) items.get(position));
        return inflate;
    }

}
