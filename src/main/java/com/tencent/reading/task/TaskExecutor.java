package com.tencent.reading.task;

/**
 * The entry points of {@link com.tencent.reading.task.TaskManager}, under the name some callers use.
 */
public class TaskExecutor extends com.tencent.reading.task.TaskManager {
}
