/*
 * Receives rewarded-ad events. After the ad closes or fails to show, it starts a new load and
 * tells the caller to continue; after a failed load it only starts another load.
 */
package app.gallery;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.colg_angly_umel.unflit_edearth.EnWallShowerYty;

public final class RewardAdListener implements MaxRewardedAdListener {
    public final Context context;
    /**
     * Must be an AdFinishedCallback from the viewer screen; the hide and display-failure handlers
     * cast it and would throw ClassCastException otherwise.
     */
    public final AdManager.RewardCallback callback;

    public RewardAdListener(Context context, AdManager.RewardCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdManager.loadRewardedAd(context);
        ((EnWallShowerYty.RewardedAdHandler.AdFinishedCallback) callback).onAdFinished();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The callback is not run here because no ad was shown; only a new load is requested.
        AdManager.loadRewardedAd(context);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdManager.loadRewardedAd(context);
        ((EnWallShowerYty.RewardedAdHandler.AdFinishedCallback) callback).onAdFinished();
    }
}
