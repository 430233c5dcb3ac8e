/*
 * Builds and caches one ServiceFactory and one OkHttpClient per base URL, using the HttpConfig
 * registered for that URL or else the static defaultConfig. One of these must be set before
 * getRetrofit is called. getRetrofit validates the URL, gets or builds the client through
 * builderClient, and assembles the factory from converter and call-adapter lists. The static
 * transformers subscribe on a background scheduler, deliver on the main-thread scheduler, and turn
 * each failed BaseResponse into an ApiException2 error.
 */
package app.net;

import app.awin.net.DefaultHeaderConfig;
import app.ui.BaseResponse;
import i1.Platform;
import i1.ServiceFactory;
import j1.ApiCallAdapterFactory;
import q0.DelegatingScheduler;
import y0.SubscribeOnStage;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.fastjson.FastJsonConverterFactory;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.reactivestreams.Publisher;

public final class ServiceManager {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can also exist.
     */
    public static ServiceManager instance;

    /**
     * Config used for each base URL; it is consulted before defaultConfig and filled in once a
     * client and factory are built.
     */
    public final HashMap<String, HttpConfig> providers = new HashMap<>();
    /**
     * Per-URL caches: a second getRetrofit with the same URL returns the stored factory without
     * reading the config or building a client.
     */
    public final HashMap<String, ServiceFactory> retrofits = new HashMap<>();
    public final HashMap<String, OkHttpClient> clients = new HashMap<>();

    /**
     * Fallback for URLs with no provider; AbstractSubscriber.onFailure also calls its onReset on
     * every non-null error.
     */
    public static HttpConfig defaultConfig;

    public ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Throws IllegalStateException for an empty baseUrl or when neither a provider nor
     * defaultConfig exists, and IllegalArgumentException when the URL cannot be parsed or does not
     * end in a slash.
     */
    public ServiceFactory getRetrofit(final String baseUrl) {
        if (Kits.Empty.check(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        }
        if (retrofits.get(baseUrl) != null) {
            return retrofits.get(baseUrl);
        }
        HttpConfig config = this.providers.get(baseUrl);
        if (config == null) {
            config = defaultConfig;
        }
        if (config == null) {
            throw new IllegalStateException("must register provider first");
        }
        final Platform platform = Platform.PLATFORM;

        // converter and call adapter factories
        List converters = new ArrayList<>();
        List adapters = new ArrayList<>();
        converters.add(new i1.BuiltInConverters());

        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + baseUrl);
        }
        List<String> pathSegments = httpUrl.pathSegments();
        // A URL ending in a slash has an empty last path segment: path /api/ gives [api, empty]
        // and passes, while /api gives [api] and is rejected.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }

        // okhttp client
        final OkHttpClient client = this.builderClient(baseUrl, config);

        Objects.requireNonNull(client, "client == null");

        FastJsonConverterFactory factory = FastJsonConverterFactory.create();
        Objects.requireNonNull(factory, "factory == null");
        converters.add(factory);
        adapters.add(new ApiCallAdapterFactory());

        // make adapters
        Executor executor = platform.defaultCallbackExecutor();
        List adapterList = new ArrayList<>(adapters);
        // The platform default call adapter factory is appended after ApiCallAdapterFactory.
        adapterList.add(platform.defaultCallAdapterFactory(executor));

        // make converters
        List converterList = new ArrayList<>(converters);
        final ServiceFactory retrofit = new ServiceFactory(client, httpUrl, converterList, adapterList);
        // Stores the factory and records which config built it.
        this.retrofits.put(baseUrl, retrofit);
        this.providers.put(baseUrl, config);
        return retrofit;
    }

    /**
     * Reuses a cached client for baseUrl when there is one. Otherwise it calls the config hooks in
     * this order: connect timeout, read timeout, onPrepare, onPrepareClient, header, interceptors,
     * onBuild.
     */
    private OkHttpClient builderClient(final String baseUrl, final HttpConfig config) {
        if (Kits.Empty.check(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        }
        if (this.clients.get(baseUrl) != null) {
            return this.clients.get(baseUrl);
        }
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        config.configureConnectTimeout();
        // Connect and read timeouts are both 20000 ms, that is 20 seconds.
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
        config.configureReadTimeout();
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        config.onPrepare();
        config.onPrepareClient();
        // header
        DefaultHeaderConfig header = config.getHeaderInterceptor();
        // Added first, so it runs before the config's interceptors and the logger, which therefore
        // sees the added headers and timezone parameter.
        if (header != null) {
            builder.addInterceptor(new HeaderInterceptor(header));
        }
        // interceptors
        config.onPrepareInterceptors();
        final Interceptor[] interceptors = config.getInterceptors();
        // The config's interceptors are added in array order, after the header interceptor.
        if (!Kits.Empty.check(interceptors)) {
            int size = interceptors.length;
            for (int i = 0; i < size; i++) {
                Interceptor interceptor = interceptors[i];
                builder.addInterceptor(interceptor);
            }
        }
        config.onBuild();
        // Added last so it logs each request as changed by all earlier interceptors.
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient newClient = builder.build();
        clients.put(baseUrl, newClient);
        providers.put(baseUrl, config);
        return newClient;
    }

    /* result mapper */

    public static <T extends BaseResponse> q0.StageTransformer<T, T> resultTransformer() {
        // Maps each emitted response through mapResult, so a failed response surfaces as an
        // ApiException2 error instead of a value.
        return ServiceManager::flatMapResult;
    }

    public static <T extends BaseResponse> q0.StageTransformer<T, T> schedulerTransformer() {
        return ServiceManager::applySchedulers;
    }

    /**
     * Wraps the source so it subscribes on BackgroundScheduler.INSTANCE and re-delivers through
     * ObserveOnStage on MainThreadScheduler.INSTANCE, with q0.FlowStage.BUFFER_SIZE as the buffer
     * size. It throws if that size is not positive.
     */
    public static Publisher applySchedulers(q0.FlowStage source) {
        DelegatingScheduler subscribeScheduler = g1.BackgroundScheduler.INSTANCE;
        // getClass() throws NullPointerException for a null source before any stage is built.
        source.getClass();
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        SubscribeOnStage sourceObs = new SubscribeOnStage(source, subscribeScheduler);
        r0.HandlerScheduler scheduler = r0.MainThreadScheduler.INSTANCE;
        Objects.requireNonNull(scheduler, "scheduler == null");
        int bufferSize = q0.FlowStage.BUFFER_SIZE;
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        } else {
            return new y0.ObserveOnStage(sourceObs, scheduler, bufferSize);
        }
    }

    public static Publisher flatMapResult(q0.FlowStage source) {
        Function<BaseResponse, Publisher> mapper = ServiceManager::mapResult;
        source.getClass();
        // BUFFER_SIZE serves as both the maximum concurrency and the buffer size of the flat map.
        int maxConcurrency = q0.FlowStage.BUFFER_SIZE;
        Objects.requireNonNull(mapper, "mapper is null");
        if (maxConcurrency <= 0) {
            throw new IllegalArgumentException("maxConcurrency > 0 required but it was " + maxConcurrency);
        } else if (maxConcurrency <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + maxConcurrency);
        } else {
            // When the source is an x0.ScalarSource, its value is read at once instead of being
            // subscribed to. A null value takes the y0.EmptyStage.INSTANCE branch.
            if (source instanceof x0.ScalarSource) {
                Object value = ((x0.ScalarSource) source).call();
                return value == null ? y0.EmptyStage.INSTANCE : new y0.ScalarFlatMapStage(mapper, value);
            } else {
                return new y0.FlatMapStage(source, mapper, maxConcurrency, maxConcurrency);
            }
        }
    }

    /**
     * The checks run in order, so a response that is both a login failure and banned gets 401, not
     * 405. Any other unsuccessful response gets code 4, and a successful one passes through as a
     * single-value stage.
     */
    public static Publisher mapResult(BaseResponse response) throws Exception {
        if (response.isLoginFail()) {
            ApiException2 exception = new ApiException2(response.getErrorMsg(), 401);
            return new y0.ErrorStage<>(new w0.Functions.JustValue<>(exception));
        }
        if (response.isBanEmulator()) {
            ApiException2 exception = new ApiException2(response.getErrorMsg(), 405);
            return new y0.ErrorStage<>(new w0.Functions.JustValue<>(exception));
        }
        if (!response.isSuccess()) {
            ApiException2 exception = new ApiException2(response.getErrorMsg(), 4);
            return new y0.ErrorStage<>(new w0.Functions.JustValue<>(exception));
        }
        return new y0.JustStage(response);
    }
}
