/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.tencent.reading.model.pojo.activeinfo;

public class ActiveConstants {
}
