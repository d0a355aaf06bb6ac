/*
 * Every click calls listener() and ignores both the dialog and the which index.
 */
package app.main

import android.content.DialogInterface

/** A dialog button ([kind] 0 positive, 1 negative) that runs its [listener]. */
class DialogClick(val kind: Int, val listener: DialogListener) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) = listener()
}
