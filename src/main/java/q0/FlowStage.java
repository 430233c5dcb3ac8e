package q0;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** A Flowable stage that hands its subscribers to the RxJava publisher it wraps. */
public class FlowStage<T> extends Flowable<T> {

    /** RxJava's buffer size (rx2.buffer-size, 128 unless set). */
    public static final int BUFFER_SIZE = Flowable.bufferSize();

    private final Publisher<? extends T> source;

    public FlowStage(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }

    public final <R> FlowStage<R> compose(StageTransformer<T, R> transformer) {
        Publisher<R> p = transformer.apply(this);
        return p instanceof FlowStage ? (FlowStage<R>) p : new FlowStage<>(p);
    }
}
