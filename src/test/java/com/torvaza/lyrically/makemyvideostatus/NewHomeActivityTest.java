/*
 * Tests the home screen by handing it JSON through onStringLoaded and onTextLoaded directly, then
 * tapping rows and buttons and checking the intents started and the files stored. Most tests begin
 * with openFirstVideo, which opens the preview panel for the first video of the Love row. Media
 * addresses are built from the base class's MEDIA prefix. server.count reads how many view or down
 * requests for an id reached the test server.
 */
package com.torvaza.lyrically.makemyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.torvaza.lyrically.makemyvideostatus.scrn.GalleryPicScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.NewHomeActivity;
import com.torvaza.lyrically.makemyvideostatus.scrn.SearchScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.VidCreationScreen;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.DownloadProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class NewHomeActivityTest extends AppTestBase {

    private NewHomeActivity home;

    @Before
    public void openHome() {
        // Each test gets a newly started home screen, so downloads and the preview state start
        // over.
        home = start(NewHomeActivity.class, new Intent());
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /** Hands the feed to the screen as JsonFetchTask does, and taps the first video, of that id, of the first row. */
    private void openFirstVideo(String id) {
        // Two categories: Love with two videos and Sad with one. The 4 given for the first video
        // is the ImageCount the gallery later receives.
        home.onTextLoaded("{\"Love\":[" + videoJson(id, "First Song", 4) + "," + videoJson("12", "Second Song", 4)
                + "],\"Sad\":[" + videoJson("13", "Third Song", 2) + "]}");
        // Waits for the outer list to show both category rows, then for the inner row to bind its
        // two videos, before tapping.
        idleUntil(() -> list(R.id.recycler_viddata).getChildCount() == 2);
        RecyclerView row = list(R.id.recycler_viddata).getChildAt(0).findViewById(R.id.item_recycler);
        idleUntil(() -> row.getChildCount() == 2);
        row.getChildAt(0).performClick();
    }

    private static String searchOf(Intent intent) {
        // Fails unless the intent opens SearchScreen, then returns the query text it carries.
        assertEquals(SearchScreen.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Search");
    }

    @Test
    public void categoryStripOpensSearchForTheTappedCategory() {
        // Category JSON lists entries under a Liry array with cat_name and cat_icon. Tapping the
        // second name searches for Sad.
        home.onStringLoaded("{\"Liry\":[{\"cat_name\":\"Love\",\"cat_icon\":\"" + MEDIA + "cat1.png\"},"
                + "{\"cat_name\":\"Sad\",\"cat_icon\":\"" + MEDIA + "cat1.png\"}]}");
        idleUntil(() -> list(R.id.recycler_category_lvs).getChildCount() == 2);
        list(R.id.recycler_category_lvs).getChildAt(1).findViewById(R.id.txt_catname_lv).performClick();
        assertEquals("Sad", searchOf(nextStarted()));
    }

    @Test
    public void feedRowsOpenSearchAndThePreviewPlaysAndCountsAView() {
        openFirstVideo("11");
        View sadRow = list(R.id.recycler_viddata).getChildAt(1);
        // The second row's header shows its category, and its see-all button searches for that
        // category.
        assertEquals("Sad", ((TextView) sadRow.findViewById(R.id.txt_category)).getText().toString());
        sadRow.findViewById(R.id.btn_see_all).performClick();
        assertEquals("Sad", searchOf(nextStarted()));

        assertEquals(View.VISIBLE, home.findViewById(R.id.lv_video_lvs).getVisibility());
        assertEquals("First Song", ((TextView) home.findViewById(R.id.songname_lvs)).getText().toString());
        assertEquals(MEDIA + "orig1.mp4", shadowOf((android.widget.VideoView) home.findViewById(R.id.videoView_lvs)).getVideoPath());
        // Opening the preview sends exactly one view request for that id.
        idleUntil(() -> server.count("view", "11") == 1);
    }

    @Test
    public void createOpensGalleryWhenStoredElseDownloadsTheBlackScreenVideo() throws Exception {
        openFirstVideo("14");
        ImageView create = home.findViewById(R.id.tv_create_lvs);
        // While the black screen video is not stored, the create button shows the download icon.
        assertEquals(R.drawable.icn_download, shadowOf(create.getDrawable()).getCreatedFromResId());
        create.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog && progress.isShowing());
        File stored = new File(App.blackScreenVideoDir, "blk1.mp4");
        // The download is done when the file exists and the button is visible again. By then the
        // dialog is closed, the icon is the video icon, the stored file has the source's byte
        // count and App.blackScreenVideoPath holds its absolute path.
        idleUntil(() -> stored.exists() && create.getVisibility() == View.VISIBLE);
        assertFalse(progress.isShowing());
        assertEquals(R.drawable.icn_video, shadowOf(create.getDrawable()).getCreatedFromResId());
        assertEquals(new File("stubs/server/media/blk1.mp4").length(), stored.length());
        assertEquals(stored.getAbsolutePath(), App.blackScreenVideoPath);

        // Another video tapped while the preview is open is ignored, by the panel and its buttons.
        RecyclerView sad = list(R.id.recycler_viddata).getChildAt(1).findViewById(R.id.item_recycler);
        idleUntil(() -> sad.getChildCount() == 1);
        sad.getChildAt(0).performClick();
        assertEquals("First Song", ((TextView) home.findViewById(R.id.songname_lvs)).getText().toString());
        // With the file stored, create opens the gallery directly with the first video's count of
        // 4.
        create.performClick();
        Intent gallery = nextStarted();
        assertEquals(GalleryPicScreen.class.getName(), gallery.getComponent().getClassName());
        assertEquals(4, gallery.getIntExtra("ImageCount", 0));
    }

    @Test
    public void shareDownloadsTheOriginalThenOffersIt() {
        openFirstVideo("14");
        // Share first downloads the original into App.originalVideoDir, then offers it in a
        // chooser as a content URI under the app's own provider authority.
        home.findViewById(R.id.btn_direct_share).performClick();
        idleUntil(() -> new File(App.originalVideoDir, "orig1.mp4").exists());
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(home.getPackageName() + ".provider", uri.getAuthority());

        // A second tap finds the file already there and starts the chooser without any waiting.
        home.findViewById(R.id.btn_direct_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void failedDownloadsCloseTheirDialogAndOfferNothing() {
        // Drops the storage permission request that the start made.
        nextStarted();
        // Turning 1.mp4 into 9.mp4 in the JSON makes the video's downloads fail.
        home.onTextLoaded("{\"Love\":[" + videoJson("15", "Lost Song", 4).replace("1.mp4", "9.mp4") + "]}");
        idleUntil(() -> list(R.id.recycler_viddata).getChildCount() == 1);
        RecyclerView row = list(R.id.recycler_viddata).getChildAt(0).findViewById(R.id.item_recycler);
        idleUntil(() -> row.getChildCount() == 1);
        row.getChildAt(0).performClick();

        home.findViewById(R.id.btn_direct_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // A failed share download closes its dialog and starts nothing.
        idleUntil(() -> !share.isShowing());
        ImageView create = home.findViewById(R.id.tv_create_lvs);
        create.performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        idleUntil(() -> !download.isShowing() && create.getVisibility() == View.VISIBLE);
        // After a failed create download the button comes back with the download icon, and no
        // screen is started.
        assertEquals(R.drawable.icn_download, shadowOf(create.getDrawable()).getCreatedFromResId());
        assertNull(nextStarted());
    }

    @Test
    public void backClosesThePreviewThenLeavesAndStorageAndBannerAreAskedFor() {
        // Starting the screen asks for storage read permission and puts an AdView first in the
        // banner container.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(((FrameLayout) home.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        openFirstVideo("14");
        home.onBackPressed();
        // The first back hides the preview, and idling 800 ms lets the work the close posts run
        // before the visibility check. Only the second back finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.GONE, home.findViewById(R.id.lv_video_lvs).getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenMyVideosPrivacyRateAndShare() {
        // Each drawer item starts one intent: the creations list, an https privacy page, this
        // package's store page, and a share chooser whose text ends with this package's id.
        assertEquals(VidCreationScreen.class.getName(), fromDrawer("My videos").getComponent().getClassName());
        assertEquals("https", fromDrawer("Privacy policy").getData().getScheme());
        assertEquals("market://details?id=" + home.getPackageName(), fromDrawer("Rate us").getDataString());
        Intent share = fromDrawer("Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
    }

    /** Opens the drawer with the toolbar's button, taps the item, and gives what it started. */
    private Intent fromDrawer(String item) {
        // Clicks every ImageButton in the toolbar, which includes the button that opens the
        // drawer. Then it taps the item found by text through withText, checks the drawer view is
        // gone, and returns what was started.
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        withText(home.findViewById(R.id.nav_view), item).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.nav_view).getVisibility());
        return nextStarted();
    }

    @Test
    public void optionsMenuSearchesRatesAndShares() {
        // A PopupMenu supplies a real Menu for onCreateOptionsMenu to inflate into, since the test
        // calls that method by hand.
        Menu menu = new PopupMenu(home, home.findViewById(R.id.toolbar)).getMenu();
        home.onCreateOptionsMenu(menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        EditText query = searchView.findViewById(R.id.search_src_text);
        query.setText("rain");
        // Submitting through the editor action starts a search with the typed text.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("rain", searchOf(nextStarted()));

        home.onOptionsItemSelected(menu.findItem(R.id.rate_us));
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
        home.onOptionsItemSelected(menu.findItem(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }
}
