package schedulers;

import checks.ObjectChecks;
import core.Scheduler;
import errors.Exceptions;
import java.util.concurrent.Callable;
import threading.ComputationScheduler;
import threading.IoScheduler;
import threading.NewThreadScheduler;
import threading.SchedulerDefaults;
import threading.SingleScheduler;

/**
 * Creates the scheduler instances and keeps the shared one.
 */
public final class SchedulerHolder {

    public static final Scheduler scheduler;

    /**
     * Each holder builds its scheduler the first time its INSTANCE is read, because Java
     * initializes a nested class only on first use.
     */
    public static final class SingleHolder {
        public static final SingleScheduler INSTANCE = new SingleScheduler(SingleScheduler.THREAD_FACTORY);
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler INSTANCE = new ComputationScheduler(ComputationScheduler.THREAD_FACTORY);
    }

    public static final class IoHolder {
        public static final IoScheduler INSTANCE = new IoScheduler(IoScheduler.THREAD_FACTORY);
    }

    public static final class NewThreadHolder {
        public static final NewThreadScheduler INSTANCE = new NewThreadScheduler(NewThreadScheduler.THREAD_FACTORY);
    }

    static {
        // Loading this class creates the new-thread, single, I/O and computation schedulers in
        // this order. A null or a thrown error is wrapped and rethrown, which fails initialization
        // of this class.
        try {
            Scheduler checked = ObjectChecks.requireNonNull(NewThreadHolder.INSTANCE, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.wrap(e);
        }
        try {
            Scheduler checked = ObjectChecks.requireNonNull(SingleHolder.INSTANCE, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.wrap(e);
        }
        Scheduler io;
        try {
            io = ObjectChecks.requireNonNull(IoHolder.INSTANCE, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.wrap(e);
        }
        // Only the I/O scheduler is kept as the shared scheduler.
        scheduler = io;
        int initCount = SchedulerDefaults.INIT_COUNT;
        ValueCallable task = new ValueCallable();
        try {
            Scheduler computation = (Scheduler) ObjectChecks.requireNonNull(task.call(), "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.wrap(e);
        }
    }

    /**
     * Returns the computation scheduler, so its holder is only touched when call() runs.
     */
    public static final class ValueCallable implements Callable {
        @Override
        public Object call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }
}
