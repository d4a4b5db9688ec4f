/*
 * Room entity for the imported table, one row per profile UUID, holding its name, type, source,
 * refresh interval and creation time.
 */
package app.profiledb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

@Entity(tableName = "imported")
internal data class Imported(
    @PrimaryKey
    val uuid: UUID,
    val name: String,
    @ColumnInfo(name = "type")
    val type: Profile.Type,
    val source: String,
    val interval: Long,
    val createdAt: Long
)
