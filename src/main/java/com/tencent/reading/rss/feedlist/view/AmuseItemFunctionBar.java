/*
 * Lays out like, comment, share and dislike controls for one feed item. bindData stores the item,
 * source and position, fills the like and comment views, and tags them with reporting ids and
 * params. Clicks dispatch by view id to the login-gated like flow, the optional ActionListener,
 * the dislike dialog and action reports. After each like, updateLikeState rewrites the like
 * button's params from the stored interest state. bindData must run with a non-null item before
 * any click, since every dispatched click branch reads that item.
 */
package com.tencent.reading.rss.feedlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.view.AmuseFuncBarLikeView;
import com.tencent.reading.kkvideo.view.ChannelCommentView;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.utils.DeviceUtils2;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class AmuseItemFunctionBar extends ConstraintLayout implements View.OnClickListener {
    private ChannelCommentView commentView;
    private IconFont dislikeIcon;
    private Item item;
    private int position;
    /**
     * Holds the stub for the debug reason text; it is inflated at most once, into reasonView, and
     * only in debuggable builds.
     */
    private ViewStub reasonStub;
    private TextView reasonView;
    private String source;

    /**
     * Optional; each callback site checks it for null first.
     */
    public ActionListener actionListener;

    public AmuseFuncBarLikeView likeView;

    private IconFont shareIcon;

    public interface ActionListener {
        void onComment(View view);

        void onLike(View view);

        void onShare(View view);
    }

    public AmuseItemFunctionBar(Context context) {
        super(context);
        initView();
    }

    public AmuseItemFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AmuseItemFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot true, so the children join this layout and the lookups below
        // can find them.
        LayoutInflater.from(getContext()).inflate(2131558773, this, true);
        this.likeView = (AmuseFuncBarLikeView) findViewById(2131363250);
        this.likeView.setShowLabel(false);
        // The default action writes a fixed label into the given TextView and ignores a null view.
        this.likeView.setDefaultAction(new Consumer<TextView>() {
            @Override
            public void accept(TextView textView) {
                if (textView == null) {
                    return;
                }
                textView.setText("赞");
            }
        });
        this.commentView = (ChannelCommentView) findViewById(2131362327);
        this.shareIcon = (IconFont) findViewById(2131364081);
        this.dislikeIcon = (IconFont) findViewById(2131362580);
        this.reasonStub = (ViewStub) findViewById(2131362500);
        this.commentView.setDefaultCommentNumText("评论");
        // Enlarges the dislike icon's touch area by 15 dip, converted to pixels.
        DeviceUtils2.expandTouchArea(this.dislikeIcon, DeviceUtils2.dipToPx(15));
        // All four controls share this view as their click listener; onClick tells them apart by
        // id.
        this.likeView.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        this.commentView.setOnClickListener(this);
        this.dislikeIcon.setOnClickListener(this);
    }

    /**
     * Tags the comment and like views for the video reporter. Both start from the item's report
     * params plus click type and area. Each gets its own copy, so the comment's actionid and eid
     * stay out of the like params. The share icon is tagged later, on click.
     */
    private void reportExposure() {
        Map<String, Object> params = new HashMap<>(ItemReportHelper.getReportParams(this.item));
        params.put("click_type", "single");
        params.put("area", "list");
        Map<String, Object> commentParams = new HashMap<>(params);
        commentParams.put("actionid", "click_comment");
        commentParams.put("eid", "comment_button");
        VideoReporter.setElementId(this.commentView, "comment_button");
        VideoReporter.setElementParams(this.commentView, commentParams);
        Map<String, Object> likeParams = new HashMap<>(params);
        likeParams.put("eid", "like_button");
        VideoReporter.setElementId(this.likeView, "like_button");
        VideoReporter.setElementParams(this.likeView, likeParams);
    }

    private void doLike() {
        // The like goes through the login proxy's doLikeLogin. The action it receives plays the
        // like click, notifies the listener with the like view, then refreshes the like params to
        // match the new state.
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(this.item, new Action() {
            @Override
            public void run() throws Exception {
                AmuseItemFunctionBar.this.likeView.onLikeClick(false);
                if (AmuseItemFunctionBar.this.actionListener != null) {
                    AmuseItemFunctionBar.this.actionListener.onLike(AmuseItemFunctionBar.this.likeView);
                }
                AmuseItemFunctionBar.this.updateLikeState();
            }
        });
    }

    @Override
    public void onClick(View view) {
        UserActionReporter params;
        // A rapid click dispatches nothing, but the event collector below is still told about it.
        if (!DeviceUtils2.isRapidClick()) {
            // Ids are compared against the four views looked up in initView: like, comment, share
            // and dislike.
            int id = view.getId();
            // like button
            if (id == 2131363250) {
                doLike();
            // comment button
            } else if (id == 2131362327) {
                ActionListener listener = this.actionListener;
                if (listener != null) {
                    listener.onComment(view);
                }
                // The report is built and sent after the listener call, with comment as the actual
                // element.
                params = UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoHelper.buildElementInfo(this.item)).addParam("actual_element", "comment");
                params.send();
            // share button
            } else if (id == 2131364081) {
                Map<String, Object> shareParams = new HashMap<>(ItemReportHelper.getReportParams(this.item));
                shareParams.put("actionid", "click_share");
                shareParams.put("click_type", "single");
                shareParams.put("eid", "share_button");
                shareParams.put("area", "list");
                // Share params are set on the clicked view before onShare runs.
                VideoReporter.setElementId(view, "share_button");
                VideoReporter.setElementParams(view, shareParams);
                ActionListener listener = this.actionListener;
                if (listener != null) {
                    listener.onShare(view);
                }
            // dislike button
            } else if (id == 2131362580) {
                // The dialog gets the root view plus the item, position and source stored by
                // bindData.
                ChannelItemUtils.showDislikeDialog(getContext(), view, getRootView(), this.item, this.position, this.source);
                // The dislike report carries the item id as the button element, the item's extra
                // report info and its article type.
                params = UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("dislike", this.item.getId())).addParams(this.item.boss_extra_info).addParam("article_type", this.item.getArticletype());
                params.send();
            }
        }
        // Runs for every click, rapid ones included.
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * Resets the like view through its onScroll hook, and does nothing when there is no like view.
     */
    public void resetLike() {
        AmuseFuncBarLikeView amuseFuncBarLikeView = this.likeView;
        if (amuseFuncBarLikeView != null) {
            amuseFuncBarLikeView.onScroll();
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public AmuseItemFunctionBar setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public void setCommentNum(Item item) {
        this.commentView.setCommentNum(item);
    }

    public void setLimitContainer(ViewGroup viewGroup) {
        AmuseFuncBarLikeView amuseFuncBarLikeView = this.likeView;
        if (amuseFuncBarLikeView != null) {
            amuseFuncBarLikeView.setLimitContainer(viewGroup);
        }
    }

    /**
     * An interest state of 1 sets actionid to click_like, and any other value, such as 0, sets
     * cancel_like. Only the params are replaced; the element id comes from reportExposure.
     */
    public void updateLikeState() {
        int likeState = InterestPrefs.getInterestState(this.item.getId());
        Map<String, Object> params = new HashMap<>(ItemReportHelper.getReportParams(this.item));
        params.put("click_type", "single");
        params.put("area", "list");
        params.put("eid", "like_button");
        params.put("actionid", likeState == 1 ? "click_like" : "cancel_like");
        VideoReporter.setElementParams(this.likeView, params);
    }

    public void bindData(Item item, String source, int position) {
        // A null item is ignored and the previous binding is kept.
        if (item == null) {
            return;
        }
        this.item = item;
        this.source = source;
        this.position = position;
        this.likeView.setItemAndChannel(item, source);
        this.likeView.setLikeLayout(item, true, false);
        this.commentView.setCommentNum(item);
        // Debuggable builds show the item's reason text. A ViewStub can be inflated only once, so
        // the inflated view is kept and reused on later binds.
        if (DeviceUtils2.isDebuggable()) {
            if (this.reasonView == null) {
                this.reasonView = (TextView) this.reasonStub.inflate();
            }
            this.reasonView.setText(item.getReasonInfo());
        }
        // Runs last, so the report params are built from the item just stored.
        reportExposure();
    }
}
