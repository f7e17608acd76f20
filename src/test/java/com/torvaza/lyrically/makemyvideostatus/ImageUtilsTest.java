/*
 * Checks ImageUtils' bitmap helpers on solid-colour bitmaps, reading single pixels to tell where
 * each input landed. filled and photo build the inputs, and CreationFlowTest also uses photo to
 * write JPEG files into App's folders.
 */
package com.torvaza.lyrically.makemyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import com.torvaza.lyrically.makemyvideostatus.utls.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    static Bitmap filled(int width, int height, int color) {
        // ARGB_8888 keeps colours exact, so pixel checks here can use plain equality.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes a JPEG of that size and colour, as a camera would, and returns its path. */
    static File photo(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps decoded colours close to the fill, which is why callers compare
            // channels with a small delta.
            filled(width, height, color).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void drawFittedCentresTheImageInTheFrame() {
        // The wide image is centred vertically in the frame, so a point above it at y 50 stays
        // white while the centre is red.
        Bitmap wide = ImageUtils.drawFitted(filled(200, 100, Color.RED), filled(400, 400, Color.WHITE), 400, 400,
                RuntimeEnvironment.getApplication());
        assertEquals(400, wide.getHeight());
        assertEquals(Color.WHITE, wide.getPixel(200, 50));
        assertEquals(Color.RED, wide.getPixel(200, 200));

        Bitmap tall = ImageUtils.drawFitted(filled(100, 400, Color.RED), filled(400, 400, Color.WHITE), 400, 400,
                RuntimeEnvironment.getApplication());
        // The tall image is centred horizontally, so x 100 to its left stays white.
        assertEquals(Color.WHITE, tall.getPixel(100, 200));
        assertEquals(Color.RED, tall.getPixel(200, 200));
    }

    @Test
    public void loadOrientedBitmapTurnsThePhotoUpright() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File upright = photo(new File(dir, "upright.jpg"), 40, 20, Color.BLUE);
        assertEquals(40, ImageUtils.loadOrientedBitmap(upright.getPath()).getWidth());

        // Same pixels, but the EXIF orientation tag says rotate 90, so loading must swap the
        // sides: 40x20 comes back as 20x40.
        File turned = photo(new File(dir, "turned.jpg"), 40, 20, Color.BLUE);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap loaded = ImageUtils.loadOrientedBitmap(turned.getPath());
        assertEquals(20, loaded.getWidth());
        assertEquals(40, loaded.getHeight());

        // A missing file gives null rather than an exception.
        assertNull(ImageUtils.loadOrientedBitmap(new File(dir, "missing.jpg").getPath()));
    }

    @Test
    public void blendWithAlphaMixesWithinTheFirstImage() {
        // With alpha 128 the second image gets weight 128 of 255 and the first 127, so red 255
        // becomes about 127 and blue about 128, within 2. The result keeps the first image's 10x10
        // size.
        Bitmap blend = ImageUtils.blendWithAlpha(filled(10, 10, Color.RED), filled(20, 20, Color.BLUE), 128);
        assertEquals(10, blend.getWidth());
        int pixel = blend.getPixel(5, 5);
        assertEquals(127, Color.red(pixel), 2);
        assertEquals(128, Color.blue(pixel), 2);
    }

    @Test
    public void centerCropBitmapKeepsTheMiddle() {
        // The left half is red and the right half blue, so the crop's two halves show which
        // columns were kept.
        Bitmap source = filled(200, 100, Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        // A 100x100 crop from the middle of 200x100 keeps columns 50 to 150: red on its left half
        // and blue on its right.
        Bitmap crop = ImageUtils.centerCropBitmap(source, 100, 100);
        assertEquals(100, crop.getWidth());
        assertEquals(Color.RED, crop.getPixel(10, 50));
        assertEquals(Color.BLUE, crop.getPixel(90, 50));
        // When the target already matches the source size, the same bitmap object is returned.
        assertSame(source, ImageUtils.centerCropBitmap(source, 200, 100));
    }
}
