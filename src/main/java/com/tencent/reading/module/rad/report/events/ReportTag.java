/*
 * Holds one key string, fixed at construction and package-visible.
 */
package com.tencent.reading.module.rad.report.events;

public class ReportTag {
    final String key;

    public ReportTag(String key) {
        this.key = key;
    }
}
