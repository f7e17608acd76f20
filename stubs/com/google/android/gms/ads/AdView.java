/**
 * Stand-in for Google Mobile Ads' banner AdView: an empty frame. The stand-in never has an ad and
 * the code sets no listener on it, so loadAd leaves it empty; the unit id and size are not needed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
