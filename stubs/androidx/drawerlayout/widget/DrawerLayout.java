/**
 * Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child with layout_gravity start/left
 * (or end/right) is a drawer, GONE until opened. While it is open, a touch outside it closes it.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    private final List<DrawerListener> listeners = new ArrayList<>();
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A drawer child starts hidden. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!open && child == drawer()) {
            child.setVisibility(GONE);
        }
    }

    /** Adds a listener told when the drawer opens and closes. */
    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Opens the drawer (there is one, so gravity is not looked at). */
    public void openDrawer(int gravity) {
        setOpen(true);
    }

    /** Closes the drawer. */
    public void closeDrawer(int gravity) {
        setOpen(false);
    }

    public boolean isDrawerOpen() {
        return open;
    }

    private void setOpen(boolean opened) {
        View drawer = drawer();
        if (drawer == null || open == opened) {
            return;
        }
        open = opened;
        drawer.setVisibility(opened ? VISIBLE : GONE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            if (opened) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (open && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View drawer = drawer();
            if (ev.getX() < drawer.getLeft() || ev.getX() >= drawer.getRight()
                    || ev.getY() < drawer.getTop() || ev.getY() >= drawer.getBottom()) {
                setOpen(false);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Told when the drawer opens and closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
