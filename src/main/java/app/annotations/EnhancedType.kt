package app.annotations

import bf.f_2
import ce.z0_2
import de.c_2
import gf.g_2
import sf.e0_2

/**
 * Marker object. Every member except toString throws, so only its presence can be used.
 */
internal object EnhancedType : c_2 {
    private fun fail(): Nothing {
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")
    }

    override val type: e0_2
        get() = fail()

    override fun a(): Map<f_2, g_2<*>> = fail()

    override fun k(): z0_2 = fail()

    override fun toString() = "[EnhancedType]"
}
