package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mp.network.bean.Icon
import com.mp.network.bean.MPVersion

/**
 * Mini-program versions (mp_version) and the home icons (mp_icon); saving replaces the row with the
 * same key.
 */
@Dao
interface MPVersionDao {
    /**
     * REPLACE deletes the row with the same key and then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveVersion(version: MPVersion)

    /**
     * Returns null when no version is saved for appId.
     */
    @Query("SELECT * FROM mp_version WHERE appid = :appId")
    fun getVersion(appId: String): MPVersion?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveIcons(icons: List<Icon>)

    @Query("SELECT * FROM mp_icon")
    fun getIcons(): LiveData<List<Icon>>
}
