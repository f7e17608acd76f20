/**
 * Stand-in for Google Mobile Ads' AdSize. No banner is ever shown, so the size carries nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private AdSize() {
    }

    /** The anchored adaptive banner size for the current orientation at widthDp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
