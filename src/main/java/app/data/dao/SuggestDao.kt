package app.data.dao

import androidx.room.Dao

/**
 * DAO of the suggest table; no query is used yet.
 */
@Dao
interface SuggestDao
