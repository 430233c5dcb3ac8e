package v0;

import io.reactivex.disposables.CompositeDisposable;

/** A set of disposables that d() disposes together. */
public final class d_2 implements s0.b_2 {

    private final CompositeDisposable set = new CompositeDisposable();

    @Override
    public void d() {
        set.dispose();
    }
}
