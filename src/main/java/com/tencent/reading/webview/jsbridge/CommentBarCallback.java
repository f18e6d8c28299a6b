/*
 * Declares what a host must expose to code that manages a comment bar. This covers the current
 * comment and item, a popup comment window that can be swapped through its setter, and an integer
 * operation type with vid and image strings tied to that popup. It also exposes scroll offset,
 * title bar view, long-click and pager-scroll flags.
 */
package com.tencent.reading.webview.jsbridge;

import android.view.View;
import android.widget.PopupWindow;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;

public interface CommentBarCallback {

    /**
     * Reports whether the web view counts as showing; the meaning is left to implementers.
     */
    boolean isWebViewShowIng();


    /**
     * 获取Comment
     */
    public Comment getComment();

    /**
     * 获取PopCommentWindow
     */
    public PopupWindow getPopCommentWindow();

    /**
     * 设置PopCommentWindow
     */
    public void setPopCommentWindow(PopupWindow popCommentWindow);

    /**
     * 获取当前phonebar状态
     */
    public int getPopCommentWindowOptType();

    /**
     * 获取当前的vid phonebar出现
     */
    public String getPopCommentVid();

    /**
     * 获取当前的Img phonebar出现
     */
    public String getPopCommentImg();

    /**
     * 设置当前的phonebar的状态
     */
    public void setPopCommentWindowOptType(int nPopCommentWindowOptType);

    /**
     * 获取竖向滑动距离
     */
    public int getScrollY();

    /**
     * 获取标题栏
     */
    public View getTitleBar();

    /**
     * 获取当前的item对象
     */
    public Item getmItem();

    /**
     * 是否长按
     */
    public void setIsLongClick(Boolean isLongClick);

    /**
     * 获取是否处于左右滑动状态
     */
    public Boolean getIsViewPagerScroll();


    /**
     * Values are untyped Objects, so callers must cast each one for its key.
     */
    public HashMap<String, Object> getAttribute();
}
