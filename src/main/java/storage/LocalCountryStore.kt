package storage

/** The stores kept on the device, as the geofence receiver names them. */
typealias LocalCountryStore = store.LocalCountryStore
