/*
 * Room queries on the imported table, all keyed by profile UUID. Both inserts use REPLACE, so a
 * row with a UUID already present is deleted and the new one written in its place.
 */
package app.profiledb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.UUID

@Dao
internal interface ImportedDao {
    @Query("SELECT * FROM imported WHERE uuid = :uuid")
    suspend fun getImported(uuid: UUID): Imported?

    @Query("SELECT uuid FROM imported")
    suspend fun listUuids(): List<UUID>

    @Query("SELECT EXISTS(SELECT 1 FROM imported WHERE uuid = :uuid)")
    suspend fun exists(uuid: UUID): Boolean

    @Query("DELETE FROM imported WHERE uuid = :uuid")
    suspend fun delete(uuid: UUID)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(imported: Imported)

    /**
     * Returns the SQLite rowid of the written row, not its UUID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndGetId(imported: Imported): Long
}
