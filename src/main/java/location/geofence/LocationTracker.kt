package location.geofence

import android.content.Context
import com.google.android.gms.common.api.ResolvableApiException
import dao.LocationDao
import core.AppDispatchers

/** The user's location for the store geofences, kept through [locationDao]. */
class LocationTracker(val context: Context, val dispatchers: AppDispatchers, val locationDao: LocationDao)

/** What the location-settings check found. */
sealed interface Resolution

/** Location is off, and the user can turn it on through [exception]'s resolution. */
class ErrorResolution(val exception: ResolvableApiException) : Resolution

/** Location is off and Play services offers no resolution. */
object ResolutionNone : Resolution
