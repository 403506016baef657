// Stand-in for the Google Maps SDK (play-services-maps is not served here): a plain in-memory map, no tiles drawn.
package delegates;

import android.graphics.Bitmap;
import android.os.RemoteException;

import lifecycle.ObjectHandle;
import lifecycle.WrappedValue;

public final class BitmapFactoryDelegate {
    public ObjectHandle fromBitmap(Bitmap bitmap) throws RemoteException {
        return new WrappedValue<>(bitmap);
    }
}
