/*
 * The builder is changed in place, so a second call returns both appends.
 */
package text

/**
 * Appends [text] and [end] to [builder] and returns the whole text.
 */
object StringBuilders {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, text: String, end: Char): String = builder.append(text).append(end).toString()
}
