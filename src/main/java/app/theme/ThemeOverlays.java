/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, then reapplies
 * the view's own theme attribute on top with force so that it still wins. The context comes back
 * unchanged when no overlay is set, or when it is already a ThemedContext carrying that same
 * overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import thmn.encel.R;

import wrappers.ThemedContext;

public final class ThemeOverlays {
    public static final int[] themeAttrs = {
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] overlayAttrs = {
            R.attr.materialThemeOverlay
    };

    public static Context wrap(Context c, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = c.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int id = ta.getResourceId(0, 0);
        ta.recycle();

        // Nothing to do when the context already carries this overlay
        boolean wrapped = c instanceof ThemedContext && ((ThemedContext) c).themeResId == id;
        if (id != 0 && !wrapped) {
            ThemedContext c2 = new ThemedContext(c, id);
            ta = c.obtainStyledAttributes(attrs, themeAttrs);
            int id2 = ta.getResourceId(0, 0);
            int id3 = ta.getResourceId(1, 0);
            ta.recycle();

            // android:theme is preferred, and the app's theme attribute is used only when
            // android:theme resolves to 0.
            id = id2 == 0 ? id3 : id2;
            if (id != 0) {
                c2.getTheme().applyStyle(id, true);
            }
            return c2;
        } else {
            return c;
        }
    }
}
