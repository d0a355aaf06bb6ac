package i

import android.content.Context
import android.content.DialogInterface

/** An alert dialog's parameters: [a] context, [f] message, [i] and [j] negative button, [k] cancelable. */
class d_2(val a: Context) {
    var f: CharSequence? = null
    var i: CharSequence? = null
    var j: DialogInterface.OnClickListener? = null
    var k = true
}
