package app.data.enums

import java.io.Serializable

/**
 * Read-only list over the entries of an enum, where each entry sits at the index of its ordinal.
 */
public class EnumEntriesList<T : Enum<T>>(public val entries: Array<out T>) : AbstractList<T>(),
  List<T>, Serializable {
  /**
   * Size is fixed by the backing array, so the list never grows or shrinks.
   */
  override val size: Int
    get() = entries.size

  override operator fun get(index: Int): T {
    val size = entries.size
    if (index < 0 || index >= size) {
      throw IndexOutOfBoundsException("index: $index, size: $size")
    }
    return entries[index]
  }

  override fun contains(element: T): Boolean {
    // Present only if the slot at the element's ordinal holds that same instance; an ordinal past
    // the end gives false instead of throwing.
    return element.ordinal in entries.indices && entries[element.ordinal] === element
  }

  override fun indexOf(element: T): Int {
    val ordinal = element.ordinal
    return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
  }

  /**
   * Each entry occurs once, so its last index equals its first.
   */
  override fun lastIndexOf(element: T): Int = indexOf(element)
}
