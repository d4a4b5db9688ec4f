/*
 * Room entity for the pending table with the same columns as Imported. createdAt defaults to the
 * current clock time in milliseconds when the object is built.
 */
package app.profiledb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

@Entity(tableName = "pending")
internal data class Pending(
    @PrimaryKey
    val uuid: UUID,
    val name: String,
    @ColumnInfo(name = "type")
    val type: Profile.Type,
    val source: String,
    val interval: Long,
    val createdAt: Long = System.currentTimeMillis()
)
