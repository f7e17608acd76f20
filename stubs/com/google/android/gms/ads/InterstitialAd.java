/**
 * Stand-in for Google Mobile Ads' InterstitialAd. The stand-in never has an ad: every load reports
 * no fill to the listener, isLoaded() is always false and show() does nothing. The ad unit
 * id is not needed without an ad service.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(() -> listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
