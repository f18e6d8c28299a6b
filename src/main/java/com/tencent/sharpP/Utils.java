/*
 * Declares an empty utility class with no members.
 */
package com.tencent.sharpP;

public class Utils {
}
