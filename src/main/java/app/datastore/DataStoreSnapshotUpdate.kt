package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.first

class DataStoreSnapshotUpdate(
    private val store: PreferencesStore,
) {
    suspend fun run() {
        val data = store.dataStore.data.first()

        // Works on a fresh copy of the first emitted snapshot, so the store's own map is never
        // handed on.
        val originalPreferences = data
            .asMap()
            .toMutableMap()

        store.updatePreferences(MutablePreferences(originalPreferences, true))
    }
}
