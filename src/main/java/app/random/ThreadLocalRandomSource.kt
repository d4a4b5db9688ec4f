@file:Suppress("INVISIBLE_REFERENCE")

package app.random

import kotlin.random.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Simple random source that uses a ThreadLocalRandom instance.
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {

    /**
     * The instance belongs to the calling thread, so callers should not keep it for use on other
     * threads.
     */
    override val impl: Random get() = ThreadLocalRandom.current()

}
