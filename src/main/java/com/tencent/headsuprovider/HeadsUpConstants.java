/*
 * Declares an empty final class with no constants, fields or methods.
 */
package com.tencent.headsuprovider;

public final class HeadsUpConstants {
}
