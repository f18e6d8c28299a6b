package com.tencent.reading.thread;

/**
 * The timer of {@link com.tencent.reading.task.TaskScheduler}, under the name some callers use.
 */
public class TaskScheduler extends com.tencent.reading.task.TaskScheduler {
}
