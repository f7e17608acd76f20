/**
 * Stand-in for LikeButton: a heart that a tap toggles between liked (red) and not liked (grey),
 * telling the listener. setLiked only changes the state, without telling the listener.
 */
package com.like;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private static final int LIKED_COLOR = 0xFFE53935;
    private static final int UNLIKED_COLOR = 0xFFBDBDBD;

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (listener != null) {
                if (liked) {
                    listener.liked(this);
                } else {
                    listener.unLiked(this);
                }
            }
        });
        showState();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    private void showState() {
        Path heart = new Path();
        heart.moveTo(50, 90);
        heart.cubicTo(-30, 35, 25, -15, 50, 25);
        heart.cubicTo(75, -15, 130, 35, 50, 90);
        heart.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(heart, 100, 100));
        drawable.getPaint().setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        // ImageView draws nothing for a drawable without a size.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        setImageDrawable(drawable);
    }
}
