package com.tencent.thinker.framework.base;

/**
 * 受层级数量限制的activity，超过上限时最早打开的会被关闭
 */
public interface TransientActivity {
}
