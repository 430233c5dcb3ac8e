package h1;

import org.reactivestreams.Subscription;

/** The subscription an app.net.AbstractSubscriber keeps: request(n) asks for items, cancel() stops them. */
public interface c_2 extends Subscription {
}
