/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.tencent.reading.search.event;

public class SearchPlaceholder {
}
