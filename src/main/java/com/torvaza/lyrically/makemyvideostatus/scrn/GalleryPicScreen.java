package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick photos with the system picker. Each one is turned upright, center-cropped to
 * the video frame and saved as img00.jpg, img01.jpg and so on in App.selectedImagesPath, then
 * PicAdjusScreen opens with the same "ImageCount".
 */
public class GalleryPicScreen extends Activity {

    static final int REQUEST_PICK = 201;
    /** The frame every picture is cropped to; VideoProcessingScreen makes videos of this size. */
    public static final int FRAME_WIDTH = 720;
    public static final int FRAME_HEIGHT = 1280;

    int imageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_gallery_pic);
        imageCount = getIntent().getIntExtra("ImageCount", 3);

        findViewById(R.id.btn_pick_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });
        // The picker opens at once on first start, not again after a recreation.
        if (savedInstanceState == null) {
            openPicker();
        }
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() || saveImages(uris) == 0) {
            Toast.makeText(this, "No photos picked", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PicAdjusScreen.class);
        intent.putExtra("ImageCount", imageCount);
        startActivity(intent);
        finish();
    }

    /**
     * Empties App.selectedImagesPath and writes the pictures into it as img00.jpg, img01.jpg and
     * so on, skipping one that can't be read. Returns how many were saved.
     */
    int saveImages(List<Uri> uris) {
        File dir = new File(App.selectedImagesPath);
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Each picture is copied to a file first, since ImageUtils reads it and its EXIF by path.
        File temp = new File(getCacheDir(), "picked_image");
        int saved = 0;
        for (Uri uri : uris) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Bitmap picture = ImageUtils.loadOrientedBitmap(temp.getPath());
                if (picture == null) {
                    continue;
                }
                Bitmap frame = ImageUtils.centerCropBitmap(picture, FRAME_WIDTH, FRAME_HEIGHT);
                try (OutputStream out = new FileOutputStream(new File(dir, "img" + String.format("%02d", saved) + ".jpg"))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                saved++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        temp.delete();
        return saved;
    }
}
