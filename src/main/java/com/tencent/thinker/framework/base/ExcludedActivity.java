package com.tencent.thinker.framework.base;

/**
 * 不参与层级数量限制的activity
 */
public interface ExcludedActivity {
}
