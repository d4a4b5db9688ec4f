/*
 * Shortcuts that look up each profile DAO from Database.instance on every call.
 */
package app.profiledb

import com.github.kr328.clash.service.data.Database

internal fun getImportedDao(): ImportedDao = Database.instance.importedDao()
internal fun getPendingDao(): PendingDao = Database.instance.pendingDao()
internal fun getSelectionDao(): SelectionDao = Database.instance.selectionDao()
