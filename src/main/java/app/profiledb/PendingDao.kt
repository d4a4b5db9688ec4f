/*
 * Room queries on the pending table, keyed by profile UUID.
 */
package app.profiledb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.UUID

@Dao
internal interface PendingDao {
    @Query("SELECT * FROM pending WHERE uuid = :uuid")
    suspend fun getPending(uuid: UUID): Pending?

    @Query("SELECT uuid FROM pending")
    suspend fun listUuids(): List<UUID>

    /**
     * SQLite yields 0 or 1 here, which Room maps to the Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM pending WHERE uuid = :uuid)")
    suspend fun exists(uuid: UUID): Boolean

    @Query("DELETE FROM pending WHERE uuid = :uuid")
    suspend fun delete(uuid: UUID)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profile: Pending)

    /**
     * Matches the row by primary key and changes nothing if no row has this UUID, unlike insert,
     * which overwrites or adds the row.
     */
    @Update
    suspend fun update(profile: Pending)
}
