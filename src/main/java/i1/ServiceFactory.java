package i1;

import call.ApiCall;

import com.zalnovio.sdk.net.ApiService;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The service factory: create() gives the ApiService. Each method is read here: @GET("path") is
 * a GET whose map goes into the query (null values left out), @POST("path") a POST of the
 * RequestBody. Paths resolve
 * against the base URL (a leading "/" against the host root); the reply is converted to the
 * declared bean by the first converter factory that takes its type.
 */
public final class ServiceFactory {

    /** The two requests every ApiService method comes down to. */
    public interface Http {
        @GET
        ApiCall<ResponseBody> get(@Url String path, @QueryMap Map<String, Object> query);

        @POST
        ApiCall<ResponseBody> post(@Url String path, @Body RequestBody body);
    }

    public final Retrofit retrofit;
    private final Http http;

    public ServiceFactory(OkHttpClient client, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> callAdapterFactories) {
        Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(baseUrl);
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        this.retrofit = builder.build();
        this.http = retrofit.create(Http.class);
    }

    public Object create() {
        return Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    ApiCall<ResponseBody> call;
                    POST post = method.getAnnotation(POST.class);
                    if (post != null) {
                        call = http.post(post.value(), (RequestBody) args[0]);
                    } else {
                        Map<String, Object> query = new LinkedHashMap<>((Map<String, Object>) args[0]);
                        query.values().removeIf(Objects::isNull);
                        call = http.get(method.getAnnotation(GET.class).value(), query);
                    }
                    Type bean = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                    Converter<ResponseBody, ?> converter = retrofit.responseBodyConverter(bean, method.getAnnotations());
                    return new ApiCall<>(call.map(converter::convert));
                });
    }
}
