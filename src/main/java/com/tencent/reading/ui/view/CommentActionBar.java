/*
 * Popup bar of comment actions. Clicking one of its buttons records an option type in the
 * CommentPopController, closes the popup, and reports the click to the EventCollector.
 * setmActionBarCallBack must be called before any click, because onClick uses the controller
 * without a null check.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.ui.componment.R;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 评论pop弹框的操作按钮
 */
public class CommentActionBar extends PopupActionBar {

    private CommentPopController commentCallback;// 弹框操作框的接口类

    /**
     * Only this constructor builds and adds the horizontal, centered, 40dp-tall actionContainer;
     * the attribute constructors leave it to the superclass.
     */
    public CommentActionBar(Context context) {
        super(context);
        actionContainer = new LinearLayout(context);
        actionContainer.setOrientation(LinearLayout.HORIZONTAL);
        actionContainer.setBackgroundResource(R.drawable.comment_actionbar_bg);
        actionContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceUtils2.dipToPx(40));
        actionContainer.setLayoutParams(lp);

        setGravity(Gravity.CENTER);
        addView(this.actionContainer);
    }

    public CommentActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked view's id to an option type: 7→1, 4→2, 5→3, 9→4, 11→5. Any other id
        // sets no type, but the popup still closes and the click is still reported.
        switch (view.getId()) {
            case 7:  //转发
                commentCallback.setCommentWindowOptType(1);
                break;
            case 4:
                commentCallback.setCommentWindowOptType(2);
                break;
            case 5:
                commentCallback.setCommentWindowOptType(3);
                break;
            case 9:
                commentCallback.setCommentWindowOptType(4);
                break;
            case 11:
                commentCallback.setCommentWindowOptType(5);
                break;
            default:
                break;
        }
        // This runs after the switch, so the option type is already recorded when
        // closeCommentPopWindow is called.
        commentCallback.closeCommentPopWindow();
        EventCollector.getInstance().onViewClicked(view);
    }

    public void setmActionBarCallBack(CommentPopController callback) {
        this.commentCallback = callback;
    }
}
