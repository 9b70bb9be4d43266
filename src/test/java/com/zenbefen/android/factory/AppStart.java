/*
 * Starts the stub server, launches the launcher activity under Robolectric and waits up to 15
 * seconds for the first screen to settle. It then prints the screen's visible texts and the
 * server's request log, and renders the window to a PNG. The server is stopped in finally,
 * whatever fails.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README "The start"): the stub server, then the launcher activity under
 * Robolectric; prints the texts of the first screen and writes target/start.png.
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View root = activity.getWindow().getDecorView();
            // The first screen is ready when its requests are answered and no loading view shows.
            try {
                // An empty server log means no request has reached the stub yet, so a missing
                // loading view alone cannot end the wait.
                Wait.until(() -> !server.log().isEmpty() && !loadingShown(root), 15000);
            } catch (AssertionError e) {
                // A timeout is only printed, so the texts and image are still produced for a
                // screen that is still loading.
                System.out.println("(the first screen is still loading: " + e.getMessage() + ")");
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("==== first screen ====");
            for (String text : texts) {
                System.out.println(text);
            }
            System.out.println("==== requests ====");
            for (String request : server.log()) {
                System.out.println(request);
            }

            // A decor view that was never laid out reports width 0, so the display size is used;
            // with this config, 360dp at xhdpi (2x) gives 720 px.
            int width = root.getWidth() > 0 ? root.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
            int height = root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
            // Only an unmeasured root is measured and laid out at exactly that size, since drawing
            // a view with zero bounds gives a blank image.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, width, height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start.png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("==== wrote " + file.getAbsolutePath() + " ====");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search for a shown request_layout view; isShown needs the view and every
     * ancestor visible, so a hidden parent counts as not loading.
     */
    private static boolean loadingShown(View view) {
        if (view.getId() == R.id.request_layout && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loadingShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds non-empty texts of shown TextViews, buttons and fields included, parent before
     * children; a hidden view skips its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
