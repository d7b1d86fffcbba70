/*
 * Shows the splash layout and posts an IntroLauncher on the main looper, to run once SPLASH_MILLIS
 * has passed.
 */
package com.colg_angly_umel.unflit_edearth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.gallery.IntroLauncher;

/**
 * Launcher screen. Shows the splash, then hands over to the intro screen after a short delay.
 */
public class EnSplashYty extends Activity {
    /**
     * In milliseconds. The tests advance the clock by exactly this much to trigger the hand-over.
     */
    public static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new IntroLauncher(this), SPLASH_MILLIS);
    }
}
