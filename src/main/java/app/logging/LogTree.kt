package app.logging

import timber.log.Timber

/** The app's log tree: Timber's messages go to Logcat, tagged with the calling class. */
class LogTree : Timber.DebugTree()
