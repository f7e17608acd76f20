/*
 * Calls loadMore when a RecyclerView scrolls to its last item. Subclasses decide whether another
 * page exists and whether a load is already running.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    protected EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // onScrolled fires for every scroll step, so loadMore keeps being called until isLoading
        // returns true or isLastPage stops it.
        if (!isLastPage() && !isLoading()) {
            // With 5 children visible from position 15 of 20 items, 5 + 15 = 20 >= 20, so loading
            // starts. An empty list reports position -1, which the second check rejects.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMore();
            }
        }
    }

    protected abstract void loadMore();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
