package remote

import com.github.kr328.clash.service.ProfileManager

/**
 * The wire contract of the service's profile binder: its interface token and one code per call.
 */
object ProfileManagerTransactions {
    /**
     * Every token and code is read from ProfileManager itself, so the client and the service
     * cannot drift apart.
     */
    object TransactionCodes {
        fun descriptor() = ProfileManager.DESCRIPTOR
        fun queryByUUID() = ProfileManager.QUERY_BY_UUID
        fun create() = ProfileManager.CREATE
        fun clone() = ProfileManager.CLONE
        fun delete() = ProfileManager.DELETE
        fun commit() = ProfileManager.COMMIT
        fun setActive() = ProfileManager.SET_ACTIVE
        fun release() = ProfileManager.RELEASE
        fun update() = ProfileManager.UPDATE
        fun patch() = ProfileManager.PATCH
        fun queryAll() = ProfileManager.QUERY_ALL
        fun queryActive() = ProfileManager.QUERY_ACTIVE
    }
}
