/*
 * Holds the views of the text screen in final fields set through the constructor: a scroll view
 * with a title and body text, a web view and the close image. The arguments must follow the
 * declaration order.
 */
package views;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of text_content. */
public final class TextContentBinding {
    public final ConstraintLayout root;
    public final ScrollView scrollView;
    public final ImageView closeButton;
    public final AppCompatTextView titleView;
    public final TextView bodyText;
    public final WebView webView;

    public TextContentBinding(ConstraintLayout root, ScrollView scrollView, ImageView closeButton,
            AppCompatTextView titleView, TextView bodyText, WebView webView) {
        this.root = root;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.bodyText = bodyText;
        this.webView = webView;
    }
}
