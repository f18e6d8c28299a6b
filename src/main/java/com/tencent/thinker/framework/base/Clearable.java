/*
 * Flag letting finishClearableActivities finish an activity that reports true.
 */
package com.tencent.thinker.framework.base;

/**
 *
 * 可以被干掉的
 */
public interface Clearable {
    /**
     * 是否可以被干掉
     */
    boolean canBeCleared();

    void setCanBeCleared(boolean canBeCleared);
}
