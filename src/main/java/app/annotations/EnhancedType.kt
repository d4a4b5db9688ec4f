/*
 * Serves as a marker annotation descriptor whose presence alone carries meaning. FqNameMatcher
 * returns it for its one matching name. Every data accessor throws IllegalStateException, so
 * callers may only test it for non-null or print it.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal object EnhancedType : AnnotationDescriptor {
    private fun fail(): Nothing {
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")
    }

    override fun getType(): KotlinType = fail()
    override fun getFqName() = fail()

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> = fail()

    override fun getSource(): SourceElement = fail()

    override fun toString() = "[EnhancedType]"
}
