/*
 * Enumerates the five config categories, from start-up through other.
 */
package com.tencent.reading.config2;

public enum ConfigCategory {
    START_UP, HOME, DETAIL, MINE, OTHER
}
