package com.torvaza.lyrically.makemyvideostatus.utls;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the bitmaps that ImageUtils draws on.
 */
public class BitmapCanvasFactory {

    /**
     * A mutable copy of frame, of its size and with its pixels, to draw on.
     */
    public static Bitmap createBitmap(Bitmap frame, Context context) {
        return frame.copy(Bitmap.Config.ARGB_8888, true);
    }
}
