/*
 * Sends HTTP requests from the SDK's ApiService to a local MockWebServer. It follows them through
 * ServiceManager's result and scheduler transformers into an ApiCallback. The success test checks
 * the parsed bean and what went out: method, path, query, headers and body. The failure test
 * checks which error code each server answer or connection failure becomes. Each test points one
 * base URL of ApiServiceHolder at its own server before taking the service, and waits with
 * runUntil until the callback has ended.
 */
package app.net;

import static com.zalnovio.example.RunExample.runUntil;
import static org.junit.Assert.*;

import api.ServiceConfig;
import app.awin.net.ApiServiceHolder;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.net.ApiService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests to a local server along the SDK's path: ApiServiceHolder → ApiService → ApiCallback. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallPathTest {

    /** Keeps what the request ended with: the bean, or the error. */
    static class Result<T extends BaseResponse> extends ApiCallback<T> {
        /**
         * Both fields are volatile because the callback writes them while the test's polling loop
         * reads them.
         */
        volatile T bean;
        volatile ApiException2 error;

        @Override
        public void handleSuccess(T t) {
            bean = t;
        }

        @Override
        public void onApiError(ApiException2 e) {
            error = e;
        }

        /**
         * A request has ended once either a bean or an error has been set.
         */
        boolean ended() {
            return bean != null || error != null;
        }
    }

    @BeforeClass
    public static void device() {
        // The property is set here so the User-Agent check below can compare the header with the
        // same value.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        // as the SDK's start sets them before any request
        Constants.LANG = "en-US";
        ServiceManager.defaultConfig = new ServiceConfig();
    }

    /**
     * Each call asks getSdkConfig with app_id "7" and a null lang through both transformers. It
     * fails the test if runUntil gives up before the Result has a bean or an error.
     */
    private static <T extends BaseResponse> Result<T> request(ApiService api) throws Exception {
        Result<T> result = new Result<>();
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", "7");
        // The null lang must be left out of the query, which the first test checks.
        map.put("lang", null);
        api.getSdkConfig(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(result);
        assertTrue(runUntil(result::ended));
        return result;
    }

    @Test
    public void successReachesTheCallbackAsTheDeclaredBean() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"country\":\"DE\",\"login_type\":[\"LOGIN_VISITOR\"]}}"));
        // The base URL is set before getBaseApi, so the request goes to this server under /sdk/.
        ApiServiceHolder.baseUrl = server.url("/sdk/").toString();
        Result<SdkConfigBean> result = request(ApiServiceHolder.getBaseApi());
        assertNull(result.error);
        assertEquals("DE", result.bean.data.country);
        assertEquals("LOGIN_VISITOR", result.bean.data.login_type.get(0));
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        // The path is the base URL's /sdk/ followed by app/config.
        assertEquals("/sdk/app/config", sent.getRequestUrl().encodedPath());
        assertEquals("7", sent.getRequestUrl().queryParameter("app_id"));
        // A null map value drops the parameter instead of sending it empty.
        assertFalse(sent.getRequestUrl().queryParameterNames().contains("lang"));
        assertEquals(System.getProperty("http.agent"), sent.getHeader("User-Agent"));
        // Accept-Language carries Constants.LANG, set to "en-US" in device().
        assertEquals("en-US", sent.getHeader("Accept-Language"));

        // Here data is a plain string, which SocketToHttpBackBean takes as its data.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":\"saved\"}"));
        Result<SocketToHttpBackBean> posted = new Result<>();
        // the cloud-data POSTs go to the share URL, through a service of its own
        ApiServiceHolder.shareUrl = server.url("/share/").toString();
        ApiServiceHolder.getShareApi().getUserGameData(RequestBody.create(MediaType.parse("application/json"), "{\"lv\":3}"))
                .compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(posted);
        assertTrue(runUntil(posted::ended));
        assertEquals("saved", posted.bean.data);
        sent = server.takeRequest();
        assertEquals("POST /share/h5/user_info/have", sent.getMethod() + " " + sent.getRequestUrl().encodedPath());
        // The request body is sent unchanged.
        assertEquals("{\"lv\":3}", sent.getBody().readUtf8());
        server.shutdown();
    }

    @Test
    public void failuresReachOnApiErrorWithTheirCodes() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"login again\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":405,\"msg\":\"emulator\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\"}"));
        ApiServiceHolder.userUrl = server.url("/user/").toString();
        ApiService api = ApiServiceHolder.getUserApi();
        // The three queued answers are used in order. 401 keeps its code and message, 405 keeps
        // its code, and 500 becomes code 4 with the server's message.
        ApiException2 relogin = request(api).error, banned = request(api).error, other = request(api).error;
        // Only the first recorded request is checked, as all three go through the same user
        // service.
        assertEquals("/user/app/config", server.takeRequest().getRequestUrl().encodedPath());
        assertEquals(401, relogin.code);
        assertEquals("login again", relogin.getMessage());
        assertEquals(405, banned.code);
        assertEquals(4, other.code);
        assertEquals("busy", other.getMessage());
        // The service is built straight from ServiceManager for a host under the reserved .invalid
        // domain, which never resolves. No server answers, and the request ends with code 1.
        ApiService nowhere = (ApiService) ServiceManager.getInstance().getRetrofit("http://nohost.invalid/").create();
        assertEquals(1, request(nowhere).error.code);
        server.shutdown();
    }
}
