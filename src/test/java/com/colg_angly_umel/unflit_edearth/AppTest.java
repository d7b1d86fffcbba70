/*
 * Robolectric tests of the three screens. A local WallpaperHost serves the URLs of the wallpapers
 * array, and a stub ad SDK delivers every load and show on the main looper. AdManager keeps its
 * counters and ads in static fields that outlive each test, so setUp resets them. tearDown stops
 * the server so the next test can bind the same port again. Most tests drive taps or listener
 * callbacks directly, then idle the main looper so the posted callbacks run.
 */
package com.colg_angly_umel.unflit_edearth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import app.gallery.AdManager;
import app.gallery.ImageAdapter;
import app.gallery.ImageSaveTask;
import app.gallery.RewardAdListener;
import host.WallpaperHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The tests index up to urls[3], so the array needs at least four entries. All of them must
     * use the port of the first.
     */
    private final String[] urls = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wallpapers);
    private WallpaperHost host;

    @Before
    public void setUp() throws Exception {
        // Without these resets, counts left by an earlier test would move the point where the
        // interstitial or its retry fires.
        AdManager.interstitialShowCount = 0;
        AdManager.interstitialRetryCount = 0;
        AdManager.mNativeAd = null;
        // Binds that port on localhost and serves files from stubs/wallpapers, relative to the
        // working directory.
        host = new WallpaperHost(Uri.parse(urls[0]).getPort());
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all. Each round idles the
     * main looper so that results posted by Glide or the save task are delivered. It fails if the
     * condition is still false at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int tries = 0; tries < 200 && !done.getAsBoolean(); tries++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the images extra of the activity the click started, or null when it started none, as
     * when an interstitial is shown first. getNextStartedActivity also consumes that intent.
     */
    private static String tap(EnIntroYty intro, int cell) {
        RecyclerView grid = intro.findViewById(R.id.grid);
        grid.getChildAt(cell).performClick();
        Intent opened = shadowOf(intro).getNextStartedActivity();
        return opened == null ? null : opened.getStringExtra("images");
    }

    @Test
    public void splashOpensTheIntroAndFinishes() {
        EnSplashYty splash = Robolectric.buildActivity(EnSplashYty.class).setup().get();
        // The main looper is paused, so only advancing it by exactly SPLASH_MILLIS runs the
        // delayed launcher.
        ShadowLooper.idleMainLooper(EnSplashYty.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(EnIntroYty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridLoadsEachWallpaperOfTheDataFile() throws Exception {
        EnIntroYty intro = Robolectric.buildActivity(EnIntroYty.class).setup().get();
        RecyclerView grid = intro.findViewById(R.id.grid);
        ImageAdapter adapter = (ImageAdapter) grid.getAdapter();
        // Items must match the array entry for entry, in order.
        assertArrayEquals(urls, adapter.items.stream().map(item -> item.url).toArray());
        assertEquals(urls.length, grid.getChildCount());
        for (int i = 0; i < urls.length; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.imEdiew);
            // Each picture arrives over HTTP from the local host, so the test waits rather than
            // checking once.
            waitFor(() -> cell.getDrawable() != null);
        }
    }

    @Test
    public void tapsOpenTheViewerAndTheThirdWaitsForTheReadyInterstitial() {
        EnIntroYty intro = Robolectric.buildActivity(EnIntroYty.class).setup().get();
        assertEquals(urls[0], tap(intro, 0));
        assertEquals(urls[1], tap(intro, 1));
        // The interstitial load posted in onCreate has already run while setup idled the looper.
        assertTrue(AdManager.interstitialAd.isReady());
        // The third tap shows the interstitial instead of starting the viewer.
        assertNull(tap(intro, 2));
        // Running the stub's posted display and hide callbacks lets the viewer for the third URL
        // start.
        ShadowLooper.idleMainLooper();
        assertEquals(urls[2], shadowOf(intro).getNextStartedActivity().getStringExtra("images"));
        // The fourth tap opens the viewer directly again.
        assertEquals(urls[3], tap(intro, 3));
    }

    @Test
    public void interstitialThatFailsToDisplayStillOpensTheViewer() {
        EnIntroYty intro = Robolectric.buildActivity(EnIntroYty.class).setup().get();
        tap(intro, 0);
        tap(intro, 1);
        assertNull(tap(intro, 2));
        // Called directly on the held listener with no idle, so the viewer start happens inside
        // this callback.
        AdManager.interstitialAd.listener.onAdDisplayFailed(null, new MaxError());
        assertEquals(urls[2], shadowOf(intro).getNextStartedActivity().getStringExtra("images"));
    }

    @Test
    public void thirdTapWithoutAReadyInterstitialLoadsAFreshOneAndGoesOn() {
        EnIntroYty intro = Robolectric.buildActivity(EnIntroYty.class).setup().get();
        // No load is started on this ad, so it is never ready.
        MaxInterstitialAd notReady = new MaxInterstitialAd("unit", intro);
        AdManager.interstitialAd = notReady;
        tap(intro, 0);
        tap(intro, 1);
        // Without a ready ad, the third tap opens the viewer at once.
        assertEquals(urls[2], tap(intro, 2));
        // AdManager has replaced the held ad with a new one.
        assertNotSame(notReady, AdManager.interstitialAd);
        ShadowLooper.idleMainLooper();
        // The replacement's load, posted on the main looper, completes once the looper is idled.
        assertTrue(AdManager.interstitialAd.isReady());
    }

    @Test
    public void interstitialLoadFailureRetriesWithBackoffCappedAt64Seconds() {
        EnIntroYty intro = Robolectric.buildActivity(EnIntroYty.class).setup().get();
        tap(intro, 0);
        tap(intro, 1);
        tap(intro, 2);
        // Runs the callbacks posted by the third tap before the load failures are simulated.
        ShadowLooper.idleMainLooper();
        for (int failuresBefore : new int[]{0, 9}) {
            // With zero earlier failures the retry is expected after 2 seconds; with nine it is 64
            // seconds, the cap the test name states.
            long delay = failuresBefore == 0 ? 2 : 64;
            AdManager.interstitialRetryCount = failuresBefore;
            AdManager.interstitialAd.listener.onAdLoadFailed("unit", new MaxError());
            // One millisecond short of the delay, the failure count has risen but no retry has
            // run.
            ShadowLooper.idleMainLooper(delay * 1000 - 1, TimeUnit.MILLISECONDS);
            assertEquals(failuresBefore + 1, AdManager.interstitialRetryCount);
            // The last millisecond fires the retry, and the stub's load succeeds. The success
            // brings the count back to 0.
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(0, AdManager.interstitialRetryCount);
        }
    }

    @Test
    public void aNewNativeAdReplacesTheOneHeld() {
        EnIntroYty intro = Robolectric.buildActivity(EnIntroYty.class).setup().get();
        FrameLayout frame = intro.findViewById(R.id.nativeAd);
        // The native ad posted in onCreate is already placed, as the frame's only child.
        assertEquals(1, frame.getChildCount());
        Object firstAd = AdManager.mNativeAd, firstView = frame.getChildAt(0);
        assertNotNull(firstAd);
        // A second load must swap the view rather than add one beside it, and it must replace the
        // held ad object.
        AdManager.loadNativeAd(intro, frame);
        ShadowLooper.idleMainLooper();
        assertEquals(1, frame.getChildCount());
        assertNotSame(firstView, frame.getChildAt(0));
        assertNotSame(firstAd, AdManager.mNativeAd);
    }

    @Test
    public void rewardedHideAndDisplayFailureReloadAndCallBackButLoadFailureOnlyReloads() {
        EnWallShowerYty viewer = Robolectric.buildActivity(EnWallShowerYty.class).setup().get();
        int[] calls = {0};
        // The listener is built here, so its callbacks can be called with no ad shown.
        RewardAdListener listener = new RewardAdListener(viewer, (EnWallShowerYty.RewardedAdHandler.AdFinishedCallback) () -> calls[0]++);
        MaxRewardedAd before = AdManager.rewardedAd;
        // A load failure only replaces rewardedAd. It does not call back, so no save would start.
        listener.onAdLoadFailed("unit", new MaxError());
        assertNotSame(before, AdManager.rewardedAd);
        assertEquals(0, calls[0]);
        before = AdManager.rewardedAd;
        // A hide and a display failure each reload the ad and call back once, which lets the save
        // go ahead.
        listener.onAdHidden(null);
        assertNotSame(before, AdManager.rewardedAd);
        assertEquals(1, calls[0]);
        before = AdManager.rewardedAd;
        listener.onAdDisplayFailed(null, new MaxError());
        assertNotSame(before, AdManager.rewardedAd);
        assertEquals(2, calls[0]);
    }

    @Test
    public void saveGoesThroughTheRewardedAdAndWritesTheShownPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnWallShowerYty.class).putExtra("images", urls[1]);
        EnWallShowerYty viewer = Robolectric.buildActivity(EnWallShowerYty.class, intent).setup().get();
        waitFor(() -> viewer.imageView.getDrawable() != null);
        MaxRewardedAd shown = AdManager.rewardedAd;
        // The rewarded ad loaded in onCreate is ready because setup idled the looper.
        assertTrue(shown.isReady());
        viewer.findViewById(R.id.save).performClick();
        // The listener is set synchronously before showAd, so it can be checked right after the
        // click.
        assertSame(RewardAdListener.class, shown.listener.getClass());
        // The toast comes only after the hide has called back and the task has downloaded and
        // written the file.
        waitFor(() -> "Saved to Gallery !".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photos").listFiles();
        assertEquals(1, saved.length);
        // The name is Image- followed by one to four digits.
        assertTrue(saved[0].getName().matches("Image-\\d{1,4}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker, so the file is JPEG-encoded whatever format the
        // host served.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void saveWhoseDownloadFailsToastsNothing() throws Exception {
        EnWallShowerYty viewer = Robolectric.buildActivity(EnWallShowerYty.class).setup().get();
        ImageSaveTask task = new ImageSaveTask(viewer, viewer.imageView);
        // That file name is absent from stubs/wallpapers, so the host answers 404.
        task.execute(new String[]{urls[0].replace("wallpaper1", "missing")});
        // get blocks until the background work ends, and the failed download yields null.
        assertNull(task.get());
        ShadowLooper.idleMainLooper();
        // Even after the posted results run, no toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
