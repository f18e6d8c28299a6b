package com.tencent.reading.plugin.verticlal;

import android.view.View;

/**
 * Collapsible channel cell. In an Android View implementation, View's own requestLayout satisfies
 * the requestLayout method declared here.
 */
public interface VerticalCell {

    /**
     * 设置顶部按钮的点击事件
     */
    void setSwitcherOnClickListener(View.OnClickListener clickListener);

    void setPluginBarVisible(boolean visible);

    void setDividerVisible(boolean visible);

    View getLocationView();

    /**
     * 刷新cell自己
     *
     * @param delayMillis
     * @param forceVisible 若为true则显示，若为false则设置为折叠状态
     */
    void refreshCell(long delayMillis, boolean forceVisible);

    void clearCells();

    /**
     * 如果高度大于1，进行折叠，返回true；否则尝试展开，返回false
     */
    boolean collapseIfVisible();

    void cancelAnimations();

    /**
     * 折叠
     */
    void collapse();

    /**
     * bottom bar左边按钮的文案和图标
     *
     * @param text      按钮文字
     * @param isVisible 图标状态
     */
    void setPluginBtnText(String text, boolean isVisible);

    VerticalView getVerticalCell();

    /**
     * 重新布局
     */
    void requestLayout();
}
