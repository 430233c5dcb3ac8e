package q0;

/** A transformer: turns an upstream stage into the publisher that replaces it (see FlowStage.compose). */
public interface StageTransformer<U, D> {
    h1.a_2<D> apply(FlowStage<U> upstream);
}
