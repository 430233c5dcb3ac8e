package v0;

import io.reactivex.disposables.CompositeDisposable;

/** A set of disposables that dispose() disposes together. */
public final class DisposableSet implements s0.Disposable {

    private final CompositeDisposable set = new CompositeDisposable();

    @Override
    public void dispose() {
        set.dispose();
    }
}
