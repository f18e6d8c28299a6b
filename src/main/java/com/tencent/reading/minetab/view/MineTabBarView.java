/*
 * Shows a row of four shortcut buttons, each made of an icon and a text that share one click
 * handler and one reporting element id. A click first passes a rapid-click check, is then reported
 * and routed by view id to an open method, and every click reaches the EventCollector either way.
 * The comment, collection and message actions need a presenter whose phone presenter reports a
 * logged-in user; otherwise they call that presenter's openPage with codes 44, 45 or 46. The
 * history action opens without any check. Two red dot views are bound to, or released from, red
 * dot key 11.
 */
package com.tencent.reading.minetab.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.report.server.UserCenterReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.home.entry.R;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

public class MineTabBarView extends ConstraintLayout implements View.OnClickListener {
    private IconFont collectIcon;
    private TextView collectText;
    private IconFont commentIcon;
    private TextView commentText;
    private IconFont footprintIcon;
    private TextView footprintText;
    private IconFont newsIcon;
    private TextView newsText;
    /**
     * Null until setPresenter is called; MineTabLoginHeaderView.setPresenter forwards to it. While
     * it or its phone presenter is null, the comment, favorites and message actions open nothing.
     * The favorites and message actions still send their report first.
     */
    public MineTabHeaderContract.MineTabHeaderPresenter presenter;
    public View redDotLeft;
    public View redDotRight;

    public MineTabBarView(Context context) {
        this(context, null);
    }

    public MineTabBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first, because the listener and element-id calls use the fields it fills.
     */
    public MineTabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindClickListeners();
        reportButtonIds();
    }

    private void initViews() {
        // Lets children draw into this layout's padding area.
        setClipToPadding(false);
        View.inflate(getContext(), R.layout.mine_tab_bar_layout, this);
        this.collectIcon = (IconFont) findViewById(R.id.collect_icon);
        this.collectText = (TextView) findViewById(R.id.collect_text);
        this.commentIcon = (IconFont) findViewById(R.id.comment_icon);
        this.commentText = (TextView) findViewById(R.id.comment_text);
        this.footprintIcon = (IconFont) findViewById(R.id.footprint_icon);
        this.footprintText = (TextView) findViewById(R.id.footprint_text);
        this.newsIcon = (IconFont) findViewById(R.id.news_icon);
        this.newsText = (TextView) findViewById(R.id.news_text);
        this.redDotLeft = findViewById(R.id.reddot_view_left);
        this.redDotRight = findViewById(R.id.reddot_view_right);
    }

    private void bindClickListeners() {
        this.collectIcon.setOnClickListener(this);
        this.collectText.setOnClickListener(this);
        this.commentIcon.setOnClickListener(this);
        this.commentText.setOnClickListener(this);
        this.footprintIcon.setOnClickListener(this);
        this.footprintText.setOnClickListener(this);
        this.newsIcon.setOnClickListener(this);
        this.newsText.setOnClickListener(this);
    }

    private void reportButtonIds() {
        // The icon and text of each button share one element id, so the reporter treats the pair
        // as one element.
        VideoReporter.setElementId(this.collectIcon, "collect_button");
        VideoReporter.setElementId(this.collectText, "collect_button");
        VideoReporter.setElementId(this.commentIcon, "comment_button");
        VideoReporter.setElementId(this.commentText, "comment_button");
        VideoReporter.setElementId(this.footprintIcon, "footprint_button");
        VideoReporter.setElementId(this.footprintText, "footprint_button");
        VideoReporter.setElementId(this.newsIcon, "news_button");
        VideoReporter.setElementId(this.newsText, "news_button");
    }

    @Override
    public void onClick(View v) {
        // A rapid click skips both the report and the navigation, but still reaches the
        // EventCollector call at the end.
        if (!DeviceUtils2.isRapidClick()) {
            // The nested switches act as one lookup, since each inner switch is reached only
            // through the outer default. For example, footprint_text falls through three defaults
            // to openArticleHistory, and an id matching no case does nothing.
            switch (v.getId()) {
                case R.id.news_icon /* 2131363584 */:
                case R.id.news_text /* 2131363585 */:
                    ItemReportHelper.reportClick(v, "news_button", "click_news");
                    openUserMessage();
                    break;
                default:
                    switch (v.getId()) {
                        case R.id.collect_icon /* 2131363575 */:
                        case R.id.collect_text /* 2131363576 */:
                            ItemReportHelper.reportClick(v, "collect_button", "click_collect");
                            openFavorites();
                            break;
                        default:
                            switch (v.getId()) {
                                case R.id.comment_icon /* 2131363577 */:
                                case R.id.comment_text /* 2131363578 */:
                                    ItemReportHelper.reportClick(v, "comment_button", "click_comment");
                                    openComment();
                                    break;
                                default:
                                    switch (v.getId()) {
                                        case R.id.footprint_icon /* 2131363579 */:
                                        case R.id.footprint_text /* 2131363580 */:
                                            ItemReportHelper.reportClick(v, "footprint_button", "click_footprint");
                                            openArticleHistory();
                                            break;
                                    }
                                    break;
                            }
                    }
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setLogin(boolean login) {
    }

    public void setPresenter(MineTabHeaderContract.MineTabHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    public void openComment() {
        MineTabHeaderContract.MineTabHeaderPresenter mineTabHeaderPresenter = this.presenter;
        if (mineTabHeaderPresenter != null && mineTabHeaderPresenter.getPhonePresenter() != null) {
            // A null context or a logged-out user gets openPage with code 44 instead of the
            // comment flow.
            if (getContext() == null || !this.presenter.getPhonePresenter().isLoggedIn()) {
                this.presenter.getPhonePresenter().openPage(44, getContext());
                return;
            }
            // The message can be shown only when the context is an Activity; with any other
            // context, a logged-in click does nothing further.
            if (getContext() instanceof Activity) {
                this.presenter.getPhonePresenter().showMessage((Activity) getContext(), "");
                // The author report is sent only when canSubmit is true after showMessage.
                if (this.presenter.getPhonePresenter().canSubmit()) {
                    BossReporter2.reportChannelMineCommentAuthor();
                }
            }
        }
    }

    public void openFavorites() {
        UserCenterReporter.reportUserFavorites();
        MineTabHeaderContract.MineTabHeaderPresenter mineTabHeaderPresenter = this.presenter;
        if (mineTabHeaderPresenter != null && mineTabHeaderPresenter.getPhonePresenter() != null) {
            if (getContext() != null && this.presenter.getPhonePresenter().isLoggedIn()) {
                // Targets the favorites activity by class name inside the application's package.
                ComponentName componentName = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.favorites.FavoritesListActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                getContext().startActivity(intent);
                return;
            }
            // Reached when the context is null or the user is logged out.
            this.presenter.getPhonePresenter().openPage(45, getContext());
        }
    }

    public void openArticleHistory() {
        UserCenterReporter.reportUserReadHistory();
        Intent intent = new Intent();
        // Unlike the other three actions, this one needs neither a presenter nor a logged-in user.
        intent.setComponent(new ComponentName(getContext().getPackageName(), "com.tencent.reading.articlehistory.ArticleHistoryActivity"));
        getContext().startActivity(intent);
    }

    public void openUserMessage() {
        UserCenterReporter.reportUserMessage();
        MineTabHeaderContract.MineTabHeaderPresenter mineTabHeaderPresenter = this.presenter;
        if (mineTabHeaderPresenter != null && mineTabHeaderPresenter.getPhonePresenter() != null) {
            if (getContext() != null && this.presenter.getPhonePresenter().isLoggedIn()) {
                GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
                // A logged-in user also needs guest info with a non-empty coral uid and a
                // non-empty uin. If either is missing, the click ends silently, with no openPage
                // fallback.
                if (guestInfo != null && !StringUtils2.isEmpty((CharSequence) guestInfo.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) guestInfo.getUin())) {
                    // The message activity class is resolved at runtime from the
                    // IUserCenterService registered in AppManifest.
                    Class<?> userMessageActivity = ((IUserCenterService) AppManifest.getInstance().queryService(IUserCenterService.class)).getUserMessageActivityClass();
                    getContext().startActivity(new Intent(getContext(), userMessageActivity));
                    return;
                }
                return;
            }
            this.presenter.getPhonePresenter().openPage(46, getContext());
        }
    }

    public void showRedDot() {
        // The left dot is the main view and the right dot the secondary view of the same key 11,
        // so one red dot state drives both.
        RedDotManager.getInstance().bindView(11, this.redDotLeft);
        RedDotManager.getInstance().bindSecondaryView(11, this.redDotRight);
    }

    public void hideRedDot() {
        // Releases both dots at once by the shared key.
        RedDotManager.getInstance().unbindViews(11);
    }
}
