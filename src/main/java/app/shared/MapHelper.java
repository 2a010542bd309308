/*
 * Operations on a map field passed as an untyped Object: merging two fields, copying, checking and
 * making immutability, reading the backing map, metadata from a default entry, and serialized size
 * per field number.
 */
package app.shared;

import java.util.Map;

public interface MapHelper {
    Object mergeMaps(Object destination, Object source);

    Object toImmutable(Object mapField);

    MapMetadataHolder.MapMetadata<?, ?> getMapMetadata(Object defaultEntry);

    Map<?, ?> getMapData(Object mapField);

    Object copyMap(Object mapField);

    int getSerializedSize(int fieldNumber, Object mapField, Object defaultEntry);

    boolean isImmutable(Object mapField);

    Map<?, ?> getMutableMap(Object mapField);
}
