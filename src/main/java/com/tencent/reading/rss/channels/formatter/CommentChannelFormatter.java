/*
 * Adapts a CommentListController to the delegating formatter base by returning it from the
 * createDelegate override. It then exposes the controller's list view, adapter and current content
 * view, plus a hook for its cover view. Touch events and report parameters reach the delegate only
 * when it exists. The other accessors dereference it directly, so they require that the delegate
 * has already been created.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.reading.mediacenter.manager.comment.CommentListController;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.adapter.RecordListAdapter;

import java.util.Map;

public class CommentChannelFormatter extends DelegatingChannelFormatter<CommentListController<RssContentView>> {

    public CommentChannelFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    @Override
    public CommentListController<RssContentView> createDelegate(Context context,
                                                                IPtsChannelContext channelContext) {
        return new CommentListController<>(context, channelContext);
    }

    public PullRefreshListView getListView() {
        return delegate.listView;
    }

    /**
     * Returns the delegate's commentAdapter.
     */
    public RecordListAdapter getUserInfo() {
        return delegate.commentAdapter;
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        if (delegate != null) {
            delegate.onTouch(ev);
        }
    }

    public void setCoverView(BasePersonCenterCoverView mViewUserCenter) {
        delegate.setCoverView(mViewUserCenter);
    }

    public void updateParams(Map<String, Object> params) {
        if (delegate != null) {
            delegate.addReportParams(params);
        }
    }

    /**
     * Reads through the delegate's content holder on each call, so it reflects whatever view the
     * holder stores at that moment.
     */
    public RssContentView getCurrentContent() {
        return delegate.getContentHolder().getValue();
    }
}
