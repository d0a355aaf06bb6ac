/*
 * Copies the DataStore's current preferences, entry by entry, into a new mutable set and passes
 * that copy to the store's updatePreferences.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.first

class DataStoreSnapshotUpdate(
    private val store: PreferencesStore,
) {
    suspend fun run() {
        // first() waits for one emission and stops collecting, so later changes are not copied.
        val data = store.dataStore.data.first()

        val originalPreferences = data
            .asMap()
            .toMutableMap()

        // The copy starts unfrozen, so PreferenceEditAction can still edit it.
        @Suppress("UNCHECKED_CAST")
        store.updatePreferences(emptyPreferences().toMutablePreferences().apply { originalPreferences.forEach { (key, value) -> this[key as Preferences.Key<Any>] = value } })
    }
}
