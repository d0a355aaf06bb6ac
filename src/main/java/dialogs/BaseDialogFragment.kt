package dialogs

/** The country dialog's base class. */
typealias BaseDialogFragment = androidx.fragment.app.DialogFragment
