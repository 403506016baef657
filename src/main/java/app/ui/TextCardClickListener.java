/*
 * Opens TextContentActivity from one of InfoFragment's two text cards, animating the tapped card's
 * text into it as a shared element.
 */
package app.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import thmn.encel.activities.MainActivity;
import thmn.encel.activities.TextContentActivity;

public final class TextCardClickListener implements View.OnClickListener {
    /**
     * 0 selects the first card; any other value selects the second.
     */
    public final int kind;
    public final InfoFragment fragment;

    public TextCardClickListener(InfoFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                InfoFragment fragment_ = this.fragment;
                Intent i0 = new Intent(fragment_.hostContext, TextContentActivity.class);
                // The index extra tells the started activity which text to show, and the card's
                // text view is shared under the transition name textAnim. The host must be a
                // MainActivity for the cast.
                i0.putExtra("index", 0);
                fragment_.startActivity(i0, ActivityOptions.makeSceneTransitionAnimation((MainActivity) fragment_.hostContext,
                        (TextView) fragment_.binding.firstText, "textAnim").toBundle());
                break;
            default:
                InfoFragment fragment = this.fragment;
                Intent i = new Intent(fragment.hostContext, TextContentActivity.class);
                i.putExtra("index", 1);
                fragment.startActivity(i, ActivityOptions.makeSceneTransitionAnimation((MainActivity) fragment.hostContext,
                        (TextView) fragment.binding.secondText, "textAnim").toBundle());
        }
    }
}
