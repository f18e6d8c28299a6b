/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.tencent.reading.search;

public interface SearchMarker {
}
