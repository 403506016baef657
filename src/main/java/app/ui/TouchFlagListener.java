/*
 * Flags PageCache for a list refresh on each touch; returning false leaves the touch unconsumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import cache.PageCache;

public final class TouchFlagListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        PageCache.needsRefresh = true;
        return false;
    }
}
