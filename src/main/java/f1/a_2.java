package f1;

import io.reactivex.plugins.RxJavaPlugins;

/** Errors that have no subscriber left to take them go to RxJava's global error handler. */
public final class a_2 {
    public static void a(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
