/*
 * A @JvmStatic wrapper that looks up a result column's index by name through Room's cursor helper.
 */
package queries

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

/** The index of a result column, failing when the column is missing (Room's CursorUtil). */
object CursorColumns {
    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
