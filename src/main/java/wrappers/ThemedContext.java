/*
 * Adds a theme overlay to a base context and records its style id in a public field.
 */
package wrappers;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context with a theme overlay that remembers which one. */
public final class ThemedContext extends ContextThemeWrapper {
    /**
     * The wrap tests read this field to confirm which overlay the wrapper applied.
     */
    public final int themeResId;

    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
