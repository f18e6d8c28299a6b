package com.tencent.thinker.framework.base;

/**
 * 查找前一个activity时会被跳过，也不参与层级数量限制
 */
public interface HiddenActivity {
}
