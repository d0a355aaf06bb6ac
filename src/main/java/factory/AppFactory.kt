package factory

/** The app-level object created once the app's component is injected; nothing reads it. */
class AppFactory
