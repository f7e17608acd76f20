package com.media.core.data.download;

import android.app.Activity;
import android.content.Intent;

import com.torvaza.lyrically.makemyvideostatus.scrn.GalleryPicScreen;

import app.ui.model.VideoItem;

/**
 * Carries a search row's job on once its black-screen video is stored: the user picks the
 * video's photos.
 */
public class VideoDownloadManager {

    private final Activity activity;

    public VideoDownloadManager(Activity activity) {
        this.activity = activity;
    }

    public void onVideoDownloaded(VideoItem video) {
        Intent intent = new Intent(activity, GalleryPicScreen.class);
        intent.putExtra("ImageCount", video.getImg_count());
        activity.startActivity(intent);
    }
}
