/*
 * Shows either the terms text or a bundled privacy-policy page, chosen by the "index" intent
 * extra. onCreate binds the views by hand and throws a NullPointerException naming any required
 * view that is missing. It then fills the title and switches between the scrolling text and the
 * WebView. The close button finishes the activity.
 */
package thmn.encel.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import thmn.encel.R;

import views.TextContentBinding;

/**
 * It is launched with an int extra "index". A value of 0, or a missing extra, selects the terms,
 * and a value of 1 selects the privacy policy.
 */
public class TextContentActivity
    extends AppCompatActivity {

    /**
     * Built in onCreate from the views found in the inflated layout.
     */
    public TextContentBinding binding;

    /**
     * Used when the intent carries no "index" extra, so the terms screen is the fallback.
     */
    public static final int defaultIndex = 0;

    /**
     * Called when the activity is starting.
     *
     * @param b  If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public final void onCreate(
        Bundle b) {
        super.onCreate(b);

        final View v = getLayoutInflater().inflate(R.layout.text_content, null, false);

        int i = R.id.scroll_view;
        final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(v, R.id.scroll_view);
        if (scrollView == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.content_layout;
        // content_layout is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById(v, R.id.content_layout) == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.close_button;
        final ImageView closeButton = (ImageView) ViewBindings.findChildViewById(v, R.id.close_button);
        if (closeButton == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.content_title;
        final AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.content_title);
        if (titleView == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.body_text;
        final TextView bodyText = (TextView) ViewBindings.findChildViewById(v, R.id.body_text);
        if (bodyText == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        i = R.id.web_view;
        final WebView webView = (WebView) ViewBindings.findChildViewById(v, R.id.web_view);
        if (webView == null) {
            final String m = "Missing required view with ID: ";
            throw new NullPointerException(m.concat(v.getResources().getResourceName(i)));
        }
        final ConstraintLayout root = (ConstraintLayout) v;
        binding = new TextContentBinding(root, scrollView, closeButton, titleView, bodyText, webView);

        setContentView(root);

        // A missing extra yields defaultIndex, so the terms screen is shown.
        final int index0 = getIntent().getIntExtra("index", defaultIndex);

        binding.closeButton.setOnClickListener(view -> finish());

        // Index 0 shows the terms string in the scroll view and hides the WebView. Index 1 hides
        // the scroll view and loads policy.html from the app's raw resources into the WebView,
        // whose transparent background lets the layout behind it show. Any other value sets no
        // title and leaves both views as the layout defines them.
        if (index0 == 0) {
            ((AppCompatTextView) binding.titleView).setText(getString(R.string.terms_title));
            ((ScrollView) binding.scrollView).setVisibility(View.VISIBLE);
            ((WebView) binding.webView).setVisibility(View.GONE);
            ((TextView) binding.bodyText).setText(getText(R.string.terms_text));
        }
        else if (index0 == 1) {
            ((AppCompatTextView) binding.titleView).setText(getString(R.string.privacy_policy));
            ((ScrollView) binding.scrollView).setVisibility(View.GONE);
            ((WebView) binding.webView).setVisibility(View.VISIBLE);
            ((WebView) binding.webView).setBackgroundColor(Color.parseColor("#00000000"));
            ((WebView) binding.webView).loadUrl("file:///android_res/raw/policy.html");
        }
    }
}
