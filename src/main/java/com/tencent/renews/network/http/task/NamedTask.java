package com.tencent.renews.network.http.task;

/**
 * The named task of {@link NamedPriorityTask}, under the name some classes use.
 */
public abstract class NamedTask extends NamedPriorityTask {

    public NamedTask(String name) {
        super(name);
    }
}
