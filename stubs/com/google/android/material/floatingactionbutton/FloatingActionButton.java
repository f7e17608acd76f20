/**
 * Stand-in for Material's FloatingActionButton: an ImageButton that can be shown and hidden.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the button. */
    public void hide() {
        setVisibility(GONE);
    }
}
