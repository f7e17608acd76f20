/*
 * Shows search results for the query passed in the intent extra "Search": pages of JSON come back
 * through JsonFetchTask into onTextLoaded, which builds rows for VideoListAdapter, and endless
 * scrolling asks for the next page. The adapter calls back through the VideoItemUi methods to
 * preview a video in a full-screen panel, to download and open a video, or to download and share
 * the original. Three AsyncTask inner classes stream a URL into a ".temp" file, rename it to the
 * target, then update views on the main thread. Choices reach GalleryPicScreen through static App
 * fields, which are set before that screen starts.
 */
package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.google.gson.Gson;
import app.ui.adapter.VideoListAdapter;
import com.media.core.data.download.VideoDownloadManager;
import app.ui.model.VideoItem;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;
import com.torvaza.lyrically.makemyvideostatus.utls.CountDataTask;
import com.torvaza.lyrically.makemyvideostatus.utls.EndlessScrollListener;
import com.torvaza.lyrically.makemyvideostatus.utls.JsonFetchTask;
import com.torvaza.lyrically.makemyvideostatus.utls.LoadingDialog;
import com.torvaza.lyrically.makemyvideostatus.utls.TextCallback;
import com.torvaza.lyrically.makemyvideostatus.utls.VideoItemUi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchScreen extends Activity implements TextCallback, VideoItemUi {

    private RecyclerView videoRecycler;
    private ImageView createButton;
    private RelativeLayout downloadPanel;
    private TextView headerLabel;
    private VideoDownloadManager videoDownloader;
    private ProgressBar downloadProgress;
    private RelativeLayout progressPanel;
    private TextView progressLabel;
    /**
     * Page number appended to every search URL. It starts at 1, and onTextLoaded relies on that:
     * only on later pages is there a trailing progress row to remove.
     */
    private int currentPage = 1;
    /**
     * Incremented by loadMore together with currentPage, starting from 3.
     */
    private int loadCount = 3;
    /**
     * Set true when loadMore starts a page request and back to false when a non-empty page
     * arrives; the scroll listener reports it from isLastPage.
     */
    private boolean loadingMore = false;
    /**
     * Set once a page comes back with an empty array, and never cleared; the scroll listener
     * reports it from isLoading.
     */
    private boolean endReached = false;
    private LoadingDialog loadingDialog;
    private ImageView backButton;
    private VideoListAdapter videoAdapter;
    private RelativeLayout videoPanel;
    private TextView songNameLabel;
    private VideoView videoPlayer;
    /**
     * Item last chosen for preview or creation; the create button does nothing while this is null.
     */
    VideoItem selectedVideo;
    private FloatingActionButton scrollTopButton;
    /**
     * Checked and cleared by stopVideoPlayback; nothing in this class sets it to true.
     */
    public Boolean videoPlaying = false;

    /**
     * Last non-empty page as parsed by Gson; it stays null until a page with items arrives, which
     * onTextLoaded uses to tell an empty first search from running out of pages.
     */
    private List<VideoItem> searchResults;
    private List<VideoItem> displayedVideos;

    /**
     * Query text from the intent; searchVideos encodes it, and loadMore appends it as is.
     */
    String searchQuery = "";
    /**
     * Filled in onCreate; the search code appends "key=" and "&page=" straight onto it.
     */
    String apiBaseUrl = "";

    /**
     * Streams vid_original into the player and starts it; thumbUrl and isCached are not read here.
     * On completion it sets the same path again instead of calling start, so the clip reloads
     * rather than restarting through this code.
     */
    private void playVideo(final VideoItem video, final String thumbUrl, boolean isCached) {
        this.videoPlayer.setVideoPath(video.getVid_original());
        this.videoPlayer.start();
        this.videoPlayer.setOnCompletionListener(new OnCompletionListener(){

            @Override
            public void onCompletion() {
                videoPlayer.setVideoPath(video.getVid_original());
            }
        });
    }

    /**
     * Builds the request as base + "key=" + encoded query + "&page=" + currentPage; for the query
     * love song on page 1 the tail is key=love%20song&page=1. The reply arrives in onTextLoaded
     * because this activity is passed as the TextCallback.
     */
    private void searchVideos(String query) {
        JsonFetchTask fetchTask = new JsonFetchTask(this,
                apiBaseUrl + "key=" + Uri.encode(query) + "&page=" + currentPage,
                this);
        fetchTask.execute();
    }

    /**
     * Static, so it needs the activity passed in; the flag 0 asks for no extra hide conditions.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Runs each time a preview opens; nothing in this class clears the flag afterwards.
     */
    private void enterFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }




    /**
     * Stops playback before fading, then fades alpha to 0 over 700 ms and sets GONE only in
     * onAnimationEnd. During the fade the panel is still VISIBLE, so onBackPressed keeps hiding
     * it, and showVideoLoading, which waits for GONE, ignores taps until the fade ends.
     */
    private void hideVideoPanel() {
        stopVideoPlayback();
        videoPanel.animate()
                .alpha(0.0f)
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator onAnimationEnd) {
                        videoPanel.setVisibility(View.GONE);
                    }
                });
    }

    public void shareVideo(File sharingFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                String shareText = "I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharingFile));
                startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {

            try {

                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", sharingFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("video/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Visibility must be set before the fade-in, because a GONE view shows nothing while its alpha
     * rises. setListener(null) clears the hide listener left on the shared animator by
     * hideVideoPanel; without it the fade-in would end by setting the panel GONE again.
     */
    public void showVideoPanel() {
        videoPanel.setVisibility(View.VISIBLE);
        videoPanel.animate()
                .alpha(1.0f)
                .setDuration(700)
                .setListener(null);
    }

    /**
     * Both paths pause and then release the player; the flagged path also clears videoPlaying and
     * returns early. Any exception from the player is only logged.
     */
    public void stopVideoPlayback() {
        try {
            if (videoPlaying) {
                try {
                    videoPlaying = false;
                    videoPlayer.pause();
                    videoPlayer.stopPlayback();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                videoPlayer.pause();
                videoPlayer.stopPlayback();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for making a video from videoUrl. A cached copy is looked up in
     * App.blackScreenVideoDir under the last path segment of videoUrl. If found, the App fields
     * are set and GalleryPicScreen opens with "ImageCount"; otherwise VideoDownloadTask fills that
     * path, using the row's own views for progress. The first branch runs while the preview panel
     * is open: it closes the panel first and sends no "down" count.
     */
    @Override
    public void showVideoItem(VideoItem video, String videoUrl, RelativeLayout panel, RelativeLayout progressPanel, ProgressBar downloadProgress, TextView progressLabel, ImageView thumbnailView) {
        this.selectedVideo = video;
        // 0 is View.VISIBLE.
        if (videoPanel.getVisibility() == 0) {
            this.videoPlayer.pause();
            this.videoPlayer.stopPlayback();
            hideVideoPanel();
            // Only the file name is kept: a URL ending in /v/a.mp4 becomes a.mp4 inside the cache
            // directory.
            File originalVideo = new File(videoUrl);
            File videoDir = new File(App.blackScreenVideoDir);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
                originalVideo.mkdir();
            }
            File cachedVideo = new File(videoDir, originalVideo.getName());
            if (cachedVideo.exists()) {
                App.blackScreenVideoPath = cachedVideo.getAbsolutePath();
                // A vid_second that is not a plain integer throws NumberFormatException here,
                // before the activity starts, and nothing in this method catches it.
                App.videoSeconds = Integer.parseInt(this.selectedVideo.getVid_second());
                App.videoTitle = video.getVid_title();
                Intent intent = new Intent(this, GalleryPicScreen.class);
                intent.putExtra("ImageCount", video.getImg_count());
                startActivity(intent);
                return;
            }
            // The task writes to a ".temp" sibling and renames it to this path only after the
            // whole body is read.
            new VideoDownloadTask(videoUrl, cachedVideo.getAbsolutePath(), video, panel, progressPanel, downloadProgress, progressLabel, thumbnailView).execute();
            return;
        }
        File originalVideo = new File(videoUrl);
        File videoDir = new File(App.blackScreenVideoDir);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
            originalVideo.mkdir();
        }
        File cachedVideo = new File(videoDir, originalVideo.getName());
        if (cachedVideo.exists()) {
            App.blackScreenVideoPath = cachedVideo.getAbsolutePath();
            App.videoSeconds = Integer.parseInt(this.selectedVideo.getVid_second());
            App.videoTitle = video.getVid_title();
            this.videoPlayer.pause();
            this.videoPlayer.stopPlayback();
            Intent intent = new Intent(this, GalleryPicScreen.class);
            intent.putExtra("ImageCount", video.getImg_count());
            startActivity(intent);
            return;
        }
        new VideoDownloadTask(videoUrl, cachedVideo.getAbsolutePath(), video, panel, progressPanel, downloadProgress, progressLabel, thumbnailView).execute();
        // The "down" count is sent when the download starts, not when it finishes, and only in
        // this branch.
        new CountDataTask(video.getId(), "down").execute();
    }

    /**
     * Adapter callback for a preview; it acts only when the panel is GONE (8), so taps during the
     * 700 ms fade-out are dropped. It records the item in the App fields, picks the button icon,
     * plays, counts the view locally and remotely, then shows the panel.
     */
    @Override
    public void showVideoLoading(VideoItem video, String thumbUrl) {
        if (videoPanel.getVisibility() == 8) {
            this.selectedVideo = video;
            // App.blackScreenVideoPath holds the remote black-screen path for now. The create
            // button swaps it for the local file once that file exists.
            App.blackScreenVideoPath = video.getVid_blkscr();
            // Parsed here, so a non-numeric vid_second throws before the panel opens.
            App.videoSeconds = Integer.parseInt(video.getVid_second());
            App.videoTitle = video.getVid_title();
            boolean cachedFile = false;
            // The cache file is named after the last path segment of vid_blkscr inside
            // App.blackScreenVideoDir. Its presence decides whether the button shows the video or
            // the download icon.
            if (new File(App.blackScreenVideoDir, new File(video.getVid_blkscr()).getName()).exists()) {
                this.createButton.setImageDrawable(getResources().getDrawable(R.drawable.icn_video));
                cachedFile = true;
            } else {
                this.createButton.setImageDrawable(getResources().getDrawable(R.drawable.icn_download));
            }
            playVideo(video, thumbUrl, cachedFile);
            songNameLabel.setText(video.getVid_title());
            // Static counter on App, raised once per preview opened.
            App.videoViewCount++;
            enterFullscreen();
            showVideoPanel();
            new CountDataTask(video.getId(), "view").execute();
        }
    }

    /**
     * Despite the name, this shares the original video. A copy is looked up in
     * App.originalVideoDir under the last segment of vid_original. If present, it is shared at
     * once; otherwise ShareVideoTask downloads it, measuring progress against original_video_size,
     * and shares when done.
     */
    @Override
    public void showVideoThumbnail(VideoItem video, ImageView thumbnailView, RelativeLayout progressPanel, ProgressBar downloadProgress, TextView progressLabel) {
        String thumbUrl = video.getVid_original();

        // The "" + prefix turns a null field into the text "null" rather than throwing.
        File originalFile = new File("" + thumbUrl);
        File shareDir = new File(App.originalVideoDir);
        if (!shareDir.exists()) {
            shareDir.mkdirs();
            originalFile.mkdir();
        }
        File shareFile = new File(shareDir, originalFile.getName());
        if (shareFile.exists()) {
            shareVideo(shareFile);
            return;
        }
        String contentUrl = "" + video.getVid_original();
        String targetPath = shareFile.getAbsolutePath();
        Integer videoSize = video.getOriginal_video_size();
        ShareVideoTask shareTask = new ShareVideoTask(contentUrl, targetPath, videoSize, thumbnailView, progressPanel, downloadProgress, progressLabel);
        shareTask.execute();
    }

    /**
     * Handles each search page. Empty text, JSON without a "Liry" array, or any other exception
     * all fall through to the "Something Went Wrong." toast. A non-empty array becomes rows
     * appended to the adapter. An empty array marks the end of results and removes the trailing
     * progress row.
     */
    @Override
    public void onTextLoaded(String text) {
        // Dismissed before parsing, so the dialog closes on every outcome, including failures and
        // later pages where it was already closed.
        loadingDialog.dismiss();
        if (!text.equals("")) {
            try {
                Gson mapper = new Gson();
                JSONArray jsonArray = new JSONObject(text).getJSONArray("Liry");
                if (jsonArray.length() > 0) {
                    // Gson maps the array text straight into VideoItem objects; Arrays.asList
                    // gives a fixed-size view, so rows are built into a separate list below.
                    searchResults = Arrays.asList(mapper.fromJson(jsonArray.toString(), VideoItem[].class));
                    // Page 1 has no progress row yet, since addProgressItem runs only after a page
                    // is added.
                    if (currentPage != 1) {
                        videoAdapter.removeProgressItem();
                    }
                    displayedVideos = new ArrayList();

                    // A page of 12 items yields 14 rows: items 0 to 3, an ad copy of item 4, items
                    // 4 to 8, an ad copy of item 9, then items 9 to 11. A page of 4 or fewer items
                    // gets no ad rows.
                    for (int i = 0; i < searchResults.size(); i++) {
                        // An ad slot goes before the 5th and the 10th item
                        if (i == 4 || i == 9) {
                            // The ad row is a full copy of the item it precedes, differing only in
                            // isAds 1, so the adapter has real data behind the ad slot too.
                            VideoItem video = new VideoItem();
                            video.setId(searchResults.get(i).getId());
                            video.setCat_name(searchResults.get(i).getCat_name());
                            video.setVid_title(searchResults.get(i).getVid_title());
                            video.setVid_second(searchResults.get(i).getVid_second());
                            video.setIs_download(searchResults.get(i).getIs_download());
                            video.setIs_view(searchResults.get(i).getIs_view());
                            video.setCat_icon(searchResults.get(i).getCat_icon());
                            video.setVid_original(searchResults.get(i).getVid_original());
                            video.setVid_blkscr(searchResults.get(i).getVid_blkscr());
                            video.setVid_thumb(searchResults.get(i).getVid_thumb());
                            video.setThumb_hori(searchResults.get(i).getThumb_hori());
                            video.setImg_count(searchResults.get(i).getImg_count());
                            video.setOriginal_video_size(searchResults.get(i).getOriginal_video_size());
                            video.setBlack_screen_video_size(searchResults.get(i).getBlack_screen_video_size());
                            video.setIsAds(1);

                            displayedVideos.add(video);
                        }

                        // Each row is a field-by-field copy, so adapter rows never share objects
                        // with searchResults.
                        VideoItem video = new VideoItem();
                        video.setId(searchResults.get(i).getId());
                        video.setCat_name(searchResults.get(i).getCat_name());
                        video.setVid_title(searchResults.get(i).getVid_title());
                        video.setVid_second(searchResults.get(i).getVid_second());
                        video.setIs_download(searchResults.get(i).getIs_download());
                        video.setIs_view(searchResults.get(i).getIs_view());
                        video.setCat_icon(searchResults.get(i).getCat_icon());
                        video.setVid_original(searchResults.get(i).getVid_original());
                        video.setVid_blkscr(searchResults.get(i).getVid_blkscr());
                        video.setVid_thumb(searchResults.get(i).getVid_thumb());
                        video.setThumb_hori(searchResults.get(i).getThumb_hori());
                        video.setImg_count(searchResults.get(i).getImg_count());
                        video.setOriginal_video_size(searchResults.get(i).getOriginal_video_size());
                        video.setBlack_screen_video_size(searchResults.get(i).getBlack_screen_video_size());
                        video.setIsAds(0);

                        displayedVideos.add(video);

                    }

                    // The order matters: items first, then the progress row, so the progress row
                    // sits last and the next page's removeProgressItem takes off exactly that row.
                    videoAdapter.addVideos(displayedVideos);
                    loadingMore = false;
                    videoAdapter.addProgressItem();
                } else {
                    // Set on any empty page, and never reset, so scrolling no longer finds more
                    // pages for this query.
                    endReached = true;
                    // Null only when no page has returned items yet, so this toast appears for an
                    // empty first search, not after earlier pages succeeded.
                    if (searchResults == null) {
                        Toast.makeText(this, "No more data found. Please Search by another words", Toast.LENGTH_SHORT).show();
                    }
                    videoAdapter.removeProgressItem();
                }
                loadingDialog.dismiss();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Reached only when the text was empty or parsing threw; a successful page returns above.
        Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
    }

    /**
     * While the panel is open, back closes it instead of leaving; during the fade-out it still
     * counts as open.
     */
    @Override
    public void onBackPressed() {
        if (videoPanel.getVisibility() == View.VISIBLE) {
            hideVideoPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up views and listeners first, then shows the loading dialog and runs the first search
     * last, so the adapter is attached before any result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_search);

        scrollTopButton = findViewById(R.id.fab1_lvs);
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoRecycler.scrollToPosition(0);


            }
        });

        searchQuery = getIntent().getStringExtra("Search");
        // The base URL comes from AppUtils.decode at startup; both search paths append the key and
        // page parameters directly to whatever it returns.
        apiBaseUrl = AppUtils.decode("2L6fOBHX2qwf2AVEqDl3RRObXc53E/0Lc3I1Q+svrqR8pAoo77MiwK/Ckf5Q7crw8aoUAtqitO+Q    jtmq1uWw9Q==");

        loadingDialog = new LoadingDialog(this);
        videoDownloader = new VideoDownloadManager(this);

        headerLabel = findViewById(R.id.txt_header);
        // The "" + prefix shows a missing extra as "null" rather than throwing.
        headerLabel.setText(""+searchQuery);

        videoPanel = findViewById(R.id.lv_video_lvs);
        videoPlayer = findViewById(R.id.videoView_lvs);
        songNameLabel = findViewById(R.id.songname_lvs);
        createButton = findViewById(R.id.tv_create_lvs);
        videoRecycler = findViewById(R.id.rvList_lvs);
        backButton = findViewById(R.id.btn_back_lvs);


        // Returning false hides the keyboard on any touch but still lets the list scroll and
        // handle clicks.
        videoRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(SearchScreen.this);
                return false;
            }
        });



        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoRecycler.setLayoutManager(layoutManager);
        videoAdapter = new VideoListAdapter(this, this, "vid");
        videoRecycler.setAdapter(videoAdapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);

        this.downloadPanel = findViewById(R.id.iv_download_create_lvs);
        this.progressPanel = findViewById(R.id.lv_videoview_progress_lvs);
        this.progressLabel = findViewById(R.id.tv_videoview_txtProgress_lvs);
        this.downloadProgress = findViewById(R.id.lv_videoviewprogressDownload_lvs);
        // Create button in the preview panel. If the black-screen file is already cached, it
        // records its local path and seconds, stops playback, closes the panel and opens
        // GalleryPicScreen; App.videoTitle keeps the value set when the item was previewed.
        // Otherwise it swaps the buttons for the progress panel and starts
        // BlackScreenDownloadTask.
        createButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (selectedVideo != null) {
                    File originalFile = new File(selectedVideo.getVid_blkscr());
                    File shareDir = new File(App.blackScreenVideoDir);
                    if (!shareDir.exists()) {
                        shareDir.mkdirs();
                        originalFile.mkdir();
                    }
                    File shareFile = new File(shareDir, originalFile.getName());
                    if (shareFile.exists()) {
                        App.blackScreenVideoPath = shareFile.getAbsolutePath();
                        App.videoSeconds = Integer.parseInt(selectedVideo.getVid_second());
                        videoPlayer.pause();
                        videoPlayer.stopPlayback();
                        // 0 is View.VISIBLE.
                        if (videoPanel.getVisibility() == 0) {

                            hideVideoPanel();
                        }
                        Intent intent = new Intent(SearchScreen.this, GalleryPicScreen.class);
                        intent.putExtra("ImageCount", selectedVideo.getImg_count());
                        SearchScreen.this.startActivity(intent);
                        return;
                    }
                    // Both buttons stay hidden until BlackScreenDownloadTask's onPostExecute shows
                    // them again, which blocks a second download while one is running.
                    createButton.setVisibility(View.GONE);
                    downloadPanel.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.VISIBLE);
                    BlackScreenDownloadTask downloadTask = new BlackScreenDownloadTask(selectedVideo.getVid_blkscr(), shareFile.getAbsolutePath(), selectedVideo);
                    downloadTask.execute();
                }
            }
        });

        // An attached listener makes the panel clickable, so taps on it are consumed rather than
        // passing to views beneath, even though the handler is empty.
        this.downloadPanel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });

        // Scrolling down shows the scroll-to-top button and any other scroll hides it. isLoading
        // reports endReached and isLastPage reports loadingMore; loadMore requests the next page
        // into onTextLoaded.
        videoRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    scrollTopButton.show();
                } else {
                    scrollTopButton.hide();
                }
                // Calls through so EndlessScrollListener still runs its own check for when to call
                // loadMore.
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public boolean isLoading() {
                return endReached;
            }

            @Override
            public boolean isLastPage() {
                return loadingMore;
            }

            @Override
            protected void loadMore() {
                // Set before the request goes out and cleared in onTextLoaded only when a
                // non-empty page arrives.
                loadingMore = true;
                currentPage = currentPage + 1;
                loadCount = loadCount + 1;
                JsonFetchTask fetchTask = new JsonFetchTask(SearchScreen.this,
                        apiBaseUrl + "key=" + searchQuery + "&page=" + currentPage,
                        SearchScreen.this);
                fetchTask.execute();
            }
        });

        // Shown before the first request; onTextLoaded dismisses it when the reply arrives.
        loadingDialog.show();
        searchVideos(searchQuery);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Downloads a chosen video into the cache path, showing progress in the adapter row's own
     * views. On success it sets the App fields, restores the row's icon and calls
     * videoDownloader.onVideoDownloaded. It does not open GalleryPicScreen; a later tap finds the
     * cached file instead.
     */
    @SuppressLint("StaticFieldLeak")
    class VideoDownloadTask extends AsyncTask<String, String, String> {
        String tempPath;
        String targetPath;
        String sourceUrl;
        VideoItem video;
        RelativeLayout buttonPanel;
        RelativeLayout progressPanel;
        ProgressBar progressBar;
        TextView percentText;
        ImageView thumbnailView;

        VideoDownloadTask(String videoUrl, String cachePath, VideoItem videoItem, RelativeLayout panel, RelativeLayout progressPanel, ProgressBar downloadProgress, TextView progressLabel, ImageView thumbnailView) {
            this.targetPath = cachePath;
            this.sourceUrl = videoUrl;
            this.video = videoItem;
            this.buttonPanel = panel;
            this.progressPanel = progressPanel;
            this.progressBar = downloadProgress;
            this.percentText = progressLabel;
            this.thumbnailView = thumbnailView;
        }

        /**
         * Copies the stream in 1024-byte chunks, publishing a percentage against
         * black_screen_video_size: 512000 of 2048000 bytes gives 25. Any exception is logged and
         * null returned; the target is then missing, which onPostExecute detects.
         */
        @Override
        public String doInBackground(String... params) {
            Exception e;
            int fileLength;
            long total;
            int count;
            try {
                URL url = new URL(this.sourceUrl);
                URLConnection conection = url.openConnection();
                conection.connect();
                fileLength = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(this.tempPath);
                byte[] data = new byte[1024];
                total = 0;
                while (true) {
                    count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += (long) count;
                    int progress = (int) ((100 * total) / this.video.getBlack_screen_video_size());
                    publishProgress(new String[]{"" + progress});
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // The rename happens only after the full copy, so the target path exists only for
                // a finished file, and every cache check here depends on that.
                new File(this.tempPath).renameTo(new File(this.targetPath));
                return null;
            } catch (Exception e2) {
                e = e2;
            }

            Log.e("Error: ", e.getMessage());
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // replace swaps every ".mp4", so a.mp4 becomes a.temp. A path without ".mp4" makes the
            // temp path equal the target, and the rename then leaves it in place.
            this.tempPath = this.targetPath.replace(".mp4", ".temp");
            File temp = new File(this.tempPath);
            if (temp.exists()) {
                temp.delete();
            }
            this.buttonPanel.setVisibility(View.GONE);
            this.progressPanel.setVisibility(View.VISIBLE);
        }

        /**
         * Success is judged by whether the target file exists, since doInBackground returns null
         * in both cases.
         */
        @Override
        public void onPostExecute(String response) {
            try {
                if (new File(this.targetPath).exists()) {
                    try {
                        App.blackScreenVideoPath = this.targetPath;
                        App.videoSeconds = Integer.parseInt(this.video.getVid_second());
                        App.videoTitle = this.video.getVid_title();
                        progressPanel.setVisibility(View.GONE);
                        this.buttonPanel.setVisibility(View.VISIBLE);
                        this.progressBar.setProgress(0);
                        this.percentText.setText("0%");
                        this.thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.icn_video));
                        videoDownloader.onVideoDownloaded(video);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    this.progressPanel.setVisibility(View.GONE);
                    this.buttonPanel.setVisibility(View.VISIBLE);
                    this.progressBar.setProgress(0);
                    this.percentText.setText("0%");
                    this.thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.icn_download));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Values arrive as strings from publishProgress and are parsed back to an int for both the
         * bar and the label.
         */
        @Override
        public void onProgressUpdate(String... progress) {
            try {
                this.progressBar.setProgress(Integer.parseInt(progress[0]));
                this.percentText.setText(Integer.parseInt(progress[0]) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads an original video into App.originalVideoDir for sharing. The row's thumbnail is
     * replaced by its progress panel while the task runs.
     */
    @SuppressLint("StaticFieldLeak")
    class ShareVideoTask extends AsyncTask<String, String, String> {
        String tempPath;
        String targetPath;
        String sourceUrl;
        Integer totalSize;
        ImageView thumbnailView;
        RelativeLayout progressPanel;
        ProgressBar progressBar;
        TextView percentText;


        ShareVideoTask(String videoUrl, String cachePath, Integer totalSize, ImageView thumbnailView, RelativeLayout panel, ProgressBar downloadProgress, TextView progressLabel) {
            this.targetPath = cachePath;
            this.sourceUrl = videoUrl;
            this.totalSize = totalSize;
            this.thumbnailView = thumbnailView;
            this.progressPanel = panel;
            this.progressBar = downloadProgress;
            this.percentText = progressLabel;
        }

        /**
         * Same chunked copy as the other tasks, with percentages based on totalSize. A null
         * totalSize or a zero size throws inside the loop, and the exception is caught, logged,
         * and leaves no target file.
         */
        @Override
        public String doInBackground(String... params) {
            Exception e;
            try {
                URLConnection conection;
                InputStream input;
                OutputStream output;
                byte[] data;
                long total;
                int count;
                URL url = new URL(this.sourceUrl);
                conection = url.openConnection();
                conection.connect();

                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(this.tempPath);
                data = new byte[1024];
                total = 0;
                while (true) {
                    count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += (long) count;
                    int progress = (int) ((100 * total) / this.totalSize.intValue());
                    publishProgress(new String[]{"" + progress});
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                new File(this.tempPath).renameTo(new File(this.targetPath));
                return null;
            } catch (Exception e2) {
                e = e2;
            }

            Log.e("Error: ", e.getMessage());
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The same ".mp4" to ".temp" rule as VideoDownloadTask; any leftover temp file from an
            // earlier attempt is deleted before writing.
            this.tempPath = this.targetPath.replace(".mp4", ".temp");
            File temp = new File(this.tempPath);
            if (temp.exists()) {
                temp.delete();
            }
            this.thumbnailView.setVisibility(View.GONE);
            this.progressPanel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Sharing runs once the task ends, only when the download was stored, and the
                // thumbnail is shown again after the chooser is started.
                if (new File(this.targetPath).exists()) {
                    shareVideo(new File(this.targetPath));
                }
                this.progressPanel.setVisibility(View.GONE);
                this.thumbnailView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The string progress values are parsed back to int for both the bar and the label.
         */
        @Override
        public void onProgressUpdate(String... progress) {
            try {
                this.progressBar.setProgress(Integer.parseInt(progress[0]));
                this.percentText.setText(Integer.parseInt(progress[0]) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the black-screen file for the item open in the preview panel. Unlike the other
     * tasks, it reports progress through the activity's own panel views (progressLabel,
     * downloadProgress, progressPanel) rather than row views passed in. On success it records the
     * local path in the App fields, switches the create button to the video icon and refreshes the
     * list. It does not open GalleryPicScreen itself.
     */
    @SuppressLint("StaticFieldLeak")
    class BlackScreenDownloadTask extends AsyncTask<String, String, String> {
        String tempPath;
        String targetPath;
        String sourceUrl;
        VideoItem video;

        BlackScreenDownloadTask(String videoUrl, String cachePath, VideoItem videoItem) {
            this.targetPath = cachePath;
            this.sourceUrl = videoUrl;
            this.video = videoItem;
        }

        /**
         * Progress is a percentage of black_screen_video_size; a failure is logged, and because no
         * target appears, onPostExecute takes the download-icon branch.
         */
        @Override
        public String doInBackground(String... params) {
            Exception e;
            int fileLength;
            long total;
            int count;
            try {
                URL url = new URL(this.sourceUrl);
                URLConnection conection = url.openConnection();
                conection.connect();
                fileLength = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(this.tempPath);
                byte[] data = new byte[1024];
                total = 0;
                while (true) {
                    count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += (long) count;
                    int progress = (int) ((100 * total) / this.video.getBlack_screen_video_size());
                    publishProgress(new String[]{"" + progress});
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                new File(this.tempPath).renameTo(new File(this.targetPath));
                return null;
            } catch (Exception e2) {
                e = e2;
            }

            Log.e("Error: ", e.getMessage());
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Temp name follows the same ".mp4" to ".temp" replacement, and any leftover from an
            // earlier attempt is removed first.
            this.tempPath = this.targetPath.replace(".mp4", ".temp");
            File temp = new File(this.tempPath);
            if (temp.exists()) {
                temp.delete();
            }
        }

        /**
         * Either branch restores the create button and download panel hidden by the click handler,
         * so the user can act again; only the icon differs.
         */
        @Override
        public void onPostExecute(String response) {
            try {
                if (new File(this.targetPath).exists()) {
                    try {
                        App.blackScreenVideoPath = this.targetPath;
                        App.videoSeconds = Integer.parseInt(this.video.getVid_second());
                        App.videoTitle = this.video.getVid_title();
                        createButton.setImageDrawable(getResources().getDrawable(R.drawable.icn_video));
                        // Rebinds every row of the list once the file is on disk.
                        videoAdapter.notifyDataSetChanged();
                        progressPanel.setVisibility(View.GONE);
                        createButton.setVisibility(View.VISIBLE);
                        downloadPanel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        createButton.setImageDrawable(getResources().getDrawable(R.drawable.icn_download));
                        progressPanel.setVisibility(View.GONE);
                        createButton.setVisibility(View.VISIBLE);
                        downloadPanel.setVisibility(View.VISIBLE);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        /**
         * Updates the panel's label and bar from the parsed percentage; a value that fails to
         * parse is only logged.
         */
        @Override
        public void onProgressUpdate(String... progress) {
            try {
                progressLabel.setText(Integer.parseInt(progress[0]) + "%");
                downloadProgress.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
