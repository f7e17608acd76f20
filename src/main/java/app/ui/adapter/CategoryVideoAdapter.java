package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.VideoSelectionListener;
import app.ui.model.VideoItem;

import java.util.List;

/**
 * One home row's horizontal list of video cards. Tapping a card reports its video to the listener.
 */
public class CategoryVideoAdapter extends RecyclerView.Adapter<CategoryVideoAdapter.VideoCardViewHolder> {

    private List<VideoItem> videos;
    Activity activity;
    VideoSelectionListener videoListener;

    public CategoryVideoAdapter(List<VideoItem> videos, Activity activity, VideoSelectionListener videoListener) {
        this.videos = videos;
        this.activity = activity;
        this.videoListener = videoListener;
    }

    @Override
    public void onBindViewHolder(final VideoCardViewHolder holder, final int position) {
        final VideoItem video = videos.get(position);
        holder.titleText.setText(video.getVid_title());
        Glide.with(activity).load(video.getVid_thumb()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoListener.onVideoSelected(video);
            }
        });
    }

    @Override
    public VideoCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_video, viewGroup, false);
        return new VideoCardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoCardViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleText;

        public VideoCardViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_video_thumb);
            titleText = view.findViewById(R.id.txt_video_title);
        }
    }
}
