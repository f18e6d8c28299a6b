/*
 * Priority a request carries; BaseRequest starts each at MEDIUM.
 */
package com.tencent.thinker.imagelib;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
