package i1;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * The platform: its default callback executor (Android's main thread; none on a plain JVM) and the
 * call-adapter factory for retrofit2.Call return types. Retrofit keeps both to itself, so they are
 * read from a bare Retrofit built on this platform.
 */
public final class Platform {

    public static final Platform PLATFORM = new Platform();

    public Executor defaultCallbackExecutor() {
        return bare(null).callbackExecutor();
    }

    public CallAdapter.Factory defaultCallAdapterFactory(Executor executor) {
        List<CallAdapter.Factory> factories = bare(executor).callAdapterFactories();
        return factories.get(factories.size() - 1);
    }

    private static Retrofit bare(Executor executor) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("http://localhost/");
        if (executor != null) {
            builder.callbackExecutor(executor);
        }
        return builder.build();
    }
}
