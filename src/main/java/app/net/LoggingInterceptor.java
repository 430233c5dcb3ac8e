/*
 * OkHttp interceptor that logs each request's URL and headers, plus its body when the content type
 * is textual, before passing the request on. It then logs a textual response body. Failures while
 * logging are caught and printed, so the call still proceeds. Reading a response body consumes it,
 * so a textual response is rebuilt from the string that was read before it is returned. Non-text
 * bodies are only noted, not read.
 */
package app.net;

import com.zalnovio.sdk.util.LogTool;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "aw_okHttp";

    /**
     * Matches on the subtype only, so application/json and application/xml count, but text/plain
     * does not, because its subtype is plain.
     */
    public static boolean isTextBody(MediaType type) {
        return "text".equals(type.subtype())
                || "json".equals(type.subtype())
                || "xml".equals(type.subtype())
                || "html".equals(type.subtype())
                || "webviewhtml".equals(type.subtype())
                || "x-www-form-urlencoded".equals(type.subtype());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        try {
            {
                final String url = request.url().toString();
                Headers headers = request.headers();
                LogTool.d(TAG, "url : " + url);
                if (headers.size() > 0) {
                    LogTool.d(TAG, "headers : " + headers.toString());
                }
            }
            final RequestBody requestBody = request.body();
            if (requestBody != null) {
                final MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    if (isTextBody(mediaType)) {
                        // This default text is logged if writing the body into the buffer throws.
                        String msg = "something error when show requestBody.";
                        try {
                            // The body is copied into an in-memory buffer and read as UTF-8; the
                            // original request is what gets sent.
                            final Request copy = request.newBuilder().build();
                            final Buffer buffer = new Buffer();
                            copy.body().writeTo(buffer);
                            msg = buffer.readUtf8();
                        } catch (final IOException e) {
                        }
                        LogTool.d(TAG, "params : " + msg);
                    } else {
                        LogTool.d(TAG, "params : "
                                + " maybe [file part] , too large too print , ignored!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Response response = chain.proceed(request);
        try {
            // The rebuilt response shares the same body object, so reading it here still consumes
            // the original stream.
            final ResponseBody responseBody = response.newBuilder().build().body();
            if (responseBody != null) {
                final MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {
                    if (isTextBody(mediaType)) {
                        final String data = responseBody.string();
                        LogTool.d(TAG, data);
                        // Returns a copy whose body is recreated from the logged string, since
                        // string() has already read the original.
                        return response.newBuilder().body(ResponseBody.create(mediaType, data)).build();
                    } else {
                        LogTool.d(TAG, "data : "
                                + " maybe [file part] , too large too print , ignored!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for non-text, untyped or bodiless responses and after any caught logging
        // exception.
        return response;
    }
}
