/*
 * Shows one row per category, each with a title, a See all button and a horizontal list of that
 * category's videos. Each entry of categoryData is a map whose first key is the category name and
 * whose value is that category's video list. onBindViewHolder builds a CategoryVideoAdapter over
 * that list and sets it on the row's inner RecyclerView. The same VideoSelectionListener is handed
 * to the inner adapter and also receives the name when See all is tapped.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.VideoSelectionListener;
import app.ui.model.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NestedCategoryAdapter extends RecyclerView.Adapter<NestedCategoryAdapter.CategoryRowViewHolder> {

    VideoSelectionListener categoryListener;
    /**
     * Each map is read through its first key only; with more than one key, HashMap iteration order
     * decides which category is shown.
     */
    ArrayList<HashMap<String, List<VideoItem>>> categoryData;
    Activity activity;

    public NestedCategoryAdapter(ArrayList<HashMap<String, List<VideoItem>>> categoryData, Activity activity, VideoSelectionListener categoryListener) {
        this.categoryData = categoryData;
        this.activity = activity;
        this.categoryListener = categoryListener;
    }


    @Override
    public void onBindViewHolder(final CategoryRowViewHolder holder, final int position) {

        final Map<String, List<VideoItem>> display_data = categoryData.get(position);
        final String categoryName = (String) display_data.keySet().iterator().next();
        holder.titleText.setText(categoryName);
        List<VideoItem> values = (List<VideoItem>) display_data.get(categoryName);
        // A new inner adapter is made on every bind, so a recycled row drops the previous
        // category's list.
        CategoryVideoAdapter itemAdapter = new CategoryVideoAdapter(values,activity,categoryListener);
        holder.itemRecycler.setAdapter(itemAdapter);

        holder.seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the category name, not a video id, to onVideoIdChanged.
                categoryListener.onVideoIdChanged(categoryName);
            }
        });
    }

    @Override
    public CategoryRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_data, viewGroup, false);
        return new CategoryRowViewHolder(view);
    }

    @Override
    public int getItemCount() {


        return categoryData.size();
    }

    public class CategoryRowViewHolder extends RecyclerView.ViewHolder {

        TextView seeAllButton;
        TextView titleText;
        private final RecyclerView itemRecycler;

        public CategoryRowViewHolder(View view) {
            super(view);
            seeAllButton = view.findViewById(R.id.btn_see_all);
            titleText = view.findViewById(R.id.txt_category);
            itemRecycler = view.findViewById(R.id.item_recycler);
            // The layout manager is set once per holder, when the row is created, so binding only
            // swaps the adapter.
            itemRecycler.setLayoutManager(
                    new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
