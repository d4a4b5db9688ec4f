/*
 * Stores one chosen entry per profile UUID and proxy; that pair is the primary key.
 */
package app.profiledb

import androidx.room.Entity
import java.util.UUID

@Entity(tableName = "selections", primaryKeys = ["uuid", "proxy"])
data class Selection(val uuid: UUID, val proxy: String, val selected: String)
