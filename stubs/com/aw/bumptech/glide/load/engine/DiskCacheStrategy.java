// Stand-in for the relocated Glide's DiskCacheStrategy.
package com.aw.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    RESOURCE
}
