package com.tencent.reading.thread;

/**
 * The same task as {@link com.tencent.reading.task.NamedTask}, under the name some callers use.
 */
public abstract class NamedRunnable extends com.tencent.reading.task.NamedTask {

    public NamedRunnable() {
        super();
    }

    public NamedRunnable(String name) {
        super(name);
    }
}
