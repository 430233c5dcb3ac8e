package g1;

import io.reactivex.schedulers.Schedulers;

/** The background scheduler requests run on: RxJava's I/O scheduler. */
public final class a_2 {
    public static final q0.i_2 a = new q0.i_2(Schedulers.io());
}
