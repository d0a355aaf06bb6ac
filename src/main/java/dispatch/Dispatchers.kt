/*
 * Type aliases only; each name resolves to the same class in app.dispatch.
 */
package dispatch

// The app's dispatchers (the copies in app.dispatch) under the names BranchTask casts to.
typealias IoDispatcher = app.dispatch.IoDispatcher
typealias DefaultDispatcher = app.dispatch.DefaultDispatcher
