/*
 * Receives the outcome of a choice list: a selected index or a cancel, each tagged with an id and
 * name.
 */
package com.tencent.mtt.weapp.feedback;

public interface OnSelectListener {

    /**
     * 选项被点击
     * @param index
     *             选项按照从上往下的索引
     */
    void onSelect(String id, String name, int index);

    /**
     * 用户主动退出，取消
     */
    void onCancel(String id, String name);
}
