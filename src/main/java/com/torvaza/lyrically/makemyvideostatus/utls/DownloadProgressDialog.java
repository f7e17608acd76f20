/*
 * Shows a dialog that cannot be cancelled, holding a song name and a progress bar, and closes
 * itself once progress reaches 100. The constructor registers the dialog as the hosting activity's
 * progress listener, so the activity must be a NewHomeActivity or the cast throws. The views are
 * looked up only in onCreate, so progress updates are expected after the dialog has been shown.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.scrn.NewHomeActivity;

public class DownloadProgressDialog extends Dialog implements ProgressListener {

    Activity activity;
    String songName;
    private TextView songNameView;
    private ProgressBar progressBar;

    /**
     * Show progress dialog
     *
     * @param activity where to show dialog
     * @param songName name of the song being downloaded
     */
    public DownloadProgressDialog(Activity activity, String songName) {

        // The dialog is themed with the DialogSlideAnim style.
        super(activity, R.style.DialogSlideAnim);

        this.activity = activity;
        this.songName = songName;

        ((NewHomeActivity) activity).setProgressListener(this);
    }

    @Override
    public void onProgressChanged(int progress) {
        progressBar.setProgress(progress);

        // Only exactly 100 closes the dialog. A value of 101 sets the bar but leaves the dialog
        // open.
        if (progress == 100){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);

        songNameView = findViewById(R.id.txt_song_name);
        progressBar = findViewById(R.id.progressDownload_lvs);

        // Concatenating with an empty string shows the text "null" when songName is null rather
        // than failing.
        songNameView.setText("" + songName);

        // The user cannot close it by touch or by back, so the dismiss at 100 is the only way this
        // class closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
