package com.tencent.reading.thread;

/**
 * The same task as {@link com.tencent.reading.task.NamedTask}, under the name some callers use.
 */
public abstract class NamedTask extends com.tencent.reading.task.NamedTask {

    public NamedTask() {
        super();
    }

    public NamedTask(String name) {
        super(name);
    }
}
