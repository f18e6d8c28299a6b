package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

public interface CascadeView extends ViewTypeSource {

    /**
     * 设置list的第一个item位置
     *
     * @param cardPosition
     * @param offset
     */
    void setListSelectionFromTop(int cardPosition, int offset);

    /**
     * 设置item的选中和非选中状态
     *
     * @param cardPosition
     * @param selected
     * @param itemView
     */
    void setItemSelected(int cardPosition, boolean selected, View itemView);

    /**
     * Unlike the methods above, this takes no card position and acts on the given content view.
     */
    void setBottomVisible(boolean visible, View contentView);
}
