/*
 * An abstract runnable carrying two immutable facts set at construction: whether it blocks, and
 * its time stamp.
 */
package app.dispatch;

/**
 * Stands for kotlinx.coroutines' internal scheduling Task: a Runnable with its submission time and
 * blocking flag.
 */
public abstract class BaseTask implements Runnable {
    public final boolean blocking;
    public final long time;

    public BaseTask(boolean blocking, long time) {
        this.blocking = blocking;
        this.time = time;
    }
}
