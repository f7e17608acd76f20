/**
 * Stand-in for a mobile FFmpeg library's Config: the return code that means success.
 */
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
}
