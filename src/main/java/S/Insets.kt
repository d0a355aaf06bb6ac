package S

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** A window-insets listener answering through [m]. */
interface v_2 : OnApplyWindowInsetsListener {
    fun m(view: View, insets: o0_2): o0_2

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = m(v, o0_2(insets)).insets
}

/** WindowInsetsCompat as WindowInsetsHandler reads it: [a] gives the insets of a type mask. */
class o0_2(val insets: WindowInsetsCompat) {
    val a = Types(insets)

    class Types(private val insets: WindowInsetsCompat) {
        /** The insets of [typeMask] (WindowInsetsCompat.Type bits). */
        fun f(typeMask: Int): Sides = insets.getInsets(typeMask).let { Sides(it.left, it.top, it.right, it.bottom) }
    }

    /** Insets of the four sides: left [a], top [b], right [c], bottom [d]. */
    class Sides(val a: Int, val b: Int, val c: Int, val d: Int)

    companion object {
        /** The insets consumed. */
        val b = o0_2(WindowInsetsCompat.CONSUMED)
    }
}
