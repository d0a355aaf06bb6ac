/*
 * Packs a signed duration into one Long: the value is shifted left by one, and the lowest bit
 * chooses nanoseconds (0) or milliseconds (1). Conversions read the unit bit and then shift right.
 * compareTo orders values with mixed units without converting them, and toString splits a value
 * into parts from days down to nanoseconds. The companion builds raw values from milliseconds plus
 * nanoseconds, keeping nanoseconds while the total fits and switching to milliseconds otherwise.
 */
package time

import durations.DurationFactory
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * A span of time held in a single [Long].
 *
 * The lowest bit of [rawValue] tells the unit of the remaining bits: `0` for nanoseconds,
 * `1` for milliseconds. [INFINITE] and [NEG_INFINITE] mark the infinite values.
 */
@JvmInline
value class TimeSpan(val rawValue: Long) : Comparable<TimeSpan> {

    /**
     * Returns this value in whole milliseconds.
     */
    fun toLongMillis(): Long {
        // Fast path: a finite millisecond raw only needs the unit bit shifted off, so raw 3 gives
        // 1; nanosecond raws go through toLong.
        return if (rawValue.andIsInMillis() && !isInfinite()) {
            rawValue shr 1
        } else {
            toLong(DurationUnit.MILLISECONDS)
        }
    }

    fun isInfinite(): Boolean = rawValue == INFINITE || rawValue == NEG_INFINITE

    /**
     * Returns this value in whole [unit]s. Infinite values give [Long.MAX_VALUE] or [Long.MIN_VALUE].
     */
    fun toLong(unit: DurationUnit): Long {
        if (rawValue == INFINITE) return Long.MAX_VALUE
        if (rawValue == NEG_INFINITE) return Long.MIN_VALUE
        // The arithmetic shift keeps the sign, so raw -4 is -2 nanoseconds.
        val value = rawValue shr 1
        val sourceUnit = if (rawValue.andIsInMillis()) DurationUnit.MILLISECONDS else DurationUnit.NANOSECONDS
        // TimeUnit.convert truncates toward zero and saturates at the Long bounds; raw 5_000_000,
        // which is 2_500_000 ns, gives 2 ms.
        return unit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
    }

    /**
     * Compares this value with the specified [other] value for order.
     * Returns zero if this value is equal to the specified [other] value, a negative number if it's less than [other],
     * or a positive number if it's greater than [other].
     */
    override operator fun compareTo(other: TimeSpan): Int {
        val rawValue1 = rawValue
        val rawValue2 = other.rawValue
        // The xor has its sign bit set only when the signs differ, and its lowest bit set only
        // when the units differ.
        val mixed = rawValue1 xor rawValue2

        // In this branch the result depends only on which side carries the unit bit, not on the
        // stored magnitudes.
        if (mixed >= 0 && (mixed.toInt() and 1) != 0) {
            // same sign but different units: the millisecond value is the larger magnitude
            val difference = (rawValue1.toInt() and 1) - (rawValue2.toInt() and 1)
            // Among negative values the larger magnitude is the smaller value, so the sign is
            // flipped.
            return if (rawValue1 < 0) -difference else difference
        }

        // same unit or different signs: the raw values compare in order
        return rawValue1.compareTo(rawValue2)
    }

    /**
     * Returns a string representation of this [TimeSpan] value, such as `1d 2h 3m 4.5s` or `-(1h 30m)`.
     *
     * Infinite [TimeSpan]s are shown as 'Infinity' and '-Infinity'.
     */
    override fun toString(): String {
        val nanoseconds = rawValue
        // ZERO_RAW is an Int and is widened to Long for the comparison.
        if (nanoseconds == ZERO_RAW.toLong()) {
            return "0s"
        } else if (nanoseconds == INFINITE) {
            return "Infinity"
        } else if (nanoseconds == NEG_INFINITE) {
            return "-Infinity"
        } else {
            val isNegative = rawValue < 0
            val sb = StringBuilder()
            if (isNegative) {
                sb.append('-')
            }

            // absolute value, keeping the unit bit
            @Suppress("NAME_SHADOWING") val nanoseconds =
                if (isNegative) (rawValue and 1L) + ((-(rawValue shr 1)) shl 1) else rawValue
            val absolute = TimeSpan(nanoseconds)

            // Example: 90_061_500 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute, 90061 %
            // 60 = 1 second and 500_000_000 nanos, printed as 1d 1h 1m 1.5s.
            val days = absolute.toLong(DurationUnit.DAYS)
            val hours = (if (absolute.isInfinite()) 0L else absolute.toLong(DurationUnit.HOURS) % 24).toInt()
            val minutes = (if (absolute.isInfinite()) 0L else absolute.toLong(DurationUnit.MINUTES) % 60).toInt()
            val seconds = (if (absolute.isInfinite()) 0L else absolute.toLong(DurationUnit.SECONDS) % 60).toInt()
            val nanos = (if (absolute.isInfinite()) 0L else when {
                // Leftover milliseconds are scaled to nanoseconds, so every unit yields the
                // sub-second part in nanoseconds.
                nanoseconds.andIsInMillis() -> (nanoseconds shr 1) % 1000 * 1_000_000
                else                        -> (nanoseconds shr 1) % 1_000_000_000
            }).toInt()

            val hasDays = days != 0L
            val hasHours = hours != 0
            val hasMinutes = minutes != 0
            val hasSeconds = seconds != 0 || nanos != 0
            var components = 0

            if (hasDays) {
                sb.append(days)
                sb.append('d')
                components++
            }
            // Zero hours still print between days and lower parts to keep the sequence contiguous,
            // as in 1d 0h 5m.
            if (hasHours || hasDays && (hasMinutes || hasSeconds)) {
                // The post-increment tests the count before this part is added, so a space goes
                // only between parts.
                if (components++ > 0) {
                    sb.append(' ')
                }
                sb.append(hours)
                sb.append('h')
            }
            // Zero minutes still print between higher parts and seconds, as in 1h 0m 3s.
            if (hasMinutes || hasSeconds && (hasHours || hasDays)) {
                if (components++ > 0) {
                    sb.append(' ')
                }
                sb.append(minutes)
                sb.append('m')
            }
            if (hasSeconds) {
                if (components++ > 0) {
                    sb.append(' ')
                }
                // Sub-second values take the largest unit with a non-zero whole part: 1_500 ns
                // prints as 1.5us and 2_000_000 ns as 2ms.
                if (seconds != 0 || hasDays || hasHours || hasMinutes) {
                    sb.appendFractional(seconds, nanos, 9, "s")
                } else if (nanos >= 1000_000) {
                    sb.appendFractional(nanos / 1000_000, nanos % 1000_000, 6, "ms")
                } else if (nanos >= 1000) {
                    sb.appendFractional(nanos / 1000, nanos % 1000, 3, "us")
                } else {
                    sb.append(nanos).append("ns")
                }
            }

            // Several parts are wrapped after the minus sign, as in -(1h 30m); a single part stays
            // as -5s.
            if (isNegative && components > 1) {
                sb.insert(1, '(').append(')')
            }

            return sb.toString()
        }
    }

    companion object {

        /**
         * Raw zero has unit bit 0, meaning zero nanoseconds.
         */
        const val ZERO_RAW = 0

        /**
         * Raw value of a positive infinite [TimeSpan].
         */
        val INFINITE: Long = DurationFactory.fromMillis(4611686018427387903L)

        /**
         * Raw value of a negative infinite [TimeSpan].
         */
        val NEG_INFINITE: Long = DurationFactory.fromMillis(-4611686018427387903L)

        // the lowest bit marks a value stored in milliseconds
        private inline fun Long.andIsInMillis() = and(1) == 1.toLong()

        /**
         * Appends the value [wholePart], followed by the fractional part represented by [fractionalPart],
         * to this StringBuilder. The fractional part is zero-padded on the left to [fractionalSize] digits,
         * trailing zeros are dropped, and from three digits on it is cut to whole groups of three digits.
         * With [builderLength] set, it is always cut to whole groups of three digits.
         */
        fun StringBuilder.appendFractional(
            wholePart: Int, fractionalPart: Int, fractionalSize: Int, unit: String,
            builderLength: Boolean = false,
        ) {
            append(wholePart)
            if (fractionalPart != 0) {
                append('.')
                // padStart restores the leading zeros that toString drops: 5_000_000 with size 9
                // becomes "005000000".
                val fracString = fractionalPart.toString().padStart(fractionalSize, '0')
                // The count runs up to the last non-zero digit, so "050000000" gives 2.
                val nonZeroDigits = fracString.indexOfLast { it != '0' } + 1

                // Fewer than three significant digits are kept as they are; otherwise the length
                // is rounded up to a multiple of three, so "123400000" with 4 significant digits
                // prints "123400".
                if (!builderLength && nonZeroDigits < 3) {
                    append(fracString, 0, nonZeroDigits)
                } else {
                    append(fracString, 0, (nonZeroDigits + 2) / 3 * 3)
                }
            }
            append(unit)
        }

        /**
         * Builds a raw value from [millis] plus [nanos], stored in nanoseconds when it fits
         * and in milliseconds otherwise.
         */
        fun fromMillisAndNanos(millis: Long, nanos: Long): Long {
            val nanosInMilli = 1_000_000L
            // Whole milliseconds in nanos move into millis, truncating toward zero: nanos
            // 2_500_000 adds 2 ms and leaves 500_000.
            val extraMillis = nanos / nanosInMilli
            val durationMillis = millis + extraMillis
            if (durationMillis >= -4611686018426L && durationMillis < 4611686018427L) {
                // Example: millis 1 and nanos 2_500_000 give (3 * 1_000_000 + 500_000) shl 1 =
                // 7_000_000, which is 3.5 ms held in nanoseconds with unit bit 0.
                return (durationMillis * nanosInMilli + (nanos - extraMillis * nanosInMilli)) shl 1
            } else {
                // too large for nanoseconds: stored in milliseconds, clamped to the infinite bounds
                return DurationFactory.fromMillis(durationMillis.coerceIn(-4611686018427387903L, 4611686018427387903L))
            }
        }
    }
}
