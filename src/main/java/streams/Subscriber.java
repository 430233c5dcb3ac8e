package streams;

/**
 * Gets its Subscription first, then items, then ends with an error or completion.
 */
public interface Subscriber<T> {
    public void onSubscribe(Subscription subscription);
    public void onNext(T t);
    public void onError(Throwable t);
    public void onComplete();
}
