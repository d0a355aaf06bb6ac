package c2

/** Play services' geofence, as the geofence receiver names the triggering ones. */
typealias n_2 = com.google.android.gms.location.Geofence
