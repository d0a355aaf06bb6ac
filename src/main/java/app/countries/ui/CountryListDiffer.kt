/*
 * Runs the country list's diffs off the main thread. A ListDiffRunnable computes a DiffUtil result
 * on a worker, then posts to the main thread, where it installs the new list, forwards the changes
 * to the adapter and tells the listeners. maxScheduledGeneration is the guard: a result is applied
 * only while its generation is still the latest, so a slow diff cannot overwrite a newer list.
 * SharedDiffExecutor is a single executor slot shared across the process.
 */
package app.countries.ui

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.concurrent.ExecutorService

// The country list's own copy of AsyncListDiffer's parts (its fields and its config's executor are
// not public), written on the public RecyclerView API.

/** The shared diff executor [executor] and the lock [lock] that guards its creation. */
object SharedDiffExecutor {
    @JvmField val lock = Any()
    /**
     * Null until something assigns it; the check and the creation should both happen while holding
     * lock.
     */
    @JvmField var executor: ExecutorService? = null
}

/**
 * As built from an adapter: the callback that tells it of changes; from an executor: the differ's
 * config ([backgroundExecutor]).
 */
class UpdateCallbackOrConfig private constructor(private val adapter: RecyclerView.Adapter<*>?, @JvmField val backgroundExecutor: ExecutorService?) : ListUpdateCallback {
    /**
     * Built this way, backgroundExecutor is null; built from an executor, the adapter is null.
     */
    constructor(adapter: RecyclerView.Adapter<*>) : this(adapter, null)
    constructor(executor: ExecutorService?) : this(null, executor)

    /**
     * adapter!! throws if this object was built from an executor, so only the adapter-built
     * instance may serve as updateCallback.
     */
    override fun onInserted(position: Int, count: Int) = adapter!!.notifyItemRangeInserted(position, count)
    override fun onRemoved(position: Int, count: Int) = adapter!!.notifyItemRangeRemoved(position, count)
    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter!!.notifyItemMoved(fromPosition, toPosition)
    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter!!.notifyItemRangeChanged(position, count, payload)
}

/** Listener of the shown list: the adapter hears of each new list (nothing more to do here). */
class ListListener(val adapter: RecyclerView.Adapter<*>) {
    fun onCurrentListChanged() = Unit
}

/**
 * The list differ: [readOnlyList] is the shown list (read-only view of [list], the submitted list),
 * [updateCallback] tells the adapter, [config] holds the diff executor, [listeners] are told by
 * [notifyListeners], [maxScheduledGeneration] counts submitted lists.
 */
class CountryListDiffer(@JvmField val updateCallback: UpdateCallbackOrConfig, @JvmField val config: UpdateCallbackOrConfig) {
    @JvmField var maxScheduledGeneration = 0
    @JvmField var list: List<*>? = null
    /**
     * Stays empty until the first diff result is applied on the main thread.
     */
    @JvmField var readOnlyList: List<*> = emptyList<Any?>()
    @JvmField val listeners = mutableListOf<ListListener>()

    fun notifyListeners() = listeners.forEach { it.onCurrentListChanged() }
}

/** Diffs [previous] against [list] off the main thread, then shows [list] unless a later one was submitted. */
class ListDiffRunnable(val differ: CountryListDiffer, val previous: List<*>, val list: List<*>, val generation: Int) : Runnable {
    override fun run() {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = previous.size
            override fun getNewListSize() = list.size
            // Items are matched by equals, and contents are compared the same way, so DiffUtil
            // never reports a change. For example, a CountryItem whose selected flips from false
            // to true is not equal to its old copy: it is removed at its old position and inserted
            // again.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = previous[oldPosition] == list[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = previous[oldPosition] == list[newPosition]
        })
        // The diff runs on the worker, but the list swap and the adapter notifications are posted
        // to the main looper, where RecyclerView expects them.
        Handler(Looper.getMainLooper()).post {
            // Example: lists A (generation 1) and B (generation 2) are submitted; if A's diff
            // finishes after B was scheduled, the counter reads 2 and A's result is dropped.
            if (differ.maxScheduledGeneration == generation) {
                differ.list = list
                // unmodifiableList wraps the same list rather than copying it, so the submitted
                // list must not be changed afterwards.
                differ.readOnlyList = Collections.unmodifiableList(list)
                // Dispatched after the swap, so the adapter sees the new list when it rebinds the
                // changed rows.
                result.dispatchUpdatesTo(differ.updateCallback)
                differ.notifyListeners()
            }
        }
    }
}
