package app.proto.ext;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter;

/**
 * Holds protobuf extension descriptors for the cache messages. Call registerAllExtensions on a
 * registry before parsing, or the extension fields on the wire are kept as unknown fields.
 */
public final class ProtoExtensions {

    public static final GeneratedMessageLite.GeneratedExtension<Package, Integer> versionNumber;

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<Annotation>> rootEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Constructor, List<Annotation>> dirEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Function, List<Annotation>> itemEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> fileTagEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> dataDepEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> sysDepEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Property, Annotation.Argument.Value> entryMarkers;

    public static final GeneratedMessageLite.GeneratedExtension<EnumEntry, List<Annotation>> linkEntries;
    public static final GeneratedMessageLite.GeneratedExtension<ValueParameter, List<Annotation>> tagEntries;
    public static final GeneratedMessageLite.GeneratedExtension<Type, List<Annotation>> attrEntries;
    public static final GeneratedMessageLite.GeneratedExtension<TypeParameter, List<Annotation>> statEntries;

    static {
        // Field 151 on CacheHeader, a single int32. Field numbers are part of the wire format, so
        // changing one makes data written earlier unreadable.
        versionNumber = GeneratedMessageLite.newSingularGeneratedExtension(
                Package.getDefaultInstance(),
                0,
                null,
                null,
                151,
                WireFormat.FieldType.INT32,
                Integer.class);

        // Repeated, unpacked message extension number 150. The same number is reused on several
        // containing types, which is legal because extension numbers only have to be unique within
        // one extended message.
        rootEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                ProtoBuf.Class.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        dirEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Constructor.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        itemEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Function.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        fileTagEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        // CacheFile carries three extensions, 150, 152 and 153, plus the singular 151 below. These
        // numbers must stay distinct from each other within CacheFile.
        dataDepEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                152,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        sysDepEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                153,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        // Singular message extension 151 on CacheFile. An unset field reads back as the default
        // CacheEntryStatus instance, not null.
        entryMarkers = GeneratedMessageLite.newSingularGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.Argument.Value.getDefaultInstance(),
                Annotation.Argument.Value.getDefaultInstance(),
                null,
                151,
                WireFormat.FieldType.MESSAGE,
                Annotation.Argument.Value.class);

        linkEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                EnumEntry.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        tagEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                ValueParameter.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        attrEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Type.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        statEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                TypeParameter.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);
    }

    /**
     * Adds every descriptor declared above. A new extension must be added here too, or parsing
     * with this registry will not recognise it.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(versionNumber);
        registry.add(rootEntries);
        registry.add(dirEntries);
        registry.add(itemEntries);
        registry.add(fileTagEntries);
        registry.add(dataDepEntries);
        registry.add(sysDepEntries);
        registry.add(entryMarkers);
        registry.add(linkEntries);
        registry.add(tagEntries);
        registry.add(attrEntries);
        registry.add(statEntries);
    }
}
