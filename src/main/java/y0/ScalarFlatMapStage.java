package y0;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

/** The flatMap of a single value: at subscription the mapper's publisher for it is subscribed. */
public final class ScalarFlatMapStage<T, R> extends q0.FlowStage<R> {
    public ScalarFlatMapStage(u0.a_2<? super T, ? extends Publisher<? extends R>> mapper, T value) {
        super(Flowable.defer(() -> mapper.apply(value)));
    }
}
