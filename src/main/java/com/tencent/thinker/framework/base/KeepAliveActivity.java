package com.tencent.thinker.framework.base;

/**
 * Activity Marker. A single such Activity on the stack does not allow a launch.
 */

public interface KeepAliveActivity extends ProtectedActivity {
}
