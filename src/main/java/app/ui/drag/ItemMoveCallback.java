package app.ui.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.touch.ItemTouchAdapter;
import app.ui.touch.ItemTouchViewHolder;

/**
 * Connects an ItemTouchHelper drag to the adapter: each move over another cell is passed on as
 * onItemMove, and the dragged cell is told when it is picked up and let go.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public ItemMoveCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        return adapter.onItemMove(dragged.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        if (holder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) holder).onItemSelected();
        }
    }

    /** Lets the cell go, then tells the adapter the drag is over. */
    @Override
    public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) holder).onItemClear();
        }
        adapter.onDragFinished();
    }
}
