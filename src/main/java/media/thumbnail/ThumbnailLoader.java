package media.thumbnail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Makes a video's thumbnail off the main thread and sets it into an image view.
 */
public class ThumbnailLoader {

    private Activity activity;
    private String videoPath;
    private ImageView imageView;
    private int thumbnailKind = MediaStore.Images.Thumbnails.MINI_KIND;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * "micro" asks for the small square thumbnail, any other kind for the mini one.
     */
    public void setThumbnailKind(String kind) {
        thumbnailKind = "micro".equals(kind) ? MediaStore.Images.Thumbnails.MICRO_KIND
                : MediaStore.Images.Thumbnails.MINI_KIND;
    }

    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, thumbnailKind);
                if (thumbnail != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(thumbnail);
                        }
                    });
                }
            }
        }).start();
    }
}
