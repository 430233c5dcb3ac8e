package y0;

import io.reactivex.Flowable;

/** The stage that emits one value and completes. */
public final class g_2<T> extends q0.b_2<T> implements x0.d_2<T> {

    private final T value;

    public g_2(T value) {
        super(Flowable.just(value));
        this.value = value;
    }

    @Override
    public T call() {
        return value;
    }
}
