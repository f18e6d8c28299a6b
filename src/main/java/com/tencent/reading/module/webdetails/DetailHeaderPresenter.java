/*
 * Builds and drives the title bar, the loading progress bar and the bottom comment bar of an
 * article detail page. The constructor takes its request from DetailIntentParser.detailItem and
 * its context and root view from the DetailActivityContract, so parseIntent must have filled the
 * request first. It sets up the title bar, progress bar and comment view in that order, registers
 * a local broadcast receiver for favorite changes, and then binds the item. The receiver only
 * records the latest favorite result in favorStatus, and showFavorTip applies it when the page is
 * shown. onDestroy unregisters the receiver and releases both bars.
 */
package com.tencent.reading.module.webdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.loading.LoadingStateController;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.ShareFavStateListener;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.ui.view.WritingCommentViewStyle4;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailHeaderPresenter implements ShareFavStateListener {

    /**
     * Set by setItem; favorReceiver compares its favorId with the broadcast's newsId.
     */
    public Item item;
    private String sourceTag;
    private DetailRequest detailData;

    //commentView
    public WritingCommentView commentView;

    //titleView
    public MediaHeaderTitleBar titleBar;
    private String chlName;
    public LoadingStateController progressPresenter;
    public boolean hasPushTips;
    public Context context;

    private DetailRootView rootView;
    public boolean commentLoaded;
    /**
     * -1 means no matching favorite broadcast has arrived. Otherwise it holds the last isAdd
     * value, where anything above 0 means added. resetFavorStatus sets it back to -1.
     */
    public int favorStatus = -1;

    public DetailActivityContract detailInterface;
    private DetailIntentParser intentParser;

    public DetailHeaderPresenter(DetailIntentParser intentParser, DetailActivityContract detailInterface) {
        this(intentParser, detailInterface, false);
    }

    /**
     * isRefactor decides whether the comment bar style comes from remote config; the two-argument
     * constructor passes false, which always gives the plain WritingCommentView.
     */
    public DetailHeaderPresenter(DetailIntentParser intentParser, DetailActivityContract detailInterface, boolean isRefactor) {
        this.intentParser = intentParser;
        this.detailInterface = detailInterface;
        this.context = detailInterface.getContext();
        this.rootView = detailInterface.getRoot();
        detailData = intentParser.detailItem;
        chlName = detailData.shareUrl;
        // The title bar and progress bar are found in rootView by id, so the root layout must
        // already contain them. The comment bar, by contrast, is created and added here.
        initTitleBar();
        initProgressBar();
        initCommentView(isRefactor);
        // Paired with the unregister in onDestroy; the action string must match the one
        // favorReceiver checks.
        LocalBroadcastManager.getInstance(context).registerReceiver(favorReceiver, new IntentFilter("update_favor_status"));
        // Binds the item last, because refreshItem uses commentView and titleBar, which exist only
        // after the init calls above.
        setItem(detailData.item, detailData.channel);
    }

    private void refreshTitleBar(String chlName) {
        titleBar.showLeftIcon();
        titleBar.showRightBtn();
        titleBar.showTitle();
        titleBar.showTips(detailData.title, detailData.extra, detailData.sourceName);
    }

    private void initCommentView(boolean isRefactor) {
        if (isRefactor) {
            // Style 2 gives WritingCommentViewStyle2, style 4 gives WritingCommentViewStyle4, and
            // any other value, 0 included, gives the plain WritingCommentView.
            int bottomToolStyle = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getBottomShareConfig().bottomToolStyle;
            switch (bottomToolStyle) {
                case 2:
                    commentView = new WritingCommentViewStyle2(context, true);
                    break;
                case 4:
                    commentView = new WritingCommentViewStyle4(context, true);
                    break;
                default:
                    commentView = new WritingCommentView(context, true);
                    break;
            }
        } else {
            commentView = new WritingCommentView(context, true);
        }
        // The fixed id lets other code find the comment bar by R.id.comment_view.
        commentView.setId(R.id.comment_view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width and aligned to the bottom edge of the root view.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(commentView, lp);
        commentView.updateShareState();
        commentView.setDCPage(detailData.pageIndex);
        // parseIntent allows only 0 or 1 for pageIndex; for 1 the layout update runs right away
        // instead of waiting for markCommentRead.
        if (detailData.pageIndex == 1) {
            commentView.updateLayoutState();
        }

        // Sets the accessibility descriptions of the bar's favorite, share, input, comment and
        // source controls from string resources.
        commentView.setFavorContentDes(context.getResources().getString(R.string.favour_activity_start));
        commentView.setShareImageContentDes(context.getResources().getString(R.string.share_dialog_title));
        commentView.setInputContentDes(context.getResources().getString(R.string.write_comment_hint));
        commentView.setCommentContentDes(context.getResources().getString(R.string.view_comment));
        commentView.setOrignalNewsContentDes(context.getResources().getString(R.string.article_source));
    }

    private void initTitleBar() {
        titleBar = (MediaHeaderTitleBar) rootView.findViewById(R.id.title_bar_new);
        // The title starts empty and the right button starts disabled.
        titleBar.setTitleText("");
        titleBar.getRightBtn().setEnabled(false);
        if (item != null) {
            if (item.getChlname().trim().length() > 0 ) {
                chlName = item.getChlname().trim();
            }
        }
        refreshTitleBar(chlName);
    }

    @Override
    public void updateBottomBarFavState() {
        if (item != null) {
            // Copies the synced favorite state onto the bar in both directions, so it can turn the
            // favorite on or off.
            boolean favorFlag = FavorSyncHelper.getInstance().isFavor(item.getFavorId(), 0);
            if (commentView != null) {
                commentView.setFavor(favorFlag, false);
            }
        }
    }

    protected void initProgressBar() {
        LoadingStateController.LoadingViews views = new LoadingStateController.LoadingViews();
        views.progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_new_detail_list);
        progressPresenter = new LoadingStateController(views);
        progressPresenter.suppressContent = true;
    }

    public void setItem(Item item, String channel) {
        this.item = item;
        this.sourceTag = channel;
        refreshItem();
    }

    public void handlePushTips(String chlid) {
        // Only these three channel ids show the back tip; any other id, null included, leaves
        // hasPushTips false.
        if (("push".equals(chlid) || "mobileQQPush".equals(chlid) || "weixin".equals(chlid))) {
            ConfigPrefs.setInitTime(System.currentTimeMillis());
            titleBar.showPushBackWording();
            titleBar.setOnTipsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip acts as the back button, then replaces the exit animation
                    // with the right-to-left quit animation.
                    titleBar.getLeftBtn().performClick();
                    detailInterface.getContext().overridePendingTransition(0, R.anim.activity_quit_rtl);
                    BossReporter.trackEvent(context, "boss_title_bar_back_tip_click");
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            hasPushTips = true;
            BossReporter.trackEvent(context, "boss_title_bar_back_tip_exposure");
        }
    }

    public void setFavorState(boolean canFav) {
        commentView.setCanWrite(canFav);
    }

    public void refreshItem() {
        if (item != null) {
            // Binding an item always turns writing off; setFavorState can turn it back on.
            commentView.setItem(sourceTag, item);
            commentView.setCanWrite(false);
        }
        // ArticleConfigHelper.isDotsVisible alone decides the right button's visibility, and it is
        // called even when item is null.
        if (!ArticleConfigHelper.isDotsVisible(item)) {
            titleBar.hideRightBtn();
        } else {
            titleBar.showRightBtn();
        }
    }

    /**
     * The comment view's commentHadRead flag guards this, so the layout update runs only once.
     */
    public void markCommentRead() {
        if (!commentView.commentHadRead) {
            commentView.setCommentHadRead();
            commentView.updateLayoutState();
        }
    }

    public void refreshFavorState() {
        if (commentView != null && item != null) {
            boolean favorFlag = FavorSyncHelper.getInstance().isFavor(item.getFavorId(), 0);
            // Unlike updateBottomBarFavState, this can only turn the favorite on; a false result
            // leaves the bar as it is.
            if (favorFlag) {
                commentView.setFavor(true, false);
            }
        }
    }

    public void showFavorTip() {
        // Does nothing while favorStatus is -1. An isAdd of 1 shows the item as favored, and 0
        // shows it as not favored.
        if (commentView != null && favorStatus >= 0) {
            commentView.setFavored(favorStatus > 0);
        }
    }

    protected BroadcastReceiver favorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("update_favor_status".equals(intent.getAction())) {
                int isAdd = intent.getIntExtra("isAdd", -1);
                String newsId = intent.getStringExtra("newsId");
                // Only a broadcast for the current item's favorId is stored. A broadcast without
                // an isAdd extra stores -1, which showFavorTip ignores.
                if (item != null && item.getFavorId().equals(newsId)) {
                    favorStatus = isAdd;
                }
            }
        }
    };

    public void updateTitleDescription() {
        if (titleBar == null) return;
        titleBar.setLeftBtnContentDescription(context.getResources().getString(R.string.back_dialog_title));
        titleBar.setRightBtnContentDescription(context.getResources().getString(R.string.choice_more));
        if (item != null) {
            String time = "";
            try {
                if (item.getTime() != null) {
                    // Parses the item time with the full date-time pattern, then reuses the same
                    // formatter with a month-day-time pattern. An unparsable time leaves time
                    // empty, because the ParseException is swallowed.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(item.getTime());
                    sdf.applyPattern("MM月dd日 HH:mm");
                    time = sdf.format(date);
                }
            } catch (ParseException e) {
            }
            String source = "";
            // Uses the source when it is non-empty, otherwise the channel name; if both are null,
            // source stays empty.
            if (item.getSource() != null && !"".equals(item.getSource())) {
                source = item.getSource();
            } else if (item.getChlname() != null) {
                source = item.getChlname();
            }
            String title = item.getTitle() + " 来自" + source + " " + time;
            final int commentCount = detailInterface.getCommentCount();
            // The comment count is appended only when it is above zero, so 0 or a negative count
            // adds nothing.
            if (commentCount > 0) {
                title = title + " " + commentCount + "条评论";
            }
            titleBar.setTitleContentDescription(title);
        }
    }

    public void onPageShown() {
        showFavorTip();
    }

    public void onHidden() {
    }

    public void resetFavorStatus() {
        favorStatus = -1;
    }

    public void refreshTitleBarState () {
        if (titleBar != null) titleBar.resetTitle();
    }

    public void onDestroy() {
        if (favorReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(favorReceiver);
            // Setting the receiver to null makes a second onDestroy skip the unregister call.
            favorReceiver = null;
        }
        if (commentView != null) {
            commentView.release();
        }
        if (titleBar != null) {
            titleBar.release();
        }
    }
}
