package streams;

/**
 * A source of items of type T that delivers them to each subscriber.
 */
public interface Publisher<T> {
    public void subscribe(Subscriber<? super T> subscriber);
}
