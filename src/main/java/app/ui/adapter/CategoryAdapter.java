/*
 * Shows category icons in a RecyclerView and reports the tapped category's name through
 * TextResultListener. onBindViewHolder loads each icon with Glide and attaches a click handler.
 * That handler records the tapped position in selectedPosition, redraws every row and then passes
 * the name on.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.TextResultListener;
import app.ui.model.CategoryItem;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * -1 means no category has been tapped yet; each tap sets it to the holder's adapter position.
     */
    public int selectedPosition=-1;
    TextResultListener categoryListener;
    Activity activity;
    private List<CategoryItem> categories;

    public CategoryAdapter(List<CategoryItem> categories, Activity activity,TextResultListener categoryListener) {
        this.categories = categories;
        this.activity=activity;
        this.categoryListener=categoryListener;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        Glide.with(activity).load(categories.get(position).getCat_icon()).into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition=holder.getAdapterPosition();
                // Rebinds every row in the adapter, not just the tapped one.
                notifyDataSetChanged();
                // The name is read with the position captured when the row was bound, not with the
                // adapter position stored above.
                categoryListener.onTextResult(categories.get(position).getCat_name());
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_list, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        public CategoryViewHolder(View view) {
            super(view);

            // The icon view is found under the id txt_catname_lv; it is the only view this row
            // binds.
            thumbnail = view.findViewById(R.id.txt_catname_lv);

        }
    }
}
