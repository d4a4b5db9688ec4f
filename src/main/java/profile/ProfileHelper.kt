package profile

import android.content.Context
import clashutil.withProfile
import java.util.UUID

/**
 * Profile calls by UUID on the service's profile manager.
 */
object ProfileHelper {
    suspend fun delete(context: Context, uuid: UUID) = withProfile { delete(uuid) }

    /**
     * A UUID with no profile is a no-op: the active profile stays as it is.
     */
    suspend fun setActive(context: Context, uuid: UUID) = withProfile { queryByUUID(uuid)?.let { setActive(it) } }
}
