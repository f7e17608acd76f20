package com.torvaza.lyrically.makemyvideostatus.utls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ui.setup.AppSetup;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: hands requests to the request queue and holds the folders and the state that
 * the screens share.
 */
public class App extends Application {

    public static String originalVideoDir;
    public static String blackScreenVideoDir;
    public static String creationPath;
    public static String selectedImagesPath;
    public static String workPath;
    /**
     * The chosen video's black-screen file: its address until it is stored, then the stored file.
     */
    public static String blackScreenVideoPath;
    public static int videoSeconds;
    public static String videoTitle;
    public static int videoViewCount;
    public static Activity currentActivity;
    public static Context currentContext;

    private static App instance;
    private RequestQueue requestQueue;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppSetup(this);
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}
