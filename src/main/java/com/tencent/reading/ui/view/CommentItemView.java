/*
 * A list row made of one CommentDetailGroup's view stacked vertically above a one-dp divider.
 * setData passes the comment wrapper to that group at position 0, so the group must exist before
 * any data is bound.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.module.comment.item.CommentDetailGroup;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 评论列表中的一个评论item；
 */
public class CommentItemView extends LinearLayout {

    private Context context;

    private CommentDetailGroup commentGroup;

    public CommentItemView(Context context) {
        super(context);
        // This constructor and the attribute constructor call setupLayout. setData needs the commentGroup created there.
        setupLayout(context);
    }

    public CommentItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupLayout(context);
    }

    public CommentItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * 初始化布局的方法
     */
    private void setupLayout(Context context) {
        this.setOrientation(VERTICAL);
        this.context = context;
        commentGroup = new CommentDetailGroup(context, 4, -1);
        // attachView runs before getView so that the group's view exists when it is added here.
        commentGroup.attachView(null);
        this.addView(commentGroup.getView());
        this.setBackgroundResource(R.color.night_bg_color);
        //最下方的分割线
        View view = new View(context);
        view.setBackgroundResource(R.color.list_item_line_color);
        // The divider spans the full width and is 1 dp tall, converted to pixels for this device.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(1)));
    }

    public void setData(CommentWrapperImpl commentWrapper) {
        // Always binds at position 0.
        commentGroup.bind(commentWrapper, 0);
    }
}
