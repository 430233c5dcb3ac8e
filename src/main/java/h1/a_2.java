package h1;

import org.reactivestreams.Publisher;

/** A publisher of the request pipeline: every stage in q0/y0 is one. */
public interface a_2<T> extends Publisher<T> {
}
