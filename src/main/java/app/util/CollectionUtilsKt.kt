package app.util

import collection.ScopeSet
import scope.Scope

/**
 * Returns the receiver itself when the argument is empty, and mutates it in place when it is
 * already a LinkedHashSet; otherwise a new LinkedHashSet keeps insertion order and drops
 * duplicates.
 */
fun <T: Any> Collection<T>?.union(collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty())
        return this
    if (this == null)
        return collection
    return if (this is LinkedHashSet) apply {
        addAll(collection)
    } else {
        LinkedHashSet(this).apply {
            addAll(collection)
        }
    }
}

/**
 * Nulls and Scope.will are dropped.
 */
fun Iterable<Scope?>.filterScopes(): ScopeSet<Scope> = ScopeSet<Scope>().apply {
    for (scope in this@filterScopes) {
        if (scope != null && scope != Scope.will)
            this += scope
    }
}
