package io.sentry

/** The running Sentry span, if any, as the DAO queries open their child spans under it. */
object m1_2 {
    @JvmStatic
    fun c(): b0_2? = Sentry.getSpan()?.let { b0_2(it) }
}

/** A Sentry span: [w] starts a child span, [y] finishes this one (Sentry's ISpan). */
class b0_2(private val span: ISpan) {
    fun w(operation: String, description: String) = b0_2(span.startChild(operation, description))

    fun y() = span.finish()
}
