package app.proto.ext;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

import proto.CacheDirectory;
import proto.CacheEntry;
import proto.CacheFile;
import proto.CacheGroup;
import proto.CacheHeader;
import proto.CacheLabel;
import proto.CacheLink;
import proto.CacheMarker;
import proto.CacheRoot;
import proto.CacheTag;

/**
 * Holds protobuf extension descriptors for the cache messages. Call registerAllExtensions on a
 * registry before parsing, or the extension fields on the wire are kept as unknown fields.
 */
public final class ProtoExtensions {

    public static final GeneratedMessageLite.GeneratedExtension<CacheHeader, Integer> versionNumber;

    public static final GeneratedMessageLite.GeneratedExtension<CacheRoot, List<CacheEntry>> rootEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheDirectory, List<CacheEntry>> dirEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheGroup, List<CacheEntry>> itemEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheFile, List<CacheEntry>> fileTagEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheFile, List<CacheEntry>> dataDepEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheFile, List<CacheEntry>> sysDepEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheFile, CacheEntry.Status.CacheEntryStatus> entryMarkers;

    public static final GeneratedMessageLite.GeneratedExtension<CacheLink, List<CacheEntry>> linkEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheTag, List<CacheEntry>> tagEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheLabel, List<CacheEntry>> attrEntries;
    public static final GeneratedMessageLite.GeneratedExtension<CacheMarker, List<CacheEntry>> statEntries;

    static {
        // Field 151 on CacheHeader, a single int32. Field numbers are part of the wire format, so
        // changing one makes data written earlier unreadable.
        versionNumber = GeneratedMessageLite.newSingularGeneratedExtension(
                CacheHeader.getDefaultInstance(),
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
                CacheRoot.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        dirEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheDirectory.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        itemEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheGroup.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        fileTagEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheFile.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        // CacheFile carries three extensions, 150, 152 and 153, plus the singular 151 below. These
        // numbers must stay distinct from each other within CacheFile.
        dataDepEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheFile.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                152,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        sysDepEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheFile.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                153,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        // Singular message extension 151 on CacheFile. An unset field reads back as the default
        // CacheEntryStatus instance, not null.
        entryMarkers = GeneratedMessageLite.newSingularGeneratedExtension(
                CacheFile.getDefaultInstance(),
                CacheEntry.Status.CacheEntryStatus.getDefaultInstance(),
                CacheEntry.Status.CacheEntryStatus.getDefaultInstance(),
                null,
                151,
                WireFormat.FieldType.MESSAGE,
                CacheEntry.Status.CacheEntryStatus.class);

        linkEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheLink.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        tagEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheTag.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        attrEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheLabel.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);

        statEntries = GeneratedMessageLite.newRepeatedGeneratedExtension(
                CacheMarker.getDefaultInstance(),
                CacheEntry.getDefaultInstance(),
                null,
                150,
                WireFormat.FieldType.MESSAGE,
                false,
                CacheEntry.class);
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
