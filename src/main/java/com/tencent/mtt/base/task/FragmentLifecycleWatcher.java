package com.tencent.mtt.base.task;

/**
 * A task that loads a picture; the task manager runs these on the picture executor.
 */
public abstract class FragmentLifecycleWatcher extends Task {
}
