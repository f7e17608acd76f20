package app.ui.touch;

/**
 * A list cell that is told when a drag picks it up and when it lets it go.
 */
public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
