/*
 * Tests the search results screen by feeding result pages through onTextLoaded, once the screen's
 * own first request has ended in its error toast. Tests cover paging as the list reaches its end,
 * likes kept across screen instances, the preview panel, and the create and share downloads on
 * each row. currentPage is read from the private field by reflection to see how far paging has
 * gone.
 */
package com.torvaza.lyrically.makemyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.torvaza.lyrically.makemyvideostatus.scrn.GalleryPicScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.SearchScreen;
import com.torvaza.lyrically.makemyvideostatus.utls.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

public class SearchScreenTest extends AppTestBase {

    private SearchScreen search;

    @Before
    public void openSearch() {
        // Every test starts with one page of five results, ids 1 to 5.
        search = open(page(1, 5));
    }

    private static SearchScreen open(String results) {
        SearchScreen screen = start(SearchScreen.class, new Intent().putExtra("Search", "love"));
        // The search address stays encrypted: the first request fails and takes its error path.
        idleUntil(() -> "Something Went Wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the error toast so later checks see only new toasts.
        ShadowToast.reset();
        screen.onTextLoaded(results);
        return screen;
    }

    /** A page of results as the server's JSON gives it, ids from first on. */
    private static String page(int first, int count) {
        // For example, page(6, 2) gives Song 6 and Song 7, each with 3 as its last videoJson
        // value.
        StringBuilder page = new StringBuilder("{\"Liry\":[");
        for (int i = 0; i < count; i++) {
            page.append(i == 0 ? "" : ",").append(videoJson(String.valueOf(first + i), "Song " + (first + i), 3));
        }
        return page.append("]}").toString();
    }

    private RecyclerView list() {
        return search.findViewById(R.id.rvList_lvs);
    }

    private View row(int position) {
        // Waits until the list has laid out that row, so callers can ask for rows further down.
        idleUntil(() -> list().getChildCount() > position);
        return list().getChildAt(position);
    }

    private int currentPage() throws Exception {
        // Reads the private field through reflection, so renaming it in SearchScreen breaks this
        // helper only when the test runs.
        Field field = SearchScreen.class.getDeclaredField("currentPage");
        field.setAccessible(true);
        return field.getInt(search);
    }

    @Test
    public void resultsComePageByPageUntilAnEmptyPage() throws Exception {
        assertEquals("love", ((TextView) search.findViewById(R.id.txt_header)).getText().toString());
        // 5 results, the fifth once more as an ad entry, and the loading row.
        idleUntil(() -> list().getChildCount() == 7);
        assertEquals("Song 5", ((TextView) row(4).findViewById(R.id.tv_name_lvs)).getText().toString());
        assertEquals("Song 5", ((TextView) row(5).findViewById(R.id.tv_name_lvs)).getText().toString());

        // Scrolling to the bottom asks for the next page. That request also ends in the error
        // toast, and currentPage becomes 2.
        list().scrollBy(0, 100000);
        idleUntil(() -> "Something Went Wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, currentPage());

        // Two more results add two rows, giving 9. An empty page then takes the count down by one
        // to 8, and later scrolling to the end leaves currentPage at 2.
        search.onTextLoaded(page(6, 2));
        idleUntil(() -> list().getChildCount() == 9);
        search.onTextLoaded("{\"Liry\":[]}");
        idleUntil(() -> list().getChildCount() == 8);
        list().scrollBy(0, -100000);
        list().scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, currentPage());
    }

    @Test
    public void anEmptyFirstPageAsksForOtherWords() {
        SearchScreen empty = start(SearchScreen.class, new Intent().putExtra("Search", "nothing"));
        empty.onTextLoaded("{\"Liry\":[]}");
        assertTrue(ShadowToast.showedToast("No more data found. Please Search by another words"));
    }

    @Test
    public void likesAreStoredAndShownAgain() {
        LikeButton like = row(1).findViewById(R.id.star_button);
        // A like is stored, so it shows again after a rebind and in a newly opened screen with the
        // same results. A second click unlikes, and that is kept too.
        like.performClick();
        assertTrue(like.isLiked());
        list().getAdapter().notifyDataSetChanged();
        // Waits for the rebind to create a different LikeButton, so the check reads stored state
        // rather than the clicked view.
        idleUntil(() -> list().getChildAt(1) != null && list().getChildAt(1).findViewById(R.id.star_button) != like);
        assertTrue(((LikeButton) row(1).findViewById(R.id.star_button)).isLiked());
        SearchScreen again = open(page(1, 5));
        search = again;
        assertTrue(((LikeButton) row(1).findViewById(R.id.star_button)).isLiked());
        assertFalse(((LikeButton) row(0).findViewById(R.id.star_button)).isLiked());

        ((LikeButton) row(1).findViewById(R.id.star_button)).performClick();
        search = open(page(1, 5));
        assertFalse(((LikeButton) row(1).findViewById(R.id.star_button)).isLiked());
    }

    @Test
    public void thumbnailOpensThePreviewAndBackClosesIt() {
        // Tapping the thumbnail opens the preview panel with that result's video and sends one
        // view request for id 1.
        row(0).findViewById(R.id.ivImageView_lvs).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_video_lvs).getVisibility());
        assertEquals("Song 1", ((TextView) search.findViewById(R.id.songname_lvs)).getText().toString());
        assertEquals(MEDIA + "orig1.mp4", shadowOf((android.widget.VideoView) search.findViewById(R.id.videoView_lvs)).getVideoPath());
        idleUntil(() -> server.count("view", "1") == 1);

        search.onBackPressed();
        // Idling 800 ms lets the first back close the panel, and only the second back finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.GONE, search.findViewById(R.id.lv_video_lvs).getVisibility());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void rowCreateDownloadsWithItsProgressThenOpensTheGallery() {
        View row = row(2);
        // The row's own progress view shows during the black screen video download. Then the
        // gallery opens with the row's count of 3, App.blackScreenVideoPath is set, and one down
        // request for id 3 is counted before the progress view hides.
        row.findViewById(R.id.iv_next_lvs).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lv_progress_lvs).getVisibility());
        idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent gallery = nextStarted();
        assertEquals(GalleryPicScreen.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getIntExtra("ImageCount", 0));
        assertEquals(new File(App.blackScreenVideoDir, "blk1.mp4").getAbsolutePath(), App.blackScreenVideoPath);
        idleUntil(() -> server.count("down", "3") == 1);
        assertEquals(View.GONE, row.findViewById(R.id.lv_progress_lvs).getVisibility());

        // The file is already stored, so another row's create opens the gallery at once.
        row(3).findViewById(R.id.iv_next_lvs).performClick();
        assertEquals(GalleryPicScreen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rowShareDownloadsTheOriginalThenOffersAVideo() {
        row(0).findViewById(R.id.iv_share_lvs).performClick();
        idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(new File(App.originalVideoDir, "orig1.mp4").exists());

        // A result whose video name is changed to orig9 cannot be downloaded. Its share button
        // comes back visible and nothing is started.
        search = open("{\"Liry\":[" + videoJson("9", "Lost Song", 3).replace("orig1", "orig9") + "]}");
        View lost = row(0).findViewById(R.id.iv_share_lvs);
        lost.performClick();
        idleUntil(() -> lost.getVisibility() == View.VISIBLE);
        assertNull(nextStarted());
    }

    @Test
    public void panelCreateDownloadsThenOpensTheGalleryAndTheButtonScrollsUp() {
        row(1).findViewById(R.id.ivImageView_lvs).performClick();
        // Another row tapped while the preview is open is ignored, by the panel and its button.
        row(2).findViewById(R.id.ivImageView_lvs).performClick();
        View create = search.findViewById(R.id.lv_video_lvs).findViewById(R.id.tv_create_lvs);
        // The panel's create shows the panel's progress view, stores the black screen video and
        // sets App.videoTitle to Song 2, the previewed song, which confirms the second tap was
        // ignored.
        create.performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_videoview_progress_lvs).getVisibility());
        idleUntil(() -> create.getVisibility() == View.VISIBLE);
        assertTrue(new File(App.blackScreenVideoDir, "blk1.mp4").exists());
        assertEquals("Song 2", App.videoTitle);
        create.performClick();
        assertEquals(GalleryPicScreen.class.getName(), nextStarted().getComponent().getClassName());

        list().scrollBy(0, 500);
        // fab1 scrolls the list back to the top.
        search.findViewById(R.id.fab1_lvs).performClick();
        idleUntil(() -> list().getScrollY() == 0);
    }
}
