/* Stand-in for the ad SDK (an ad service, not rebuilt): only the members that the app calls. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

// A load makes the ad ready; a show of a ready ad displays it and hides it as when the user closes
// it, else fails to display. The listener hears each later, on the main looper.
public abstract class FullscreenAd {
    public MaxAdListener listener;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        // Every load succeeds here, one looper turn later. The SDK fetches over the network and
        // can report onAdLoadFailed.
        main.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new MaxAd());
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public void showAd() {
        MaxAd ad = new MaxAd();
        boolean shown = ready;
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            if (shown) {
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            } else {
                listener.onAdDisplayFailed(ad, new MaxError());
            }
        });
    }
}
