package app.data.dao

import androidx.room.Dao

/**
 * DAO of the BookmarkItem table; no query is used yet.
 */
@Dao
interface BookmarkDao
