// Stand-in for the Facebook SDK's SharePhoto: keeps the image URL or bitmap to share.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public final class SharePhoto {
    public final Uri imageUrl;
    public final Bitmap bitmap;

    private SharePhoto(Uri imageUrl, Bitmap bitmap) {
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    public static final class Builder {
        private Uri imageUrl;
        private Bitmap bitmap;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(imageUrl, bitmap);
        }
    }
}
