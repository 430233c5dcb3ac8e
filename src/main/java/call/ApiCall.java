package call;

import org.reactivestreams.Publisher;

/** What an ApiService method gives: a Flowable of the reply bean, made by j1.h_2 and i1.r_2. */
public final class ApiCall<T> extends q0.b_2<T> {
    public ApiCall(Publisher<? extends T> source) {
        super(source);
    }
}
