package y0;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/** The flatMap stage: each item of the source is mapped to a publisher whose items are merged. */
public final class FlatMapStage<T, R> extends q0.FlowStage<R> {
    public FlatMapStage(q0.FlowStage<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper,
            int maxConcurrency, int bufferSize) {
        super(source.flatMap(mapper, false, maxConcurrency, bufferSize));
    }
}
