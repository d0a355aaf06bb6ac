/*
 * Wraps the app's preferences DataStore so the whole content can be replaced in one transactional
 * write.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** The app's DataStore of preferences. */
class PreferencesStore(val dataStore: DataStore<Preferences>) {
    /** Stores [preferences] as the new content. */
    suspend fun updatePreferences(preferences: MutablePreferences) {
        // The lambda ignores the current data, so keys missing from preferences are dropped, not
        // merged.
        dataStore.updateData { preferences }
    }
}
