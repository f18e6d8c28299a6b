/*
 * Holds a file path String as given; unlike its sibling events it extends no base class.
 */
package com.tencent.reading.kbcontext.declaim;

public class DeclaimDownSuccessEvent {

    public String filePath;

    public DeclaimDownSuccessEvent(String filePath) {
        this.filePath = filePath;
    }
}
