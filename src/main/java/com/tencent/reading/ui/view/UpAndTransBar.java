/*
 * A PopupActionBar that holds a centred, 40 dp high horizontal container for action views. When an
 * action is clicked, it turns the view's id into an operation code on the attached
 * CommentActionHandler. It reports its view type for the comment view pool. release detaches it
 * from its parent and drops the handler.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.module.comment.action.CommentActionHandler;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.utils.DeviceUtils2;

public class UpAndTransBar extends PopupActionBar implements Releasable, ViewTypeProvider {
    private Context context;
    private CommentActionHandler commentEditor;

    public UpAndTransBar(Context context) {
        this(context, null);
    }

    public UpAndTransBar(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;

        // actionContainer is a field inherited from PopupActionBar; it is built here, sized to
        // wrap its content's width, and added to this bar.
        actionContainer = new LinearLayout(this.context);
        actionContainer.setOrientation(LinearLayout.HORIZONTAL);
        actionContainer.setBackgroundResource(2131231710);
        actionContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DeviceUtils2.dipToPx(40));
        actionContainer.setLayoutParams(containerParams);
        this.setGravity(Gravity.CENTER);
        this.addView(actionContainer);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.COMMENT_EDIT_VIEW;
    }

    @Override
    public void onClick(View v) {
        // Each listed id sets a fixed operation code and any other id changes nothing.
        // commentEditor is dereferenced for the listed ids, so setCommentEditor must have supplied
        // a handler first.
        switch (v.getId()) {
        case 4:
            commentEditor.setOperationType(2);
            break;
        case 5:
            commentEditor.setOperationType(9);
            break;
        case 7:
            commentEditor.setOperationType(3);
            break;
        case 9:
            commentEditor.setOperationType(14);
            break;
        case 11:
            commentEditor.setOperationType(5);
            break;
        case 12:
            commentEditor.setOperationType(6);
            break;
        case 13:
            commentEditor.setOperationType(7);
            break;
        default:
            break;
        }

        // Every click, matched or not, is reported to the event collector.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void release() {
        // 解除parent
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Clearing the handler after detaching leaves the released bar holding no reference to the
        // old handler.
        setCommentEditor(null);
    }

    public void setCommentEditor(CommentActionHandler commentEditor) {
        this.commentEditor = commentEditor;
    }

}
