package w0;

import java.util.concurrent.Callable;

/** Function helpers. */
public final class Functions {

    /** A callable that always gives the value it was made with. */
    public static final class JustValue<U> implements Callable<U> {
        final U value;

        public JustValue(U value) {
            this.value = value;
        }

        @Override
        public U call() {
            return value;
        }
    }
}
