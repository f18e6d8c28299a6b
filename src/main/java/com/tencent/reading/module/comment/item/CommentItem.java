/*
 * Base for the pieces of a comment card: each piece holds its own view, fills it from a
 * CommentWrapperImpl, and names the layout to inflate. attachView inflates or reuses the view and
 * then calls bindViews so the subclass can find its child views. bind is called for each row; it
 * records the row position and calls onThemeChanged when the smallest screen width has changed
 * since the last check.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.ScreenWidthTracker;

/**
 * 评论Item的基类，每个Item只管自己负责的视图，子类可根据需求实现自己的数据绑定
 */
public abstract class CommentItem implements CommentCardPresenter {

    /*
     * 上下文
     */
    protected Context context;

    /*
     * 当前布局
     */
    protected View itemView;

    /*
     * ItemView容器
     */
    protected ViewGroup container;

    /*
     * 列表类型
     */
    protected int listType = -1;

    /*
     * 文本模式
     */
    protected int textMode = -1;

    /*
     * 在列表中的位置
     */
    public int position;

    /*
     * 主题版本号
     */
    protected int themeVersion;

    public CommentItem(Context context, int listType, int textMode) {

        this.context = context;
        this.listType = listType;
        this.textMode = textMode;
        // themeVersion holds a smallest-width value, not a theme number. Starting it at the
        // current width means the first bind skips onThemeChanged unless the width changed after
        // construction.
        this.themeVersion = ScreenWidthTracker.getInstance().smallestWidthDp;
    }

    /**
     * 绑定当前Item
     *
     * @param commentWrapper
     * @param position
     */
    @Override
    public void bind(CommentWrapperImpl commentWrapper, int position) {
        this.position = position;
        // Example: an item built at 360 and later bound at 411 stores 411 and runs onThemeChanged
        // once; later binds at 411 skip it.
        if (themeVersion != ScreenWidthTracker.getInstance().smallestWidthDp) {
            themeVersion = ScreenWidthTracker.getInstance().smallestWidthDp;
            onThemeChanged();
        }
    }


    public int getPosition() {
        return position;
    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * 多条时候会用作楼主的
     *
     * @param commentWrapper
     * @return
     */
    protected Comment getDisplayComment(CommentWrapperImpl commentWrapper) {
        if (commentWrapper == null) {
            return null;
        }

        Comment[] comments = commentWrapper.getComment();
        int n = comments.length;
        // With n comments, author mode takes index 0 and otherwise index n - 1. Three comments
        // give index 2 normally and index 0 in author mode.
        Comment comment = comments[n >= 1 && !commentWrapper.isAuthorMode() ? n - 1 : 0];
        if (comment == null) {
            return null;
        }
        return comment;
    }


    protected Comment getLastComment(CommentWrapperImpl commentWrapper) {

        if (commentWrapper == null) {
            return null;
        }

        Comment[] comments = commentWrapper.getComment();
        int n = comments.length;
        // Always the last comment, whatever the author mode.
        Comment comment = comments[n >= 1 ? n - 1 : 0];
        if (comment == null) {
            return null;
        }
        return comment;
    }

    @Override
    public void attachView(View convertView) {
        // itemView must be set before bindViews runs, since subclasses look up their views inside
        // it. A newly inflated view has no parent, so the root element's XML layout params are not
        // applied.
        this.itemView = convertView == null ? LayoutInflater.from(context).inflate(getLayoutId(), null) : convertView;
        bindViews();
    }

    /**
     * 绑定当前Item的所有view
     */
    protected abstract void bindViews();

    /**
     * 注意：onRecycle并不会自动清除子view的状态，所以该接口慎用！
     */
    @Override
    public void onRecycle() {
    }

    /**
     * 主题变化时候，需要更新的响应处理
     */
    protected void onThemeChanged() {
        
    }


}
