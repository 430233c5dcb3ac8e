package q0;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** A Flowable stage that hands its subscribers to the RxJava publisher it wraps. */
public class b_2<T> extends Flowable<T> implements h1.a_2<T> {

    /** RxJava's buffer size (rx2.buffer-size, 128 unless set). */
    public static final int a = Flowable.bufferSize();

    private final Publisher<? extends T> source;

    public b_2(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }

    public final <R> b_2<R> a(d_2<T, R> transformer) {
        return compose(transformer);
    }

    public final <R> b_2<R> compose(d_2<T, R> transformer) {
        h1.a_2<R> p = transformer.a(this);
        return p instanceof b_2 ? (b_2<R>) p : new b_2<>(p);
    }

    public final void a(c_2<? super T> subscriber) {
        subscribe(subscriber);
    }
}
