package com.tencent.reading.ui.view;

/**
 * 标记接口
 */
public interface ViewTag {
}
