/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.reading.constants;

public class EmptyHolder {
}
