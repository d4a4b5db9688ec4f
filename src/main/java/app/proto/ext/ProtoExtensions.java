/*
 * Defines twelve protobuf extension descriptors on Kotlin metadata messages, builds each one once
 * in the static initializer and publishes it as a constant. Eight are repeated Annotation lists
 * under field 150, each on its own message type. Property also gets getter and setter lists under
 * 152 and 153. Two are singular: an int32 on Package and a value message on Property, both at 151.
 * A parser only decodes these fields when the registry it is given was filled by
 * registerAllExtensions.
 */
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
 * Holds protobuf extension descriptors for the metadata messages. Call registerAllExtensions on a
 * registry before parsing, or the extension fields on the wire are kept as unknown fields.
 */
public final class ProtoExtensions {

    /**
     * Singular int32 on Package; an unset field reads back as 0, the default given in the
     * initializer, so 0 cannot be told apart from absent without hasExtension.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Package, Integer> packageFqName;

    /**
     * Repeated Annotation messages on Class; when the field is absent the getter returns an empty
     * list rather than null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<Annotation>> classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<Constructor, List<Annotation>> constructorAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<Function, List<Annotation>> functionAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> propertyAnnotation;
    /**
     * Annotations for the property's getter, kept apart from propertyAnnotation by field number
     * 152 so both lists can coexist on one Property.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> propertyGetterAnnotation;
    /**
     * Setter counterpart of the getter list, at 153.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> propertySetterAnnotation;
    /**
     * A singular message, not a list, so a second occurrence of field 151 on the wire is merged
     * into the first rather than appended.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property, Annotation.Argument.Value> compileTimeValue;

    /**
     * This and the three below follow the same pattern as the class, constructor and function
     * extensions: field 150 with Annotation elements.
     */
    public static final GeneratedMessageLite.GeneratedExtension<EnumEntry, List<Annotation>> enumEntryAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ValueParameter, List<Annotation>> parameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<Type, List<Annotation>> typeAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<TypeParameter, List<Annotation>> typeParameterAnnotation;

    static {
        // Field 151 on Package, a single int32. Field numbers are part of the wire format, so
        // changing one makes data written earlier unreadable.
        packageFqName = GeneratedMessageLite.newSingularGeneratedExtension(
                Package.getDefaultInstance(),
                0,
                null,
                null,
                151,
                WireFormat.FieldType.INT32,
                Integer.class);

        // Arguments in order: the containing type's default instance, the element default used to
        // parse each Annotation, no enum map since the type is MESSAGE, the field number, the wire
        // type, packed false (message fields cannot be packed), and the element class.
        classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                ProtoBuf.Class.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        constructorAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Constructor.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Function.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        // Reusing 150 across Class, Constructor, Function, Property and the rest is allowed
        // because extension numbers only have to be unique within one containing message; the
        // registry tells them apart by containing type plus number.
        propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        // Property carries three extensions, 150, 152 and 153, plus the singular 151 below. These
        // numbers must stay distinct from each other within Property.
        propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                152,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                153,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        // Singular message extension 151 on Property. An unset field reads back as the default
        // Annotation.Argument.Value instance, not null.
        compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(
                Property.getDefaultInstance(),
                Annotation.Argument.Value.getDefaultInstance(),
                Annotation.Argument.Value.getDefaultInstance(),
                null,
                151,
                WireFormat.FieldType.MESSAGE,
                Annotation.Argument.Value.class);

        enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                EnumEntry.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        parameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                ValueParameter.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                Type.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);

        typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
                TypeParameter.getDefaultInstance(),
                Annotation.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                Annotation.class);
    }

    /**
     * Adds every descriptor above to the given registry, which must then be the one passed to the
     * parse call; a descriptor left out of this list would parse as an unknown field even though
     * its constant exists.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(packageFqName);
        registry.add(classAnnotation);
        registry.add(constructorAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(propertyGetterAnnotation);
        registry.add(propertySetterAnnotation);
        // compileTimeValue and packageFqName both use 151 but sit on different containing types,
        // so registering both does not collide.
        registry.add(compileTimeValue);
        registry.add(enumEntryAnnotation);
        registry.add(parameterAnnotation);
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
    }
}
