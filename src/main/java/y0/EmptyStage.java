package y0;

import io.reactivex.Flowable;

/** The stage that completes at once without items. */
public final class EmptyStage extends q0.FlowStage<Object> {

    public static final EmptyStage INSTANCE = new EmptyStage();

    private EmptyStage() {
        super(Flowable.empty());
    }
}
