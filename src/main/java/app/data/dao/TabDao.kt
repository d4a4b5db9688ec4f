package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mp.network.bean.TabIndexData

/**
 * Implemented by dao.TabIndexDao. insert replaces a row with the same id, so it also saves a tab.
 */
@Dao
interface TabDao {
    /**
     * insert and deleteAll suspend; delete, update and all block and must run off the main thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: TabIndexData)

    @Delete
    fun delete(data: TabIndexData)

    @Update
    fun update(data: TabIndexData)

    @Query("DELETE FROM tabindexdata")
    suspend fun deleteAll()

    /**
     * Blocking read of every tab, or an empty list when there are none.
     */
    @get:Query("select * from tabindexdata")
    val all: MutableList<TabIndexData>

    /**
     * Emits again after each write to tabindexdata.
     */
    @Query("select * from tabindexdata")
    fun getAllLive(): LiveData<List<TabIndexData>>
}
