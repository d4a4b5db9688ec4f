package remote

import com.github.kr328.clash.core.model.FetchStatus

/**
 * Told the progress of a profile commit.
 */
fun interface ProfileChangeCallback {
    /**
     * Called from CallbackBinder's onTransact, once per status the service sends.
     */
    fun updateStatus(status: FetchStatus)
}
