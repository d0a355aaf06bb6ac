/*
 * Writes the value under the key, or removes the key when the value is null, then passes the
 * preferences to updatePreferences.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceEditAction(
    private val value: Any?,
    private val key: Preferences.Key<Any>,
    private val store: PreferencesStore,
) {
    /**
     * The passed object is edited in place.
     */
    suspend fun run(preferences: MutablePreferences) {
        if (value != null) {
            preferences[key] = value
        } else {
            // Throws "Do mutate preferences once returned to DataStore." when frozen.
            preferences.remove(key)
        }

        store.updatePreferences(preferences)
    }
}
