// Stand-in for the Facebook SDK's ShareDialog: show keeps the content and answers the registered
// callback with success.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;
    public ShareContent shownContent;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * No dialog is shown; the callback hears success at once, as if the user had shared.
     */
    public void show(ShareContent content) {
        Log.d("ShareDialog", "show " + content.getClass().getSimpleName());
        shownContent = content;
        if (callback != null) callback.onSuccess(new Sharer.Result());
    }
}
