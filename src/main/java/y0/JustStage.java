package y0;

import io.reactivex.Flowable;

/** The stage that emits one value and completes. */
public final class JustStage<T> extends q0.FlowStage<T> implements x0.ScalarSource<T> {

    private final T value;

    public JustStage(T value) {
        super(Flowable.just(value));
        this.value = value;
    }

    @Override
    public T call() {
        return value;
    }
}
