// Stand-in for the relocated Glide's RequestOptions: keeps the disk cache strategy.
package com.aw.bumptech.glide.request;

import com.aw.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    public DiskCacheStrategy diskCacheStrategy;

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }
}
