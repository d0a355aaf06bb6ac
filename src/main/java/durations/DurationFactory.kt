/*
 * Shifts millis left and adds 1; e.g. 5 ms gives raw value 11.
 */
package durations

/**
 * Stands for kotlin.time's private durationOfMillis: the raw value of a span held in milliseconds,
 * whose lowest bit 1 marks the unit.
 */
object DurationFactory {
    fun fromMillis(millis: Long): Long = (millis shl 1) + 1
}
