/*
 * Exception helpers that either check a throwable's class chain by name or rethrow it unchecked.
 */
package app.util4

fun isProcessCanceledException(exception: Throwable): Boolean {
    var cls: Class<*>? = exception.javaClass
    // Walks up the superclasses so that subclasses also match, comparing canonical names until the
    // chain ends.
    do {
        if (cls?.canonicalName
            == "com.intellij.openapi.progress.ProcessCanceledException"
        ) {
            return true
        }
        cls = cls?.superclass
    } while (cls != null)
    return false
}


/*
将任意异常原样抛给调用方
 */
fun sneakyThrow(exception: Throwable): RuntimeException {
    throw exception
}
