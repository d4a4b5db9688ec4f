/*
 * Robolectric tests that drive the app's Room database through DatabaseHolder: the schema, the
 * download DAO, the version DAO with its LiveData of icons, and the tab DAO. Every DAO call goes
 * through io, which blocks the test thread until the call has run on Dispatchers.IO. LiveData
 * results are delivered on the main looper, so awaitMain pumps that looper. The schema test
 * replaces settings to reopen the database, and db reads settings on each use, so close in @After
 * closes whichever database is current.
 */
package com.mp.network.db

import android.os.Looper
import app.data.dao.DatabaseHolder
import com.mp.network.bean.DownloadBean
import com.mp.network.bean.Icon
import com.mp.network.bean.MPVersion
import com.mp.network.bean.TabIndexData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MPDatabaseTest {
    // Built the way the app builds it; DAO calls run off the main thread, as in the app.
    private var settings = DatabaseHolder(RuntimeEnvironment.getApplication())
    /**
     * A getter rather than a stored value, so after settings is reassigned it returns the new
     * holder's database.
     */
    private val db get() = settings.database

    /**
     * The caller waits for the suspend block and gets its value back, so each test reads DAO
     * results in plain sequential code.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun close() = db.close()

    @Test
    fun schemaIsCreatedValidatedAndReopened() {
        // Opening the writable database makes Room create the schema. Closing it and building a
        // fresh holder makes the second open find an existing file rather than an empty one.
        io { db.openHelper.writableDatabase }
        db.close()
        settings = DatabaseHolder(RuntimeEnvironment.getApplication())
        val tables = io {
            // generateSequence stops at the first null, which comes once moveToNext returns false,
            // so the set holds every table name.
            db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }
        }
        // containsAll rather than equality, so Room's own bookkeeping tables do not fail the test.
        assertTrue(tables.containsAll(listOf("mp_version", "download", "mp_icon", "suggest", "BookmarkItem", "TabIndexData")))
    }

    @Test
    fun downloadsAreInsertedFoundUpdatedAndDeleted() {
        val dao = settings.downloadDao()
        io {
            // Id 0 lets the database assign the key, so the rows get ids 1, 2 and 3, which the
            // asserts below rely on. The third row has 0, 0, 0 in the three numeric fields that
            // the lookups filter on.
            dao.insert(DownloadBean(0L, "app1", 11L, 7, 2, 1, "ep1", "http://h/1.mp4", "mp4", "/d/1.mp4"))
            dao.insert(DownloadBean(0L, "app1", 12L, 7, 2, 2, "ep2", "http://h/2.mp4", "mp4", "/d/2.mp4"))
            dao.insert(DownloadBean(0L, "appid_browser", 13L, 0, 0, 0, "page", "http://h/3.mp4", "mp4", "/d/3.mp4"))
        }
        // Matches the second row only: 7, 2, 2 are its fourth to sixth constructor values.
        val second = io { dao.findDownload(7, 2, 2) }!!
        assertEquals(listOf(2L, 12L, "ep2"), listOf(second.id, second.taskId, second.name))
        assertEquals(second, io { dao.findById(2L) })
        assertEquals(second, io { dao.getByTaskId(12L) })
        assertNull(io { dao.findDownload(7, 2, 3) })
        // The browser row has 0, 0 and is left out; the two app1 rows come back in mid order 1, 2.
        assertEquals(listOf(1, 2), io { dao.getDownloadedList(7, 2) }!!.map { it.mid })

        second.status = 2
        second.total = "10 MB"
        // The update targets the row whose id is 2; reading it back and comparing shows that
        // status and total were stored.
        io { dao.update(second) }
        assertEquals(second, io { dao.findById(2L) })

        io { dao.delete(second) }
        assertNull(io { dao.findById(2L) })
        // Only task ids 11 and 13 remain, still in insertion order.
        assertEquals(listOf(11L, 13L), io { dao.getAll() }.map { it.taskId })
    }

    @Test
    fun miniProgramVersionIsSavedReplacedAndReadBack() {
        val dao = db.versionDao()
        // Both saves use the same first field. The read below expects the second object, so saving
        // under a key already stored replaces the old row.
        io { dao.saveVersion(MPVersion("__UNI__1", 3, "http://h/a.wgt", "1.0.3", 1, "")) }
        val newer = MPVersion("__UNI__1", 4, "http://h/b.wgt", "1.0.4", 1, "r")
        io { dao.saveVersion(newer) }
        assertEquals(newer, io { dao.getVersion("__UNI__1") })
        assertNull(io { dao.getVersion("__UNI__2") })
    }

    @Test
    fun savedIconsComeBackThroughTheLiveData() {
        val dao = db.versionDao()
        var seen: List<Icon>? = null
        // observeForever needs no lifecycle owner. Room runs the query on its own executor and
        // posts the result to the main looper.
        dao.getIcons().observeForever { seen = it }
        awaitMain { seen != null }
        // The first delivery is the empty table, not null.
        assertEquals(emptyList<Icon>(), seen)

        val icons = listOf(Icon("a", "Video", "http://h/a.png", 1, 9, ""), Icon("b", "Drama", "http://h/b.png", 1, 8, ""))
        // Writing to the table makes Room run the query again, which gives a second delivery with
        // both icons.
        io { dao.saveIcons(icons) }
        awaitMain { seen!!.size == 2 }
        // Sets are compared because the order of the query result is not part of what is checked.
        assertEquals(icons.toSet(), seen!!.toSet())
    }

    @Test
    fun tabsAreSavedAndListed() {
        val dao = settings.tabDao()
        val tab = TabIndexData(5L, "https://a.example/", "https://a.example/", "A", 0, 0L, thumbnailUpdated = true, isPinning = true)
        io {
            dao.insert(tab)
            dao.insert(TabIndexData(6L, title = "B", shotThumbnail = true))
        }
        tab.title = "A2"
        // Inserting id 5 again replaces the row: the list shows 5 once, with the new title.
        io { dao.insert(tab) }
        val listed = io { dao.all }
        assertEquals(listOf(5L to "A2", 6L to "B"), listed.map { it.id to it.title })
        // Each flag is read back as it was written: thumbnailUpdated and isPinning are true,
        // shotThumbnail and isNavLock are false.
        assertEquals(listOf(true, false, true, false), listed[0].let { listOf(it.thumbnailUpdated, it.shotThumbnail, it.isPinning, it.isNavLock) })
        assertEquals(listOf(false, true), listed[1].let { listOf(it.thumbnailUpdated, it.shotThumbnail) })

        io { dao.deleteAll() }
        assertEquals(0, io { dao.all }.size)
    }

    // Runs the main looper until the LiveData has delivered what the test waits for.
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            // Runs every task already queued on the main looper, including posted LiveData values.
            shadowOf(Looper.getMainLooper()).idle()
            // The check comes after idle, so a value posted just before the loop still counts; the
            // loop also ends after 5 s.
            if (done() || System.currentTimeMillis() > end) break
            Thread.sleep(10)
        }
        // Turns a timeout into a test failure.
        assertTrue(done())
    }
}
