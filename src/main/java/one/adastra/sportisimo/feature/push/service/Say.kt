package one.adastra.sportisimo.feature.push.service

import timber.log.Timber

/** Logs a line of the push code. */
fun say(message: String) = Timber.d(message)
