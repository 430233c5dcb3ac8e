package g1;

import io.reactivex.schedulers.Schedulers;

/** The background scheduler requests run on: RxJava's I/O scheduler. */
public final class BackgroundScheduler {
    public static final q0.DelegatingScheduler INSTANCE = new q0.DelegatingScheduler(Schedulers.io());
}
