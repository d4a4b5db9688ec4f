package remote

import client.Remote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs block on the engine's ClashManager, off the main thread.
 */
suspend fun <T> withClash(block: suspend ClashManager.() -> T): T =
    withContext(Dispatchers.IO) { Remote.clash.block() }
