package x0;

/** A source that holds at most one value, readable at once without subscribing (null: none). */
public interface ScalarSource<T> {
    T call();
}
