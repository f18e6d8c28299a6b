/*
 * Declares one no-argument callback, forbid, for web detail code.
 */
package com.tencent.reading.module.webdetails;

public interface WebDetailCallback {
    void forbid();
}
