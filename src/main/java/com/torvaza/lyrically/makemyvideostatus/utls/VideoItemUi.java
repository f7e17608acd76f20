package com.torvaza.lyrically.makemyvideostatus.utls;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.model.VideoItem;

/**
 * UI hooks for one video entry. Each call takes the video item and the views it should fill or
 * update.
 */
public interface VideoItemUi {

    void showVideoItem(VideoItem item, String videoId, RelativeLayout container,
                       RelativeLayout layoutButtons, ProgressBar progressBar, TextView txtStatus,
                       ImageView imgThumbnail);

    void showVideoLoading(VideoItem item, String videoId);

    void showVideoThumbnail(VideoItem item, ImageView imgThumbnail,
                            RelativeLayout layoutButtons, ProgressBar progressBar, TextView txtStatus);
}
