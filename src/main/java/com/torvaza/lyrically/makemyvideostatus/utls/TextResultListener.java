package com.torvaza.lyrically.makemyvideostatus.utls;

/**
 * Single-method callback that receives one text result.
 */
public interface TextResultListener {
    /**
     * Receives a text result.
     *
     * @param text        the result text.
     */
    void onTextResult(String text);
}
