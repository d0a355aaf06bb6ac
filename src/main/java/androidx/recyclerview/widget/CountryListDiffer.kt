package androidx.recyclerview.widget

import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.concurrent.ExecutorService

// The list-diffing parts the country list adapter and dialog name (AsyncListDiffer's, whose fields
// are not public), written on the public RecyclerView API.

/** The shared diff executor [b] and the lock [a] that guards its creation. */
object d_2 {
    @JvmField val a = Any()
    @JvmField var b: ExecutorService? = null
}

/** As built from an adapter: the callback that tells it of changes; from an executor: the differ's config ([a]). */
class c_2 private constructor(private val adapter: RecyclerView.Adapter<*>?, @JvmField val a: ExecutorService?) : ListUpdateCallback {
    constructor(adapter: RecyclerView.Adapter<*>) : this(adapter, null)
    constructor(executor: ExecutorService?) : this(null, executor)

    fun a(position: Int, count: Int) = onInserted(position, count)
    override fun onInserted(position: Int, count: Int) = adapter!!.notifyItemRangeInserted(position, count)
    override fun onRemoved(position: Int, count: Int) = adapter!!.notifyItemRangeRemoved(position, count)
    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter!!.notifyItemMoved(fromPosition, toPosition)
    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter!!.notifyItemRangeChanged(position, count, payload)
}

/** Listener of the shown list: the adapter hears of each new list (nothing more to do here). */
class N_2(val adapter: RecyclerView.Adapter<*>) {
    fun a() = Unit
}

/**
 * The list differ: [f] is the shown list (read-only view of [e]), [a] tells the adapter, [b] holds
 * the diff executor, [d] the listeners told by [a()], [g] counts submitted lists.
 */
class h_2(@JvmField val a: c_2, @JvmField val b: c_2) {
    @JvmField var g = 0
    @JvmField var e: List<*>? = null
    @JvmField var f: List<*> = emptyList<Any?>()
    @JvmField val d = mutableListOf<N_2>()

    fun a() = d.forEach { it.a() }
}

/** Diffs [previous] against [list] off the main thread, then shows [list] unless a later one was submitted. */
class f_2(val differ: h_2, val previous: List<*>, val list: List<*>, val generation: Int) : Runnable {
    override fun run() {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = previous.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = previous[oldPosition] == list[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = previous[oldPosition] == list[newPosition]
        })
        Handler(Looper.getMainLooper()).post {
            if (differ.g == generation) {
                differ.e = list
                differ.f = Collections.unmodifiableList(list)
                result.dispatchUpdatesTo(differ.a)
                differ.a()
            }
        }
    }
}
