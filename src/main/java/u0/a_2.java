package u0;

/** A mapping function that may throw. */
public interface a_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
