// Stand-in for the relocated Glide's RequestBuilder: into() sets the image at once, from a drawable
// resource id or a file path; a model it cannot read clears the view. There is no cache to preload.
package com.aw.bumptech.glide;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.aw.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class RequestBuilder {
    public final Object model;
    public RequestOptions options;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof String && new File((String) model).isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile((String) model));
        } else {
            view.setImageDrawable(null);
        }
    }

    public RequestBuilder preload() {
        return this;
    }
}
