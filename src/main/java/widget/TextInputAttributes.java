/*
 * Wraps the TypedArray obtained for ATTRS, so StartIconContainer can read drawables and colour
 * lists by index; resource ids are resolved through AppCompatResources first.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import theme.ThemeColorUtils;
import thmn.encel.R;

/**
 * The styled attributes of a text input's start row, each at the index that StartIconContainer
 * reads.
 */
public final class TextInputAttributes {
    /**
     * The TypedArray returns values in this array's order, so an index such as 66 reads
     * startIconDrawable; only slots 59 to 70 are filled here.
     */
    public static final int[] ATTRS = new int[71];

    static {
        ATTRS[59] = R.attr.prefixText;
        ATTRS[60] = R.attr.prefixTextAppearance;
        ATTRS[61] = R.attr.prefixTextColor;
        ATTRS[62] = R.attr.shapeAppearance;
        ATTRS[63] = R.attr.shapeAppearanceOverlay;
        ATTRS[64] = R.attr.startIconCheckable;
        ATTRS[65] = R.attr.startIconContentDescription;
        ATTRS[66] = R.attr.startIconDrawable;
        ATTRS[67] = R.attr.startIconMinSize;
        ATTRS[68] = R.attr.startIconScaleType;
        ATTRS[69] = R.attr.startIconTint;
        ATTRS[70] = R.attr.startIconTintMode;
    }

    public final Context context;
    public final TypedArray array;

    public TextInputAttributes(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        this.context = context;
        // Values come from the attribute set first, then from the default style attribute, then
        // from the default style resource.
        this.array = context.obtainStyledAttributes(set, ATTRS, defStyleAttr, defStyleRes);
    }

    public Drawable getDrawable(int index) {
        int id = array.getResourceId(index, 0);
        // An id of 0 means there is no resource reference, so the raw drawable value is read
        // instead, which is null when the attribute is absent.
        return id != 0 ? AppCompatResources.getDrawable(context, id) : array.getDrawable(index);
    }

    public ColorStateList getColorStateList(int index) {
        // Delegates to ThemeColorUtils, which does the same id-first lookup for colour lists.
        return ThemeColorUtils.getColorStateList(context, this, index);
    }
}
