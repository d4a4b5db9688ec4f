/*
 * Merges nullable collections into insertion-ordered sets and drops null or empty member scopes
 * from a list.
 */
package app.util

import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun <T: Any> Collection<T>?.union(collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty())
        return this
    if (this == null)
        return collection
    // A LinkedHashSet receiver is changed in place and returned; any other receiver is copied
    // first. Example: [1,2] union [2,3] gives [1,2,3].
    return if (this is LinkedHashSet) apply {
        addAll(collection)
    } else {
        LinkedHashSet(this).apply {
            addAll(collection)
        }
    }
}

/**
 * Nulls and MemberScope.Empty are dropped.
 */
fun Iterable<MemberScope?>.filterScopes(): SmartList<MemberScope> = SmartList<MemberScope>().apply {
    for (scope in this@filterScopes) {
        if (scope != null && scope != MemberScope.Empty.INSTANCE)
            this += scope
    }
}
