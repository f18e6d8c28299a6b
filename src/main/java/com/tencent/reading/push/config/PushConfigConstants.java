/*
 * Declares an empty push config class with no members.
 */
package com.tencent.reading.push.config;

public class PushConfigConstants {
}
