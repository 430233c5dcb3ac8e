package r0;

import android.os.Handler;

import io.reactivex.schedulers.Schedulers;

/** A scheduler that runs its tasks on a Handler's thread. */
public final class HandlerScheduler extends q0.DelegatingScheduler {
    public HandlerScheduler(Handler handler) {
        super(Schedulers.from(handler::post));
    }
}
