/*
 * JsonFetchTask calls this with the response text, or an empty string on error.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

public interface TextCallback {
    void onTextLoaded(String result);
}
