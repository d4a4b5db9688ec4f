package app.data.dao

import android.content.Context
import androidx.room.Room
import app.util3.AppGlobals
import com.mp.network.db.MPDatabase

/**
 * Opens the app's database "mp_db"; instance is the one the whole process shares.
 */
class DatabaseHolder(context: Context) {
    /**
     * A schema version change without a migration wipes all tables and starts empty.
     */
    val database: MPDatabase = Room.databaseBuilder(context, MPDatabase::class.java, "mp_db")
        .fallbackToDestructiveMigration()
        .build()

    fun tabDao(): TabDao = database.tabIndexDao()

    fun downloadDao(): DownloadDao = database.downloadDao()

    companion object {
        // Built on first use, and AppGlobals.context must be set by then.
        val instance: DatabaseHolder by lazy { DatabaseHolder(AppGlobals.context) }
    }
}
