/*
 * Lets a pull-down container read and set the host's pull offset, ask whether a pull may start or
 * is allowed at all, and tell the host a pull has completed.
 */
package com.tencent.mtt.weapp.component.pulldown;

public interface PullDownHost {

    /**
     * 当前下拉的位移
     */
    float getPullDistance();

    /**
     * 设置下拉的位移
     */
    void setPullDistance(float distance);

    /**
     * 是否可以下拉，比如说webview滑到内容顶端，再下拉，就可以下拉。否则，只需要正常滑动webview就行了
     */
    boolean canPullDown();

    /**
     * 当前页面是否允许下拉操作
     */
    boolean isPullDownEnabled();

    /**
     * 下拉到位后回调该 api
     */
    void onPullFinished();

    /**
     * 获取当前的下拉状态，0 表示可以开始新的下拉
     */
    int getPullState();
}
