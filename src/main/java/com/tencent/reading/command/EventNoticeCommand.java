package com.tencent.reading.command;

import com.tencent.reading.managers.EventNoticeManager.EventNoticeTask;

/**
 * The request that tells the server of a key event (login, logout, going to the background): an
 * {@link HttpCommand} that carries its {@link EventNoticeTask}, so that EventNoticeManager's
 * callbacks can finish or retry the task the answer belongs to. The manager detaches the task
 * (null) when it cancels or recycles it.
 */
public class EventNoticeCommand extends HttpCommand {
    private EventNoticeTask task;

    public EventNoticeTask getTask() {
        return task;
    }

    public void setTask(EventNoticeTask task) {
        this.task = task;
    }
}
