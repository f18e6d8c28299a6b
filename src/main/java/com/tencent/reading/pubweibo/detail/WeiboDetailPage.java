/*
 * Adapts the news-detail controller for weibo posts. It sets a fixed title, turns off the bottom
 * "more comments" entry and leaves the deferred-update and display-mode hooks empty. When a
 * handler exists, it waits 100 ms before the parent loads the web page. It replaces the top-right
 * and bottom-bar share handlers. Each handler picks a share-list code from the starting page and
 * the detail's share-forbidden flag, then sends tracking events. Once content is ready, it gives
 * the detail to the comment view, posts the weibo status on the event bus and fills the item's
 * share fields.
 */
package com.tencent.reading.pubweibo.detail;

import android.view.View;
import android.webkit.WebView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.module.webdetails.DetailIntentParser;
import com.tencent.reading.module.webdetails.NewsDetailController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Properties;

public class WeiboDetailPage extends NewsDetailController {
    private boolean hasPlayableVideo(Item item) {
        PhotoGalleryInfo photoInfo = item.getVideo_channel();
        // True only when the video channel info, its video and that video's availability are all
        // present; item itself must not be null.
        return (photoInfo == null || photoInfo.getVideo() == null || !photoInfo.getVideo().isAvailable()) ? false : true;
    }

    @Override
    public boolean canShowBottomMoreComment() {
        return false;
    }

    @Override
    protected void initFields(DetailIntentParser pageParams, DetailActivityContract activity) {
        super.initFields(pageParams, activity);
        // The same title resource is set again in resetTitleViews, so resets keep this title
        // instead of the parent's.
        this.titleBar.setTitleText(2131756414);
    }

    @Override
    protected void postDeferredUpdate() {
    }

    @Override
    protected void onPageLoading(final WebView webView, final boolean needFullRefresh) {
        if (this.handler != null) {
            // Load slightly later when a handler is available
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Calls the parent's implementation rather than this override, so the 100 ms
                    // delay is applied once and not repeated.
                    WeiboDetailPage.super.onPageLoading(webView, needFullRefresh);
                }
            }, 100L);
        } else {
            // With no handler the page loads at once, as in the parent.
            super.onPageLoading(webView, needFullRefresh);
        }
    }

    @Override
    protected void resetTitleViews() {
        this.titleBar.setTitleText(2131756414);
    }

    @Override
    protected void onDisplayModeChanged(int newMode) {
    }

    @Override
    protected void bindArticleDetail() {
        super.bindArticleDetail();
        // In silent mode the kz view is hidden after the parent has bound the article; a null
        // pageParams leaves it visible.
        if (this.pageParams != null && this.pageParams.silent) {
            this.commentView.hideView(R.id.kz);
        }
    }

    @Override
    protected void initShareAndToolbar() {
        super.initShareAndToolbar();
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Locks the page's video screen before the share menu opens, as the parent's button does.
                WeiboDetailPage.this.webViewManager.voiceHelper.setScreenLocked(true);
                ShareController shareController = WeiboDetailPage.this.shareManager;
                Item item = WeiboDetailPage.this.item;
                // The item id falls back to an empty string when item is null. The extra pair
                // marks this as the non-fullscreen entry point.
                shareController.setBossParams("article", ElementInfoFactory.buttonElement("3dot", item == null ? "" : WeiboDetailPage.this.item.getId()), "is_fullscreen", "2");
                // Codes form a 2×2 choice: starting page 0 gives 101 if sharing is allowed and 139
                // if forbidden; any other page gives 120 and 140. A null newsDetail counts as
                // allowed.
                if (WeiboDetailPage.this.initialPage == 0) {
                    if (WeiboDetailPage.this.newsDetail == null || !WeiboDetailPage.this.newsDetail.shouldShareForbidden()) {
                        WeiboDetailPage.this.shareManager.showShareList(WeiboDetailPage.this.activity, 101);
                    } else {
                        WeiboDetailPage.this.shareManager.showShareList(WeiboDetailPage.this.activity, 139);
                    }
                } else if (WeiboDetailPage.this.newsDetail == null || !WeiboDetailPage.this.newsDetail.shouldShareForbidden()) {
                    WeiboDetailPage.this.shareManager.showShareList(WeiboDetailPage.this.activity, 120);
                } else {
                    WeiboDetailPage.this.shareManager.showShareList(WeiboDetailPage.this.activity, 140);
                }
                // Cleared after the list is shown so this share isn't treated as one started from
                // a comment.
                WeiboDetailPage.this.shareManager.setIsFromCommentShare(false);
                Properties prop = new PropertiesSafeWrapper();
                prop.put("newsId", WeiboDetailPage.this.item == null ? "" : WeiboDetailPage.this.item.getId());
                prop.put("article_type", WeiboDetailPage.this.item != null ? WeiboDetailPage.this.item.getArticletype() : "");
                BossReporter.trackEventWithProperties(WeiboDetailPage.this.activity, "boss_detail_share_top", prop);
                // Extra click report through the share service, sent whether or not sharing was
                // forbidden.
                AppManifest.getInstance().queryService(IShareService.class).bossDetailShareDotsClick(WeiboDetailPage.this.item);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.commentView.setShareOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Sharing allowed opens list code 200 with bottom-bar tracking params. Forbidden
                // shows a toast with a string resource instead, and no list opens.
                if (WeiboDetailPage.this.newsDetail == null || !WeiboDetailPage.this.newsDetail.shouldShareForbidden()) {
                    ShareController shareController = WeiboDetailPage.this.shareManager;
                    shareController.setBossParams("bottom_bar", ElementInfoFactory.buttonElement("share", WeiboDetailPage.this.item != null ? WeiboDetailPage.this.item.getId() : ""));
                    WeiboDetailPage.this.shareManager.showShareList(WeiboDetailPage.this.activity, 200);
                } else {
                    ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(2131756417));
                }
                // The tracking below runs in both branches, so a refused share is still counted as
                // a bottom-bar click.
                Properties properties = new PropertiesSafeWrapper();
                properties.put("newsId", WeiboDetailPage.this.item == null ? "" : WeiboDetailPage.this.item.getId());
                properties.put("article_type", WeiboDetailPage.this.item == null ? "" : WeiboDetailPage.this.item.getArticletype());
                BossReporter.trackEventWithProperties(WeiboDetailPage.this.activity, "boss_detail_share_bottom", properties);
                UserActionReporter.create().setArea("bottom_bar").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("share", WeiboDetailPage.this.item != null ? WeiboDetailPage.this.item.getId() : "")).send();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Given before the status broadcast and share-field setup, so the comment view has the
        // detail even when those steps are skipped.
        this.commentView.setNewsDetail(this.newsDetail);
        // Posted only when the status string is non-empty; toIntSafe converts it, and the event
        // carries the item id.
        if (this.item != null && this.newsDetail != null && !StringUtils2.isEmpty(this.newsDetail.getWeiboStatus())) {
            EventBus.getInstance().post(new WeiboStatusEvent(WeiboDetailPage.class, this.item.getId(), StringUtils2.toIntSafe(this.newsDetail.getWeiboStatus())));
        }
        addDebugRefreshButton();
    }

    // Fills the item's share fields from the weibo card.
    private void addDebugRefreshButton() {
        // Needs item, detail and card; if any is null, the share fields are left untouched.
        if (this.item != null && this.newsDetail != null && this.newsDetail.getCard() != null) {
            if (!StringUtils2.isEmpty(this.newsDetail.getCard().getChlname())) {
                // The share title becomes the channel name plus a fixed suffix; an empty channel
                // name keeps the earlier share title.
                this.item.setShareTitle(this.newsDetail.getCard().getChlname() + "的微博");
            }
            this.item.setShareContent(this.item.getBstract());
            // Only the first thumbnail is used, and only when the array is non-empty and that
            // entry isn't empty.
            if (this.item.getThumbnails_qqnews().length > 0 && !StringUtils2.isEmpty(this.item.getThumbnails_qqnews()[0])) {
                this.item.setShareImg(this.item.getThumbnails_qqnews()[0]);
            }
            this.item.setShareUrl(this.item.getShort_url());
            if (hasPlayableVideo(this.item)) {
                // Flag "3" is set only for a playable video; otherwise the flag keeps its earlier
                // value.
                this.item.setFlag("3");
            }
            // The title is overwritten with the abstract, the same value already used as share
            // content.
            this.item.setTitle(this.item.getBstract());
        }
    }
}
