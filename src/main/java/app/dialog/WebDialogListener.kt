/*
 * Each button press starts the download's permission step, whichever button or kind it is: on
 * older Android it runs the permission callback, and on newer versions it reports permission
 * granted to the WebViewModel directly.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Build
import app.webinit.WebContentCallbacks
import app.webinit.WebViewModel
import one.adastra.sportisimo.feature.webview.WebContentFragment

/** Button listener of the web screen's dialogs; kind 2 confirms the pending download. */
class WebDialogListener(private val kind: Int, private val fragment: WebContentFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Up to Android 9 saving to Downloads needs WRITE_EXTERNAL_STORAGE (asked by kind 11, whose
        // result comes back through onPermissionResult); later versions need no permission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The callback is invoked with a null argument.
            WebContentCallbacks(11, fragment)(null)
        } else {
            (fragment.viewModel as WebViewModel).onPermissionResult(true)
        }
    }
}
