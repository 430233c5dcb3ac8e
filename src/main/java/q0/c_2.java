package q0;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/** A subscriber: a(h1.c_2) on subscribe, onSuccess for each item, a(Throwable) on error, a() on completion. */
public interface c_2<T> extends FlowableSubscriber<T> {

    void a(h1.c_2 s);

    void onSuccess(T t);

    void a(Throwable t);

    void a();

    @Override
    default void onSubscribe(Subscription s) {
        a(s instanceof h1.c_2 ? (h1.c_2) s : new h1.c_2() {
            @Override
            public void request(long n) {
                s.request(n);
            }

            @Override
            public void cancel() {
                s.cancel();
            }
        });
    }

    @Override
    default void onNext(T t) {
        onSuccess(t);
    }

    @Override
    default void onError(Throwable t) {
        a(t);
    }

    @Override
    default void onComplete() {
        a();
    }
}
