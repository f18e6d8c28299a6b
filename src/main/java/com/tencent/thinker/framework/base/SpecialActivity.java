package com.tencent.thinker.framework.base;

/**
 * Special Activity Marker.
 * Such Activities are added to the pending finish list of the Activity Stack.
 */

public interface SpecialActivity {
}
