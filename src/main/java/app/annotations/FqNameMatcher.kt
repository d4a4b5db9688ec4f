package app.annotations

import de.g_2

private class FqNameMatcher(
    private val fqNameToMatch: bf.c_2
) : g_2 {
    /**
     * Only an exact name match yields the marker. Every other name yields null.
     */
    override fun c(fqName: bf.c_2) =
        if (fqName == fqNameToMatch) EnhancedType else null

    override fun isEmpty() = false
    override fun iterator() = emptyList<de.c_2>().iterator()
}
