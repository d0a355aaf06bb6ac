package f2

/** Play services' geofencing event, as the geofence receiver names it. */
typealias b_2 = com.google.android.gms.location.GeofencingEvent

/** Play services' geofence status codes, as the geofence receiver names them. */
typealias k = com.google.android.gms.location.GeofenceStatusCodes
