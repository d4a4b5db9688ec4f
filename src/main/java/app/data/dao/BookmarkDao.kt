package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.mp.network.bean.BookmarkItem

/**
 * DAO of the BookmarkItem table.
 */
@Dao
interface BookmarkDao {
    /**
     * Blocking; returns every row, or an empty list when there are none.
     */
    @Query("SELECT * FROM BookmarkItem")
    fun getAll(): List<BookmarkItem>
}
