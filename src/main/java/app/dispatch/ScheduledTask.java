/*
 * Runnable task that wraps a block with a time and a blocking flag, which are passed to BaseTask;
 * run() executes only the wrapped block.
 */
package app.dispatch;

import coroutines.CoroutineLaunchers;
import text.StringBuilders;

public final class ScheduledTask extends BaseTask {
    public final Runnable block;

    public ScheduledTask(Runnable block, long time, boolean blocking) {
        super(blocking, time);
        this.block = block;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    /**
     * Builds text of the form Task[SimpleName@address, time, Blocking] where the address comes
     * from CoroutineLaunchers.hexAddress, and the last part reads Non-blocking when blocking is
     * false.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.block;
        return StringBuilders.appendAndBuild(sb.append(runnable.getClass().getSimpleName()).append('@').append(CoroutineLaunchers.hexAddress(runnable)).append(", ").append(this.time).append(", "), this.blocking ? "Blocking" : "Non-blocking", ']');
    }
}
