package app.dispatch;

import coroutines.ExecutorBackedDispatcher;
import runtime.ExecutionContext;

/**
 * The context is ignored. Both paths send the block to the same scheduler and differ only in the
 * flag passed.
 */
public abstract class ScheduledDispatcher extends ExecutorBackedDispatcher {
    public Scheduler scheduler;

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        Scheduler.dispatchDefault(this.scheduler, block, 6);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        Scheduler.dispatchDefault(this.scheduler, block, 2);
    }
}
