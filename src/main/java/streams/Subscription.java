package streams;

/**
 * request(n) asks for up to n more items; cancel() stops further delivery.
 */
public interface Subscription {
    public void request(long n);
    public void cancel();
}
