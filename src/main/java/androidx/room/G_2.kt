package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery

/** A DAO query as SessionQueryCallable runs it: the acquired [query], given back to Room's pool by [i]. */
class G_2(val query: RoomSQLiteQuery) : SupportSQLiteQuery by query {
    fun i() = query.release()
}
