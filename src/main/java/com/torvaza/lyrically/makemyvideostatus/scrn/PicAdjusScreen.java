/*
 * Lets the user reorder the selected images in a two-column grid, then writes imageCount numbered
 * copies of them into an images folder under App.workPath and moves on to VideoProcessingScreen
 * after an interstitial. onCreate builds the path list from the folder at App.selectedImagesPath
 * and hands it to SwapAdapter, while an ItemTouchHelper built on ItemMoveCallback drives the
 * dragging. startDrag, the next button and the done menu item each read the current order back
 * from the adapter into imagePaths. The next button and the done item run the same copy loop and
 * then call showAdThenProceed. A banner ad is loaded into ad_view_container once the container's
 * posted runnable runs.
 */
package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SwapAdapter;
import app.ui.drag.ItemMoveCallback;
import app.ui.touch.ItemDragHelper;
import app.ui.setup.AppSetup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class PicAdjusScreen extends AppCompatActivity implements SwapAdapter.OnItemClickListener, ItemDragHelper {
    /**
     * Number of output images to write. It is read from the "ImageCount" extra, is 3 when the
     * extra is absent, and is passed on unchanged to VideoProcessingScreen.
     */
    int imageCount = 0;

    private SwapAdapter imageAdapter;
    /**
     * Current image order. It is replaced with the adapter's list whenever a drag starts and again
     * before copying, so it follows the grid rather than the folder order.
     */
    private ArrayList<String> imagePaths;
    private ImageView backButton;
    private TextView nextButton;
    private ItemTouchHelper touchHelper;

    private AdView bannerAdView;


    private FrameLayout adContainer;


    /**
     * MobileAds initialization is started, but its completion callback does nothing, so the banner
     * request does not wait for it.
     */
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers loadBannerAd to the container's message queue, normally after the first
        // layout pass, so buildAdSize can read a real container width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
    }

    /**
     * A loading dialog covers the wait, and every listener path shown dismisses it. Only
     * onAdFailedToLoad and onAdClosed() start VideoProcessingScreen and finish this screen, and both pass
     * the same ImageCount.
     */
    private void showAdThenProceed() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.google_interestial));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
                // show() is called only when isLoaded() returns true.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                loadingDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), VideoProcessingScreen.class);
                intent.putExtra("ImageCount", imageCount);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClosed() {
                loadingDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), VideoProcessingScreen.class);
                intent.putExtra("ImageCount", imageCount);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Copies source into target, creating or truncating target. Both channels are closed even when
     * the transfer throws. If opening source fails, target is not touched.
     */
    public static void copyFile(File source, File target) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(target).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * The width handed to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize is in dp, which
     * is pixels divided by density. A container 1080 px wide at density 3.0 gives 360.
     */
    private AdSize buildAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPixels = displayMetrics.widthPixels;
        // getWidth() is 0 before layout, and in that case the full screen width from the display
        // metrics is kept.
        float width = adContainer.getWidth();
        if (width != 0.0f) {
            adWidthPixels = width;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    private void loadBannerAd() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.google_banner_id));
        // Clearing the container first means repeated calls leave only the newest banner in it.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        AdSize adSize = buildAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Deletes only the folder's direct entries, and a nonempty subfolder stays because File.delete
     * fails on it. Both callers create the folder first, since listFiles returns null for a
     * missing one.
     */
    public void deleteFiles(File file) {
        for (File delete : file.listFiles()) {
            delete.delete();
        }
    }

    @Override
    public void onItemClick(int i) {
    }

    /**
     * Called through ItemDragHelper. After the drag starts, the order is copied back from the
     * adapter, and any exception from either call is only logged.
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        try {
            touchHelper.startDrag(viewHolder);
            imagePaths = imageAdapter.getItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent rdata) {
        super.onActivityResult(requestCode, resultCode, rdata);
        // Only result code 5 is singled out, and it just writes a debug log, so every other result
        // is ignored.
        if (resultCode == 5) {
            Log.d("dsadsa", "onActivityResult: ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stores this screen in App's static currentActivity and currentContext fields.
        App.currentActivity = this;
        App.currentContext = this;
        setContentView(R.layout.screen_image_arrange_lv);
        initAds();
        new AppSetup(getApplicationContext());
        Intent intent = getIntent();
        imageCount = intent.getIntExtra("ImageCount", 3);
        File file = new File(App.selectedImagesPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] listFiles = file.listFiles();
        imagePaths = new ArrayList<>();
        // Paths are built from the entry count, not from the entry names. A folder with 3 entries
        // gives img00.jpg, img01.jpg and img02.jpg under App.selectedImagesPath, whatever the
        // entries are called. %02d pads to two digits, so index 7 gives img07 and index 12 gives
        // img12.
        for (int i = 0; i < listFiles.length; i++) {
            imagePaths.add(new File(file, "img" + String.format("%02d", i) + ".jpg").getAbsolutePath());
        }
        backButton = findViewById(R.id.btn_back_lvs);
        nextButton = findViewById(R.id.btn_next_lvs);
        if (!imagePaths.isEmpty()) {
            BitmapFactory.decodeFile(imagePaths.get(0));
        }
        RecyclerView imageRv = findViewById(R.id.rv_image_lv_lvs);
        imageRv.invalidateItemDecorations();
        imageRv.addItemDecoration(new SpacingItemDecoration(8));
        imageRv.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives this activity as its context, its item click listener and its drag
        // helper, along with the initial path list.
        imageAdapter = new SwapAdapter(this, this, imagePaths, this);
        imageAdapter.setHasStableIds(false);
        imageRv.setAdapter(imageAdapter);
        // ItemMoveCallback moves items inside the adapter. The helper is kept in touchHelper so
        // that startDrag can begin a drag for a given holder.
        touchHelper = new ItemTouchHelper(new ItemMoveCallback(imageAdapter));
        touchHelper.attachToRecyclerView(imageRv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the order the user arranged before any copying starts.
                imagePaths = imageAdapter.getItems();
                File file = new File(App.workPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Output goes to an images folder under App.workPath. Both folders are created if
                // needed, and the images folder is emptied so that no file from an earlier run is
                // left beyond img(imageCount-1).
                File imagesDir = new File(file, "/images/");
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs();
                }
                deleteFiles(imagesDir);
                int pathIndex = 0;
                // Output names are numbered by i, not by the source index, so the files always run
                // from img00 to img(imageCount-1). If imagePaths is empty, i % 0 throws
                // ArithmeticException, which the outer catch logs, so nothing is written but
                // showAdThenProceed still runs.
                for (int i = 0; i < imageCount; i++) {
                    try {
                        // The reset keeps pathIndex equal to i % size, cycling through the list.
                        // With imageCount 5 and 2 paths, img00 to img04 come from paths 0, 1, 0,
                        // 1, 0.
                        if (i % imagePaths.size() == 0) {
                            pathIndex = 0;
                        }
                        try {
                            // A failed copy is logged and skipped. pathIndex still advances, so
                            // later outputs keep their place in the cycle.
                            copyFile(new File(imagePaths.get(pathIndex)), new File(imagesDir, "img" + String.format("%02d", i) + ".jpg"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        pathIndex++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The copy loop runs synchronously on the main thread, so every copy has finished
                // before the ad and the hand-off begin.
                showAdThenProceed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_swap, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Declared outside the switch for the done branch, which repeats the next button's
        // reorder, copy loop and hand-off.
        int pathIndex = 0;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.item_done_lv:
                imagePaths = imageAdapter.getItems();
                File file = new File(App.workPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imagesDir = new File(file, "/images/");
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs();
                }
                deleteFiles(imagesDir);
                for (int i = 0; i < imageCount; i++) {
                    try {
                        if (i % imagePaths.size() == 0) {
                            pathIndex = 0;
                        }
                        try {
                            copyFile(new File(imagePaths.get(pathIndex)), new File(imagesDir, "img" + String.format("%02d", i) + ".jpg"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        pathIndex++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showAdThenProceed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gives every grid cell the same pixel inset on all four sides. With 8, neighbouring cells end
     * up 16 px apart and the outer edges get 8 px.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingItemDecoration(int i) {
            spacing = i;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            rect.set(spacing, spacing, spacing, spacing);
        }
    }
}
