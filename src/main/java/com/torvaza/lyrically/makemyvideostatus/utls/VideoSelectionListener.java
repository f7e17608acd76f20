package com.torvaza.lyrically.makemyvideostatus.utls;

import app.ui.model.VideoItem;

/**
 * Reports a chosen VideoItem item, and separately any change of video id.
 */
public interface VideoSelectionListener {

    void onVideoSelected(VideoItem item);

    void onVideoIdChanged(String videoId);
}
