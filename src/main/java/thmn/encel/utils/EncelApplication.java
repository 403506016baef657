package thmn.encel.utils;

import android.app.Application;

public class EncelApplication
    extends Application {

    public static EncelApplication instance;

    /**
     * Called when the application is starting, before any other application objects have been created.
     * <br>Implementations should be as quick as possible...
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        // Null until this runs. MainActivity.loadList reads preferences through it.
        instance = this;
    }
}
