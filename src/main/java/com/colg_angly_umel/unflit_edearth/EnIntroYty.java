/*
 * Builds a two-column grid with one ImageItem per URL of the wallpapers array, in array order, and
 * hands the list to ImageAdapter. It then fills the nativeAd view through AdManager and starts the
 * first interstitial load. That interstitial goes into AdManager's static field, where the rest of
 * the app reads it.
 */
package com.colg_angly_umel.unflit_edearth;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.gallery.AdManager;
import app.gallery.ImageAdapter;
import app.gallery.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper grid, with the native ad below it.
 */
public class EnIntroYty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        List<ImageItem> items = new ArrayList<>();
        // An empty array gives an empty grid.
        for (String url : getResources().getStringArray(R.array.wallpapers)) {
            items.add(new ImageItem(url));
        }
        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new ImageAdapter(items, this));

        AdManager.loadNativeAd(this, findViewById(R.id.nativeAd));
        // The first interstitial, so that the third tap finds one.
        AdManager.interstitialAd = new MaxInterstitialAd("d5692607156cdff4", this);
        // The load is asynchronous, so isReady stays false until the SDK reports the ad loaded.
        AdManager.interstitialAd.loadAd();
    }
}
