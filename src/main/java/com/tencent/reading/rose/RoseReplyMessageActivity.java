/*
 * Shows a paged list of replies for one item named by intent extras. onCreate builds the views,
 * wires the listeners, reads the extras and only then sends the first request. sendDataRequest
 * starts a signed request on ThreadPoolHelper with this activity as listener. The HTTP callbacks
 * branch on the request tag (first page or more) to fill or extend the adapter and set the footer
 * and frame status. lastTime is the paging cursor: it holds the tips time of the last comment
 * accepted, and an empty start time means a fresh load that resets it.
 */
package com.tencent.reading.rose;

import com.tencent.renews.network.http.request.HttpRecvListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.audio.CommentAudioController;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.user.adapter.CommentListAdapter;
import com.tencent.reading.user.view.CommentActionPopup;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.List;

public class RoseReplyMessageActivity extends BaseActivity implements HttpRecvListener {
    public String articleId;
    public String chlid;
    public String commentId;
    private View emptyFooter;
    private ViewGroup contentContainer;
    private CommentActionPopup touchHelper;
    private TitleBar titleBar;
    public PullToRefreshFrameLayout mPullToRefreshFrameLayout;
    public String mRoseId;
    public PullRefreshListView mPullRefreshListView;
    private CommentListAdapter commentAdapter;
    /**
     * An empty string means no cursor yet. It is only updated through hasNewerComment and cleared
     * by sendDataRequest.
     */
    public String lastTime = "";
    /**
     * Number of comments loaded. A first page sets it and each accepted "more" page adds to it. An
     * empty first page checks it to decide whether to keep the old rows or show the empty footer.
     */
    public int listSize;
    private List<Comment[]> commentGroups;
    /**
     * Copied from every successful response. Only the value "1" (trimmed, case-ignored) lets the
     * footer offer another page.
     */
    private String hasNextFlag = "";
    private CommentAudioController commentListHelper;

    /**
     * 初始化视图
     */
    private void initViews() {
        this.contentContainer = (ViewGroup) this.findViewById(R.id.content_container);
        this.titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        this.mPullToRefreshFrameLayout = (PullToRefreshFrameLayout) this.findViewById(R.id.pull_to_refresh_frame_layout);
        // Status 3 is set before a request here and on retry. Status 0 is set after a successful
        // response and status 2 on failure or cancel.
        this.mPullToRefreshFrameLayout.setListStatus(3);
        this.mPullRefreshListView = (PullRefreshListView) this.findViewById(R.id.list);
        this.mPullRefreshListView.setSelector(R.drawable.transparent_selector);
        this.mPullRefreshListView.setBackgroundColor(this.getResources().getColor(R.color.base_bg_color_1));
        this.mPullRefreshListView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.list_divider_color_1)));
        this.mPullRefreshListView.setDividerHeight(DeviceUtils2.dipToPx(1.0F));
        this.commentAdapter = new CommentListAdapter(this, this.mPullRefreshListView);
        this.mPullRefreshListView.setAdapter(this.commentAdapter);
        this.commentListHelper = new CommentAudioController(this.mPullRefreshListView, this.commentAdapter);
        // Sees every touch first, from dispatchTouchEvent, before normal dispatch.
        this.touchHelper = new CommentActionPopup(this.contentContainer, this.commentAdapter, -1);
    }

    // Records the tips time of the last comment; true if it is set and differs from the previous one
    private boolean hasNewerComment(List<Comment[]> groups) {
        // This has a side effect: a true result also moves lastTime forward. For example, with
        // lastTime "t1" and a last comment tipped "t2", it returns true and stores "t2". A second
        // call with the same data then returns false.
        boolean changed = false;
        if (groups != null && groups.size() != 0) {
            Comment[] lastGroup = groups.get(groups.size() - 1);
            if (lastGroup != null && lastGroup.length > 0) {
                Comment lastComment = lastGroup[lastGroup.length - 1];
                // A null tips time counts as empty, and an empty one never counts as a change.
                String tipsTime = lastComment.getTipstime() == null ? "" : lastComment.getTipstime();
                if (!tipsTime.equals("") && !tipsTime.equals(this.lastTime)) {
                    changed = true;
                    this.lastTime = lastComment.getTipstime();
                    return changed;
                }
            }
        }

        return changed;
    }

    private void bindListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoseReplyMessageActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RoseReplyMessageActivity.this.mPullRefreshListView != null) {
                    RoseReplyMessageActivity.this.mPullRefreshListView.smoothScrollBy(0, 0);
                    // Tapping the title sends the list back to its first row.
                    RoseReplyMessageActivity.this.mPullRefreshListView.setSelection(0);
                }

                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mPullRefreshListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // Loading more resumes from the current cursor instead of starting over.
                RoseReplyMessageActivity.this.sendDataRequest(RoseReplyMessageActivity.this.mRoseId, RoseReplyMessageActivity.this.lastTime, RoseReplyMessageActivity.this.articleId, RoseReplyMessageActivity.this.commentId, RoseReplyMessageActivity.this.chlid);
            }
        });
        this.mPullRefreshListView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean manual, String source, boolean silent) {
                // An empty start time makes sendDataRequest clear lastTime and scroll to the top.
                RoseReplyMessageActivity.this.sendDataRequest(RoseReplyMessageActivity.this.mRoseId, "", RoseReplyMessageActivity.this.articleId, RoseReplyMessageActivity.this.commentId, RoseReplyMessageActivity.this.chlid);
            }
        });
        this.mPullToRefreshFrameLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoseReplyMessageActivity.this.sendDataRequest(RoseReplyMessageActivity.this.mRoseId, "", RoseReplyMessageActivity.this.articleId, RoseReplyMessageActivity.this.commentId, RoseReplyMessageActivity.this.chlid);
                // Status 3 is set right after the request is started, as in initViews.
                RoseReplyMessageActivity.this.mPullToRefreshFrameLayout.setListStatus(3);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Missing extras stay null and are passed on to the request builder unchanged.
            this.mRoseId = intent.getStringExtra("roseId");
            this.articleId = intent.getStringExtra("articleId");
            this.commentId = intent.getStringExtra("commentId");
            this.chlid = intent.getStringExtra("chlid");
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The collector is called before dispatch, then again after dispatch with the actual
        // handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        if (this.touchHelper != null) {
            this.touchHelper.onTouchEvent(event);
        }
        boolean handled = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, handled, false);
        return handled;
    }

    /**
     * Hides the normal footer and shows a "no reply" footer instead. That footer is inflated once
     * and then reused. Each sendDataRequest removes it again, so it is not stacked across loads.
     */
    public void onAllItemsRemoved() {
        this.mPullRefreshListView.getFootView().setVisibility(View.GONE);
        if (this.emptyFooter == null) {
            View footer = this.getLayoutInflater().inflate(R.layout.cp_empty_footer_layout, (ViewGroup) null);
            this.emptyFooter = footer;
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) this.emptyFooter.findViewById(R.id.image_bg).getLayoutParams();
            // Moves the empty-state image 95dp down from the top.
            imageParams.topMargin = DeviceUtils2.dipToPx(95);
            ((TextView) this.emptyFooter.findViewById(R.id.show_text)).setText(R.string.no_any_reply);
        }

        this.mPullRefreshListView.addFooterView(this.emptyFooter);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rose_message_list_layout);
        this.initViews();
        this.bindListeners();
        this.readIntentExtras();
        // The first load uses an empty start time, so it begins with no cursor.
        this.sendDataRequest(this.mRoseId, "", this.articleId, this.commentId, this.chlid);
    }

    @Override
    protected void onDestroy() {
        if (this.commentListHelper != null) {
            this.commentListHelper.release();
            // Nulling the field makes any later pause or resume calls skip the controller.
            this.commentListHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // A cancelled request of either tag shows status 2.
        this.mPullToRefreshFrameLayout.setListStatus(2);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
        // A failed first page ends the refresh and shows status 2. A failed "more" page keeps the
        // rows already shown, and only this path passes true as the third footer flag. Here the
        // footer's "more" flag still comes from the previous response's hasNextFlag.
        if (request.tag.equals(HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST)) {
            this.mPullRefreshListView.finishRefresh(true);
            this.mPullToRefreshFrameLayout.setListStatus(2);
        } else if (request.tag.equals(HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST_MORE)) {
            if (this.hasNextFlag != null && this.hasNextFlag.trim().equalsIgnoreCase("1")) {
                this.mPullRefreshListView.setFootViewAddMore(true, true, true);
            } else {
                this.mPullRefreshListView.setFootViewAddMore(true, false, true);
            }
        }

    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        if (request != null && request.tag != null) {
            CommentList commentList = (CommentList) result;
            String ret;
            // A missing ret becomes "9999". That never equals "0", so the response ends in status
            // 2 at the bottom.
            if (commentList.getRet() == null) {
                ret = "9999";
            } else {
                ret = commentList.getRet();
            }

            // This happens before the tag check, so even a response that later fails the ret test
            // replaces the flag.
            this.hasNextFlag = commentList.hasNext();
            this.mPullRefreshListView.finishRefresh(true);
            if (request.tag.equals(HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST)) {
                if (ret.trim().equalsIgnoreCase("0")) {
                    if (commentList.getNewList().size() <= 0) {
                        // An empty first page keeps the rows from an earlier load if any were
                        // counted. Otherwise it turns the footer off and shows the empty footer.
                        if (this.listSize > 0) {
                            this.mPullToRefreshFrameLayout.setListStatus(0);
                        } else {
                            this.mPullToRefreshFrameLayout.setListStatus(0);
                            this.mPullRefreshListView.setFootViewAddMore(true, false, false);
                            this.onAllItemsRemoved();
                        }

                        return;
                    }

                    // Clearing the accumulated list first makes a first page start from only its
                    // own comments.
                    commentList.setAllNewsList((List) null);
                    commentList.appendToAllNewsList(commentList.getNewList());
                    this.listSize = commentList.getNewList().size();
                    this.mPullToRefreshFrameLayout.setListStatus(0);
                    this.commentGroups = commentList.buildUpListWithCachedAndNewsOnly("", false);
                    this.commentAdapter.addDataList(this.commentGroups);
                    this.commentAdapter.notifyDataSetChanged();
                    // Because of short-circuiting, hasNewerComment runs, and so moves lastTime,
                    // only when the server reports more pages. Otherwise the footer offers nothing
                    // more.
                    if (this.hasNextFlag != null && this.hasNextFlag.trim().equalsIgnoreCase("1") && this.hasNewerComment(this.commentGroups)) {
                        this.mPullRefreshListView.setFootViewAddMore(true, true, false);
                    } else {
                        this.mPullRefreshListView.setFootViewAddMore(true, false, false);
                    }

                    return;
                }
            } else if (!request.tag.equals(HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST_MORE)) {
                // Responses with any other tag are ignored.
                return;
            } else {
                if (ret.trim().equalsIgnoreCase("0")) {
                    this.mPullToRefreshFrameLayout.setListStatus(0);
                    List newList = commentList.getNewList();
                    // A "more" page is accepted only when it is non-empty and its last tips time
                    // differs from lastTime. For example, a page ending at the stored time "t2"
                    // counts as no new data: nothing is appended and the footer stops offering
                    // more.
                    if (newList != null && newList.size() > 0 && this.hasNewerComment(newList)) {
                        this.listSize += newList.size();
                        commentList.appendToAllNewsList(newList);
                        this.commentAdapter.addMoreDataList(newList);
                        if (this.hasNextFlag != null && this.hasNextFlag.trim().equalsIgnoreCase("1")) {
                            this.mPullRefreshListView.setFootViewAddMore(true, true, false);
                        } else {
                            this.mPullRefreshListView.setFootViewAddMore(true, false, false);
                        }

                        this.commentAdapter.notifyDataSetChanged();
                        return;
                    }

                    this.commentAdapter.notifyDataSetChanged();
                    this.mPullRefreshListView.setFootViewAddMore(true, false, false);
                    return;
                }
            }

            // Reached when ret is not "0" for either known tag.
            this.mPullToRefreshFrameLayout.setListStatus(2);
        }

    }

    @Override
    protected void onPause() {
        if (this.commentListHelper != null) {
            // Audio playback in the list follows the activity lifecycle: paused here and resumed
            // in onResume.
            this.commentListHelper.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.commentListHelper != null) {
            this.commentListHelper.resume();
        }

        super.onResume();
    }

    public void sendDataRequest(String roseId, String startTime, String articleId, String commentId, String chlid) {
        if (StringUtils2.isEmpty(startTime)) {
            // An empty start time means a fresh load: the cursor is cleared here and the list
            // jumps to the top below.
            this.lastTime = "";
        }

        if (this.emptyFooter != null) {
            // Removes the empty-state footer and shows the normal footer again before any new data
            // arrives.
            this.mPullRefreshListView.removeFooterView(this.emptyFooter);
            this.mPullRefreshListView.getFootView().setVisibility(View.VISIBLE);
        }

        if (StringUtils2.isEmpty(startTime)) {
            this.mPullRefreshListView.setSelection(0);
        }

        // The builder receives the five values as given, including null extras or an empty start
        // time.
        SignedRequest request = NewsRequestBuilder.getInstance().buildQqNewsReplyListRequest(roseId, startTime, articleId, commentId, chlid);
        ThreadPoolHelper.startHttpTask(request, this);
    }
}
