/**
 * Stand-in for Glide's DiskCacheStrategy: the constant the code passes. The stand-in has no disk
 * cache, so it only marks the caller's choice.
 */
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {

    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
