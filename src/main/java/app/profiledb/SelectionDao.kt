/*
 * Room access to the saved proxy selections of each profile.
 */
package app.profiledb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.UUID

@Dao
interface SelectionDao {
    @Query("SELECT * FROM selections WHERE uuid = :uuid")
    suspend fun listSelections(uuid: UUID): List<Selection>

    /**
     * REPLACE overwrites the earlier choice for the same uuid and proxy. This method is blocking,
     * unlike the suspend queries, so the caller picks the thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(selection: Selection)

    /**
     * Keeps rows whose proxy is in proxies and deletes the profile's others. For example, rows A,
     * B and C with proxies [A] leave only A.
     */
    @Query("DELETE FROM selections WHERE uuid = :uuid AND proxy NOT IN (:proxies)")
    suspend fun removeSelections(uuid: UUID, proxies: List<String>)

    @Query("DELETE FROM selections WHERE uuid = :uuid AND proxy = :proxy")
    fun removeSelected(uuid: UUID, proxy: String)
}
