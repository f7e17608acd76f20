/**
 * Stand-in for Google Mobile Ads' AdListener: ad events, all empty by default. The stand-in only
 * ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void t() {
    }

    public void l() {
    }

    /** onAdLoaded. */
    public void k() {
    }

    public void j() {
    }

    /** onAdClosed. */
    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
