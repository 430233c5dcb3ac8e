package w0;

import java.util.concurrent.Callable;

/** Function helpers. */
public final class a_2 {

    /** A callable that always gives the value it was made with. */
    public static final class c_2<U> implements Callable<U> {
        final U value;

        public c_2(U value) {
            this.value = value;
        }

        @Override
        public U call() {
            return value;
        }
    }
}
