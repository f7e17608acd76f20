package app.ui.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts the drag of a list cell.
 */
public interface ItemDragHelper {

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
