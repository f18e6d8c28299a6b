package com.tencent.thinker.framework.base;

/**
 * Activity type can be clear
 */

public interface ActivityClearable {
    /**
     * Checked by finishClearableActivities; returning false keeps the activity alive.
     */
    public boolean canBeCleared();
    public void setCanBeCleared(boolean canBeCleared);
}
