/*
 * Runs the app end to end under Robolectric. It starts ApiServer on a free port with an entries
 * file, points EncelApi.baseUrl at that server and builds MainActivity, then waits until the first
 * dialog closes. It prints the toolbar title, each laid-out row and any later dialog, and saves a
 * PNG of the window.
 */
package thmn.encel;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import thmn.encel.activities.MainActivity;

/**
 * The start (README): the stand-in API server with a data file, MainActivity under Robolectric
 * pointed at it; prints what the screen shows once loaded and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port; the entries system property can override the
        // data path.
        ApiServer server = new ApiServer(Path.of(System.getProperty("entries", "stubs/entries.json")), 0);
        // Set before the activity is built, so any client it creates reads this address.
        System.setProperty("encel.api.url", "http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog to appear is taken as the progress dialog, and its closing marks the
        // end of loading.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !progress.isShowing());
        // An extra half second gives posted results and row layout time to finish before the
        // screen is read.
        Thread.sleep(500);
        TestServer.await(() -> true);

        System.out.println("Toolbar: " + activity.binding.titleView.getText());
        RecyclerView list = activity.findViewById(R.id.list);
        // Only rows laid out as children are printed, and a missing list prints none.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row " + (i + 1) + ": " + text(row, R.id.titleView) + " | " + text(row, R.id.ratingView)
                    + " | " + text(row, R.id.distanceView) + " | " + text(row, R.id.timeView) + " | " + text(row, R.id.dateView));
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        // Printed only for a newer dialog that is still on screen, such as the notice.
        if (shown != progress && shown.isShowing()) {
            System.out.println("Dialog: " + text(shown.getWindow().getDecorView(), R.id.title_text)
                    + " | " + text(shown.getWindow().getDecorView(), R.id.content_text));
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, fixed by @Config at 400 by 720 dp at
        // xhdpi; native graphics mode draws real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
        server.http.stop(0);
    }

    private static String text(View parent, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
