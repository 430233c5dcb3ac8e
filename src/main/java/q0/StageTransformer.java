package q0;

import org.reactivestreams.Publisher;

/** A transformer: turns an upstream stage into the publisher that replaces it (see FlowStage.compose). */
public interface StageTransformer<U, D> {
    Publisher<D> apply(FlowStage<U> upstream);
}
