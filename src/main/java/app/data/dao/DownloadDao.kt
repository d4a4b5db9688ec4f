/*
 * Declares the reads and writes of the download table; DownloadDaoImpl supplies the statements
 * behind them. The single-row finders return null when nothing matches and take the first row when
 * several do.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.mp.network.bean.DownloadBean

/**
 * Blocking calls: callers run them off the main thread. An id of 0 inserts a new row.
 */
@Dao
interface DownloadDao {
    @Insert
    fun insert(bean: DownloadBean)

    @Update
    fun update(bean: DownloadBean)

    @Delete
    fun delete(bean: DownloadBean)

    /**
     * Returns an empty list, not null, when the table is empty.
     */
    @Query("SELECT * FROM download")
    fun getAll(): MutableList<DownloadBean>

    @Query("SELECT * FROM download WHERE id = :id")
    fun findById(id: Long): DownloadBean?

    @Query("SELECT * FROM download WHERE taskId = :taskId")
    fun getByTaskId(taskId: Long): DownloadBean?

    @Query("SELECT * FROM download WHERE vid = :vid AND source = :source AND mid = :mid")
    fun findDownload(vid: Int, source: Int, mid: Int): DownloadBean?

    @Query("SELECT * FROM download WHERE vid = :vid AND source = :source")
    fun getDownloadedList(vid: Int, source: Int): List<DownloadBean>?
}
