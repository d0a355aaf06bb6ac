package repository

/** The push side's storage (Firebase token, app status, kept push actions): the app's settings. */
typealias PushRepository = settings.SettingsManager
