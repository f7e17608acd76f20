package com.torvaza.lyrically.makemyvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.DataServer;

/**
 * Runs the app under Robolectric with the data-server stand-in on this machine; the JVM's proxy
 * setting sends the app's requests for videos.example to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static DataServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DataServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static final String MEDIA = "http://videos.example/media/";

    /** A video of the feed as the server's JSON gives it, with the real sizes of its media. */
    protected static String videoJson(String id, String title, int imageCount) {
        return "{\"id\":\"" + id + "\",\"cat_name\":\"Love\",\"vid_title\":\"" + title + "\",\"vid_second\":\"3\","
                + "\"is_download\":\"5\",\"is_view\":\"7\",\"cat_icon\":\"" + MEDIA + "cat1.png\","
                + "\"vid_original\":\"" + MEDIA + "orig1.mp4\",\"vid_blkscr\":\"" + MEDIA + "blk1.mp4\","
                + "\"vid_thumb\":\"" + MEDIA + "thumb1.jpg\",\"thumb_hori\":\"" + MEDIA + "thumb1.jpg\","
                + "\"img_count\":" + imageCount + ",\"original_video_size\":" + new File("stubs/server/media/orig1.mp4").length()
                + ",\"black_screen_video_size\":" + new File("stubs/server/media/blk1.mp4").length() + ",\"isAds\":0,\"isNew\":1}";
    }

    /** Runs the main looper until the condition holds, letting background work finish between. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shown text view or button with that text, or null. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views and buttons, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
