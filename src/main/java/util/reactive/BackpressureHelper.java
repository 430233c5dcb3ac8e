/*
 * Keeps an RxJava-style requested counter using lock-free compare-and-set loops. addCap adds
 * demand and produced subtracts emitted items. Both leave Long.MAX_VALUE, meaning unbounded,
 * untouched.
 */
package util.reactive;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.plugins.RxJavaPlugins;

public final class BackpressureHelper {

    public static void addCap(AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();

            if (r == Long.MAX_VALUE) {
                return;
            }

            // For example, r = Long.MAX_VALUE − 1 and n = 5 wraps to a negative sum.
            long u = r + n;

            // cap at Long.MAX_VALUE on overflow
            if (u < 0L) {
                u = Long.MAX_VALUE;
            }

            if (requested.compareAndSet(r, u)) {
                return;
            }
        }
    }

    public static void produced(AtomicLong requested, long n) {
        for (; ; ) {
            long current = requested.get();

            if (current == Long.MAX_VALUE) {
                return;
            }

            long update = current - n;

            // Producing more than was requested reports an IllegalStateException to
            // RxJavaPlugins.onError and clamps the counter to 0. For example, 3 requested and 5
            // produced gives −2.
            if (update < 0L) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }

            if (requested.compareAndSet(current, update)) {
                return;
            }
        }
    }

}
