package f4

/** Dagger's provider interface under the name the app's component uses. */
typealias c_2<T> = dagger.internal.Provider<T>
