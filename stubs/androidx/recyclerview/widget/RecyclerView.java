/**
 * Stand-in for AndroidX's RecyclerView: a scrolling list that makes one holder per adapter item
 * (no recycling) and lays the items out as its LinearLayoutManager or GridLayoutManager says. It
 * reads the adapter only while it measures itself, so adapter changes show on the next layout.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private Adapter<?> adapter;
    private LayoutManager layout;
    private ItemAnimator itemAnimator;
    /** True while the holders must be thrown away and made again from the adapter. */
    private boolean fullRebuild = true;
    /** Length of the laid-out content along the scroll axis, padding included. */
    private int contentLength;
    private int pendingScrollPosition = -1;
    private int firstSeen = -1;
    private int lastSeen = -1;
    private final int touchSlop;
    boolean touching;
    float lastX;
    float lastY;
    private boolean dragging;
    ItemTouchHelper touchHelper;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        fullRebuild = true;
        requestLayout();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.recyclerView = this;
        }
        fullRebuild = true;
        super.scrollTo(0, 0);
        requestLayout();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is stored but never used, so changes show without animation, unlike
        // AndroidX, whose item animator animates adds, removes and moves.
        itemAnimator = animator;
    }

    /** Adds a decoration whose item offsets space the children. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /** Has the decorations' offsets read again on the next layout. */
    public void invalidateItemDecorations() {
        requestLayout();
    }

    /** Adds a scroll listener. */
    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls so that the item at position starts at the top (or left) of the list. */
    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size() || fullRebuild || holders.get(position) == null) {
            pendingScrollPosition = position;
            requestLayout();
            return;
        }
        scrollToHolder(holders.get(position));
    }

    // ---- adapter changes ----

    void dataSetChanged() {
        fullRebuild = true;
        requestLayout();
    }

    void itemInserted(int position) {
        if (fullRebuild) {
            return;
        }
        if (position < 0 || position > holders.size()) {
            dataSetChanged();
            return;
        }
        holders.add(position, null);
        renumber();
        requestLayout();
    }

    void itemRemoved(int position) {
        if (fullRebuild) {
            return;
        }
        if (position < 0 || position >= holders.size()) {
            dataSetChanged();
            return;
        }
        ViewHolder removed = holders.remove(position);
        if (removed != null) {
            removed.position = -1;
            removeView(removed.itemView);
        }
        renumber();
        requestLayout();
    }

    void itemRangeChanged(int start, int count) {
        if (fullRebuild) {
            return;
        }
        for (int i = Math.max(0, start); i < Math.min(holders.size(), start + count); i++) {
            if (holders.get(i) != null) {
                holders.get(i).stale = true;
            }
        }
        requestLayout();
    }

    void itemMoved(int from, int to) {
        if (fullRebuild) {
            return;
        }
        if (from < 0 || from >= holders.size() || to < 0 || to >= holders.size()) {
            dataSetChanged();
            return;
        }
        holders.add(to, holders.remove(from));
        renumber();
        // Moves the views at once, so that a drag in progress sees the new order.
        if (!holders.contains(null) && getWidth() > 0) {
            positionChildren();
        }
        requestLayout();
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i) != null) {
                holders.get(i).position = i;
            }
        }
    }

    // ---- measuring and layout ----

    private boolean isVertical() {
        return layout == null || layout.orientation() == LinearLayoutManager.VERTICAL;
    }

    /** Makes and binds the holders the adapter asks for. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void syncHolders() {
        if (adapter == null || layout == null) {
            if (!holders.isEmpty()) {
                clearHolders();
            }
            return;
        }
        int count = adapter.getItemCount();
        if (fullRebuild || holders.size() != count) {
            clearHolders();
            for (int i = 0; i < count; i++) {
                holders.add(null);
            }
            fullRebuild = false;
        }
        Adapter raw = adapter;
        // Every item gets a view that stays attached, not only the items in view. So
        // getChildCount() on this list equals the adapter's item count, whereas in AndroidX it is
        // about the number of views that fill the screen.
        for (int i = 0; i < count; i++) {
            ViewHolder holder = holders.get(i);
            int type = adapter.getItemViewType(i);
            if (holder != null && holder.stale && holder.viewType != type) {
                holder.position = -1;
                removeViewInLayout(holder.itemView);
                holder = null;
            }
            if (holder == null) {
                holder = raw.onCreateViewHolder(this, type);
                holder.viewType = type;
                holder.position = i;
                holders.set(i, holder);
                raw.onBindViewHolder(holder, i);
                LayoutParams lp = holder.itemView.getLayoutParams();
                addViewInLayout(holder.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            } else if (holder.stale) {
                holder.stale = false;
                raw.onBindViewHolder(holder, i);
            }
        }
    }

    private void clearHolders() {
        for (ViewHolder holder : holders) {
            if (holder != null) {
                holder.position = -1;
            }
        }
        holders.clear();
        removeAllViewsInLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        syncHolders();
        boolean vertical = isVertical();
        int span = layout == null ? 1 : Math.max(1, layout.spanCount());
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / span;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int mainTotal = 0;
        int crossMax = 0;
        int lineMain = 0;
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            View child = holder.itemView;
            Rect in = holder.insets;
            in.set(0, 0, 0, 0);
            for (ItemDecoration decoration : decorations) {
                Rect r = new Rect();
                decoration.getItemOffsets(r, child, this, state);
                in.left += r.left;
                in.top += r.top;
                in.right += r.right;
                in.bottom += r.bottom;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int insetsW = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int insetsH = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            int crossParent = span > 1 ? MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY) : crossSpec;
            int crossExtra = span > 1 ? 0 : crossPad;
            if (vertical) {
                child.measure(getChildMeasureSpec(crossParent, crossExtra + insetsW, lp.width),
                        getChildMeasureSpec(unspecified, insetsH, lp.height));
            } else {
                child.measure(getChildMeasureSpec(unspecified, insetsW, lp.width),
                        getChildMeasureSpec(crossParent, crossExtra + insetsH, lp.height));
            }
            int w = child.getMeasuredWidth() + insetsW;
            int h = child.getMeasuredHeight() + insetsH;
            lineMain = Math.max(lineMain, vertical ? h : w);
            crossMax = Math.max(crossMax, vertical ? w : h);
            if (i % span == span - 1 || i == holders.size() - 1) {
                mainTotal += lineMain;
                lineMain = 0;
            }
        }
        int main = mainTotal + mainPad;
        int cross = crossMax * span + crossPad;
        setMeasuredDimension(resolveSize(vertical ? cross : main, widthSpec),
                resolveSize(vertical ? main : cross, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        positionChildren();
        scrollTo(getScrollX(), getScrollY());
        if (pendingScrollPosition >= 0 && pendingScrollPosition < holders.size()) {
            scrollToHolder(holders.get(pendingScrollPosition));
        }
        pendingScrollPosition = -1;
        int first = firstVisible();
        int last = lastVisible();
        if (first != firstSeen || last != lastSeen) {
            dispatchScrolled(0, 0);
        }
    }

    /** Places the measured children in lines of spanCount cells along the scroll axis. */
    private void positionChildren() {
        boolean vertical = isVertical();
        int span = layout == null ? 1 : Math.max(1, layout.spanCount());
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossSize = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int cell = span > 1 ? crossSize / span : 0;
        int mainPos = vertical ? getPaddingTop() : getPaddingLeft();
        for (int start = 0; start < holders.size(); start += span) {
            int lineMain = 0;
            for (int i = start; i < Math.min(start + span, holders.size()); i++) {
                ViewHolder holder = holders.get(i);
                if (holder == null) {
                    continue;
                }
                View child = holder.itemView;
                Rect in = holder.insets;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cross = crossStart + (i - start) * cell;
                int left = (vertical ? cross : mainPos) + in.left + lp.leftMargin;
                int top = (vertical ? mainPos : cross) + in.top + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                holder.lineStart = mainPos;
                int w = child.getMeasuredWidth() + in.left + in.right + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                lineMain = Math.max(lineMain, vertical ? h : w);
            }
            mainPos += lineMain;
        }
        contentLength = mainPos + (vertical ? getPaddingBottom() : getPaddingRight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- scrolling ----

    private int maxScroll() {
        return Math.max(0, contentLength - (isVertical() ? getHeight() : getWidth()));
    }

    private void scrollToHolder(ViewHolder holder) {
        int target = holder.lineStart - (isVertical() ? getPaddingTop() : getPaddingLeft());
        scrollTo(isVertical() ? 0 : target, isVertical() ? target : 0);
    }

    /** Scrolls along the layout's axis only, kept within the content. */
    @Override
    public void scrollTo(int x, int y) {
        // In this stub scrollTo really moves the list, clamped to the content. AndroidX ignores
        // scrollTo with a logged warning and scrolls only through scrollBy and scrollToPosition.
        if (scrollListeners == null) {
            // Called from View's constructor, before this class is set up.
            super.scrollTo(x, y);
            return;
        }
        int max = maxScroll();
        if (isVertical()) {
            x = 0;
            y = Math.max(0, Math.min(y, max));
        } else {
            y = 0;
            x = Math.max(0, Math.min(x, max));
        }
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        if (dx == 0 && dy == 0) {
            return;
        }
        super.scrollTo(x, y);
        dispatchScrolled(dx, dy);
    }

    private void dispatchScrolled(int dx, int dy) {
        firstSeen = firstVisible();
        lastSeen = lastVisible();
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentLength;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    private boolean isOnScreen(ViewHolder holder) {
        if (holder == null || holder.itemView.getParent() != this) {
            return false;
        }
        View v = holder.itemView;
        int start = isVertical() ? getScrollY() : getScrollX();
        int end = start + (isVertical() ? getHeight() : getWidth());
        int from = isVertical() ? v.getTop() : v.getLeft();
        int to = isVertical() ? v.getBottom() : v.getRight();
        return to > start && from < end;
    }

    int firstVisible() {
        for (int i = 0; i < holders.size(); i++) {
            if (isOnScreen(holders.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private int lastVisible() {
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (isOnScreen(holders.get(i))) {
                return i;
            }
        }
        return -1;
    }

    int visibleCount() {
        int count = 0;
        for (ViewHolder holder : holders) {
            if (isOnScreen(holder)) {
                count++;
            }
        }
        return count;
    }

    /** The holder whose view covers the point, given in content coordinates. */
    ViewHolder holderAt(float x, float y) {
        for (ViewHolder holder : holders) {
            if (holder != null) {
                View v = holder.itemView;
                if (x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
                    return holder;
                }
            }
        }
        return null;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (touchHelper != null && touchHelper.isDragging()) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                touchHelper.onTouch(e);
            }
            return true;
        }
        return trackScroll(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchHelper != null && touchHelper.isDragging()) {
            touchHelper.onTouch(e);
            return true;
        }
        trackScroll(e);
        return true;
    }

    /** Follows a finger along the scroll axis; returns whether the list is being dragged. */
    private boolean trackScroll(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dragging = false;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    touching = true;
                    lastX = x;
                    lastY = y;
                    break;
                }
                int delta = Math.round(isVertical() ? lastY - y : lastX - x);
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    scrollBy(isVertical() ? 0 : delta, isVertical() ? delta : 0);
                    lastX = x;
                    lastY = y;
                }
                break;
            // Lifting the finger stops the list at once; AndroidX would fling it onward at the
            // release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    // ---- nested types ----

    /** Supplies the items: one holder per item, made and bound when the list lays itself out. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;
        boolean hasStableIds;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // The flag is stored but never read here. AndroidX uses it, together with item ids, to
            // match items across data changes.
            this.hasStableIds = hasStableIds;
        }

        /** Every item may have changed: the list makes all holders again on its next layout. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }

        /** An item was inserted at position. */
        public final void notifyItemInserted(int position) {
            if (recyclerView != null) {
                recyclerView.itemInserted(position);
            }
        }

        /** The item at position was removed. */
        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.itemRemoved(position);
            }
        }

        /** count items from start changed and are bound again. */
        public final void notifyItemRangeChanged(int start, int count) {
            if (recyclerView != null) {
                recyclerView.itemRangeChanged(start, count);
            }
        }

        /** The item at from moved to to. */
        public final void notifyItemMoved(int from, int to) {
            if (recyclerView != null) {
                recyclerView.itemMoved(from, to);
            }
        }
    }

    /** Holds one item's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;
        boolean stale;
        int lineStart;
        final Rect insets = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The holder's current adapter position, -1 when it is not in the list. */
        public final int getAdapterPosition() {
            return position;
        }

        /** Same as getAdapterPosition(). */
        public final int getLayoutPosition() {
            // In AndroidX the layout and adapter positions can differ until the next layout after
            // a change. Here both give the same number, updated as soon as the adapter reports the
            // change.
            return position;
        }
    }

    /** Scroll listener. */
    public abstract static class OnScrollListener {
        /** Called after every scroll by dx, dy pixels, and with 0, 0 when a layout changes the visible items. */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Adds space around items. */
    public abstract static class ItemDecoration {
        /**
         * Offsets are the only thing a decoration can supply here, read only while the list
         * measures; AndroidX decorations can also draw through onDraw and onDrawOver.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** Layout state handed to decorations. */
    public static class State {
    }

    /** Item animations; this list does not animate. */
    public abstract static class ItemAnimator {
    }

    /** Says how the list places its items: along which axis and in how many columns. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int orientation() {
            return LinearLayoutManager.VERTICAL;
        }

        int spanCount() {
            return 1;
        }
    }
}
