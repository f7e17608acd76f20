/*
 * Robolectric tests of the app's first two screens. SplashScreen must start StartActivity only
 * after about three seconds of main-looper time. StartActivity must show six app cells and keep
 * the list in its "Apps" preferences, so that a later offline start still shows them. A tap on an
 * app must open its https link only while online, the lets-go button must open NewHomeActivity,
 * and the screen must finish only on a back press that closely follows an earlier one. goOffline
 * and startWithApps set up the states these checks share.
 */
package com.torvaza.lyrically.makemyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvaza.lyrically.makemyvideostatus.scrn.NewHomeActivity;
import com.torvaza.lyrically.makemyvideostatus.scrn.SplashScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashAndStartTest extends AppTestBase {

    /**
     * Clearing the active network info is how these tests make the app see no connection. It holds
     * for the rest of the current test, including activities started afterwards.
     */
    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static StartActivity startWithApps() {
        StartActivity start = start(StartActivity.class, new Intent());
        RecyclerView grid = start.findViewById(R.id.recyclerView);
        // Six cells is the list size every check in this class relies on, so waiting for it means
        // the list has loaded.
        idleUntil(() -> grid.getChildCount() == 6);
        return start;
    }

    @Test
    public void splashOpensStartAfterThreeSeconds() {
        start(SplashScreen.class, new Intent());
        // 2900 ms and then 200 more bracket the delay: nothing has started at 2.9 s, and
        // StartActivity has started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startShowsAndCachesTheServersAppList() {
        StartActivity start = startWithApps();
        RecyclerView grid = start.findViewById(R.id.recyclerView);
        assertEquals("Photo Frames", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_appname)).getText().toString());
        // The list is kept as text under AppData in the Apps preferences; finding the quoted
        // "Apps" key there shows that it was saved.
        assertTrue(start.getSharedPreferences("Apps", 0).getString("AppData", "").contains("\"Apps\""));
        // No ad view is added to the placeholder in these runs.
        assertEquals(0, ((FrameLayout) start.findViewById(R.id.fl_adplaceholder)).getChildCount());

        // An offline start can reach six cells only from what the first start saved, so this
        // checks that the saved list is read back.
        goOffline();
        StartActivity offline = start(StartActivity.class, new Intent());
        RecyclerView cached = offline.findViewById(R.id.recyclerView);
        idleUntil(() -> cached.getChildCount() == 6);
    }

    @Test
    public void offlineWithoutCacheShowsNoApps() {
        goOffline();
        StartActivity start = start(StartActivity.class, new Intent());
        // Nothing was saved earlier in this test, so offline there is nothing to show and the grid
        // stays empty.
        assertEquals(0, ((RecyclerView) start.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void tappingAnAppOpensItsLinkOnlyOnline() {
        StartActivity start = startWithApps();
        RecyclerView grid = start.findViewById(R.id.recyclerView);
        grid.getChildAt(1).findViewById(R.id.main_card).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://"));

        // With no app for the link, the tap starts nothing and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(1).findViewById(R.id.main_card).performClick();
        assertNull(nextStarted());

        // Offline, the same tap is refused with a toast instead of an intent.
        goOffline();
        grid.getChildAt(1).findViewById(R.id.main_card).performClick();
        assertNull(nextStarted());
        // The text is compared exactly as the app shows it.
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void letsGoOpensHomeAndBackTwiceLeaves() {
        StartActivity start = start(StartActivity.class, new Intent());
        start.findViewById(R.id.iv_letsgo).performClick();
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The first back press only warns and leaves the activity running.
        start.onBackPressed();
        assertFalse(start.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the earlier press no longer counts, so the next press warns again, and
        // only the press straight after that finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        start.onBackPressed();
        assertFalse(start.isFinishing());
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}
