package com.tencent.thinker.framework.base;

/**
 * 栈中不足两个activity时不被视为根activity
 */
public interface ExemptActivity extends ExcludedActivity {
}
