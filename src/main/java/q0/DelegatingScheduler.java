package q0;

import io.reactivex.Scheduler;

/** A scheduler whose workers come from the RxJava scheduler it wraps. */
public class DelegatingScheduler extends Scheduler {

    private final Scheduler scheduler;

    public DelegatingScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
