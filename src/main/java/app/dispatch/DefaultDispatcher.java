/*
 * A singleton dispatcher whose one Scheduler is built when the class loads and handed out as its
 * executor.
 */
package app.dispatch;

import java.util.concurrent.Executor;

/**
 * Stands for kotlinx.coroutines' internal DefaultScheduler (Dispatchers.Default): the shared
 * scheduler, which IoDispatcher also hands its blocking work to.
 */
public final class DefaultDispatcher extends ScheduledDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
        // At least two CPU workers even on one core: one core gives corePoolSize 2, and eight
        // cores give 8.
        scheduler = new Scheduler(Math.max(2, Runtime.getRuntime().availableProcessors()), PoolLimits.maxPoolSize, "DefaultDispatcher");
    }

    @Override
    public Executor getExecutor() {
        return scheduler;
    }

    @Override
    public void close() {
        // The shared INSTANCE can never be shut down, because close always throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
