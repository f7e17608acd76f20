/*
 * Shows saved videos as a grid of cards, each with a title, a thumbnail made by ThumbnailLoader
 * and a delete button. titles and paths are parallel lists: row p shows titles.get(p) and the
 * thumbnail of paths.get(p), and the row count is paths.size(). Tapping a card reports its
 * position through ItemClickListener. Tapping delete asks for confirmation and deletes the file
 * under App.creationPath named by the title. It then removes the entry from both lists and
 * notifies RecyclerView.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;
import com.torvaza.lyrically.makemyvideostatus.utls.ItemClickListener;
import media.thumbnail.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    private ItemClickListener itemClickListener;
    /**
     * Parallel to paths; both lists are shortened together on delete, so they must keep the same
     * length.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    Activity activity;


    public CreationAdapter(Activity activity, ArrayList<String> titles, ArrayList<String> paths, ItemClickListener clickListener) {
        this.activity = activity;
        this.titles = titles;
        this.paths = paths;
        this.itemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final CreationViewHolder holder, final int position) {

        holder.titleText.setText(titles.get(position));
        // A new loader is made on every bind and is given the activity, video path, target view
        // and the mini thumbnail kind before load() runs.
        ThumbnailLoader imageLoader = new ThumbnailLoader();

       // Cards take half the screen width and are a quarter of the width taller than that: a
       // 1080-pixel-wide screen gives 540 wide and 540 + 270 = 810 high.
       holder.container.getLayoutParams().width = AppUtils.getScreenWidth(activity) / 2;
        holder.container.getLayoutParams().height = AppUtils.getScreenWidth(activity) / 2 + AppUtils.getScreenWidth(activity) * 25 / 100;

        imageLoader.setActivity(activity);
        imageLoader.setVideoPath(paths.get(position));
        imageLoader.setImageView(holder.thumbnail);
        imageLoader.setThumbnailKind("mini");
        imageLoader.load();

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at tap time, so the dialog acts on the row's current index
                // after earlier removals.
                final int id = holder.getAdapterPosition();

                AlertDialog.Builder alert1 = new AlertDialog.Builder(activity);
                alert1.setTitle("Delete Video");
                alert1.setMessage("Do you want to delete?");
                alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    // Built when the Yes listener is created, just before the dialog shows, from
                    // the title at that index rather than from paths.
                    File file = new File(App.creationPath + File.separator + titles.get(id));

                    public void onClick(DialogInterface dialog, int whichButton) {


                        // A file that stays is kept in the list, and the failure is shown.
                        if (!file.delete() && file.exists()) {
                            Toast.makeText(activity,"Delete Failed",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A file that was already missing also reaches this point, since exists()
                        // is false, so its entry is still dropped from both lists.
                        paths.remove(id);
                        titles.remove(id);
                        CreationAdapter.this.notifyItemRemoved(id);
                        // Rebinds the rows from id onward so their positions and titles match the
                        // shortened lists.
                        notifyItemRangeChanged(id, paths.size());
                        Toast.makeText(activity,"Deleted Successfully",Toast.LENGTH_SHORT).show();
                    }
                });

                alert1.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.cancel();

                    }
                });

                alert1.show();


            }
        });

    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_creation_video, viewGroup, false);


        // The click listener is attached once per holder here rather than on each bind, and reads
        // getLayoutPosition at tap time.
        final CreationViewHolder holder = new CreationViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, holder.getLayoutPosition());


            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class CreationViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView titleText;
        private final RelativeLayout container;
        private final LinearLayout colorLayout;
        private final LinearLayout colorBar;
        private final ImageView deleteButton;

        /**
         * Looks up the card's views once; container is the view whose size onBindViewHolder sets.
         */
        public CreationViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.vid_my_video_lvs);
            deleteButton = view.findViewById(R.id.delete_lvs);
            titleText = view.findViewById(R.id.vid_my_video_Title_lvs);
            container = view.findViewById(R.id.vid_main_rel_lvs);
            colorLayout = view.findViewById(R.id.liner_color1_lvs);
            colorBar = view.findViewById(R.id.liner_color_lvs);

        }
    }
}
