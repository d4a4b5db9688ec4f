package app.random

import sd.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Simple random source that uses a ThreadLocalRandom instance.
 */
class ThreadLocalRandomSource : a_2() {

    /**
     * The instance belongs to the calling thread, so callers should not keep it for use on other
     * threads.
     */
    override fun c(): Random = ThreadLocalRandom.current()

}
