/*
 * Reads theme-dependent values for the start icon: whether the font scale is large, and a colour
 * list from TextInputAttributes.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

import widget.TextInputAttributes;

public final class ThemeColorUtils {
    /** Large fonts (a scale of 1.3 or more) leave no room for the gap after the start icon. */
    public static boolean shouldDropIconMargin(Context context) {
        // The bound is inclusive: a scale of 1.3 returns true, and 1.15 returns false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /** The colour list at index: a colour resource resolved in context, else the value itself. */
    public static ColorStateList getColorStateList(Context context, TextInputAttributes attributes, int index) {
        int id = attributes.array.getResourceId(index, 0);
        // A resource id goes through AppCompatResources first, which also resolves colour lists
        // that refer to theme attributes.
        ColorStateList list = id != 0 ? AppCompatResources.getColorStateList(context, id) : null;
        // Falls back to the raw value, which is null when the attribute is absent.
        return list != null ? list : attributes.array.getColorStateList(index);
    }
}
