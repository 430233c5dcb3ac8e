package call;

import org.reactivestreams.Publisher;

/**
 * What an ApiService method gives: a Flowable of the reply bean, made by j1.ApiCallAdapterFactory
 * and i1.ServiceFactory.
 */
public final class ApiCall<T> extends q0.FlowStage<T> {
    public ApiCall(Publisher<? extends T> source) {
        super(source);
    }
}
