package model

/** The stored country (table countries) under the name MainActivityCallback uses. */
typealias Country = entities.CountryEntity
