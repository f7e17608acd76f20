package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.torvaza.lyrically.makemyvideostatus.R;

import java.io.File;

/**
 * Plays the video given in the "playpath" extra and offers to share it.
 */
public class VideoShareScreen extends Activity {

    private VideoView videoView;
    private String playPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_video_share);
        playPath = getIntent().getStringExtra("playpath");
        videoView = findViewById(R.id.video_view_vss);
        videoView.setVideoPath(playPath);
        videoView.start();

        findViewById(R.id.btn_share_vss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideoFile(new File(playPath));
            }
        });
        findViewById(R.id.btn_back_vss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        videoView.stopPlayback();
        finish();
    }

    /** Shares the file as NewHomeActivity.shareVideoFile does, through the app's FileProvider. */
    public void shareVideoFile(File videoFile) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile));
        startActivity(Intent.createChooser(share, "Share Video using"));
    }
}
