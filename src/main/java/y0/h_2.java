package y0;

/** The observeOn stage: items and terminal events are delivered on the scheduler. */
public final class h_2<T> extends q0.b_2<T> {
    public h_2(q0.b_2<T> source, q0.i_2 scheduler, int bufferSize) {
        super(source.observeOn(scheduler, false, bufferSize));
    }
}
