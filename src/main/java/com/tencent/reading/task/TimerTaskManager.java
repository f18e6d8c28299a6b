package com.tencent.reading.task;

/**
 * The timer of {@link com.tencent.reading.task.TaskScheduler}, under the name some callers use.
 */
public class TimerTaskManager extends com.tencent.reading.task.TaskScheduler {
}
