package y0;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/** The stage that fails with the error its supplier gives, at each subscription. */
public final class ErrorStage<T> extends q0.FlowStage<T> {
    public ErrorStage(Callable<? extends Throwable> errorSupplier) {
        super(Flowable.<T>error(errorSupplier));
    }
}
