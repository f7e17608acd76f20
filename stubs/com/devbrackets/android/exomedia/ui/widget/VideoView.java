/**
 * Stand-in for ExoMedia's VideoView on the framework's own VideoView, which starts, pauses and
 * stops playback; the completion listener is hooked to the framework's completion callback.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : player -> listener.onCompletion());
    }
}
