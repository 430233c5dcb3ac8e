package y0;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/** The flatMap of a single value: at subscription the mapper's publisher for it is subscribed. */
public final class ScalarFlatMapStage<T, R> extends q0.FlowStage<R> {
    public ScalarFlatMapStage(Function<? super T, ? extends Publisher<? extends R>> mapper, T value) {
        super(Flowable.defer(() -> mapper.apply(value)));
    }
}
