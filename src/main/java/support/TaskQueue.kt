package support

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Stands for kotlinx.coroutines' internal LockFreeTaskQueue: a thread-safe FIFO queue of tasks.
 */
open class TaskQueue : ConcurrentLinkedQueue<Runnable>()
