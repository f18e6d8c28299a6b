/*
 * Plain holder for a task id together with an integer kind.
 */
package com.tencent.reading.module.download.store;

public class TaskKey {

    public String id;
    public int kind;

    public TaskKey(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }
}
