package y0;

/** The subscribeOn stage: the source is subscribed to (and so runs) on the scheduler. */
public final class SubscribeOnStage<T> extends q0.FlowStage<T> {
    public SubscribeOnStage(q0.FlowStage<T> source, q0.DelegatingScheduler scheduler) {
        super(source.subscribeOn(scheduler));
    }
}
