/*
 * Carries one file path string and, unlike the other declaim events, extends no base event class.
 */
package com.tencent.reading.kkcontext.declaim;

public class DeclaimDownSuccessEvent {

    public String filePath;

    public DeclaimDownSuccessEvent(String filePath) {
        this.filePath = filePath;
    }
}
