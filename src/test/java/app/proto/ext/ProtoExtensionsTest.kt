/*
 * Checks that ProtoExtensions.registerAllExtensions fills an ExtensionRegistryLite. A Package
 * message that carries packageFqName set to 7 must parse back to 7 from its bytes through that
 * registry, and the registry must also hold an extension on Property with field number 153.
 */
package app.proto.ext

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class ProtoExtensionsTest {
    @Test
    fun registeredExtensionsAreReadBackFromTheWire() {
        val registry = ExtensionRegistryLite.newInstance()
        ProtoExtensions.registerAllExtensions(registry)

        val bytes = ProtoBuf.Package.newBuilder().setExtension(ProtoExtensions.packageFqName, 7).build().toByteArray()
        assertEquals(7, ProtoBuf.Package.parseFrom(bytes.inputStream(), registry).getExtension(ProtoExtensions.packageFqName))
        assertNotNull(registry.findLiteExtensionByNumber(ProtoBuf.Property.getDefaultInstance(), 153))
    }
}
