/**
 * Stand-in for AndroidX's DrawerArrowDrawable: the drawer ("hamburger") icon, three bars in one
 * colour. It does not animate into an arrow.
 */
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    /** Sets the bars' colour. */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Bars scale with the bounds here, unlike AndroidX, which sizes them from fixed
        // dimensions: a 48-pixel box gives 36-wide, 4-thick bars centred at 12, 24 and 36.
        float barWidth = b.width() * 0.75f;
        float thickness = b.height() / 12f;
        float left = b.left + (b.width() - barWidth) / 2;
        for (int i = 1; i <= 3; i++) {
            float centre = b.top + b.height() * i / 4f;
            canvas.drawRect(left, centre - thickness / 2, left + barWidth, centre + thickness / 2, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
