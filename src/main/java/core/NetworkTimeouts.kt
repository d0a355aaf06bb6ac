/*
 * Fixed durations: 60 seconds for a whole call, 20 for connecting, and 30 each for reading and
 * writing.
 */
package core

import java.time.Duration

/** Timeouts of the app's second HTTP client. */
object NetworkTimeouts {
    val callTimeout: Duration = Duration.ofSeconds(60)
    val connectionTimeout: Duration = Duration.ofSeconds(20)
    val readTimeout: Duration = Duration.ofSeconds(30)
    val writeTimeout: Duration = Duration.ofSeconds(30)
}
