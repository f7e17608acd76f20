/*
 * Home screen that loads two JSON feeds at start-up: one fills a horizontal category strip, and
 * the other fills a vertical list of videos grouped by category key. Picking a video stores it in
 * selectedVideo and several App static fields, then loops it in a preview panel that fades in and
 * out. The action button opens GalleryPicScreen once the black-screen video is cached locally, and
 * otherwise downloads it with DownloadVideoTask. The share button reuses a cached original video
 * or downloads it with ShareVideoTask, then hands it to a share chooser. Both tasks write to a
 * ".temp" file, rename it when complete, and report percentages to a ProgressListener that must be
 * supplied through setProgressListener.
 */
package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;
import com.torvaza.lyrically.makemyvideostatus.utls.CountDataTask;
import com.torvaza.lyrically.makemyvideostatus.utls.DownloadProgressDialog;
import com.torvaza.lyrically.makemyvideostatus.utls.JsonFetchTask;
import com.torvaza.lyrically.makemyvideostatus.utls.JsonRequestTask;
import com.torvaza.lyrically.makemyvideostatus.utls.LoadingDialog;
import com.torvaza.lyrically.makemyvideostatus.utls.ProgressListener;
import com.torvaza.lyrically.makemyvideostatus.utls.TextCallback;
import com.torvaza.lyrically.makemyvideostatus.utls.TextResultListener;
import com.torvaza.lyrically.makemyvideostatus.utls.StringCallback;
import com.torvaza.lyrically.makemyvideostatus.utls.VideoSelectionListener;
import app.ui.model.VideoItem;
import app.ui.model.CategoryItem;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.google.gson.Gson;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.NestedCategoryAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its own adapters and for JsonRequestTask and JsonFetchTask; the feed
 * results arrive in onStringLoaded and onTextLoaded, and video picks arrive in onVideoSelected.
 */
public class NewHomeActivity extends AppCompatActivity implements TextResultListener, TextCallback, VideoSelectionListener, StringCallback {

    ImageView shareButton;
    RecyclerView videoRecycler;

    /**
     * Adapter for the horizontal category strip; it is replaced by a fresh instance each time
     * onStringLoaded parses a non-empty result.
     */
    private CategoryAdapter  liryAdapter;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private RelativeLayout headerLayout;
    private FrameLayout adContainer;
    /**
     * Preview overlay. Its visibility is the open or closed state: openVideo acts only while it is
     * GONE, and onBackPressed closes it while it is VISIBLE.
     */
    private RelativeLayout videoPanel;
    private TextView songNameText;
    /**
     * Action button. Its icon shows the video drawable when the black-screen file is cached and
     * the download drawable otherwise; it is hidden while DownloadVideoTask runs.
     */
    private ImageView actionImage;
    private RecyclerView categoryRecycler;
    private VideoView videoView;
    LoadingDialog loadingDialog;
    private AdView adView;
    /**
     * Reassigned for every category key parsed in onTextLoaded, so afterwards it holds only the
     * last category's videos.
     */
    private List<VideoItem> videoList;
    /**
     * Each entry is a map with a single key, the category name, and that category's videos.
     * Entries are appended in the order the keys are iterated.
     */
    ArrayList<HashMap<String, List<VideoItem>>> categoryData = new ArrayList<>();




    /**
     * Receives download percentages from both tasks. It is set only through setProgressListener.
     * While it is null, the forwarding call throws, and the catch block just prints the exception.
     */
    ProgressListener progressListener;
    private NestedCategoryAdapter categoryAdapter;
    /**
     * Last video opened in the preview. It stays null until openVideo runs and is read by the
     * action and share button handlers.
     */
    VideoItem selectedVideo;
    /**
     * Written only in stopVideo, which resets it to false.
     */
    public Boolean isPaused = false;


    /**
     * Initializes the Mobile Ads SDK. It then posts banner creation to the container's message
     * queue so that it runs after layout, when getAdSize can read the container's real width.
     */
    private void loadAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupBannerAd();
            }
        });
    }

    /**
     * Converts the container width to dp for an adaptive anchored banner. For example, a 1080 px
     * container at density 2.75 gives 1080 / 2.75 = 392.7, which truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // This converts pixels to dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }
    /**
     * Stops playback first, then fades the panel out over 700 ms. The panel only becomes GONE when
     * the animation ends, so openVideo ignores any selections made during the fade.
     */
    private void hideVideoPanel() {

        stopVideo();
        videoPanel.animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once fade-out animation is complete, set visibility to GONE
                videoPanel.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Builds a new AdView each time and replaces the container's children with it. The unit id and
     * size must be set before loadAd is called.
     */
    private void setupBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.google_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Marks this device id as a test device, so ad requests from that device are served test
        // ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();


        adView.loadAd(adRequest);
    }




    /**
     * Asks for read and write storage together. Request code 101 is the value checked in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(NewHomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * Plays the item's original video URL. On completion the same path is set again, so the
     * preview keeps cycling on that video.
     */
    private void playVideo(VideoItem video, String videoUrl, boolean fileExist) {
        // Set video path
        videoView.setVideoPath(video.getVid_original());

        videoView.start();

        // Handle video completion for replay
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.setVideoPath(video.getVid_original());  // Auto-replay
            }
        });
    }


    /**
     * Expects a JSON object whose "Liry" array Gson maps to CategoryItem objects. For example,
     * {"Liry":[{...},{...}]} gives two items and a new strip adapter. An empty string is skipped,
     * and on any parse error the stack trace is printed and the previous adapter stays in place.
     */
    @Override
    public void onStringLoaded(String result) {
        if (!result.equals("")) {
            try {
                List<CategoryItem> source;
                Gson mapper = new Gson();
                JSONObject jobj = new JSONObject(result);
                JSONArray liry = jobj.getJSONArray("Liry");
                // Arrays.asList returns a fixed-size list backed by the array, so the adapter
                // cannot add items to it or remove them.
                source = Arrays.asList(mapper.fromJson(liry.toString(), CategoryItem[].class));
                liryAdapter = new CategoryAdapter(source, NewHomeActivity.this, NewHomeActivity.this);
                categoryRecycler.setAdapter(liryAdapter);

            }

            catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Builds the local copy's path from the last segment of the original video URL, placed under
     * App.originalVideoDir. For example, ".../songs/abc.mp4" maps to originalVideoDir/abc.mp4. If
     * that file already exists it is shared at once; otherwise ShareVideoTask downloads it and
     * shares it when done.
     */
    public void downloadVideo(VideoItem video) {

        String imagePath = video.getVid_original();
        File fileThumb = new File("" + imagePath);
        File folder = new File(App.originalVideoDir);
        if (!folder.exists()) {
            folder.mkdirs();
            fileThumb.mkdir();
        }
        File destFile = new File(folder, fileThumb.getName());
        if (destFile.exists()) {
            shareVideoFile(destFile);
            return;
        }
        String fetchUrl = video.getVid_original();
        // The feed's original_video_size is passed as the expected byte total that the task uses
        // to compute percentages.
        ShareVideoTask shareVideoTask = new ShareVideoTask("" + fetchUrl,destFile.getAbsolutePath(), video.getOriginal_video_size(), video.getVid_title());
        shareVideoTask.execute();
    }



    /**
     * Acts only while the preview is GONE. It records the video in selectedVideo and the App
     * fields, picks the action icon, starts playback, shows the panel and sends a "view" count for
     * the video id.
     */
    public void openVideo(VideoItem video, String videoUrl) {


        if (videoPanel.getVisibility() == View.GONE) {
            selectedVideo = video;
            App.blackScreenVideoPath = video.getVid_blkscr();
            // Integer.parseInt throws NumberFormatException when vid_second is not numeric, and
            // nothing here catches it.
            App.videoSeconds = Integer.parseInt(video.getVid_second());
            App.videoTitle = video.getVid_title();

            // Check if video already exists
            boolean fileExist = false;
            // The cache path is blackScreenVideoDir plus the last segment of the black-screen URL,
            // which is the same naming the action button uses. This keeps the icon consistent with
            // what a tap will do.
            if (new File(App.blackScreenVideoDir, new File(video.getVid_blkscr()).getName()).exists()) {
                fileExist = true;
                actionImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_video));
            } else {

                actionImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_download));
            }

            // Set up video playback
            playVideo(video, videoUrl, fileExist);

            // Set the video name in the UI
            songNameText.setText(video.getVid_title());
            App.videoViewCount++;

            // Show video panel
            showVideoPanel();
            new CountDataTask(video.getId(), "view").execute();
        }
    }

    /**
     * Returns true only when both read and write external storage are granted.
     */
    public boolean hasStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Opens the picked video using its original URL as the playback source.
     */
    @Override
    public void onVideoSelected(VideoItem video) {
        openVideo(video,video.getVid_original());
    }

    /**
     * Starts SearchScreen with the given string as the "Search" extra, the same way onTextResult
     * and search submission do.
     */
    @Override
    public void onVideoIdChanged(String id) {

        Intent i = new Intent(NewHomeActivity.this, SearchScreen.class);
        i.putExtra("Search", id);
        startActivity(i);

    }


    @Override
    public void onTextResult(String id) {

        Intent i = new Intent(NewHomeActivity.this, SearchScreen.class);
        i.putExtra("Search", id);
        startActivity(i);

    }

    /**
     * The first back press closes an open preview; the activity only handles back normally once
     * the panel is not VISIBLE.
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
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * is not found. onCreate uses it to push the toolbar and header below the status bar.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (id > 0) {
            return getResources().getDimensionPixelSize(id);
        } else {
            return 0;
        }
    }

    public void shareVideoFile(File videoFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT,"I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id="+getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                startActivity(Intent.createChooser(sendIntent, "Share Video using"));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,"I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id="+getPackageName());
                share.setType("video/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the loading dialog first, so it closes even for an empty or malformed result. Each
     * top-level key is treated as a category whose value is an array of VideoItem. For example,
     * {"Love":[a,b],"Sad":[c]} adds [{Love:[a,b]}, {Sad:[c]}] to categoryData.
     */
    @Override
    public void onTextLoaded(String result) {
        loadingDialog.dismiss();
        if (!result.equals("")) {
            try {
                Gson mapper = new Gson();
                JSONObject jobj = new JSONObject(result);
                Iterator<String > iterator = jobj.keys();
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    Log.v("category key", key);
                    JSONArray categoryArray = jobj.getJSONArray(key );
                    videoList = new ArrayList<>();

                    videoList = Arrays.asList(mapper.fromJson(categoryArray.toString(), VideoItem[].class));
                    HashMap<String, List<VideoItem >> itemHashMap = new HashMap<String, List<VideoItem>>();
                    itemHashMap.put(key,videoList);
                    categoryData.add(itemHashMap);


                }

                Log.d("hashMapDataCount", "" + categoryData.size());
                // The nested adapter is built once, after all keys have been parsed. A parse error
                // part-way through leaves the list without an adapter from this call.
                categoryAdapter = new NestedCategoryAdapter(categoryData,this, this);
                videoRecycler.setAdapter(categoryAdapter);

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads an original video and then shares it. Progress is measured against the size given
     * by the feed rather than the server's content length.
     */
    @SuppressLint("StaticFieldLeak")
    class ShareVideoTask extends AsyncTask<String, String, String> {

        DownloadProgressDialog progressDialog;
        String outputPath, sourceUrl, tempPath;
        Integer videoSize;


        /**
         * Runs on the calling (UI) thread, so the progress dialog is created there, before
         * execution.
         */
        ShareVideoTask(String source, String path, Integer size, String title) {
            outputPath = path;
            sourceUrl = source;
            videoSize = size;
            progressDialog = new DownloadProgressDialog(NewHomeActivity.this, title);
        }

        @Override
        public String doInBackground(final String... args) {
            int count;
            long total = 0;
            try {
                URL url = new URL(sourceUrl);

                URLConnection connection = url.openConnection();
                connection.connect();


                // Reads through an 8 KB buffer and copies data in 1 KB chunks.
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Download into a temporary file and rename it once complete
                OutputStream output = new FileOutputStream(tempPath);

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // total is a long, so total * 100 cannot overflow for large files. For
                    // example, 500,000 bytes read of a 2,000,000 byte size gives 25. If the real
                    // file is larger than videoSize, the value goes past 100.
                    int percent = (int) ((total * 100) / videoSize);

                    publishProgress(percent + "");

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                File tempFile = new File(tempPath);

                // The final file name only appears once the copy is complete, so downloadVideo's
                // existence check never treats a partial download as cached.
                tempFile.renameTo(new File(outputPath));

            } catch (final Exception e) {

                // Any network or file error ends the download here. onPostExecute still runs and
                // shares only if the final file exists.
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        /**
         * Runs even after a failed download, which closes the dialog and shares nothing.
         */
        @Override
        public void onPostExecute(String file_url) {
            // Sharing is skipped when the download failed, because the final path then does not
            // exist.
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            try {

                if (new File(outputPath).exists()) {
                    shareVideoFile(new File(outputPath));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        /**
         * Runs on the UI thread with the string published from doInBackground and parses it back
         * into an int for the listener.
         */
        @Override
        public void onProgressUpdate(String... progress) {


            try {
                progressListener.onProgressChanged(Integer.parseInt(progress[0]));
            }catch (Exception e) {

                e.printStackTrace();
            }
        }

        /**
         * Derives the temp path by replacing every ".mp4" with ".temp"; for example, .../abc.mp4
         * becomes .../abc.temp. It deletes any leftover temp file so the write starts empty, then
         * shows the dialog and pauses the preview.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            tempPath = outputPath.replace(".mp4", ".temp");

            File tempFile = new File(tempPath);

            if (tempFile.exists()) {
                tempFile.delete();
            }

            progressDialog.show();
            videoView.pause();

        }
    }
    /**
     * Downloads the black-screen video for the selected item, using the same temp-then-rename
     * scheme. Progress is measured against the item's black_screen_video_size.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadVideoTask extends AsyncTask<String, String, String> {

        DownloadProgressDialog progressDialog;
        String outputPath, sourceUrl, tempPath;
        VideoItem videoItem;


        DownloadVideoTask(String source, String path, VideoItem item) {
            outputPath = path;
            sourceUrl = source;
            videoItem = item;
            progressDialog = new DownloadProgressDialog(NewHomeActivity.this, item.getVid_title());

        }

        @Override
        public String doInBackground(final String... args) {
            int count;
            long total = 0;
            try {
                URL url = new URL(sourceUrl);

                URLConnection connection = url.openConnection();
                connection.connect();

                int lengthOfFile = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Download into a temporary file and rename it once complete
                OutputStream output = new FileOutputStream(tempPath);

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // For example, 300,000 bytes read against a black-screen size of 1,200,000
                    // gives 25.
                    int percent = (int) ((total * 100) / videoItem.getBlack_screen_video_size());

                    publishProgress(percent + "");

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                File completeFile = new File(tempPath);

                // Renaming only after the full copy keeps the action button's existence check from
                // accepting a partial file.
                completeFile.renameTo(new File(outputPath));

            } catch (final Exception e) {

                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        /**
         * On success, points App at the downloaded local path and shows the video icon; on
         * failure, shows the download icon again. In both cases the button, hidden when the
         * download started, becomes visible again.
         */
        @Override
        public void onPostExecute(String file_url) {
            progressDialog.dismiss();
            try {
                File file = new File(outputPath);

                if (file.exists()) {
                    try {
                        App.blackScreenVideoPath = outputPath;
                        App.videoSeconds = Integer.parseInt(videoItem.getVid_second());
                        App.videoTitle = videoItem.getVid_title();
                        actionImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_video));
                        actionImage.setVisibility(View.VISIBLE);
                    }catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {

                    try {

                        actionImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_download));
                        actionImage.setVisibility(View.VISIBLE);
                    }catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }catch (Exception e) {

                e.printStackTrace();
            }
        }

        /**
         * Forwards the parsed percentage to progressListener on the UI thread; a null listener or
         * a bad number is only printed.
         */
        @Override
        public void onProgressUpdate(String... progress) {

            try {
                progressListener.onProgressChanged(Integer.parseInt(progress[0]));
            }catch (Exception e) {

                e.printStackTrace();
            }

        }

        /**
         * Clears any stale temp file, shows the progress dialog and pauses the preview before the
         * background copy begins.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            tempPath = outputPath.replace(".mp4", ".temp");

            File tempFile = new File(tempPath);

            if (tempFile.exists()) {
                tempFile.delete();
            }

            progressDialog.show();
            videoView.pause();


        }
    }
    /**
     * Passing null to setListener drops the fade-out listener. Without this, a fade-out that ends
     * after the panel is reopened could set it back to GONE.
     */
    public void showVideoPanel() {
        videoPanel.setVisibility(View.VISIBLE);
        // Animate to fade in
        videoPanel.animate().alpha(1.0f).setDuration(700).setListener(null);

    }
    /**
     * Both branches pause and then stop playback, and each is wrapped in its own try so that a
     * failing video view does not escape.
     */
    public void stopVideo() {

try {

    if (isPaused) {

        try {
            isPaused = false;

            videoView.pause();
            videoView.stopPlayback();
        }catch (Exception e) {

            e.printStackTrace();
        }
    }
    else {

        try {

            videoView.pause();
            videoView.stopPlayback();
        }catch (Exception e) {

            e.printStackTrace();
        }

    }
    }catch (Exception e) {

    e.printStackTrace();
}
    }

    /**
     * Views must be looked up after setContentView. The storage permission request is sent without
     * waiting for the answer, and the rest of setup continues at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets content draw under the status bar, which is why the toolbar margin and the
            // header height below add the status bar height.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.newhome_screen);
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
        videoPanel=findViewById(R.id.lv_video_lvs);
        actionImage=findViewById(R.id.tv_create_lvs);
        videoView=findViewById(R.id.videoView_lvs);
        shareButton= findViewById(R.id.btn_direct_share);
        songNameText=findViewById(R.id.songname_lvs);
        loadingDialog = new LoadingDialog(NewHomeActivity.this);
        PreferenceManager.getDefaultSharedPreferences(NewHomeActivity.this);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set the margin below only for the Toolbar
        RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // For example, with a 72 px status bar the toolbar starts 72 px from the top.
        toolbarLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);  // Add margin only to the Toolbar
        toolbar.setLayoutParams(toolbarLayoutParams);



        headerLayout = findViewById(R.id.header_lay);

        TypedValue typedValue = new TypedValue();
        // Sets the header height to the action bar height plus the status bar height. For example,
        // 56 dp at density 3 is 168 px, plus a 72 px status bar gives 240 px. The layout params
        // are changed in place before the first layout pass.
        if (this.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            int headerLayoutHeight = actionBarHeight + getStatusBarHeight();

            // Set the header layout height
            ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
            layoutParams.height = headerLayoutHeight;
        }

        drawerLayout = findViewById(R.id.drawer_layouts);
        NavigationView nav_view = findViewById(R.id.nav_view);
           categoryRecycler=findViewById(R.id.recycler_category_lvs);
        LinearLayoutManager categoryManager;
        categoryManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryManager);
        videoRecycler=findViewById(R.id.recycler_viddata);
        LinearLayoutManager videoLayoutManager;
        videoLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        videoRecycler.setLayoutManager(videoLayoutManager);

        // The toggle must be added as a drawer listener and synced so that its icon reflects the
        // drawer's current state. The icon is tinted white.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawerToggle.syncState();
        // Each drawer item closes the left drawer before starting its action. Every selection,
        // including unmatched ids, returns true.
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.nav_myvideos:
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        startActivity(new Intent(NewHomeActivity.this,VidCreationScreen.class));
                        break;

                    case R.id.nav_privacy:
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-privacy.example/2020/01/this-privacy-policy-describes.html"));
                        startActivity(privacyIntent);


                        break;
                    case R.id.nav_rate:

                        drawerLayout.closeDrawer(Gravity.LEFT);

                        AppUtils.rateApp(NewHomeActivity.this);

                        break;
                    case R.id.nav_share:
                        drawerLayout.closeDrawer(Gravity.LEFT);

                        ShareCompat.IntentBuilder.from(NewHomeActivity.this)
                                .setType("text/plain")
                                .setChooserTitle("Chooser title")
                                .setText("http://play.google.com/store/apps/details?id=" + NewHomeActivity.this.getPackageName())
                                .startChooser();
                        break;



                }
                return true;
            }
        });
        // Both feeds are requested only when a network is available. The loading dialog shown here
        // is dismissed in onTextLoaded. Both endpoint strings are passed through AppUtils.decode
        // before use.
        if(AppUtils.isNetworkAvailable(NewHomeActivity.this)) {
            loadingDialog.show();
            new JsonRequestTask(this, AppUtils.decode("2L6fOBHX2qwf2AVEqDl3RRObXc53E/0Lc3I1Q+svrqTOFiRnmAwLcTF82Lw5GwXYlMtsP8/LSMQm    d0DVjA60Sw==") , NewHomeActivity.this).execute();
            new JsonFetchTask(this,AppUtils.decode("fpElWZ9a8PVFHGETUnwzgZxpkvWm6aF3+fUl9/ibsiJQkSka+eT2/mszKRunUJd5PelYbNaOzmys    tNJcACvWfg=="),NewHomeActivity.this).execute();

        }else {

            Toast.makeText(NewHomeActivity.this,"No internet Available", Toast.LENGTH_SHORT).show();
        }

        // Does nothing until a video has been opened. When the black-screen file is cached, it
        // points App at the local file, stops the preview and opens GalleryPicScreen with the
        // item's image count. Otherwise it hides the button and downloads the file to the same
        // cache path.
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedVideo != null) {


                File blackScreenFile = new File(selectedVideo.getVid_blkscr());
                File destFolder = new File(App.blackScreenVideoDir);
                if (!destFolder.exists()) {
                    destFolder.mkdirs();
                    blackScreenFile.mkdir();
                }
                // This is the same cache path openVideo checks, so a successful download makes the
                // next tap go to GalleryPicScreen.
                File dstFile = new File(destFolder, blackScreenFile.getName());
                if (dstFile.exists()) {
                    App.blackScreenVideoPath = dstFile.getAbsolutePath();
                    App.videoSeconds = Integer.parseInt(selectedVideo.getVid_second());
                    videoView.pause();
                    videoView.stopPlayback();
                if (videoPanel.getVisibility() != 8) {

                }
                        Intent i = new Intent(NewHomeActivity.this, GalleryPicScreen.class);
                        i.putExtra("ImageCount", selectedVideo.getImg_count());
                        startActivity(i);
                    return;

                }


                actionImage.setVisibility(View.GONE);
                new DownloadVideoTask(selectedVideo.getVid_blkscr(), dstFile.getAbsolutePath(), selectedVideo).execute();


            }
            }
        });
    // Shares the video most recently opened in the preview, downloading it first if no local copy
    // exists.
    shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downloadVideo(selectedVideo);
        }
    });

        // Ads are set up last, after the views and feed requests.
        loadAds();
    }

    /**
     * Inflates the toolbar menu and wires the search action. Submitting a query opens SearchScreen
     * with the query as the "Search" extra. Returning false lets the SearchView also run its
     * default submit handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_drawer, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                Intent i = new Intent(NewHomeActivity.this, SearchScreen.class);
                i.putExtra("Search", queryText);
                NewHomeActivity.this.startActivity(i);
                return false;

            }

        });
        // Finds the SearchView's inner text field by the AppCompat id search_src_text and turns
        // its text and hint white.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The home button opens the drawer with Gravity.RIGHT. Rate and share repeat the drawer's
     * actions, and any other id goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.RIGHT);
                return true;
            case R.id.rate_us:
                AppUtils.rateApp(NewHomeActivity.this);
                return true;
            case R.id.share:
                ShareCompat.IntentBuilder.from(NewHomeActivity.this)
                        .setType("text/plain")
                        .setChooserTitle("Chooser title")
                        .setText("http://play.google.com/store/apps/details?id=" + NewHomeActivity.this.getPackageName())
                        .startChooser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only acts on request code 101, the code sent by requestStoragePermission, and only when
     * results are present.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101 && grantResults.length > 0) {
            int readResult = grantResults[0];
            int writeResult = grantResults[1];
        }
    }



}
