// Stand-in for Clash for Android's profile database (com.github.kr328.clash.service.data.Database):
// keeps the imported and pending profiles and the proxy selections in memory, behind the DAOs of
// app.profiledb.
package com.github.kr328.clash.service.data

import app.profiledb.Imported
import app.profiledb.ImportedDao
import app.profiledb.Pending
import app.profiledb.PendingDao
import app.profiledb.Selection
import app.profiledb.SelectionDao
import java.util.UUID

class Database private constructor() {
    private val imported = LinkedHashMap<UUID, Imported>()
    private val pending = LinkedHashMap<UUID, Pending>()
    private val selections = LinkedHashMap<Pair<UUID, String>, Selection>()
    private var rowId = 0L

    /**
     * Every DAO call runs on the caller's thread and blocks on this object's monitor, the suspend
     * ones too, whereas Room moves suspend DAO calls onto its own query executor.
     */
    private fun <T> locked(block: () -> T): T = synchronized(this, block)

    internal fun importedDao(): ImportedDao = object : ImportedDao {
        override suspend fun getImported(uuid: UUID) = locked { imported[uuid] }
        override suspend fun listUuids() = locked { imported.keys.toList() }
        override suspend fun exists(uuid: UUID) = locked { uuid in imported }
        override suspend fun delete(uuid: UUID) { locked { imported.remove(uuid) } }
        override suspend fun insert(imported: Imported) { insertAndGetId(imported) }

        // A replaced row gets a new rowid, as with SQLite's REPLACE.
        override suspend fun insertAndGetId(imported: Imported) =
            locked { this@Database.imported[imported.uuid] = imported; ++rowId }
    }

    internal fun pendingDao(): PendingDao = object : PendingDao {
        override suspend fun getPending(uuid: UUID) = locked { pending[uuid] }
        override suspend fun listUuids() = locked { pending.keys.toList() }
        override suspend fun exists(uuid: UUID) = locked { uuid in pending }
        override suspend fun delete(uuid: UUID) { locked { pending.remove(uuid) } }
        override suspend fun insert(profile: Pending) { locked { pending[profile.uuid] = profile } }
        override suspend fun update(profile: Pending) { locked { pending.replace(profile.uuid, profile) } }
    }

    fun selectionDao(): SelectionDao = object : SelectionDao {
        override suspend fun listSelections(uuid: UUID) = locked { selections.values.filter { it.uuid == uuid } }
        override fun insert(selection: Selection) { locked { selections[selection.uuid to selection.proxy] = selection } }
        override suspend fun removeSelections(uuid: UUID, proxies: List<String>) {
            locked { selections.keys.removeAll { it.first == uuid && it.second !in proxies } }
        }
        override fun removeSelected(uuid: UUID, proxy: String) { locked { selections.remove(uuid to proxy) } }
    }

    companion object {
        val instance: Database by lazy { Database() }
    }
}
