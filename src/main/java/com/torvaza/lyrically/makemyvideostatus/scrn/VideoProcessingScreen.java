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
        new MakeVideoTask().execute();
    }

    /**
     * Counts img00.jpg, img01.jpg and so on in the folder, stopping at the first one missing.
     */
    static int countImages(File imagesDir) {
        int n = 0;
        while (new File(imagesDir, "img" + String.format("%02d", n) + ".jpg").exists()) {
            n++;
        }
        return n;
    }

    /**
     * A file name from the title: runs of anything but letters, digits, '_' and '-' become one
     * '_', and a time stamp keeps names apart. "Tum Hi Ho!" gives "Tum_Hi_Ho_1700000000000.mp4".
     */
    static String outputName(String title, long time) {
        String base = title == null ? "" : title.replaceAll("[^\\p{L}\\p{M}\\p{N}_-]+", "_")
                .replaceAll("^_+|_+$", "");
        if (base.length() > 60) {
            base = base.substring(0, 60);
        }
        if (base.isEmpty()) {
            base = "video";
        }
        return base + "_" + time + ".mp4";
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

        @Override
        protected File doInBackground(Void... voids) {
            File output = null;
            try {
                File imagesDir = new File(App.workPath, "images");
                int count = countImages(imagesDir);
                int seconds = App.videoSeconds;
                if (count == 0 || seconds <= 0 || App.blackScreenVideoPath == null) {
                    return null;
                }
                File dir = new File(App.creationPath);
                dir.mkdirs();
                output = new File(dir, outputName(App.videoTitle, System.currentTimeMillis()));
                int rc = FFmpeg.execute(buildArguments(imagesDir, count, App.blackScreenVideoPath, seconds, output));
                if (rc == Config.RETURN_CODE_SUCCESS && output.length() > 0) {
                    return output;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (output != null) {
                output.delete();
            }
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
