/*
 * Static bitmap helpers. They fit an image inside a frame-based canvas, decode a file turned by
 * its EXIF orientation, draw one bitmap over another at a given alpha, and center-crop to a target
 * size. Each call returns a new bitmap, except centerCropBitmap when the size already matches.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /**
     * Draws bmp scaled to fit inside width by height with its aspect ratio kept and the spare
     * space split evenly. The canvas is a bitmap made by BitmapCanvasFactory from frame and
     * context.
     */
    public static Bitmap drawFitted(Bitmap bmp, Bitmap frame, int width, int height, Context context) {

        Bitmap newBitmap = BitmapCanvasFactory.createBitmap(frame, context);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();

        float bw = bmp.getWidth();
        float bh = bmp.getHeight();

        float sx = width / bw;
        float sy = height / bh;
        float x = 0;
        // First tries fitting to the width. For a 200x100 image in 100x100, sx = 0.5 and y = (100
        // - 50) / 2 = 25.
        float y = (height - bh * sx) / 2;
        float scale = sx;
        // A negative y means the width fit is too tall. For 100x200 in 100x100, y = -50, so scale
        // becomes 0.5 and x = (100 - 50) / 2 = 25.
        if (y < 0) {
            scale = sy;
            x = (width - bw * scale) / 2;
            y = 0;
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(x, y);
        // preScale after postTranslate applies the scale to the bitmap first, so x and y stay in
        // output pixels.
        matrix.preScale(scale, scale);
        canvas.drawBitmap(bmp, matrix, paint);

        return newBitmap;
    }

    public static Bitmap loadOrientedBitmap(String photo) {

        int orientation = 0;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels. These sizes
        // are later used as the crop size.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo, o);

        Bitmap bitmap = BitmapFactory.decodeFile(photo, new BitmapFactory.Options());

        try {
            ExifInterface exif = new ExifInterface(photo);
            int ori = exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three plain rotations are mapped. Normal, flipped or missing orientation
            // leaves 0, and 270 is written as -90, which is the same turn.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = -90;
                    break;
            }

            Matrix mat = new Matrix();
            mat.setRotate(orientation, bitmap.getWidth() / (float) 2,
                    bitmap.getHeight() / (float) 2);

            // Rotates about the centre with filtering on, so the result is smooth rather than
            // nearest-pixel.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, o.outWidth, o.outHeight, mat, true);
        } catch (IOException e) {

        } catch (Exception e) {
            // If decoding failed, bitmap is null, the rotation throws here, and the method returns
            // null.
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * The result has bitmap1's size. bitmap2 is drawn from the top-left corner, and any part
     * beyond those bounds is clipped.
     */
    public static Bitmap blendWithAlpha(Bitmap bitmap1, Bitmap bitmap2, int alpha) {

        Bitmap blendResult = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blendResult);
        canvas.drawBitmap(bitmap1, 0, 0, null);

        Paint alphaPainter = new Paint();
        // Alpha runs from 0 to 255. At 0 the result equals bitmap1, and at 255 bitmap2 is drawn
        // with only its own transparency.
        alphaPainter.setAlpha(alpha);
        canvas.drawBitmap(bitmap2, 0, 0, alphaPainter);

        return blendResult;
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Returns the same instance, so callers must not recycle the input and the result
        // separately.
        if (bitmapWidth == width && bitmapHeight == height) {
            return bitmap;
        }

        int cropBitmapWidth = width;
        int cropBitmapHeight = height;
        // Takes the larger ratio so the scaled image covers both sides. For 400x200 into 100x100
        // the scale is max(0.25, 0.5) = 0.5, which gives 200x100 with left = -50 and top = 0, so
        // the canvas keeps the middle 100 pixels.
        float scaleByWidth = Math.max((float) cropBitmapWidth / bitmapWidth, (float) cropBitmapHeight / bitmapHeight);
        float widthAfterScale = bitmapWidth * scaleByWidth;
        float heightAfterScale = bitmapHeight * scaleByWidth;
        //Centered
        float left = (cropBitmapWidth - widthAfterScale) / 2;
        float top = (cropBitmapHeight - heightAfterScale) / 2;
        RectF srcRect = new RectF(left, top, left + widthAfterScale, top + heightAfterScale);
        Bitmap output = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, null, srcRect, null);
        return output;
    }
}
