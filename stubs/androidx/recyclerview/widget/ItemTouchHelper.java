/**
 * Stand-in for AndroidX's ItemTouchHelper, drag only: once startDrag starts a drag, the finger's
 * moves over other cells are reported to the Callback's onMove, and lifting the finger ends the
 * drag.
 */
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;
    private boolean anchored;
    private float startX;
    private float startY;
    private int startLeft;
    private int startTop;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /** Listens to the list's touches from now on (the list hands them over while a drag runs). */
    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.touchHelper = null;
        }
        recyclerView = rv;
        if (rv != null) {
            rv.touchHelper = this;
        }
    }

    /** Starts dragging the holder's cell; ignored when it is not a cell of the attached list. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (recyclerView == null || holder.itemView.getParent() != recyclerView) {
            return;
        }
        if (selected != null) {
            endDrag();
        }
        selected = holder;
        startLeft = holder.itemView.getLeft();
        startTop = holder.itemView.getTop();
        // The finger that pressed the cell is the drag's anchor; without one the next move is.
        anchored = recyclerView.touching;
        startX = recyclerView.lastX;
        startY = recyclerView.lastY;
        callback.onSelectedChanged(holder, ACTION_STATE_DRAG);
    }

    boolean isDragging() {
        return selected != null;
    }

    /** Handles a touch of the list while dragging; coordinates are the list's own. */
    void onTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!anchored) {
                    anchored = true;
                    startX = e.getX();
                    startY = e.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                drag(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
    }

    private void drag(float x, float y) {
        if (!anchored) {
            anchored = true;
            startX = x;
            startY = y;
        }
        RecyclerView.ViewHolder target = recyclerView.holderAt(x + recyclerView.getScrollX(), y + recyclerView.getScrollY());
        if (target != null && target != selected
                && target.getAdapterPosition() >= 0 && selected.getAdapterPosition() >= 0) {
            callback.onMove(recyclerView, selected, target);
        }
        // The dragged cell follows the finger from wherever the list has put it.
        View v = selected.itemView;
        v.setTranslationX(startLeft + (x - startX) - v.getLeft());
        v.setTranslationY(startTop + (y - startY) - v.getTop());
    }

    private void endDrag() {
        RecyclerView.ViewHolder holder = selected;
        selected = null;
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        callback.onSelectedChanged(null, ACTION_STATE_IDLE);
        callback.clearView(recyclerView, holder);
    }

    /** Decides what a drag does. */
    public abstract static class Callback {
        /** The dragged cell is over target; returns whether the items were moved. */
        public abstract boolean onMove(RecyclerView rv, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target);

        /** A drag picked up holder (ACTION_STATE_DRAG), or ended (null, ACTION_STATE_IDLE). */
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        }

        /** The drag of holder is over. */
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
        }
    }
}
