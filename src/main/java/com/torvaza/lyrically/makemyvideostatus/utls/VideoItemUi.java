package com.torvaza.lyrically.makemyvideostatus.utls;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.f.a.a.e.f_2;

/**
 * UI hooks for one video entry. Each call takes the f_2 item and the views it should fill or
 * update.
 */
public interface VideoItemUi {

    void showVideoItem(f_2 item, String videoId, RelativeLayout container,
                       RelativeLayout layoutButtons, ProgressBar progressBar, TextView txtStatus,
                       ImageView imgThumbnail);

    void showVideoLoading(f_2 item, String videoId);

    void showVideoThumbnail(f_2 item, ImageView imgThumbnail,
                            RelativeLayout layoutButtons, ProgressBar progressBar, TextView txtStatus);
}
