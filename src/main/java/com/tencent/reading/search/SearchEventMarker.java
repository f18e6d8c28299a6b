/*
 * Empty interface with no members, so it can only serve as a type tag.
 */
package com.tencent.reading.search;

public interface SearchEventMarker {

}
