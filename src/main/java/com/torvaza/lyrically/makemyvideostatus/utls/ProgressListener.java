/*
 * Receives download progress. DownloadProgressDialog closes itself at exactly 100.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

public interface ProgressListener {
    void onProgressChanged(int progress);
}
