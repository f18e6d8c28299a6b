package com.tencent.tkd.topicsdk.interfaces;

/**
 * toast显示类
 */
public interface IToast {

    /**
     * 显示message，支持长/短显示形式
     * @param message
     * @param longFlag
     */
    void showToast(String message, boolean longFlag);
}
