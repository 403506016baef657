/*
 * Checks StartIconContainer, ThemeOverlays.wrap and ThemedContext under Robolectric with an
 * AppTheme context. It covers the start row's visibility, content description, prefix and start
 * offset, the refusal of a negative icon size, and a theme overlay that is applied once and never
 * stacked.
 */
package thmn.encel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.textinput.StartIconContainer;
import app.theme.ThemeOverlays;
import widget.TextInputAttributes;
import wrappers.ThemedContext;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The app theme supplies the Material attributes that TextInputLayout needs.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Builds a TextInputLayout holding an edit text, plus a container that reads the given
     * attributes with no default style.
     */
    private StartIconContainer container(AttributeSet attrs) {
        TextInputLayout layout = new TextInputLayout(context);
        layout.addView(new TextInputEditText(context));
        return new StartIconContainer(layout, new TextInputAttributes(context, attrs, 0, 0));
    }

    @Test
    public void startRowShowsIconAndPrefixAndHidesIconOnNullDrawable() {
        StartIconContainer start = container(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.startIconDrawable, "@drawable/close_button")
                .addAttribute(R.attr.startIconContentDescription, "Search")
                .addAttribute(R.attr.prefixText, "EUR").build());
        // With both an icon and a prefix, the whole row and both parts are visible.
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, start.startIcon.getVisibility());
        assertEquals("Search", start.startIcon.getContentDescription().toString());
        assertEquals(View.VISIBLE, start.prefixView.getVisibility());
        assertEquals("EUR", start.prefixView.getText().toString());

        // AT_MOST specs let the views take their natural sizes, bounded at 1000 by 200 px.
        start.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        int iconWidth = start.startIcon.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) start.startIcon.getLayoutParams()).getMarginEnd();
        assertTrue(iconWidth > 0);
        // The offset is the icon's width plus its end margin plus the prefix's start padding, so
        // it counts every pixel before the prefix text.
        assertEquals(iconWidth + start.prefixView.getPaddingStart(), start.getStartOffset());

        // A null drawable hides the icon and clears its description. The row stays visible because
        // the prefix is still set, and the offset shrinks to the prefix padding alone.
        start.setStartIconDrawable(null);
        assertEquals(View.GONE, start.startIcon.getVisibility());
        assertNull(start.startIcon.getContentDescription());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(start.prefixView.getPaddingStart(), start.getStartOffset());
    }

    @Test
    public void startRowRefusesNegativeIconSize() {
        AttributeSet negative = Robolectric.buildAttributeSet().addAttribute(R.attr.startIconMinSize, "-4dp").build();
        // The negative size is refused while the container is built, not when it is measured.
        assertThrows(IllegalArgumentException.class, () -> container(negative));
    }

    @Test
    public void wrapAddsOverlayOnce() {
        // Without materialThemeOverlay, the same context object comes back unwrapped.
        assertSame(context, ThemeOverlays.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();
        Context wrapped = ThemeOverlays.wrap(context, overlay, 0, 0);
        // The wrapper records the overlay's style id.
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ThemedContext) wrapped).themeResId);
        // Wrapping again with the same overlay returns that same wrapper, so overlays never stack.
        assertSame(wrapped, ThemeOverlays.wrap(wrapped, overlay, 0, 0));
    }
}
