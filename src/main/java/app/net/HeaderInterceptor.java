/*
 * OkHttp interceptor that rewrites each outgoing request. It adds Accept-Language from
 * Constants.LANG when a header config is present and appends the default time zone ID as a
 * timezone query parameter. It also replaces User-Agent with the http.agent system property,
 * escaped to printable ASCII. Of the config, only whether it is null is checked.
 */
package app.net;

import com.zalnovio.sdk.Constants;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final HeaderConfig config;

    public HeaderInterceptor(HeaderConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // prepare header
        if (this.config != null) {
            String language = Constants.LANG;
            request = chain
                    .request()
                    .newBuilder()
                    .addHeader("Accept-Language", language)
                    .build();
        }
        Request.Builder builder;
        // append query parameters zone
        HttpUrl.Builder httpBuilder = request
                .url()
                .newBuilder()
                .addQueryParameter("timezone", TimeZone.getDefault().getID());
        // The old User-Agent is removed so that only the escaped one added below is sent.
        builder = request
                .newBuilder()
                .url(httpBuilder.build())
                .removeHeader("User-Agent");
        // escape non-printable characters of the agent as \\uXXXX
        StringBuffer userAgent = new StringBuffer();
        // Precondition: the http.agent property must be set, since length() is called on it
        // directly.
        String agent = System.getProperty("http.agent");
        int len = agent.length();
        for (int i = 0; i < len; i++) {
            char c = agent.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                userAgent.append(c);
            } else {
                userAgent.append(String.format("\\u%04x", (int) c));
            }
        }
        Request newRequest = builder.addHeader("User-Agent", userAgent.toString()).build();
        return chain.proceed(newRequest);

    }
}
