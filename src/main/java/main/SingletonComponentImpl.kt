package main

/** The app's singleton component under the name App uses. */
typealias SingletonComponentImpl = app.main.AppComponent
