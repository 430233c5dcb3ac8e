package util.reactive;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * Collects errors without locking. After terminate() stores ExceptionHelper.TERMINATED, no further
 * errors are accepted.
 */
public final class AtomicThrowable extends AtomicReference<Throwable> {
    private static final long serialVersionUID = 3949248817947090603L;

    /**
     * The first error is stored as is. Later ones wrap the current value and t in a
     * CompositeException. Returns false once terminated.
     */
    public boolean addThrowable(Throwable t) {
        for (; ; ) {
            Throwable value = get();

            if (value == ExceptionHelper.TERMINATED) {
                return false;
            }

            Throwable next;

            if (value == null) {
                next = t;
            } else {
                next = new CompositeException(Arrays.asList(value, t));
            }

            if (compareAndSet(value, next)) {
                return true;
            }
        }
    }

    /**
     * Seals the holder and returns what was collected: null if nothing was. A second call returns
     * the TERMINATED marker itself.
     */
    public Throwable terminate() {
        Throwable value = get();

        if (value != ExceptionHelper.TERMINATED) {
            return getAndSet(ExceptionHelper.TERMINATED);
        }

        return value;
    }
}
