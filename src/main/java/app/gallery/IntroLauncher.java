/*
 * Runnable that opens the intro screen from the splash activity, then finishes the splash so Back
 * does not return to it.
 */
package app.gallery;

import android.content.Intent;

import com.colg_angly_umel.unflit_edearth.EnIntroYty;
import com.colg_angly_umel.unflit_edearth.EnSplashYty;

public class IntroLauncher implements Runnable {
    public final EnSplashYty splash;

    public IntroLauncher(EnSplashYty splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.startActivity(new Intent(splash, EnIntroYty.class));
        splash.finish();
    }
}
