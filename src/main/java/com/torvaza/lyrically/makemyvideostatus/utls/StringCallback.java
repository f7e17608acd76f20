/*
 * JsonRequestTask calls this with the response text, or an empty string on error.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

public interface StringCallback {

    void onStringLoaded(String result);
}
