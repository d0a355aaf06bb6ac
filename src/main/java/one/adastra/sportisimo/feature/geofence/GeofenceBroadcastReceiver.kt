/*
 * Receives geofencing broadcasts, rebuilds a GeofencingEvent when a geofence list or an error code
 * is present, and stops after logging if that event carries an error. Dwell and exit transitions
 * are passed with the event and context to the country store on a background coroutine. Every
 * other transition, including enter or no event at all, is only logged.
 */
package one.adastra.sportisimo.feature.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import dagger.hilt.android.AndroidEntryPoint
import core.AppDispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import generated.ComponentHolder
import main.AppInjector
import storage.LocalCountryStore
import timber.log.Timber

@AndroidEntryPoint
class GeofenceBroadcastReceiver : BroadcastReceiver() {

  @Inject
  lateinit var repository: LocalCountryStore

  @Inject
  lateinit var dispatchersProvider: AppDispatchers

  private val scope by lazy { CoroutineScope(Dispatchers.Default) }

  override fun onReceive(context: Context?, intent: Intent) {
    ((context!!.applicationContext as ComponentHolder).generatedComponent() as AppInjector).injectGeofenceBroadcastReceiver(this)
    // -1 means the error extra is absent, and that together with no geofence list means no event
    // is built.
    val errorCode = intent.getIntExtra("gms_error_code", -1)

    // Only enter (1), exit (2) and dwell (4) are kept as valid transitions
    val rawGeofenceTransition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1)
    val geofenceTransition = when (rawGeofenceTransition) {
      1,
      2,
      4 -> rawGeofenceTransition
      else -> -1
    }

    // Null when the intent has no geofence list extra.
    val triggeringGeofences = getTriggeringGeofences(intent)
    val triggeringLocation = intent.getParcelableExtra<Location>("com.google.android.location.intent.extra.triggering_location")

    // No event when neither geofences nor an error code were delivered
    val geofencingEvent = if (triggeringGeofences == null && errorCode == -1) {
      null
    } else {
      GeofencingEvent.fromIntent(intent)
    }

    if (geofencingEvent != null) {
      val errorMessage = getGeofenceErrorMessage(geofencingEvent.errorCode)

      if (errorMessage != null) {
        Timber.d("onReceive: errorMessage: $errorMessage")
        return
      }
    }

    // Null when no event was built, so that case reaches the log branch; for example, transition 1
    // (enter) is logged and 4 (dwell) is dispatched.
    val transition = geofencingEvent?.geofenceTransition
    when (transition) {
      4,
      2 -> {
        // Runs on a lazily created Default-dispatcher scope held by this receiver instance, so
        // onReceive returns before the store call finishes.
        scope.launch {
          repository.onGeofenceTransition(geofencingEvent, context, transition)
        }
      }
      else -> Timber.d("onReceive: transition that we dont care about: $transition")
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun getTriggeringGeofences(intent: Intent): List<Geofence>? {
    val pendingGeofences =
      intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list") as ArrayList<ByteArray>?
    if (pendingGeofences == null) {
      return null
    }

    val triggeringGeofences = ArrayList<Geofence>(pendingGeofences.size)
    for (i in 0 until pendingGeofences.size) {
      triggeringGeofences.add(toGeofence(pendingGeofences[i]))
    }

    return triggeringGeofences
  }

  private fun toGeofence(pendingGeofence: ByteArray): Geofence {
    // Restores the bytes into a parcel, re-marshals them, and lets GeofencingEvent.fromIntent
    // parse a one-entry list so that its first triggering geofence is this entry; the parcel is
    // recycled afterwards.
    val parcel = Parcel.obtain()
    parcel.unmarshall(pendingGeofence, 0, pendingGeofence.size)
    parcel.setDataPosition(0)

    val geofence = GeofencingEvent.fromIntent(Intent().putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall())))!!.triggeringGeofences!![0]
    parcel.recycle()

    return geofence
  }

  private fun getGeofenceErrorMessage(statusCode: Int): String? {
    // -1 counts as no error; four codes map to fixed names, and any other code is named by
    // GeofenceStatusCodes.
    if (statusCode == -1) return null

    return when (statusCode) {
      1000 -> "GEOFENCE_NOT_AVAILABLE"
      1001 -> "GEOFENCE_TOO_MANY_GEOFENCES"
      1002 -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
      1004 -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
      else -> GeofenceStatusCodes.getStatusCodeString(statusCode)
    }
  }

  companion object {
    const val NONE = 0
  }
}
