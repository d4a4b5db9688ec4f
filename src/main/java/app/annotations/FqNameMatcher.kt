/*
 * Reports exactly one fully qualified annotation name as present, answering it with the
 * EnhancedType marker, while iteration yields nothing; callers see it only through findAnnotation
 * or hasAnnotation.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

private class FqNameMatcher(
    private val fqNameToMatch: kotlin.reflect.jvm.internal.impl.name.FqName
) : Annotations {
    override fun findAnnotation(fqName: kotlin.reflect.jvm.internal.impl.name.FqName) =
        if (fqName == fqNameToMatch) EnhancedType else null

    override fun isEmpty() = false
    override fun hasAnnotation(fqName: kotlin.reflect.jvm.internal.impl.name.FqName) = findAnnotation(fqName) != null
    override fun iterator() = mutableListOf<kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor>().iterator()
}
