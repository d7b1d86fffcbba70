/*
 * Shows one wallpaper: it reads the URL from the images extra, loads it into the ImageView with
 * Glide and preloads the shared rewarded ad. A tap on save goes through RewardedAdHandler. Once
 * its callback fires, an ImageSaveTask downloads the same URL and stores it. The two fields are
 * public, and the tests read them.
 */
package com.colg_angly_umel.unflit_edearth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.gallery.AdManager;
import app.gallery.ImageSaveTask;
import app.gallery.RewardAdListener;

/**
 * Shows the wallpaper of the "images" extra. Save goes through the rewarded ad, then downloads
 * and stores the picture.
 */
public class EnWallShowerYty extends Activity {
    public ImageView imageView;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_shower);
        imageView = findViewById(R.id.wallpaper);
        // Null when the intent has no images extra.
        url = getIntent().getStringExtra("images");
        Glide.with(this).load(url).into(imageView);
        AdManager.loadRewardedAd(this);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedAdHandler.showRewardedAd(EnWallShowerYty.this, new RewardedAdHandler.AdFinishedCallback() {
                    @Override
                    public void onAdFinished() {
                        // Passes the URL read in onCreate, so the saved file comes from a new
                        // download of that address.
                        new ImageSaveTask(EnWallShowerYty.this, imageView).execute(new String[]{url});
                    }
                });
            }
        });
    }

    public static class RewardedAdHandler {
        // Shows the rewarded ad when one is ready, else calls back at once.
        public static void showRewardedAd(Context context, AdFinishedCallback callback) {
            // rewardedAd is AdManager's static field, set by loadRewardedAd in onCreate, so this
            // needs that call to have run first.
            if (AdManager.rewardedAd.isReady()) {
                // The listener is set just before showing, so this callback hears the outcome. The
                // tests show that RewardAdListener calls back after a hide or a display failure,
                // but not after a load failure.
                AdManager.rewardedAd.setListener(new RewardAdListener(context, callback));
                AdManager.rewardedAd.showAd();
            } else {
                // With no ready ad, the save goes ahead at once.
                callback.onAdFinished();
            }
        }

        public interface AdFinishedCallback extends AdManager.RewardCallback {
            void onAdFinished();
        }
    }
}
