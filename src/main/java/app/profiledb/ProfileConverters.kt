/*
 * Room type converters that store UUIDs and Profile.Type values as text and parse them back when
 * rows are read.
 */
package app.profiledb

import androidx.room.TypeConverter
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

internal class ProfileConverters {
    @TypeConverter
    fun uuidToString(uuid: UUID): String = uuid.toString()

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text.
     */
    @TypeConverter
    fun parseUuid(uuid: String): UUID = UUID.fromString(uuid)

    @TypeConverter
    fun typeName(type: Profile.Type): String = type.name

    /**
     * valueOf throws IllegalArgumentException for text that names no constant.
     */
    @TypeConverter
    fun parseType(type: String): Profile.Type = Profile.Type.valueOf(type)
}
