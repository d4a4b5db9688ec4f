/*
 * Suspending profile calls keyed by UUID. create and clone return the new profile's UUID,
 * queryByUUID and queryActive return nullable profiles, and commit takes an optional progress
 * callback.
 */
package remote

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

/**
 * The profiles of the Clash service, as ProfileManagerProxy calls them over the service's binder.
 */
interface IProfileManager {
    suspend fun queryByUUID(uuid: UUID): Profile?
    suspend fun create(type: Profile.Type, name: String, source: String = ""): UUID
    suspend fun clone(uuid: UUID): UUID
    suspend fun delete(uuid: UUID)
    suspend fun commit(uuid: UUID, callback: ProfileChangeCallback? = null)
    suspend fun setActive(profile: Profile)
    suspend fun release(uuid: UUID)
    suspend fun update(uuid: UUID)
    suspend fun patch(uuid: UUID, name: String, source: String, interval: Long)
    suspend fun queryAll(): List<Profile>
    suspend fun queryActive(): Profile?
}
