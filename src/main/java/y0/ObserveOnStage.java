package y0;

/** The observeOn stage: items and terminal events are delivered on the scheduler. */
public final class ObserveOnStage<T> extends q0.FlowStage<T> {
    public ObserveOnStage(q0.FlowStage<T> source, q0.DelegatingScheduler scheduler, int bufferSize) {
        super(source.observeOn(scheduler, false, bufferSize));
    }
}
