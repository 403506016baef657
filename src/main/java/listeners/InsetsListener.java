/*
 * Applies window insets to one view. Depending on kind, it overwrites the top side, the two sides
 * or the bottom side of the view's padding with the system bar sizes, then passes the insets on.
 */
package listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view clear of the system bars: kind 0 (the toolbar) at the top, kind 1 (the layout) at
 * the sides, kind 2 (the bottom navigation) at the bottom.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Any value other than 0 or 1 takes the bottom branch.
     */
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (kind == 0) {
            // Replaces the top padding rather than adding to it: a 24 px status bar gives exactly
            // 24 px, and the other sides keep their current padding.
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
        } else if (kind == 1) {
            v.setPadding(bars.left, v.getPaddingTop(), bars.right, v.getPaddingBottom());
        } else {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
        }
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
