/*
 * Static helpers that keep a CheckableImageButton start icon in step with its listeners, the
 * scale-type attribute and its tint; the tint helpers change only the icon's drawable, and they
 * wrap and mutate it first.
 */
package app.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/** Helpers for the start icon of StartIconContainer. */
public final class StartIconUtils {
    /** The icon takes clicks only with a click listener, long clicks only with a long-click one. */
    public static void updateIconClickable(CheckableImageButton icon, View.OnLongClickListener longClickListener) {
        // The click state is read from the icon, but the long-click listener is passed in, so
        // callers must give the one they actually set.
        boolean clickable = icon.hasOnClickListeners();
        boolean longClickable = longClickListener != null;
        // Focus follows either kind of listener, while pressed feedback follows a plain click
        // listener only; with neither listener the icon is also hidden from accessibility
        // services.
        icon.setFocusable(clickable || longClickable);
        icon.setClickable(clickable);
        icon.setPressable(clickable);
        icon.setLongClickable(longClickable);
        icon.setImportantForAccessibility(clickable || longClickable
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /** A scale type attribute's value (ImageView's order), CENTER for an unknown one. */
    public static ImageView.ScaleType toScaleType(int value) {
        ImageView.ScaleType[] types = ImageView.ScaleType.values();
        // Indexes ScaleType.values() in declaration order, so any negative value or one past the
        // last constant falls back to CENTER instead of throwing.
        return value >= 0 && value < types.length ? types[value] : ImageView.ScaleType.CENTER;
    }

    /** Tints the icon's drawable with the given list and mode, where either is set. */
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null || (tint == null && mode == null)) {
            return;
        }
        // mutate() gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        if (tint != null) {
            DrawableCompat.setTintList(drawable, tint);
        }
        if (mode != null) {
            DrawableCompat.setTintMode(drawable, mode);
        }
        // The image is replaced only when wrapping returned a different object; otherwise the tint
        // is already on the shown drawable.
        if (icon.getDrawable() != drawable) {
            icon.setImageDrawable(drawable);
        }
    }

    /** Tints the icon with the colour of the list for the layout's current state. */
    public static void refreshIconState(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null || tint == null) {
            return;
        }
        // Picks the single colour that matches the layout's drawable state, such as focused, and
        // falls back to the list's default colour.
        int color = tint.getColorForState(layout.getDrawableState(), tint.getDefaultColor());
        drawable = DrawableCompat.wrap(drawable).mutate();
        // A one-colour list pins the icon to that colour, so the icon keeps it until this method
        // runs again.
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
        icon.setImageDrawable(drawable);
    }
}
