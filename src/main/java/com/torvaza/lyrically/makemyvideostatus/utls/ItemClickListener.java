package com.torvaza.lyrically.makemyvideostatus.utls;

import android.view.View;

/**
 * Reports a tap on a list cell and its position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
