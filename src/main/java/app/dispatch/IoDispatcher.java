/*
 * Coroutine dispatcher that hands every block to the scheduler of DefaultDispatcher.INSTANCE,
 * passing true as the second argument; the yield variant also passes true as the third argument.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import support.Parallelism;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        DefaultDispatcher.INSTANCE.scheduler.dispatch(block, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultDispatcher.INSTANCE.scheduler.dispatch(block, true, true);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        Parallelism.check(parallelism);
        // A request at or above PoolLimits.maxPoolSize returns this dispatcher itself. For
        // example, if maxPoolSize is 64, asking for 64 or more gives back Dispatchers.IO
        // unchanged, while asking for 4 gets a limited view from the superclass.
        return parallelism >= PoolLimits.maxPoolSize ? this : super.limitedParallelism(parallelism, name);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
