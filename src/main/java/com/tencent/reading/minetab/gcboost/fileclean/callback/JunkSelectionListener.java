package com.tencent.reading.minetab.gcboost.fileclean.callback;

import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;

/**
 * 选择对象的监听接口
 *
 */
public interface JunkSelectionListener {
    /**
     * 选定选框
     *
     * @param groupId
     */
    void onGroupChecked(int groupId);

    /**
     * 选定childItem选框
     *
     * @param info
     */
    void onItemChecked(JunkInfo info);

    /**
     * 反选childItem选框
     *
     * @param info
     */
    void onItemUnchecked(JunkInfo info);
}
