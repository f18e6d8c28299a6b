package com.tencent.thinker.framework.base;

/**
 * Activity Marker interface. Such Activities are never added to the pending finish list.
 */

public interface ProtectedActivity {
}
