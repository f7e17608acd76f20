package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;
import app.ui.touch.ItemDragHelper;
import app.ui.touch.ItemTouchAdapter;
import app.ui.touch.ItemTouchViewHolder;

import java.util.ArrayList;

/**
 * Grid of image paths that the user reorders by drag and removes through onItemDismiss. It edits
 * the list passed in, which getItems returns.
 */
public class SwapAdapter extends RecyclerView.Adapter<SwapAdapter.SwapViewHolder> implements ItemTouchAdapter {

    private final ItemDragHelper dragHelper;
    /**
     * Records whether the most recent onItemMove changed any positions.
     */
    Boolean changed = false;
    private ArrayList<String> items;
    private OnItemClickListener itemClickListener;
    private Activity activity;

    public SwapAdapter(Activity activity, ItemDragHelper dragHelper, ArrayList<String> items, OnItemClickListener onItemClickListener) {
        this.dragHelper = dragHelper;
        this.items = items;
        this.activity = activity;
        this.itemClickListener = onItemClickListener;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final SwapViewHolder holder,@SuppressLint("RecyclerView") final int position) {

        // Each cell is a square of half the screen width. For example, 1080 px gives 540 by 540.
        holder.container.getLayoutParams().width = AppUtils.getScreenWidth(activity) / 2;
        holder.container.getLayoutParams().height = AppUtils.getScreenWidth(activity) / 2;

        Glide.with(activity).load(items.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbnail);

        // Numbers are 1-based and come from the bind position, so they lag behind moves until the
        // next rebind.
        holder.numberText.setText("" + (position + 1));

        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Start a drag on long press
                dragHelper.startDrag(holder);

                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the cell's position at tap time, which follows moves and removals.
                itemClickListener.onItemClick(holder.getAdapterPosition());

            }
        });
    }

    @Override
    public SwapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swap_adp, parent, false);
        // Return a new holder instance

        return new SwapViewHolder(contactView);
    }

    @Override
    public void onDragFinished() {
        // Rebinds all cells once after a drag so the numbers follow the new order.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDismiss(int position) {

        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        changed = fromPosition != toPosition;
        if (changed) {
            if (fromPosition > toPosition) {
                // Moving up: insert a copy at the target, which shifts the original one step
                // right, hence the remove at fromPosition + 1. For example, [A,B,C,D] moving 3 to
                // 1 becomes [A,D,B,C,D] and then [A,D,B,C].
                items.add(toPosition, items.get(fromPosition));
                items.remove((fromPosition + 1));

            } else {
                // Moving down: insert after the target, then remove the original; the shift left
                // lands the copy at toPosition. For example, [A,B,C,D] moving 0 to 2 becomes
                // [A,B,C,A,D] and then [B,C,A,D].
                items.add((toPosition + 1), items.get(fromPosition));
                items.remove(fromPosition);
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        // Always reports the move as handled, even when fromPosition equals toPosition.
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class SwapViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row

        ImageView thumbnail;
        TextView numberText;
        LinearLayout container;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        SwapViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_lvs);
            numberText = itemView.findViewById(R.id.number_lvs);
            container = itemView.findViewById(R.id.main_lay_lv_lvs);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }
}
