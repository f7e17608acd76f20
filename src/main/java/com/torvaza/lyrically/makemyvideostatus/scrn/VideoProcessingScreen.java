package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;

import java.io.File;

/**
 * Makes the video from the pictures in App.workPath/images and the stored black-screen lyric
 * video, shows a progress view meanwhile, and then opens VideoShareScreen with the new file.
 */
public class VideoProcessingScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_video_processing);
        new MakeVideoTask(getIntent().getIntExtra("ImageCount", 3)).execute();
    }

    /**
     * The ffmpeg arguments: the pictures shown one after another for seconds/count each, the
     * lyric video scaled to the same frame and screen-blended over them (its black lets them
     * through), the lyric video's sound if it has any, cut to the given seconds.
     */
    static String[] buildArguments(File imagesDir, int count, String lyricVideo, int seconds, File output) {
        String size = GalleryPicScreen.FRAME_WIDTH + ":" + GalleryPicScreen.FRAME_HEIGHT;
        String filter = "[0:v]scale=" + size + ",setsar=1,fps=30,format=gbrp[bg];"
                + "[1:v]scale=" + size + ",setsar=1,fps=30,format=gbrp[fg];"
                + "[fg][bg]blend=all_mode=screen,format=yuv420p[v]";
        return new String[]{
                "-framerate", count + "/" + seconds,
                "-i", new File(imagesDir, "img%02d.jpg").getAbsolutePath(),
                "-i", lyricVideo,
                "-filter_complex", filter,
                "-map", "[v]", "-map", "1:a?",
                "-t", String.valueOf(seconds),
                "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p",
                "-c:a", "aac",
                output.getAbsolutePath()
        };
    }

    /**
     * Returns the finished file, or null after deleting any partial output.
     */
    class MakeVideoTask extends AsyncTask<Void, Void, File> {

        private final int imageCount;

        MakeVideoTask(int imageCount) {
            this.imageCount = imageCount;
        }

        @Override
        protected File doInBackground(Void... voids) {
            // The title named in a file name: runs of other characters than letters, digits, '_'
            // and '-' become one '_', and a time stamp keeps the names apart.
            File output = new File(App.creationPath, (App.videoTitle + "_" + System.currentTimeMillis())
                    .replaceAll("[^\\p{L}\\p{N}_-]+", "_") + ".mp4");
            int rc = FFmpeg.execute(buildArguments(new File(App.workPath, "images"), imageCount,
                    App.blackScreenVideoPath, App.videoSeconds, output));
            if (rc == Config.RETURN_CODE_SUCCESS) {
                return output;
            }
            output.delete();
            return null;
        }

        @Override
        protected void onPostExecute(File output) {
            if (output == null) {
                Toast.makeText(VideoProcessingScreen.this, "The video could not be made", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Intent intent = new Intent(VideoProcessingScreen.this, VideoShareScreen.class);
            intent.putExtra("playpath", output.getAbsolutePath());
            startActivity(intent);
            finish();
        }
    }
}
