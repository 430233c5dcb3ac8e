/*
 * Base subscriber for network responses: it keeps a single Subscription, flushes any demand
 * recorded earlier once subscribed, and turns each non-null failure into an ApiException2 for the
 * subclass's onApiError. The subscription reference and the requested counter are shared by
 * onSubscribed and dispose. dispose cancels the subscription first and disposes the held set only
 * when that cancel reports success. onDone does nothing, so completion is silent.
 */
package app.net;

import app.ui.BaseResponse;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.reactivestreams.Subscription;

/**
 * @desc 网络请求数据回调
 */
public abstract class AbstractSubscriber<T extends BaseResponse> implements q0.StageSubscriber<Object>, s0.Disposable {

    public final AtomicReference<Subscription> subscription;
    public final v0.DisposableSet disposables;
    public final AtomicLong requested;

    public AbstractSubscriber() {
        this.subscription = new AtomicReference<>();
        this.disposables = new v0.DisposableSet();
        this.requested = new AtomicLong();
    }

    @Override
    public final void dispose() {
        if (d1.SubscriptionHelper.cancel(this.subscription)) {
            this.disposables.dispose();
        }
    }

    public abstract void onApiError(ApiException2 error);

    @Override
    public final void onFailure(Throwable error) {
        // A null error is ignored: neither the config reset nor onApiError runs.
        if (error != null) {
            final ApiException2 exception;
            // An ApiException2 keeps its own code; unknown-host and timeout failures get code 1,
            // JSON failures code 0, and anything else code 5.
            if (error instanceof ApiException2) {
                exception = (ApiException2) error;
            } else if ((error instanceof UnknownHostException) || (error instanceof TimeoutException)) {
                exception = new ApiException2(error, 1);
            } else if (error instanceof JSONException) {
                exception = new ApiException2(error, 0);
            } else {
                exception = new ApiException2(error, 5);
            }
            // The default config's onReset runs before the subclass sees the error, but only when
            // a default config is set.
            final HttpConfig config = ServiceManager.defaultConfig;
            if (config != null) {
                config.onReset();
            }
            onApiError(exception);
        }
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onSubscribed(final Subscription s) {
        // Only the first Subscription is stored; requireNonNull throws on a null one before the
        // compare happens.
        boolean isUpdated = this.subscription.compareAndSet(null, Objects.requireNonNull(s, "next is null"));
        if (!isUpdated) {
            s.cancel();
            // A later subscription is cancelled, and it is reported as a protocol violation unless
            // the stored reference is already the CANCELLED marker, meaning this subscriber was
            // disposed.
            if (this.subscription.get() != d1.SubscriptionHelper.CANCELLED) {
                final String name = this.getClass().getName();
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) "
                        + name
                        + " multiple times. Please create a fresh instance of "
                        + name
                        + " and subscribe that to the target source instead."));
            }
            return;
        }
        // Demand recorded before the subscription arrived is passed to it once, and the counter is
        // reset to zero.
        long r = this.requested.getAndSet(0);
        if (r != 0) {
            s.request(r);
        }
        // Then asks for Long.MAX_VALUE through deferredRequest, using the same subscription and
        // counter.
        d1.SubscriptionHelper.deferredRequest(this.subscription, this.requested, Long.MAX_VALUE);
    }
}
