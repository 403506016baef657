// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package mapapi;

import mapdelegates.UiSettingsDelegate;

public final class MapUiSettings {
    public final UiSettingsDelegate delegate;

    public MapUiSettings(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
