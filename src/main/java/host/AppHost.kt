package host

/** Marks the application class that hosts the app's component. */
interface AppHost
