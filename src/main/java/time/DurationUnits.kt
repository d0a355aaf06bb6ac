package time

import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/** The java.util.concurrent unit of this unit (kotlin.time keeps its own field internal). */
internal val DurationUnit.timeUnit: TimeUnit
    get() = toTimeUnit()
