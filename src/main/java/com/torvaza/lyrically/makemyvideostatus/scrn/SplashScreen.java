/*
 * Shows a full-screen splash, starts loading an interstitial, and after 3000 ms either shows that
 * interstitial or opens StartActivity. When the interstitial is shown, StartActivity is opened
 * from its onAdClosed callback instead, so StartActivity is opened either by the timer or by
 * closing the ad. The handler field is shared between onCreate, which schedules the timed step,
 * and onDestroy, which cancels it.
 */
package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvaza.lyrically.makemyvideostatus.R;

/**
 * Shows the splash layout for 3 seconds, then opens StartActivity. An interstitial is shown first
 * when isLoaded() reports true.
 */
public class SplashScreen extends Activity {
    private InterstitialAd mInterstitialAd;
    private UnifiedNativeAd nativeAd;
    /**
     * Created during construction on the main thread, so the delayed runnable also runs on the
     * main thread.
     */
    private final Handler handler = new Handler();

    private void GoogleInterstitialAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.google_interestial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // A fresh ad is requested after the close, before leaving. StartActivity opens
                // with NEW_TASK and CLEAR_TASK, which removes this splash from the task so that
                // back does not return to it.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(SplashScreen.this, StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it is called first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_splash_lv);
        GoogleInterstitialAds();
        // The 3000 ms delay gives the interstitial time to load. If isLoaded() is false at that point,
        // StartActivity opens directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent =new Intent(SplashScreen.this, StartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
