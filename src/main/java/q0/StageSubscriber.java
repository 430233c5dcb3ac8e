package q0;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * A subscriber: onSubscribed on subscribe, onSuccess for each item, onFailure on error, onDone on
 * completion.
 */
public interface StageSubscriber<T> extends FlowableSubscriber<T> {

    void onSubscribed(Subscription s);

    void onSuccess(T t);

    void onFailure(Throwable t);

    void onDone();

    @Override
    default void onSubscribe(Subscription s) {
        onSubscribed(s);
    }

    @Override
    default void onNext(T t) {
        onSuccess(t);
    }

    @Override
    default void onError(Throwable t) {
        onFailure(t);
    }

    @Override
    default void onComplete() {
        onDone();
    }
}
