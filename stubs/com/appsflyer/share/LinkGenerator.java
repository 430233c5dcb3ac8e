// Stand-in for the AppsFlyer SDK's invite LinkGenerator: builds the link from the OneLink template id
// and the parameters it was given, and hands it to the listener.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String mediaSource;
    private final Map<String, String> userParams = new LinkedHashMap<>();

    public LinkGenerator(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public LinkGenerator addParameter(String key, String value) {
        userParams.put(key, value);
        return this;
    }

    public Map<String, String> getUserParams() {
        return userParams;
    }

    /**
     * The link is built locally and handed to the listener at once, while the AppsFlyer SDK asks
     * its servers and answers asynchronously.
     */
    public void generateLink(Context context, ResponseListener listener) {
        String oneLink = AppsFlyerLib.getInstance().appInviteOneLink;
        if (oneLink == null || oneLink.isEmpty()) {
            Log.d("LinkGenerator", "no OneLink template id set");
            listener.onResponseError("OneLink template id is not set");
            return;
        }
        Uri.Builder b = new Uri.Builder().scheme("https").authority("app.onelink.me").appendPath(oneLink)
                .appendQueryParameter("pid", mediaSource);
        for (Map.Entry<String, String> e : userParams.entrySet()) {
            if (e.getValue() != null) b.appendQueryParameter(e.getKey(), e.getValue());
        }
        String link = b.build().toString();
        Log.d("LinkGenerator", "link " + link);
        listener.onResponse(link);
    }
}
