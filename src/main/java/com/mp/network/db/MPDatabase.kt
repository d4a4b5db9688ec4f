package com.mp.network.db

import androidx.room.RoomDatabase
import app.data.dao.BookmarkDao
import app.data.dao.DownloadDao
import app.data.dao.MPVersionDao
import app.data.dao.SuggestDao
import app.data.dao.TabDao

/**
 * Room generates the implementation; each getter returns the DAO for its tables.
 */
abstract class MPDatabase : RoomDatabase() {
    abstract fun getBookmarkDao(): BookmarkDao

    abstract fun getDownloadDao(): DownloadDao

    abstract fun getMPVersionDao(): MPVersionDao

    abstract fun getSuggestDao(): SuggestDao

    abstract fun getTabDao(): TabDao
}
