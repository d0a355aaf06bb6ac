/*
 * Reads the stored app status and saves it back with only its enabled flag replaced.
 */
package app.main

public suspend fun MainViewModel.updateSession(active: Boolean) {
  val settings = settingsManager.loadAppStatus()
  settingsManager.saveVisibility(settings.copy(enabled = active))
}
