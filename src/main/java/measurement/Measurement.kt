/*
 * An in-memory model of a measurement service. MeasurementManager keeps per-package consent and
 * app state in hash maps, reads stored data through an optional LocalStore, and logs through
 * Timber. ensureReady throws IllegalStateException when the manager has no LocalStore, while
 * loadData returns null in that case. Nothing here persists.
 */
package measurement

import timber.log.Timber

// The measurement service that DaoTask's copied kinds 1 to 3 call (Google Analytics for Firebase
// internals, no public API): only the members those kinds use, keeping their data in memory.

/** The service's binder side: its calls go to [manager]. */
class MeasurementServiceStub(@JvmField val manager: MeasurementManager)

/** The measurement data stored per app (package name). */
class LocalStore {
    /**
     * Keyed by package name; an unknown package loads as null.
     */
    private val data = HashMap<String, Any?>()

    fun loadForApp(packageName: String): Any? = data[packageName]
}

/** A result handed back over the binder. */
class DataResult(@JvmField val data: Any?)

/** The calling app: its package name and the consent it carries. */
class AppMetadata(@JvmField val packageName: String, @JvmField val consentData: String?)

enum class ConsentType { ANALYTICS_STORAGE }

/** The consent types granted. */
class ConsentSettings(private val granted: Set<ConsentType>) {
    fun isGranted(type: ConsentType) = type in granted

    /**
     * parse splits on commas and matches type names exactly, e.g. "a,ANALYTICS_STORAGE" grants the
     * type, but " ANALYTICS_STORAGE" with a leading space grants nothing, and null grants nothing.
     */
    companion object {
        /** Consent from [data], a comma-separated list of granted types; [source] tells where it came from. */
        @JvmStatic
        fun parse(source: Int, data: String?) = ConsentSettings(ConsentType.entries.filter { it.name in data.orEmpty().split(',') }.toSet())
    }
}

/** An app's measurement state. */
class AppState(val appInstanceId: String)

/** A log channel of the measurement service. */
class LogChannel {
    fun log(message: String) = Timber.d(message)
}

class MeasurementLogger {
    @JvmField
    val debug = LogChannel()
}

/** The measurement service's state: [localStore], consent and app state per package. */
class MeasurementManager(@JvmField val localStore: LocalStore?) {
    private val consents = HashMap<String, ConsentSettings>()
    private val appStates = HashMap<String, AppState>()
    private val logger = MeasurementLogger()
    /** The service can answer once its local store exists. */
    fun ensureReady() = checkInitialized(localStore)

    fun loadData(packageName: String): Any? = localStore?.loadForApp(packageName)

    /** The consent stored for [packageName]; all granted until one is stored. */
    fun getConsent(packageName: String) = consents[packageName] ?: ConsentSettings(ConsentType.entries.toSet())

    /**
     * The first request for a package creates its state with a random UUID as the instance id;
     * later requests for the same package name get that same state.
     */
    fun getAppState(metadata: AppMetadata) = appStates.getOrPut(metadata.packageName) { AppState(java.util.UUID.randomUUID().toString()) }

    fun logger() = logger

    companion object {
        @JvmStatic
        fun checkInitialized(component: Any?) {
            checkNotNull(component) { "Component not initialized" }
        }
    }
}
