package support

/** Builds view models' dependencies: the app's component implements it. */
interface ViewModelComponentBuilder
