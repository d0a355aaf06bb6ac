package app.state

/** State of the page content, keyed by the page URL in [message]: loading, loaded or failed. */
abstract class ContentState(open val message: String)
