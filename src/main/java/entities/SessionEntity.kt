package entities

/** The session row (table session) with its login marker [smPsi]. */
data class SessionEntity(@JvmField val id: Int, @JvmField val smPsi: String?)

/** The session row with the chosen country's id (table session, column countryId). */
data class SessionCountry(@JvmField val id: Int, @JvmField val countryId: Long?)
