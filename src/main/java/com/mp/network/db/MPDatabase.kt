/*
 * Declares the DAO accessors of the Room database for bookmarks, downloads, versions, suggestions
 * and tabs. Each accessor is abstract, so an implementation supplies it.
 */
package com.mp.network.db

import androidx.room.RoomDatabase
import app.data.dao.BookmarkDao
import app.data.dao.DownloadDao
import app.data.dao.MPVersionDao
import app.data.dao.SuggestDao
import app.data.dao.TabDao

abstract class MPDatabase : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao

    abstract fun downloadDao(): DownloadDao

    abstract fun versionDao(): MPVersionDao

    abstract fun suggestDao(): SuggestDao

    abstract fun tabIndexDao(): TabDao
}
