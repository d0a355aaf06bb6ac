package E4

/**
 * The entries of an enum as a read-only list (kotlin.enums.EnumEntries, which is sealed, extends the
 * same List).
 */
typealias a_2<E> = List<E>
