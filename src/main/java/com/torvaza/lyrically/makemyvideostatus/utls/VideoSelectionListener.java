package com.torvaza.lyrically.makemyvideostatus.utls;

import c.f.a.a.e.f_2;

/**
 * Reports a chosen f_2 item, and separately any change of video id.
 */
public interface VideoSelectionListener {

    void onVideoSelected(f_2 item);

    void onVideoIdChanged(String videoId);
}
