/*
 * Declares a TaskQueue subclass that adds no members of its own.
 */
package app.dispatch;

import support.TaskQueue;

public final class ExecutorDispatcher extends TaskQueue {
}
