/*
 * Keeps the app's AppLovin MAX ad objects in static fields that every screen shares, and drives
 * three kinds of ad: a native ad placed into a given container, an interstitial gated by a call
 * counter, and a rewarded ad. Callers pass a DismissCallback to showInterstitial and resume their
 * own flow from it, whether or not an ad appears. Each loader casts its Context to Activity, so
 * callers must pass an Activity. showInterstitial calls isReady() on interstitialAd, so that field
 * has to be set before the third call.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.concurrent.TimeUnit;

public class AdManager {
    /**
     * Loader from the latest loadNativeAd call; each call replaces it, and it is also the one used
     * to destroy the native ad shown before.
     */
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd mNativeAd;
    /**
     * interstitialShowCount runs from 0 to 2 between offers; interstitialRetryCount counts load
     * failures in a row, sets the backoff, and goes back to 0 on a successful load.
     */
    public static int interstitialShowCount = 0, interstitialRetryCount = 0;
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;

    /**
     * A failed load or a click leaves the container as it was; a successful load swaps the
     * container's content for the new ad view.
     */
    public static void loadNativeAd(Context context, FrameLayout nativeAdContainer) {
        nativeAdLoader = new MaxNativeAdLoader("9994f484b9f72345", (Activity) context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, MaxAd maxAd) {
                // Recycle any previous ad
                if (mNativeAd != null) {
                    nativeAdLoader.destroy(mNativeAd);
                }
                mNativeAd = maxAd;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });
        nativeAdLoader.loadAd();
    }

    public static int nativeAdCount = 0;

    // The interstitial is offered on every third call; otherwise the callback runs at once
    public static void showInterstitial(Context context, DismissCallback dismissCallback) {
        // Example: starting from 0, the first two calls run the callback at once and raise the
        // count to 1 and then 2; the third call sees 2, resets it to 0 and tries the ad.
        if (interstitialShowCount == 2) {
            interstitialShowCount = 0;
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
                // The listener is attached after showAd(). When an ad is shown, the caller's
                // callback runs from onAdHidden or onAdDisplayFailed, so it waits for the ad.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd maxAd) {
                        interstitialRetryCount = 0;
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd maxAd) {
                    }

                    @Override
                    public void onAdHidden(final MaxAd maxAd) {
                        interstitialAd.loadAd();
                        dismissCallback.onDone();
                    }

                    @Override
                    public void onAdClicked(final MaxAd maxAd) {
                    }

                    @Override
                    public void onAdLoadFailed(final String s, final MaxError maxError) {
                        // Example: the first failure waits 2 s, the third waits 8 s, and the sixth
                        // and every later one waits 64 s.
                        interstitialRetryCount++;
                        // Retry with exponential backoff, capped at 64 seconds
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetryCount)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.loadAd();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        interstitialAd.loadAd();
                        dismissCallback.onDone();
                    }
                });
            } else {
                // When no ad is ready, a fresh interstitial is created and loaded for a later
                // turn, and the caller goes on at once. The one it replaces is destroyed.
                interstitialAd.destroy();
                interstitialAd = new MaxInterstitialAd("d5692607156cdff4", (Activity) context);
                interstitialAd.loadAd();
                dismissCallback.onDone();
            }
        } else {
            dismissCallback.onDone();
            // The count rises after the callback, so a callback that calls showInterstitial again
            // still sees the old value.
            interstitialShowCount += 1;
        }
    }

    public static void loadRewardedAd(Context context) {
        rewardedAd = MaxRewardedAd.getInstance("22b43f57735de464", (Activity) context);
        rewardedAd.loadAd();
    }

    public interface DismissCallback {
        void onDone();
    }

    public interface RewardCallback {
    }
}
