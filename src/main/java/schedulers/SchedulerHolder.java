/*
 * Holds RxJava's standard schedulers in holder classes. The static initializer forces creation of
 * the new-thread, single, io and computation instances and checks that each is non-null. Any
 * failure is rethrown through Exceptions.propagate, so class initialization fails. The io
 * scheduler becomes the shared scheduler field.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import java.util.concurrent.Callable;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.internal.schedulers.SingleScheduler;

/**
 * Creates the scheduler instances and keeps the shared one.
 */
public final class SchedulerHolder {

    public static final Scheduler scheduler;

    /**
     * Each holder creates its scheduler when the holder class is first touched, per JVM
     * class-initialization rules.
     */
    public static final class SingleHolder {
        public static final SingleScheduler INSTANCE = new SingleScheduler();
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler INSTANCE = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final IoScheduler INSTANCE = new IoScheduler();
    }

    public static final class NewThreadHolder {
        public static final NewThreadScheduler INSTANCE = new NewThreadScheduler();
    }

    static {
        try {
            // Touching INSTANCE initializes the holder. A null result or a failing constructor
            // surfaces as a propagated exception.
            ObjectHelper.requireNonNull(NewThreadHolder.INSTANCE, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        try {
            ObjectHelper.requireNonNull(SingleHolder.INSTANCE, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        Scheduler io;
        try {
            io = ObjectHelper.requireNonNull(IoHolder.INSTANCE, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        scheduler = io;
        int initCount = SchedulerPoolFactory.PURGE_PERIOD_SECONDS;
        // The computation scheduler is reached through a Callable, so it is created when call()
        // runs here.
        ValueCallable task = new ValueCallable();
        try {
            ObjectHelper.requireNonNull(task.call(), "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    public static final class ValueCallable implements Callable {
        @Override
        public Object call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }
}
