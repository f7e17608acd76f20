package app.ui.touch;

/**
 * Receives the moves, dismissals and drag ends of a list that the user reorders.
 */
public interface ItemTouchAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onDragFinished();
}
