package com.tencent.mtt.network;

/**
 * Where a task's data comes from; the task only keeps it.
 */
public interface TaskSource {
}
