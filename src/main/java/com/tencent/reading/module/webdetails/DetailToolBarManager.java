/*
 * Assembles the chrome of an article detail screen inside the root view: the title bar, a loading
 * spinner and a comment, share and favor bar pinned to the bottom, all built in the constructor
 * before the first item is bound. Favor state reaches the bottom bar two ways: read directly from
 * FavorSyncHelper for the bound item, and taken from a local broadcast whose last matching status
 * is buffered and applied in onResume. Screen code drives it through bindItem, the enable, read
 * and tip methods and the getters, and must call destroy to unregister the receiver and release
 * the views.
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

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.b.LoadingView2;
import com.tencent.reading.module.webdetails.data.WebDetailParams;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.ShareFavStateListener;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.widget.MediaHeaderTitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailToolBarManager implements ShareFavStateListener {

    protected LoadingView2 mLoadingView;

    protected WritingCommentView mWritingCommentView;

    private boolean mBackTipShown;

    private boolean mMarked = false;

    private Item mItem;

    private String mChannelName;

    private Context mContext;

    // Last favor state received by broadcast for the current item, -1 if none.
    private int mFavorStatus = -1;
    /**
     * Keeps only broadcasts whose newsId equals the bound item's favor id; isAdd is stored
     * unchanged, so a broadcast without that extra stores -1 and clears any earlier status.
     * Registered in the constructor and unregistered in destroy.
     */
    protected BroadcastReceiver mFavorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "update_favor_status".equals(intent.getAction())) {
                int intExtra = intent.getIntExtra("isAdd", -1);
                String stringExtra = intent.getStringExtra("newsId");
                if (DetailToolBarManager.this.mItem != null && DetailToolBarManager.this.mItem.getFavorId().equals(stringExtra)) {
                    DetailToolBarManager.this.mFavorStatus = intExtra;
                }
            }
        }
    };
    protected MediaHeaderTitleBar mTitleBar;

    private String mChannel;

    private DetailPageInterface mCallback;

    private WebDetailParams mParams;

    private DetailRootView mRootView;

    private DetailIntentParser mParser;

    /**
     * Only turns the favor icon on when FavorSyncHelper reports the item favored; unlike
     * updateBottomBarFavState it never clears it, and it does nothing without a bound item or
     * bottom bar.
     */
    public void refreshFavState() {
        WritingCommentView writingCommentView;
        Item item = this.mItem;
        if ((writingCommentView = this.mWritingCommentView) != null && item != null && FavorSyncHelper.getInstance().isFavor(item.getFavorId(), 0)) {
            writingCommentView.setFavor(true, false);
        }
    }

    /**
     * Order matters: the title bar, loading view and bottom bar must exist before bindItem,
     * because refreshBottomBar writes into the bottom bar and the title bar. motionFormat only
     * affects which bottom bar class is built.
     */
    public DetailToolBarManager(DetailIntentParser parser, DetailPageInterface callback, boolean motionFormat) {
        this.mParser = parser;
        this.mCallback = callback;
        this.mContext = this.mCallback.getContext();
        this.mRootView = callback.getRoot();
        this.mParams = parser.getDetailParams();
        this.mChannelName = this.mParams.getKeyword();
        // mItem is still null at this point, so the title state falls back to the keyword from the
        // intent parameters.
        initTitleBar();
        initLoadingView();
        initWritingCommentView(motionFormat);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mFavorReceiver, new IntentFilter("update_favor_status"));
        bindItem(this.mParams.getItem(), this.mParams.getReferrer());
    }

    public DetailToolBarManager(DetailIntentParser parser, DetailPageInterface callback) {
        this(parser, callback, false);
    }

    /**
     * Can be called again to switch items; the bottom bar and the dots button are refreshed for
     * the new item, but the title state is not rebuilt.
     */
    public void bindItem(Item item, String channel) {
        this.mItem = item;
        this.mChannel = channel;
        refreshBottomBar();
    }

    private void initTitleBar() {
        this.mTitleBar = (MediaHeaderTitleBar) this.mRootView.findViewById(MainBaseResources.Id2.news_detail_title_bar);
        this.mTitleBar.setTitleText("");
        MediaHeaderTitleBar mediaHeaderTitleBar = this.mTitleBar;
        mediaHeaderTitleBar.getRightBtn().setEnabled(false);
        Item item = this.mItem;
        if (item != null && item.getChlname().trim().length() > 0) {
            String trim = this.mItem.getChlname().trim();
            this.mChannelName = trim;
            initTitleState(trim);
            return;
        }
        initTitleState(this.mChannelName);
    }

    protected void initLoadingView() {
        LoadingView2.Views views = new LoadingView2.Views();
        views.progressBar = (ProgressBar) this.mRootView.findViewById(MainBaseResources.Id2.progress_bar);
        this.mLoadingView = new LoadingView2(views);
        this.mLoadingView.setContentHidden(true);
    }

    private void initWritingCommentView(boolean motionFormat) {
        if (motionFormat) {
            // The style-2 bar is used only when motionFormat is true and the remote
            // bottomShareConfig.bottomToolStyle equals 2; every other case gets the plain
            // WritingCommentView.
            if (2 == ((RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()).getBottomShareConfig().bottomToolStyle) {
                this.mWritingCommentView = new WritingCommentViewStyle2(this.mContext, true);
            } else {
                this.mWritingCommentView = new WritingCommentView(this.mContext, true);
            }
        } else {
            this.mWritingCommentView = new WritingCommentView(this.mContext, true);
        }
        this.mWritingCommentView.setId(MainBaseResources.Id2.detail_writecomment);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and rule 12 is
        // ALIGN_PARENT_BOTTOM, so the bar spans the root view's bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(12);
        this.mRootView.addView(this.mWritingCommentView, layoutParams);
        this.mWritingCommentView.updateShareState();
        this.mWritingCommentView.setDCPage(this.mParams.getPosition());
        // A position of 1 gets an extra layout refresh right after setDCPage.
        if (this.mParams.getPosition() == 1) {
            this.mWritingCommentView.updateLayoutState();
        }
        // Accessibility labels for the bar's favor, share, input, comment and original-news
        // controls come from string resources.
        this.mWritingCommentView.setFavorContentDes(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_favor));
        this.mWritingCommentView.setShareImageContentDes(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_share));
        this.mWritingCommentView.setInputContentDes(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_publish));
        this.mWritingCommentView.setCommentContentDes(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_comment));
        this.mWritingCommentView.setOrignalNewsContentDes(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_orign));
    }

    /**
     * Writing is switched off each time an item is set here, so setWritingEnabled must be called
     * after bindItem to allow input. The dots check runs even with no item bound, passing null to
     * ArticleConfigChecks.
     */
    public void refreshBottomBar() {
        if (this.mItem != null) {
            this.mWritingCommentView.setItem(this.mChannel, this.mItem);
            this.mWritingCommentView.setCanWrite(false);
        }
        if (ArticleConfigChecks.isDotsEnabled(this.mItem)) {
            this.mTitleBar.showDotsButton();
        } else {
            this.mTitleBar.hideDotsButton();
        }
    }

    public void setMarked(boolean marked) {
        this.mMarked = marked;
    }

    /**
     * The read check limits the layout refresh to the first call; later calls do nothing.
     */
    public void markCommentRead() {
        if (!this.mWritingCommentView.isCommentHadRead()) {
            this.mWritingCommentView.setCommentHadRead();
            this.mWritingCommentView.updateLayoutState();
        }
    }

    public void setWritingEnabled(boolean enabled) {
        this.mWritingCommentView.setCanWrite(enabled);
    }

    private void initTitleState(String newsCategory) {
        this.mTitleBar.resetTitleState();
        this.mTitleBar.showDotsButton();
        this.mTitleBar.clearTips();
        this.mTitleBar.bindChannelInfo(this.mParams.getSchemeUrl(), this.mParams.getExtra(), this.mParams.getRefer());
    }

    public boolean isBackTipShown() {
        return this.mBackTipShown;
    }

    /**
     * Only the push, mobileQQPush and weixin sources get the tip; the show time is saved to
     * AppSharedPrefs and mBackTipShown is set so isBackTipShown reports it. Any other source
     * leaves all state untouched.
     */
    public void showBackTipIfNeeded(String schemaFrom) {
        if ("push".equals(schemaFrom) || "mobileQQPush".equals(schemaFrom) || "weixin".equals(schemaFrom)) {
            AppSharedPrefs.setInitTime(System.currentTimeMillis());
            this.mTitleBar.showBackTipView();
            this.mTitleBar.setOnTipsClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the tip acts as the back button, then replaces the exit animation
                    // with a fast fade-out.
                    DetailToolBarManager.this.mTitleBar.getLeftBtn().performClick();
                    DetailToolBarManager.this.mCallback.getContext().overridePendingTransition(0, MainBaseResources.AnimationRes.fade_out_very_fast);
                    BossReporter.trackCustomEvent(DetailToolBarManager.this.mContext, "boss_title_bar_back_tip_click");
                }
            });
            this.mBackTipShown = true;
            BossReporter.trackCustomEvent(this.mContext, "boss_title_bar_back_tip_exposure");
        }
    }

    /**
     * Builds a spoken title from the title, " 来自", the source, a space and the formatted time,
     * then appends " N条评论" when the comment count is positive. With title T, source S, an
     * unparsable time and 3 comments this gives "T 来自S  3条评论". Nothing is set without a title bar
     * or a bound item.
     */
    public void updateContentDescriptions() {
        String source;
        String time;
        if (this.mTitleBar != null) {
            this.mTitleBar.setLeftBtnContentDescription(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_back));
            this.mTitleBar.setRightBtnContentDescription(this.mContext.getResources().getString(MainBaseResources.StringResources.content_description_more));
            Item item = this.mItem;
            if (item != null) {
                String str = "";
                String description = "";
                // A time that fails to parse leaves the time part empty instead of aborting the
                // description.
                try {
                    if (item.getTime() != null) {
                        String time2 = this.mItem.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date parse = simpleDateFormat.parse(time2);
                        simpleDateFormat.applyPattern("MM月dd日 HH:mm");
                        str = simpleDateFormat.format(parse);
                    }
                    time = str;
                } catch (ParseException e) {
                    time = "";
                }
                // The source falls back from the item's source to its channel name, then to an
                // empty string when the source is empty and the channel name is null.
                if (this.mItem.getSource() == null || "".equals(this.mItem.getSource())) {
                    source = this.mItem.getChlname() != null ? this.mItem.getChlname() : description;
                } else {
                    source = this.mItem.getSource();
                }
                StringBuilder titleBuilder = new StringBuilder();
                titleBuilder.append(this.mItem.getTitle());
                titleBuilder.append(" 来自");
                titleBuilder.append(source);
                titleBuilder.append(" ");
                titleBuilder.append(time);
                String title = titleBuilder.toString();
                int count = this.mCallback.getCommentCount();
                if (count > 0) {
                    StringBuilder commentBuilder = new StringBuilder();
                    commentBuilder.append(title);
                    commentBuilder.append(" ");
                    commentBuilder.append(count);
                    commentBuilder.append("条评论");
                    title = commentBuilder.toString();
                }
                this.mTitleBar.setTitleContentDescription(title);
            }
        }
    }

    /**
     * Sets the favor icon either way from FavorSyncHelper's current state for the bound item.
     */
    @Override
    public void updateBottomBarFavState() {
        if (this.mItem != null) {
            boolean fav = FavorSyncHelper.getInstance().isFavor(this.mItem.getFavorId(), 0);
            WritingCommentView writingCommentView = this.mWritingCommentView;
            if (writingCommentView != null) {
                writingCommentView.setFavor(fav, false);
            }
        }
    }

    public MediaHeaderTitleBar getTitleBar() {
        return this.mTitleBar;
    }

    public LoadingView2 getLoadingView() {
        return this.mLoadingView;
    }

    public WritingCommentView getWritingCommentView() {
        return this.mWritingCommentView;
    }

    /**
     * Applies the buffered broadcast status: -1 means none and is ignored, 0 sets unfavored and
     * any positive value sets favored. The status is kept afterwards, so each resume reapplies it
     * until resetFavorStatus.
     */
    public void refreshFavor() {
        WritingCommentView writingCommentView = this.mWritingCommentView;
        if (writingCommentView != null) {
            int i = this.mFavorStatus;
            if (i >= 0) {
                writingCommentView.setFavored(i > 0);
            }
        }
    }

    public void onResume() {
        refreshFavor();
    }

    /**
     * Returns to the no-status value so later refreshFavor calls leave the bar alone.
     */
    public void resetFavorStatus() {
        this.mFavorStatus = -1;
    }

    public void dismissTips() {
        MediaHeaderTitleBar mediaHeaderTitleBar = this.mTitleBar;
        if (mediaHeaderTitleBar != null) {
            mediaHeaderTitleBar.dismissTipView();
        }
    }

    /**
     * The receiver is nulled after unregistering so a second destroy skips it; the bottom bar's
     * subscriptions are disposed and the title bar released as well.
     */
    public void destroy() {
        if (this.mFavorReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mFavorReceiver);
            this.mFavorReceiver = null;
        }
        WritingCommentView writingCommentView = this.mWritingCommentView;
        if (writingCommentView != null) {
            writingCommentView.disposeSubscriptions();
        }
        MediaHeaderTitleBar mediaHeaderTitleBar = this.mTitleBar;
        if (mediaHeaderTitleBar != null) {
            mediaHeaderTitleBar.release();
        }
    }

    public void onPause() {
    }
}
