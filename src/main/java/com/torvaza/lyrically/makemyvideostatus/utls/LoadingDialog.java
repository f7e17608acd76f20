package com.torvaza.lyrically.makemyvideostatus.utls;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.torvaza.lyrically.makemyvideostatus.R;

/**
 * A plain loading dialog: a spinner and a word, closed by dismiss().
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
