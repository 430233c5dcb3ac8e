package y0;

/** The subscribeOn stage: the source is subscribed to (and so runs) on the scheduler. */
public final class k_2<T> extends q0.b_2<T> {
    public k_2(q0.b_2<T> source, q0.i_2 scheduler) {
        super(source.subscribeOn(scheduler));
    }
}
