/*
 * An executor that routes each task to one of two pools by its blocking flag: a fixed pool of
 * corePoolSize threads for CPU work and a growing pool for blocking work. Both pools share one
 * thread factory, so their threads are numbered from one counter and, being daemons, never keep
 * the JVM alive.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands for kotlinx.coroutines' internal CoroutineScheduler: daemon worker threads. CPU tasks share
 * corePoolSize threads; blocking tasks get threads of their own, up to maxPoolSize.
 */
public final class Scheduler implements Executor {
    private final ExecutorService cpuWorkers;
    private final ExecutorService blockingWorkers;

    public Scheduler(int corePoolSize, int maxPoolSize, String name) {
        AtomicInteger count = new AtomicInteger();
        // Names run name-worker-1, name-worker-2 and so on across both pools, counted in creation
        // order.
        ThreadFactory factory = block -> {
            Thread thread = new Thread(block, name + "-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        cpuWorkers = Executors.newFixedThreadPool(corePoolSize, factory);
        // With core size 0 and a SynchronousQueue, each task takes an idle thread or starts a new
        // one up to maxPoolSize. Beyond that, execute throws RejectedExecutionException. Idle
        // threads exit after 60 seconds.
        blockingWorkers = new ThreadPoolExecutor(0, maxPoolSize, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), factory);
    }

    /**
     * Runs block on a worker. tailDispatch asks for fair ordering, which these FIFO queues always give.
     */
    public void dispatch(Runnable block, boolean blocking, boolean tailDispatch) {
        (blocking ? blockingWorkers : cpuWorkers).execute(block);
    }

    /**
     * dispatch with its defaulted arguments (bit 2: blocking, bit 4: tailDispatch), both false.
     */
    public static void dispatchDefault(Scheduler scheduler, Runnable block, int mask) {
        // mask is not read, so the task always goes to the CPU pool.
        scheduler.dispatch(block, false, false);
    }

    @Override
    public void execute(Runnable block) {
        // Plain Executor use counts as non-blocking work on the CPU pool.
        dispatch(block, false, false);
    }
}
