package y2

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import i.d_2
import one.adastra.sportisimo.R

/**
 * Material alert dialog of [activity]: [s] holds its texts and negative button, [i] sets the
 * positive ("open") button's listener, [b] builds it.
 */
class b_2(val activity: Activity) {
    val s = d_2(activity)
    private var positive: DialogInterface.OnClickListener? = null

    fun i(listener: DialogInterface.OnClickListener) {
        positive = listener
    }

    fun b(): AlertDialog = MaterialAlertDialogBuilder(activity)
        .setCancelable(s.k)
        .setMessage(s.f)
        .setPositiveButton(R.string.redirect_dialog_open_button, positive)
        .setNegativeButton(s.i, s.j)
        .create()
}
