/*
 * Walks through the app as a user would. The local WallpaperHost serves the images, and the splash
 * is built from the package's launch intent. The clock then moves past SPLASH_MILLIS, and the
 * activity the splash started is built in turn. Each screen is drawn into a bitmap and saved as a
 * PNG named after its activity class. NATIVE graphics mode makes that drawing produce real pixels.
 */
package com.colg_angly_umel.unflit_edearth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here: launches the launcher activity, moves the clock
 * on, starts each activity that the app starts, and writes a PNG of each screen under target/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] urls = app.getResources().getStringArray(R.array.wallpapers);
        // Try-with-resources stops the server even when a step throws.
        try (WallpaperHost host = new WallpaperHost(Uri.parse(urls[0]).getPort())) {
            // The manifest's launcher entry decides which activity comes first.
            Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            screenshot(splash);
            ShadowLooper.idleMainLooper(EnSplashYty.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
            // Robolectric only records started activities, so each one has to be built here from
            // its intent.
            Activity grid = launch(shadowOf(splash).getNextStartedActivity());
            RecyclerView cells = grid.findViewById(R.id.grid);
            // Allows up to 200 rounds of 50 ms, about ten seconds, for every cell to show its
            // picture. The screenshot is taken even if time runs out.
            for (int tries = 0; tries < 200 && !picturesShown(cells, urls.length); tries++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            screenshot(grid);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so the intent must name one explicitly.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean picturesShown(RecyclerView cells, int count) {
        int shown = 0;
        for (int i = 0; i < cells.getChildCount(); i++) {
            // The cast takes each cell's root view to be the ImageView itself.
            if (((ImageView) cells.getChildAt(i)).getDrawable() != null) shown++;
        }
        // Only an exact match counts, so the loop keeps waiting until every cell has a picture.
        return shown == count;
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has its size from the layout pass in setup. A zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist,
        // as it does under Maven.
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName() + " (" + file + ")");
    }
}
