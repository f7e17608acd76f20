/*
 * A single-method callback that delivers one String result to its implementer.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

public interface StringListener {
    void onStringReceived(String result);
}
