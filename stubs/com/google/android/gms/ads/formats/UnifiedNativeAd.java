/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets of a native ad. The stand-in never
 * loads one, so nothing implements it.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    /** destroy. */
    public abstract void a();

    /** getAdvertiser. */
    public abstract String b();

    /** getBody. */
    public abstract String c();

    /** getCallToAction. */
    public abstract String d();

    /** getHeadline. */
    public abstract String e();

    /** getIcon. */
    public abstract Image f();

    /** getPrice. */
    public abstract String h();

    /** getStarRating. */
    public abstract Double i();

    /** getStore. */
    public abstract String j();

    /** recordImpression. */
    public abstract void k();

    /** An image asset of the ad. */
    public abstract static class Image {

        /** getDrawable. */
        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
