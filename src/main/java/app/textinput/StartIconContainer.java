/*
 * Builds the row placed at the start of a TextInputLayout that holds a checkable start icon button
 * followed by a prefix text view. The constructor reads the icon's drawable, tint, size, scale
 * type and the prefix text and style from a TextInputAttributes array, then adds both children.
 * The row is visible whenever the icon or the prefix is; the prefix shows only when it has text
 * and hintHidden is false. Icon changes go through setStartIconDrawable and setStartIconVisible,
 * which update prefix padding and visibility. Each measure pass re-copies the edit text's paddings
 * onto the prefix, and getStartOffset reports how far the input content begins from the start.
 */
package app.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import graphics.TintModeConverter;
import theme.ThemeColorUtils;
import thmn.encel.R;
import widget.TextInputAttributes;

@SuppressLint("ViewConstructor")
public final class StartIconContainer extends LinearLayout {

    /**
     * updateVisibility reads this flag, so after changing it that method must run before the
     * prefix hides or shows.
     */
    public boolean hintHidden;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton startIcon;
    public final AppCompatTextView prefixView;
    public View.OnLongClickListener longClickListener;
    public ColorStateList iconTint;
    public PorterDuff.Mode iconTintMode;
    public int iconSize;
    public ImageView.ScaleType scaleType;
    public CharSequence prefixText;

    public StartIconContainer(TextInputLayout textInputLayout, TextInputAttributes attributes) {
        super(textInputLayout.getContext());
        this.inputLayout = textInputLayout;
        // Starts hidden; updateVisibility below shows the row once the icon or prefix has content.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.START));
        startIcon =
                (CheckableImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.design_text_input_start_icon, this, false);
        // When the theme check asks for it, the icon's end margin is removed, which also drops
        // that margin from getStartOffset.
        if (ThemeColorUtils.shouldDropIconMargin(getContext())) {
            MarginLayoutParams params = (MarginLayoutParams) startIcon.getLayoutParams();
            params.setMarginEnd(0);
        }

        prefixView = new AppCompatTextView(getContext(), null);

        // The icon starts without click or long-click listeners.
        startIcon.setOnClickListener(null);
        StartIconUtils.updateIconClickable(startIcon, longClickListener);
        longClickListener = null;
        startIcon.setOnLongClickListener(null);
        StartIconUtils.updateIconClickable(startIcon, null);

        TypedArray a = attributes.array;
        // Tint and mode are read before the drawable is set, so setStartIconDrawable can apply
        // them to the new drawable.
        if (a.hasValue(69)) {
            iconTint = ThemeColorUtils.getColorStateList(getContext(), attributes, 69);
        }
        if (a.hasValue(70)) {
            iconTintMode = TintModeConverter.parseTintMode(a.getInt(70, -1), null);
        }
        if (a.hasValue(66)) {
            setStartIconDrawable(attributes.getDrawable(66));
            // A content description is only taken when a drawable attribute is present.
            if (a.hasValue(65)) {
                CharSequence contentDescription = a.getText(65);
                if (startIcon.getContentDescription() != contentDescription) {
                    startIcon.setContentDescription(contentDescription);
                }
            }
            // The icon stays checkable unless the attribute says otherwise.
            startIcon.setCheckable(a.getBoolean(64, true));
        }

        // Defaults to the minimum touch target size; a negative value is rejected.
        int size =
                a.getDimensionPixelSize(
                        67, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (size < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }

        // iconSize starts at 0, so a size of 0 leaves the icon's minimum width and height
        // untouched.
        if (size != iconSize) {
            iconSize = size;
            startIcon.setMinimumWidth(size);
            startIcon.setMinimumHeight(size);
        }

        if (a.hasValue(68)) {
            scaleType = StartIconUtils.toScaleType(a.getInt(68, -1));
            startIcon.setScaleType(scaleType);
        }

        prefixView.setVisibility(GONE);
        prefixView.setId(R.id.textinput_prefix_text);
        prefixView.setLayoutParams(
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        prefixView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

        // A missing style resource yields 0.
        prefixView.setTextAppearance(a.getResourceId(60, 0));
        if (a.hasValue(61)) {
            prefixView.setTextColor(attributes.getColorStateList(61));
        }
        CharSequence text = a.getText(59);
        // An empty prefix is stored as null, which hides the prefix view in updateVisibility,
        // though the view still receives the raw text.
        prefixText = !TextUtils.isEmpty(text) ? text : null;
        prefixView.setText(text);

        updateVisibility();

        // The icon is added first so it sits before the prefix in the horizontal row.
        addView(startIcon);
        addView(prefixView);
    }

    /**
     * Uses measured width, so the result is only meaningful after a measure pass. For example,
     * with no container or prefix padding, a visible 48px icon with a 4px end margin gives 52; a
     * gone icon adds nothing.
     */
    public final int getStartOffset() {
        int iconWidth = 0;

        if (startIcon.getVisibility() == VISIBLE) {
            iconWidth = startIcon.getMeasuredWidth() + ((MarginLayoutParams) startIcon.getLayoutParams()).getMarginEnd();
        }

        return getPaddingStart() + prefixView.getPaddingStart() + iconWidth;
    }

    /**
     * A drawable gets the stored tint, becomes visible and has its state refreshed; null hides the
     * icon and removes its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIcon.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            StartIconUtils.applyIconTint(inputLayout, startIcon, iconTint, iconTintMode);
            setStartIconVisible(true);
            StartIconUtils.refreshIconState(inputLayout, startIcon, iconTint);
        } else {
            setStartIconVisible(false);
            startIcon.setOnClickListener(null);
            StartIconUtils.updateIconClickable(startIcon, longClickListener);
            longClickListener = null;
            startIcon.setOnLongClickListener(null);
            StartIconUtils.updateIconClickable(startIcon, null);
            if (startIcon.getContentDescription() != null) {
                startIcon.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Does nothing when the icon is already in the requested state, so padding and visibility
        // are recomputed only on a real change.
        if (startIcon.getVisibility() == VISIBLE != visible) {
            startIcon.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    // Updates the start padding of the prefix text container.
    public final void updatePrefixPadding() {
        // Before an edit text is attached, the prefix padding stays as it was.
        if (inputLayout.getEditText() == null) {
            return;
        }

        // Without a visible start icon, the prefix takes the edit text's start padding.
        int startPadding = startIcon.getVisibility() == VISIBLE ? 0 : inputLayout.getEditText().getPaddingStart();
        // Top and bottom follow the edit text's compound padding so the prefix lines up with typed
        // text; the end padding is a fixed dimension.
        prefixView.setPaddingRelative(
                startPadding,
                inputLayout.getEditText().getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                inputLayout.getEditText().getCompoundPaddingBottom());
    }

    /** Updates visibility of this view and the prefix. */
    public final void updateVisibility() {
        // For example, a prefix of "$" with hintHidden false shows the prefix and the row even
        // with the icon gone; with no prefix and the icon gone the whole row is GONE.
        int prefixVisibility = (prefixText == null || hintHidden) ? GONE : VISIBLE;
        setVisibility(startIcon.getVisibility() == VISIBLE || prefixVisibility == VISIBLE ? VISIBLE : GONE);
        prefixView.setVisibility(prefixVisibility);

        // The parent layout is asked to re-lay out because the row's width may have changed.
        inputLayout.requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Running after each measure keeps the prefix padding in step with any change in the edit
        // text's padding.
        updatePrefixPadding();
    }
}
