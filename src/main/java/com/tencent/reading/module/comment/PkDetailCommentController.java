/*
 * Adapts the comment presenter to the PK detail page. A share manager is made at construction and
 * pointed at the current item and channel by setItem. setupListeners wires the title-bar share
 * button and the bottom writing bar's input. Count updates are mirrored into that bar, and
 * reloadItem draws the PK topic header from the page host's PK data. Most PK steps first check
 * that the recycler view is a PkDetailCommentView.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.module.webdetails.cascadecontent.TopicPkView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.widget.TitleBar;

/**
 * comment controller for pk page
 */
public class PkDetailCommentController extends CommentPresenter {


    /**
     * share controller for the current item and channel
     */
    private ShareController shareManager;

    /**
     * Set in reloadItem; showEmptyView reads its height, so reloadItem must run before the empty
     * view is shown.
     */
    private TopicPkView topicPkView;

    public PkDetailCommentController(Context context, DetailHost host, WebDetailCallback webCallback, CommentPagePresenter.LocationRetryHandler handler, CommentRecyclerView commentRecyclerView, CommentPagePresenter presenter) {
        super(context, host, webCallback, handler, commentRecyclerView, presenter);
        // Created here so setItem, initViews and the share button can all use it.
        shareManager = ShareMode.createShareManager2(context);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        if (null != commentRecyclerView && (commentRecyclerView instanceof PkDetailCommentView)) {
            // important, set listener of share button
            ((TitleBar)commentRecyclerView.getTitleView()).setOnRightBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    shareManager.showShareList(context, 101);
                }
            });

            ((PkDetailCommentView) commentRecyclerView).getWritingCommentView().setInputBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The compose box opens only when posting isn't forbidden, with the source
                    // tagged as bottom bar input box.
                    if (!forbidden && null != pageHost) {
                        pageHost.openWriteComment("bottom_bar", "input_box");
                    }
                }
            });
        }

    }

    @Override
    public void onCommentNumUpdated(int total) {
        // Base handling runs first, then the bottom bar's count is set to the same total.
        super.onCommentNumUpdated(total);
        if (null != commentRecyclerView && (commentRecyclerView instanceof PkDetailCommentView)) {
            WritingCommentView commentView = ((PkDetailCommentView) commentRecyclerView).getWritingCommentView();
            if (commentView != null) {
                commentView.setCommentNum(total);
            }
        }
    }

    /**
     * The body is empty, so no header configuration happens on this page.
     */
    @Override
    protected void configureHeaders() {

    }

    @Override
    protected void initViews() {
        super.initViews();


        // clear the comment title
        TextView textView = commentRecyclerView.getCommentTitleTextView();
        // The comment title is blanked once the base views are set up.
        if (null != textView) {
            textView.setText("");
        }

        if (null != commentRecyclerView && (commentRecyclerView instanceof PkDetailCommentView)) {
            WritingCommentView commentView = ((PkDetailCommentView) commentRecyclerView).getWritingCommentView();
            if (commentView != null) {
                // Gives the writing bar the expId, item and share manager, then relayouts it.
                commentView.setItem(expId, item);
                commentView.setShareManager(shareManager);
                commentView.updateLayout();
            }
        }
    }

    /**
     * Enables writing on the bottom bar when that bar exists.
     */
    public void bindAdapters() {
        if (null != commentRecyclerView && (commentRecyclerView instanceof PkDetailCommentView)) {
            WritingCommentView commentView = ((PkDetailCommentView) commentRecyclerView).getWritingCommentView();
            if (commentView != null) {
                commentView.setWritingEnabled(true);
            }
        }
    }

    @Override
    public void reloadItem() {
        // The PK data comes from the page host, cast to PkCommentController.
        TopicPkInfo.TopicPkData data = ((PkCommentController) this.pageHost).getPkData();

        this.topicPkView = ((PkDetailCommentView) commentRecyclerView).getTopicPkView();
        if (topicPkView != null) {
            topicPkView.setData(data, item);
            topicPkView.refreshView();
            topicPkView.layoutViews();
            // The header gets its data and item, then refresh, layout and an offset of 20, in that
            // order.
            topicPkView.setOffset(20);
        }
    }

    @Override
    public void showEmptyView() {
        // emptyViewShown makes repeated calls add the empty view only once.
        if (emptyViewShown) {
            return;
        }

        View v = commentRecyclerView.getEmptyView();
        listView.setFootViewAddMore(true, false, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The empty view spans the pull-to-refresh layout from top to bottom and is pushed down by
        // the PK header's current height, so it sits below that header.
        params.addRule(RelativeLayout.ALIGN_TOP, pullToRefreshLayout.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, pullToRefreshLayout.getId());
        params.topMargin = topicPkView.getHeight();
        commentRecyclerView.addView(v, params);
        emptyViewShown = true;
        // Tapping the sofa area opens the compose box with the source comment/blank.
        v.findViewById(MainBaseResources.Id2.comment_sofa_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.openWriteComment("comment","blank");
            }
        });
    }

    @Override
    public void setItem(Item item, String channelId) {
        // After base handling, the share manager is pointed at the new item and channel.
        super.setItem(item, channelId);
        // 设置分享相关信息
        shareManager.setNewsItem(item);
        shareManager.setChannelId(channelId);
    }

}
