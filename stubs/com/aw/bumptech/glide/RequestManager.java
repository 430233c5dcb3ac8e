// Stand-in for the relocated Glide's RequestManager: starts a request for a model (a drawable
// resource id or a file path).
package com.aw.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(model);
    }
}
