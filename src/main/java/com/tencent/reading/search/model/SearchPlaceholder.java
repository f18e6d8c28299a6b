/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.reading.search.model;

public class SearchPlaceholder {
}
