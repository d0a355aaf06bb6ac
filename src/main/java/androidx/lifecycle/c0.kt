package androidx.lifecycle

/** ViewModel under the name the country list adapter uses. */
typealias c0 = ViewModel
