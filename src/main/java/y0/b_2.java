package y0;

import io.reactivex.Flowable;

/** The stage that completes at once without items. */
public final class b_2 extends q0.b_2<Object> {

    public static final b_2 b = new b_2();

    private b_2() {
        super(Flowable.empty());
    }
}
