/*
 * Shows a paged list of videos with a loading row at the end, a like button tied to FavoriteStore,
 * and buttons that hand the video to VideoItemUi for viewing, creating or sharing. Items arrive
 * through addVideo or addVideos. addProgressItem appends an empty VideoItem and sets
 * showingProgress, so getItemViewType marks the last row as type 1; removeProgressItem takes it
 * off again. onCreateViewHolder inflates a video or progress layout by type, and onBindViewHolder
 * fills only video rows. Liking or unliking writes to FavoriteStore and re-reads the favourites,
 * so isFavorite reflects the change on the next bind.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;
import com.torvaza.lyrically.makemyvideostatus.utls.VideoItemUi;
import app.ui.database.FavoriteStore;
import app.ui.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FavoriteStore favoriteStore;
    VideoItemUi actionListener;
    private List<VideoItem> videos;
    /**
     * Read from FavoriteStore in the constructor and again after each like or unlike, so
     * isFavorite sees the stored state on the next bind.
     */
    private List<VideoItem> favoriteIds;
    private Activity activity;
    /**
     * True between addProgressItem and removeProgressItem; while set, the last row is drawn as the
     * loading row.
     */
    private boolean showingProgress = false;

    public VideoListAdapter(Activity activity, VideoItemUi actionListener, String masterCatId) {

        this.videos = this.videos;
        notifyDataSetChanged();

        this.activity = activity;
        LayoutInflater.from(this.activity);
        this.actionListener = actionListener;

        // The list starts empty and is filled through addVideo; the favourites are first read here
        // from FavoriteStore.
        videos = new ArrayList<>();
        favoriteStore = new FavoriteStore(activity);
        favoriteIds = favoriteStore.getFavorites();
    }

    public void addVideo(VideoItem item) {
        videos.add(item);
        // Notifies one insertion at the new last index, so adding to a list of 4 reports index 4.
        notifyItemInserted(videos.size() - 1);
    }

    public void addVideos(List<VideoItem> items) {
        for (VideoItem item : items) {
            // Each item is announced separately, giving one notifyItemInserted per video.
            addVideo(item);
        }
    }

    // An empty item stands for the loading row at the end of the list
    public void addProgressItem() {
      showingProgress = true;
        // The placeholder is a VideoItem made with the no-argument constructor; it takes the last
        // index like any other item.
        addVideo(new VideoItem());
    }

    public boolean isFavorite(String id) {
        // Linear scan of the stored favourites by id; null entries are skipped, and an empty store
        // gives false.
        for (VideoItem item : favoriteIds) {
            if (item != null && item.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public VideoItem getVideo(int position) {
        return videos.get(position);
    }

    /**
     * Meant to follow addProgressItem: it clears the flag and removes whatever is last, taking
     * that to be the placeholder. On an empty list getVideo(-1) throws IndexOutOfBoundsException.
     */
    public void removeProgressItem() {
        showingProgress = false;
        int position = (videos.size() - 1);
        VideoItem item = getVideo(position);
        // A null last element is left in place, and no removal is notified.
        if (item != null) {
            videos.remove((videos.size() - 1));
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a video row. Otherwise the last row is type 1 only while
        // showingProgress is set: with 6 items and the flag on, row 5 is the loading row and rows
        // 0 to 4 are videos.
        if (position == 0) {
            return 0;
        } else {
            return (position == videos.size() - 1 && showingProgress) ? 1 : 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // getItemViewType yields only 0 or 1; any other type would leave viewHolder null.
        switch (viewType) {
            case 1: {
                View v = inflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new ProgressViewHolder(v);
                break;
            }
            case 0: {
                View v = inflater.inflate(R.layout.lst_video_data, viewGroup, false);
                viewHolder = new VideoViewHolder(v);
                break;
            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoItem video = videos.get(position);
        int viewType = getItemViewType(position);
        // Type 1 rows fall through the switch unbound, since the progress layout needs no data.
        switch (viewType) {
            case 0: {
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // The badge shows only when getIsNew() is exactly 1; for any other value GONE
                // removes it from the layout.
                if (videos.get(position).getIsNew() == 1) {
                    videoHolder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.newBadge.setVisibility(View.GONE);
                }
                // The listener is replaced on each bind and reads videos at the position captured
                // in this bind.
                videoHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Stores a copy built from every field of the item, then re-reads the
                        // store so favoriteIds includes it.
                        favoriteStore.addFavorite(new VideoItem(videos.get(position).getId(),
                                videos.get(position).getCat_name(),
                                videos.get(position).getVid_title(),
                                videos.get(position).getVid_second(),
                                videos.get(position).getIs_download(),
                                videos.get(position).getIs_view(),
                                videos.get(position).getCat_icon(),
                                videos.get(position).getVid_original(),
                                videos.get(position).getVid_blkscr(),
                                videos.get(position).getVid_thumb(),
                                videos.get(position).getThumb_hori(),
                                videos.get(position).getImg_count(),
                                videos.get(position).getOriginal_video_size(),
                                videos.get(position).getBlack_screen_video_size(),
                                videos.get(position).getIsAds(),
                                videos.get(position).getIsNew()));
                        favoriteIds = favoriteStore.getFavorites();
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        // Removes by id, then re-reads the store so isFavorite stops matching this
                        // video.
                        favoriteStore.removeFavorite(videos.get(position).getId());
                        favoriteIds = favoriteStore.getFavorites();
                    }
                });
                // The thumbnail area spans the screen width and is 55% of it high: 1080 pixels
                // wide gives a height of 594.
                videoHolder.imageContainer.getLayoutParams().width = AppUtils.getScreenWidth(activity);
                videoHolder.imageContainer.getLayoutParams().height = AppUtils.getScreenWidth(activity)*55/100;

                // Sets the like state from the stored favourites, so a recycled row doesn't keep
                // the previous video's state.
                if (isFavorite(videos.get(position).getId())) {
                    videoHolder.likeButton.setLiked(true);
                } else {
                    videoHolder.likeButton.setLiked(false);
                }
                videoHolder.contentLayout.setVisibility(View.VISIBLE);

                Glide.with(activity).load(videos.get(position).getThumb_hori()).into(videoHolder.thumbnailImage);

                videoHolder.titleText.setText(videos.get(position).getVid_title());
                videoHolder.viewsText.setText(videos.get(position).getIs_view());
                videoHolder.downloadText.setText(videos.get(position).getIs_download());
                try {
                    // Looks in App.blackScreenVideoDir for a file named like the last path segment
                    // of vid_blkscr. A null vid_blkscr makes new File throw; the catch then shows
                    // the download icon.
                    if (new File(App.blackScreenVideoDir, new File(video.getVid_blkscr()).getName()).exists()) {
                        videoHolder.createIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icn_video));
                    } else {
                        videoHolder.createIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icn_download));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    videoHolder.createIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icn_download));
                }

                videoHolder.nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives this row's button, progress views and icon so it
                        // can show download progress inside the row.
                        actionListener.showVideoItem(video, video.getVid_blkscr(), videoHolder.nextButton, videoHolder.progressContainer, videoHolder.downloadProgressBar, videoHolder.progressText, videoHolder.createIcon);
                        // Raises the shown download count by one locally. The text must hold a
                        // plain integer, so "12" becomes "13"; otherwise parseInt throws
                        // NumberFormatException.
                        int sort = Integer.parseInt(videoHolder.downloadText.getText().toString()) + 1;
                        videoHolder.downloadText.setText(String.valueOf(sort));

                    }
                });

                videoHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Share passes the row's progress views as well, but leaves the count
                        // texts unchanged.
                        actionListener.showVideoThumbnail(video, videoHolder.shareButton, videoHolder.progressContainer, videoHolder.downloadProgressBar, videoHolder.progressText);

                    }
                });

                videoHolder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the thumbnail opens the original video, not the black-screen
                        // one, and raises the shown view count by one in the same way.
                        actionListener.showVideoLoading(video, video.getVid_original());
                        int sort = Integer.parseInt(videoHolder.viewsText.getText().toString()) + 1;
                        videoHolder.viewsText.setText(String.valueOf(sort));

                    }
                });
                break;

            }
        }
    }
    /**
     * Holds the views of a video row, looked up once when the row is inflated; binding sets sizes,
     * text, icons and listeners on them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailImage;
        private final ImageView createIcon;
        ImageView newBadge;
        private final TextView viewsText;
        private final TextView downloadText;
        RelativeLayout nextButton;
        ImageView shareButton;
        LinearLayout contentLayout;
        LikeButton likeButton;
        RelativeLayout imageContainer;
        RelativeLayout progressContainer;
        private ProgressBar downloadProgressBar;
        private TextView progressText;
        private TextView titleText;

        public VideoViewHolder(View view) {
            super(view);

            thumbnailImage = view.findViewById(R.id.ivImageView_lvs);
            imageContainer = view.findViewById(R.id.lay_imageviews);
            nextButton = view.findViewById(R.id.iv_next_lvs);
            shareButton = view.findViewById(R.id.iv_share_lvs);
            progressContainer = view.findViewById(R.id.lv_progress_lvs);
            downloadProgressBar = view.findViewById(R.id.progressDownload_lvs);
            progressText = view.findViewById(R.id.txtProgress_lvs);
            titleText = view.findViewById(R.id.tv_name_lvs);
            createIcon = view.findViewById(R.id.tv_create_lvs);
            newBadge = view.findViewById(R.id.new_image_lvs);
            viewsText = view.findViewById(R.id.tv_view_lvs);
            downloadText = view.findViewById(R.id.tv_share_lvs);
            contentLayout = view.findViewById(R.id.main_lay_lv_lvs);
            likeButton = view.findViewById(R.id.star_button);
        }
    }

    /**
     * The loading row keeps no view references because nothing is bound on it.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v) {
            super(v);
        }

    }
}
