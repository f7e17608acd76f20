/**
 * Stand-in for AndroidX's LinearLayoutManager: tells the RecyclerView to stack its items in one
 * column (VERTICAL) or one row (HORIZONTAL), and reports what the list shows.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;

    /** reverseLayout is accepted but not applied; items always run from the start. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }

    /** Number of items whose views intersect the visible part of the list. */
    public int getChildCount() {
        return recyclerView == null ? 0 : recyclerView.visibleCount();
    }

    /** Number of items in the list's adapter. */
    public int getItemCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        return recyclerView.getAdapter().getItemCount();
    }

    /** Adapter position of the first visible item, -1 when none is visible. */
    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.firstVisible();
    }
}
