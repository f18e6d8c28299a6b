/*
 * Detail fragment for news articles, built on AbsNewsFragment: the overridden factories supply a
 * NewsDetailController, a NewsDetailDataSource and a DetailHeaderPresenter. On show and hide it
 * reports duration and share events for article type "31" and forwards visibility to the single
 * registered ComponentVisibilityCallback. Panel opening or sliding dismisses the controller's
 * card. Page enter and exit start and stop the welfare service timer under id 2100, each step
 * running before the base report.
 */
package com.tencent.reading.module.detail.news;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.ShareEventReporter;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.DetailHeaderPresenter;
import com.tencent.reading.module.webdetails.NewsDetailController;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.newsdetail.NewsDetailDataSource;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;

/**
 * 新闻详情页
 */
public class NewsDetailFragment extends AbsNewsFragment implements ComponentVisibilityCallback.ComponentVisibilityCallbackRegister {

    /**
     * 接受来自于view生命周期的回调
     */
    private ComponentVisibilityCallback lifecycleCallback;

    @Override
    protected AbsNewsActivity createPresenter() {
        return new NewsDetailController();
    }

    @Override
    protected AbsPageManager getReportParams() {
        return new NewsDetailDataSource(detailConfig, eventBus);
    }

    @Override
    protected void loadLocalSlidingConfig() {
        toolBarManager = new DetailHeaderPresenter(detailIntentParser, this, true);
    }

    @Override
    public void onHide(boolean hidden) {
        super.onHide(hidden);
        // The condition matches onShow: duration tracking begins on show and the share event fires
        // on hide, both only for items with a non-empty id and article type "31".
        if (mItem != null && !StringUtils2.isEmpty(mItem.getId()) && "31".equals(mItem.getArticletype())) {
            ShareEventReporter.reportShareEvent(mItem, "", null, "",
                    mItem.getId(), mSchemeFrom);
        }
        // Only one callback is held, and it is told after the base class has handled the
        // visibility change.
        if (lifecycleCallback != null) {
            lifecycleCallback.onHide();
        }
    }

    @Override
    public void onPanelOpened(View panel, boolean right) {
        super.onPanelOpened(panel, right);
        // detailPresenter is typed as the base class, so the card is dismissed only when the
        // presenter really is a NewsDetailController; both opening and sliding the panel trigger
        // it.
        if (detailPresenter instanceof NewsDetailController) {
            ((NewsDetailController) detailPresenter).dismissMrCard();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int left, int top) {
        super.onPanelSlide(panel, slideOffset, left, top);
        if (detailPresenter instanceof NewsDetailController) {
            ((NewsDetailController) detailPresenter).dismissMrCard();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mItem != null && !StringUtils2.isEmpty(mItem.getId()) && "31".equals(mItem.getArticletype())) {
            ReportManager.getInstance().trackDurationBegin(mItem.getId());
        }
        if (lifecycleCallback != null) {
            lifecycleCallback.onShow();
        }
    }

    @Override
    public void targetActivity(int from) {
        performFinish(false, false, from);
    }

    @Override
    public void register(ComponentVisibilityCallback lifecycleCallback) {
        // A later register replaces any earlier callback rather than adding to it.
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public void unregister(ComponentVisibilityCallback lifecycleCallback) {
        // Clears the field whatever argument is passed, so unregistering a different callback
        // still drops the current one.
        this.lifecycleCallback = null;
    }

    /**
     * 是否可以被清理
     *
     * @return 是否可清理
     */
    @Override
    public boolean canBeCleared() {
        return true;
    }

    @Override
    public String getDTPageContentId() {
        // Returns an empty string rather than null when there is no item or its id is empty.
        return mItem != null && !TextUtils.isEmpty(mItem.getId()) ? mItem.getId() : "";

    }

    @Override
    public String getDTPageId() {

        // "77" when ArticleUtils classes the item as type 35 to 37, otherwise "1"; a null item is
        // handled by that helper.
        return ArticleUtils.isType35To37(mItem) ? "77" : "1";
    }

    @Override
    public String getBossPageId() {
        return "1";
    }

    @Override
    public String getDTChannelId() {
        return getChlid();
    }

    @Override
    protected void reportPageExit() {
        // Exit ends and pauses the welfare timer for every non-null item, independent of the
        // narrower condition reportPageEnter uses to start it.
        if (mItem != null) {
            AppManifest.getInstance().queryService(IWelfareService.class).end(mItem.getId());
            AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(mItem.getArticletype(), 2100, mItem.getId());
        }
        super.reportPageExit();
    }

    @Override
    protected void reportPageEnter() {
        // The timer is started only for article type "0" items that are not top-sticky; start
        // receives both wall-clock time and elapsed realtime.
        if (mItem != null && "0".equals(mItem.getArticletype()) && !ArticleUtils.isTopSticky(mItem)) {
            AppManifest.getInstance().queryService(IWelfareService.class).start(mItem.getId(), System.currentTimeMillis(), SystemClock.elapsedRealtime());
            AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(mItem.getArticletype(), 2100, mItem.getId());
        }
        super.reportPageEnter();
    }
}
