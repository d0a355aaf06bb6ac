/*
 * Asks for a cache clear by sending Unit through clearCacheRunner.
 */
package app.countries.ui

inline suspend fun CountriesViewModel.clearCacheAction() = clearCacheRunner.send(Unit)
