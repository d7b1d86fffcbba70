/* Stand-in for the ad SDK (an ad service, not rebuilt): only the members that the app calls. */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd extends FullscreenAd {
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new object on each call, while the SDK hands back one shared instance per ad unit.
        return new MaxRewardedAd();
    }
}
