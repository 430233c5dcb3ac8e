package d1;

import io.reactivex.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/** Subscription helpers; CANCELLED marks a subscription field that was cancelled. */
public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    /** Cancels the subscription in the field and marks it CANCELLED; true only for the call that did it. */
    public static boolean cancel(AtomicReference<Subscription> field) {
        Subscription current = field.get();
        if (current != CANCELLED) {
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }

    /** Requests n from the subscription in the field, or keeps it in requested until one arrives. */
    public static void deferredRequest(AtomicReference<Subscription> field, AtomicLong requested, long n) {
        Subscription s = field.get();
        if (s != null) {
            s.request(n);
            return;
        }
        BackpressureHelper.add(requested, n);
        s = field.get();
        if (s != null) {
            long r = requested.getAndSet(0L);
            if (r != 0L) {
                s.request(r);
            }
        }
    }
}
