/*
 * Holds the main activity's views in final fields that the constructor sets once, so callers reach
 * them without repeated findViewById calls.
 */
package databinding;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The views of activity_main. */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout layout;
    public final BottomNavigationView bottomNav;
    public final ConstraintLayout fragmentContainer;
    public final Toolbar toolbar;
    /**
     * The toolbar title; the launch run prints its text once loading has finished.
     */
    public final AppCompatTextView titleView;
    public final Button button;

    /**
     * Three parameters are ConstraintLayout, so passing root, layout and fragmentContainer in the
     * wrong order still compiles and binds the wrong views.
     */
    public ActivityMainBinding(ConstraintLayout root, ConstraintLayout layout, BottomNavigationView bottomNav,
            ConstraintLayout fragmentContainer, Toolbar toolbar, AppCompatTextView titleView, Button button) {
        this.root = root;
        this.layout = layout;
        this.bottomNav = bottomNav;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.button = button;
    }
}
