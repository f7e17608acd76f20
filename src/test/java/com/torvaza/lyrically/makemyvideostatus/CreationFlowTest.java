/*
 * Drives the photo-to-video creation screens one at a time under Robolectric, checking the files
 * each screen writes under App's folders and the intent it starts next. The flow covered goes from
 * picking photos in GalleryPicScreen, through ordering them in PicAdjusScreen and building the
 * video in VideoProcessingScreen, to playing and sharing in VideoShareScreen and listing creations
 * in VidCreationScreen. The tests share state only through App's static fields and the folders
 * those fields name. Some tests set those fields before starting a screen, because the screen's
 * output depends on them.
 */
package com.torvaza.lyrically.makemyvideostatus;

import static com.torvaza.lyrically.makemyvideostatus.ImageUtilsTest.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvaza.lyrically.makemyvideostatus.scrn.GalleryPicScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.PicAdjusScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.VidCreationScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.VideoProcessingScreen;
import com.torvaza.lyrically.makemyvideostatus.scrn.VideoShareScreen;
import com.torvaza.lyrically.makemyvideostatus.utls.App;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

public class CreationFlowTest extends AppTestBase {

    /**
     * Robolectric's application cache folder, used as scratch space for source files that do not
     * belong in any of App's folders.
     */
    private static File cache() {
        return RuntimeEnvironment.getApplication().getCacheDir();
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Copies a file from the stubs/server/media folder to dest, creating dest's parent folders
     * first. Files.copy without options throws if dest already exists, so each dest must be new.
     */
    private static File copyOf(String media, File dest) throws Exception {
        dest.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/media", media).toPath(), dest.toPath());
        return dest;
    }

    /**
     * Compares class names, because a started intent carries only the component and not an
     * activity instance.
     */
    private static void assertStarted(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void galleryPreparesThePickedPhotosAndOpensTheArranging() throws Exception {
        // The picker request is read back straight after start, so the screen sends it while
        // starting. The ImageCount extra is passed on unchanged to PicAdjusScreen, as the last
        // assertion checks.
        GalleryPicScreen gallery = start(GalleryPicScreen.class, new Intent().putExtra("ImageCount", 4));
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("No photos picked", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        // A picked file that isn't an image is skipped; with nothing else picked, the screen stays.
        File notAnImage = new File(cache(), "notes.txt");
        Files.write(notAnImage.toPath(), "not a picture".getBytes());
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        assertEquals("No photos picked", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        // One ClipData holds three items: a landscape red photo, the text file and a portrait blue
        // photo. Multiple selection, skipping and numbering are checked together.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(photo(new File(cache(), "a.jpg"), 300, 200, Color.RED)));
        picked.addItem(new ClipData.Item(Uri.fromFile(notAnImage)));
        picked.addItem(new ClipData.Item(Uri.fromFile(photo(new File(cache(), "b.jpg"), 200, 300, Color.BLUE))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, result);

        // Only the two images are kept, and they are numbered among the kept items. The skipped
        // text file leaves no gap, so b.jpg becomes img01 rather than img02.
        assertEquals(new HashSet<>(Arrays.asList("img00.jpg", "img01.jpg")),
                new HashSet<>(Arrays.asList(new File(App.selectedImagesPath).list())));
        Bitmap first = BitmapFactory.decodeFile(new File(App.selectedImagesPath, "img00.jpg").getPath());
        // Each kept photo is redrawn onto a 720x1280 portrait frame whatever its source size, so
        // even the 300x200 red photo is red at the centre pixel (360, 640).
        assertEquals(720, first.getWidth());
        assertEquals(1280, first.getHeight());
        // The delta of 8 allows for JPEG rounding of the channel value.
        assertEquals(255, Color.red(first.getPixel(360, 640)), 8);
        Bitmap second = BitmapFactory.decodeFile(new File(App.selectedImagesPath, "img01.jpg").getPath());
        assertEquals(255, Color.blue(second.getPixel(360, 640)), 8);
        Intent adjust = nextStarted();
        assertStarted(PicAdjusScreen.class, adjust);
        assertEquals(4, adjust.getIntExtra("ImageCount", 0));
    }

    /**
     * Sends one touch event to view at the centre of over, converting over's window position into
     * view coordinates by subtracting view's window origin. For example, over at window (100, 300)
     * sized 50x40 inside a view at (0, 200) gives (125, 120).
     */
    private static void touch(View view, int action, View over) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] - origin[0] + over.getWidth() / 2f,
                at[1] - origin[1] + over.getHeight() / 2f, 0));
    }

    @Test
    public void arrangingReordersByDragAndCopiesInThatOrderCycling() throws Exception {
        // Writes both photos straight into App.selectedImagesPath, as the gallery leaves them, so
        // the screen finds exactly two.
        File red = photo(new File(App.selectedImagesPath, "img00.jpg"), 72, 128, Color.RED);
        File blue = photo(new File(App.selectedImagesPath, "img01.jpg"), 72, 128, Color.BLUE);
        PicAdjusScreen adjust = start(PicAdjusScreen.class, new Intent().putExtra("ImageCount", 4));
        RecyclerView grid = adjust.findViewById(R.id.rv_image_lv_lvs);
        // The grid's cells appear only after the looper runs, so the test waits for both before
        // touching them.
        idleUntil(() -> grid.getChildCount() == 2);

        View firstCell = grid.getChildAt(0);
        View secondCell = grid.getChildAt(1);
        // Down, long press, move and up, in that order, act out a finger dragging the first cell
        // onto the second.
        touch(grid, MotionEvent.ACTION_DOWN, firstCell);
        firstCell.findViewById(R.id.thumbnail_lvs).performLongClick();
        touch(grid, MotionEvent.ACTION_MOVE, secondCell);
        touch(grid, MotionEvent.ACTION_UP, secondCell);
        idleUntil(() -> "1".equals(((TextView) grid.getChildAt(0).findViewById(R.id.number_lvs)).getText().toString()));

        // Next copies the reordered photos into workPath/images, repeating the arranged order
        // until ImageCount files exist. With two photos and a count of 4, the files are blue, red,
        // blue, red as img00 to img03.
        adjust.findViewById(R.id.btn_next_lvs).performClick();
        File images = new File(App.workPath, "images");
        assertArrayEquals(bytes(blue), bytes(new File(images, "img00.jpg")));
        assertArrayEquals(bytes(red), bytes(new File(images, "img01.jpg")));
        assertArrayEquals(bytes(blue), bytes(new File(images, "img02.jpg")));
        assertArrayEquals(bytes(red), bytes(new File(images, "img03.jpg")));
        // The copy is finished when performClick returns, but the processing screen is started
        // later, hence the wait.
        idleUntil(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        Intent processing = nextStarted();
        assertStarted(VideoProcessingScreen.class, processing);
        assertEquals(4, processing.getIntExtra("ImageCount", 0));
    }

    @Test
    public void arrangingDoneMenuCopiesAsNextDoes() throws Exception {
        // An empty photo folder gives an empty grid.
        PicAdjusScreen none = start(PicAdjusScreen.class, new Intent());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rv_image_lv_lvs)).getChildCount());
        File red = photo(new File(App.selectedImagesPath, "img00.jpg"), 72, 128, Color.RED);
        photo(new File(App.selectedImagesPath, "img01.jpg"), 72, 128, Color.BLUE);
        // With two photos and ImageCount 3 the cycle wraps once, so img02 is a copy of img00, the
        // red photo.
        PicAdjusScreen adjust = start(PicAdjusScreen.class, new Intent().putExtra("ImageCount", 3));
        // clickMenuItem returns true only if the screen handled the item.
        assertTrue(shadowOf(adjust).clickMenuItem(R.id.item_done_lv));
        assertArrayEquals(bytes(red), bytes(new File(App.workPath, "images/img02.jpg")));
        idleUntil(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        assertStarted(VideoProcessingScreen.class, nextStarted());
    }

    @Test
    public void processingMakesThePicturesIntoALyricVideo() throws Exception {
        // Writes four 720x1280 frames, alternating red and blue, where the arranging step leaves
        // them.
        for (int i = 0; i < 4; i++) {
            photo(new File(App.workPath, "images/img0" + i + ".jpg"), 720, 1280, i % 2 == 0 ? Color.RED : Color.BLUE);
        }
        // The black screen video must already be stored, and App.blackScreenVideoPath must name
        // it, before the screen starts.
        App.blackScreenVideoPath = copyOf("blk1.mp4", new File(App.blackScreenVideoDir, "blk1.mp4")).getPath();
        App.videoSeconds = 3;
        // The title becomes the output file name's prefix, with the space turned into an
        // underscore, as the name check below shows.
        App.videoTitle = "First Song";
        VideoProcessingScreen processing = start(VideoProcessingScreen.class, new Intent().putExtra("ImageCount", 4));
        idleUntil(() -> shadowOf(processing).peekNextStartedActivity() != null);

        Intent share = nextStarted();
        assertStarted(VideoShareScreen.class, share);
        File video = new File(share.getStringExtra("playpath"));
        assertEquals(new File(App.creationPath), video.getParentFile());
        assertTrue(video.getName().startsWith("First_Song_") && video.getName().endsWith(".mp4"));
        // Bytes 4 to 8 of an MP4 file hold the ftyp box type, so this checks that the output is an
        // MP4 container.
        assertEquals("ftyp", new String(Arrays.copyOfRange(bytes(video), 4, 8)));
        assertTrue(processing.isFinishing());
    }

    @Test
    public void processingWithoutTheLyricVideoFailsAndLeavesNoFile() throws Exception {
        photo(new File(App.workPath, "images/img00.jpg"), 720, 1280, Color.RED);
        // Names a file that does not exist, so making the video cannot succeed.
        App.blackScreenVideoPath = new File(App.blackScreenVideoDir, "missing.mp4").getPath();
        App.videoSeconds = 3;
        VideoProcessingScreen processing = start(VideoProcessingScreen.class, new Intent().putExtra("ImageCount", 1));
        idleUntil(processing::isFinishing);
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        // After the failure the creation folder holds no file, and no next screen is started.
        assertEquals(0, new File(App.creationPath).list().length);
        assertEquals(null, nextStarted());
    }

    @Test
    public void shareScreenPlaysAndSharesTheVideo() throws Exception {
        // The share screen takes the path from the playpath extra and plays that same path.
        File video = copyOf("orig1.mp4", new File(App.creationPath, "made.mp4"));
        VideoShareScreen share = start(VideoShareScreen.class, new Intent().putExtra("playpath", video.getPath()));
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) share.findViewById(R.id.video_view_vss)).getVideoPath());
        share.findViewById(R.id.btn_share_vss).performClick();
        // The share button starts a chooser whose wrapped EXTRA_INTENT carries the video as a
        // content URI, not a file URI.
        Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", sent.getType());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void myVideosListsOpensAndDeletesTheCreations() throws Exception {
        // With no creations in the folder, the empty note is shown.
        VidCreationScreen empty = start(VidCreationScreen.class, new Intent());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.vid_note_lvs).getVisibility());

        copyOf("orig1.mp4", new File(App.creationPath, "one.mp4"));
        copyOf("orig1.mp4", new File(App.creationPath, "two.mp4"));
        VidCreationScreen creations = start(VidCreationScreen.class, new Intent());
        RecyclerView list = creations.findViewById(R.id.video_list_lvs);
        idleUntil(() -> list.getChildCount() == 2);
        // Keeps the first row's title, to check later both the file that remains and the path that
        // is played.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.vid_my_video_Title_lvs)).getText().toString();

        // Deleting asks first; only the positive button removes the file and its row.
        list.getChildAt(1).findViewById(R.id.delete_lvs).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to delete?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getChildCount() == 1);
        // Only the file whose title was shown first remains, so a row's title is its file name.
        assertEquals(Arrays.asList(first), Arrays.asList(new File(App.creationPath).list()));

        // Tapping a row opens the share screen with that creation's full path.
        list.getChildAt(0).performClick();
        Intent play = nextStarted();
        assertStarted(VideoShareScreen.class, play);
        assertEquals(new File(App.creationPath, first).getPath(), play.getStringExtra("playpath"));
    }
}
