package com.tencent.thinker.framework.base.share;

/**
 * The share side that every share dialog is; ShareDialog declares its operations on top.
 */
public interface ShareBase {
}
