package r0;

import android.os.Handler;

import io.reactivex.schedulers.Schedulers;

/** A scheduler that runs its tasks on a Handler's thread. */
public final class b_2 extends q0.i_2 {
    public b_2(Handler handler) {
        super(Schedulers.from(handler::post));
    }
}
