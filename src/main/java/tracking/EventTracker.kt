package tracking

/** The app's event tracker (nothing is tracked through it yet). */
class EventTracker
