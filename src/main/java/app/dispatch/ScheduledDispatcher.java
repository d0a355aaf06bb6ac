/*
 * Executor-based coroutine dispatcher that sends work to its scheduler field, which must be set
 * before anything is dispatched. Normal dispatch goes through Scheduler.dispatchDefault with the
 * argument 6, and yield dispatch calls scheduler.dispatch(block, false, true).
 */
package app.dispatch;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;

public abstract class ScheduledDispatcher extends ExecutorCoroutineDispatcher {
    public Scheduler scheduler;

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        Scheduler.dispatchDefault(this.scheduler, block, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        this.scheduler.dispatch(block, false, true);
    }
}
