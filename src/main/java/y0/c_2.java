package y0;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/** The stage that fails with the error its supplier gives, at each subscription. */
public final class c_2<T> extends q0.b_2<T> {
    public c_2(Callable<? extends Throwable> errorSupplier) {
        super(Flowable.<T>error(errorSupplier));
    }
}
