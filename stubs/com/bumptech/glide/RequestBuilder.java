/**
 * Stand-in for Glide's RequestBuilder: into(view) reads an http(s) address or a file path off the
 * main thread, decodes it with BitmapFactory and sets it into the view on the main looper. The
 * stand-in keeps no caches, so the cache options are accepted and change nothing. A null model or
 * a failed load leaves the view as it is. A newer load into the same view wins over an older one
 * still in flight, as recycled list rows need.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {

    /** The latest request for each view; touched on the main thread only. */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final String model;

    RequestBuilder(String model) {
        this.model = model;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** skipMemoryCache. */
    public RequestBuilder skipMemoryCache(boolean skip) {
        return this;
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        CURRENT.put(view, this);
        if (model == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            Bitmap bitmap = decode(model);
            if (bitmap != null) {
                main.post(() -> {
                    if (CURRENT.get(view) == this) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }, "image-load");
        thread.setDaemon(true);
        thread.start();
    }

    private static Bitmap decode(String model) {
        if (!model.startsWith("http://") && !model.startsWith("https://")) {
            return BitmapFactory.decodeFile(model);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
