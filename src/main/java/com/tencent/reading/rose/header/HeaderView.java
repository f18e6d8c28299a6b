/*
 * Header contract: a minimum top margin, a scroll offset and the current height.
 */
package com.tencent.reading.rose.header;

public interface HeaderView {
    void setMinTopMargin(int offset);

    void setScrollOffset(int offset);

    /** 当前高度 */
    int getHeight();
}
