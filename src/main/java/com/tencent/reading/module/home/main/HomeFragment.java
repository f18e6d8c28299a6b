/*
 * Hosts the home feed page as a main fragment and forwards nearly every lifecycle, navigation and
 * theme call to a HomePresenter built in init. It also registers a local broadcast receiver for
 * startup stages and installs a feeds refresh callback that reports tab clicks. It shows a skin
 * tips dialog when the tips image is already cached, and reports one channel visit after channel
 * management. Most methods dereference mHomeMgr without a null check, so init has to run before
 * onCreateView and the lifecycle and navigation calls.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.base.SplashEventReceiver;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config2.liteconfig.BackListLoginRemind;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsCallback;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.mainfacade.ISkinConfigManagerService;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.skin.SkinTipsListener;
import com.tencent.reading.startup.boot.PageReadyReceiver;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class HomeFragment extends MainFragment {

    /**
     * One-shot flag set by setIsFromChannelManage and cleared by bossChannelVisit only when the
     * refresh threshold is exceeded.
     */
    private boolean fromChannelManage;
    private PageReadyReceiver pageReadyReceiver;
    public HomePresenter mHomeMgr;

    private void registerFeedsCallback() {
        AppManifest.getInstance().queryService(IFeedsService.class).setOnFeedsCallback(new IFeedsCallback() {
            @Override
            public void onRefesh(String source) {
                // Reports the refresh source as a tab click; nothing is reported while the
                // presenter is null.
                if (mHomeMgr != null) {
                    mHomeMgr.reportTabClick(source);
                }
            }
        });
    }

    private void registerPageReadyReceiver() {
        // Dropping any earlier receiver first keeps repeated calls from leaving two receivers that
        // would each call into the presenter.
        unregisterPageReadyReceiver();
        pageReadyReceiver = new PageReadyReceiver(new PageReadyReceiver.PageReadyListener() {
            @Override
            public void onFirstSightReady() {

            }
            @Override
            public void onPageListReady() {
                mHomeMgr.onStop();
            }
            @Override
            public void onShowTipsWhenAll() {
                mHomeMgr.onStart();
            }
            @Override
            public void onRescheduleDelayTask(long delay) {

            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_first_sight_ready");
        // Actions for stages that ActivityInitHelper reports as already reached are left out, so
        // their callbacks are not expected here; onCreateView starts the presenter itself when the
        // tips stage is already done.
        if (!ActivityInitHelper.isPageListReady()) {
            intentFilter.addAction("action_page_list_ready");
        }
        if (!ActivityInitHelper.isTipsShownWhenAll()) {
            intentFilter.addAction("action_show_tips_when_all");
        }
        LocalBroadcastManager.getInstance(AppGlobals.getApplication())
                .registerReceiver(pageReadyReceiver, intentFilter);
    }

    private void unregisterPageReadyReceiver() {
        if (pageReadyReceiver != null) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(pageReadyReceiver);
            pageReadyReceiver = null;
        }
    }

    private void showSkinTipsIfNeeded() {
        if (mHomeMgr.contentManager == null) return;

        // Tips are offered only while no skin is applied and the skin service has tips info; the
        // image is looked up in the cache only, so nothing is downloaded here.
        if (AppManifest.getInstance().queryService(ISkinConfigManagerService.class).getCurrentSkinInfo() == null) {
            final SkinInfo skinInfo = AppManifest.getInstance().queryService(ISkinConfigManagerService.class).getSkinTipsInfo();
            if (skinInfo != null) {
                ThreadPoolManager.getInstance().createImageLoader(getContext())
                        .load(skinInfo.newTipsUrl)
                        .cacheOnly(true)
                        .toFileObservable()
                        .map(new Function<File, Boolean>() {
                            @Override
                            public Boolean apply(File file) throws Exception {
                                // Turns the loaded file into a flag that is true only for a
                                // non-null file that exists on disk.
                                return file != null && file.exists();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean available) {
                                super.onNext(available);
                                if (available) {
                                    AppManifest.getInstance().queryService(IMainService.class).showSkinTipsDialogFragmentDialog(mContext,
                                            skinInfo, new SkinTipsListener() {
                                                @Override
                                                public void onTipsDismissed() {
                                                    mHomeMgr.onLoginStateChanged();
                                                }
                                            });
                                    // The tips key is recorded with the skin service right after
                                    // the dialog is requested.
                                    AppManifest.getInstance().queryService(ISkinConfigManagerService.class).markSkinTips(skinInfo.getKey());
                                } else {
                                    // When the cached image is not usable, its cache entry is
                                    // deleted and no dialog is shown.
                                    ThreadPoolManager.getInstance()
                                            .createImageLoader(getContext()).load(skinInfo.newTipsUrl).deleteCache();
                                }
                            }
                        });
            }
        }
    }

    public boolean anyPopupShowing() {
        // Returns the presenter's content-loaded state, or false before init.
        return mHomeMgr != null && mHomeMgr.isContentLoaded();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mHomeMgr.onRefresh();
    }

    public void blockRefreshChannel(String offset) {
        mHomeMgr.setSource(offset);
    }

    @Override
    public void bossChannelVisit(boolean overRefreshThreshold) {
        // Example: opened from channel management and over the threshold, a my_channel visit is
        // sent and the flag is cleared; under the threshold the base report runs and the flag
        // stays set for a later call.
        if (fromChannelManage && overRefreshThreshold) {
            PageVisitReporter.create().setActionStatus(true).setArea("my_channel")
                    .setElementInfo(ElementInfoFactory.channelElement(PageState.getCurrentPage(), "")).send();
            fromChannelManage = false;
        } else {
            super.bossChannelVisit(overRefreshThreshold);
        }
    }

    public void dismissTipsGuide() {
        mHomeMgr.onThemeChanged();
    }

    @Override
    public String getActiveSubPageId() {
        return mHomeMgr.getCurrentServerId();
    }

    @Override
    public int getActiveSubPageIndex() {
        return mHomeMgr.getChannelIndex();
    }

    @Override
    public int getBottomMargin() {
        // Reserves room for the bottom navigator by returning its height.
        return INavigateManager.PROXY.get().getNavigatorHeight();
    }

    @Override
    public List<Channel> getChannelList() {
        // Before the content manager exists, the selected channels come from ChannelsDatasManager
        // instead.
        if (mHomeMgr.contentManager != null) {
            return mHomeMgr.contentManager.getSelectedChannels();
        }
        return ChannelsDatasManager.getInstance().getSelectChannels();
    }

    public HomePresenter getHomeMgr() {
        return mHomeMgr;
    }

    @Override
    public int getTopMargin() {
        if (mHomeMgr.contentManager != null) {
            // Sum of the channel bar height, search box height and the header collapse offset.
            // Example: 40 + 50 + 0 = 90. It is 0 before the content manager exists.
            return mHomeMgr.contentManager.getChannelBarHeight() +
                    mHomeMgr.searchBox.getView().getHeight() + mHomeMgr.contentManager.getHeaderOffset();
        }
        return 0;
    }

    @Override
    public void init(Context context, Intent intent, String pageId, NavigateHost host, MainExitListener listener) {
        super.init(context, intent, pageId, host, listener);
        // Built after super.init, using the fragment's intent field and the same host and
        // listener.
        mHomeMgr = new HomePresenter(this.intent, host, listener, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHomeMgr.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press whenever the presenter reports its content ready;
        // otherwise the base class decides.
        if ((mHomeMgr != null) && mHomeMgr.isContentReady()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mHomeMgr != null && mHomeMgr.contentManager != null) {
            // Full-screen orientation is applied only when the content manager exists and
            // ActivityInitHelper supports it for this context.
            if (ActivityInitHelper.isSupported(mContext)) {
                mHomeMgr.contentManager.applyOrientationFullScreen();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are set up and the navigation manager and navigation bar are attached as listeners
        // before the content manager is initialised.
        mHomeMgr.setupViews();
        mHomeMgr.pageChangeListener = getNavigateManager();
        mHomeMgr.channelListener = getNavigationBar();
        mHomeMgr.initContentManager();
        // When the tips stage has already passed, its broadcast is not registered below, so the
        // presenter is started here instead.
        if (ActivityInitHelper.isTipsShownWhenAll()) {
            mHomeMgr.onStart();
        }
        registerPageReadyReceiver();
        registerFeedsCallback();
        HomeView view = mHomeMgr.homeView;
        // The presenter's view is reported to the video report collector before it is returned.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops late startup broadcasts from calling onStart or onStop on a
        // presenter that is being destroyed.
        unregisterPageReadyReceiver();
        mHomeMgr.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHide(boolean byUser) {
        super.onHide(byUser);
        // Tells the presenter whether the user caused the hide; updateAndBoss gets false here and
        // true in onShow.
        mHomeMgr.onVisibilityChanged(byUser);
        updateAndBoss(false, 1);
    }

    @Override
    public void onShow() {
        super.onShow();
        // On show, the presenter resumes, skin tips may appear, the exposure reporter is pointed
        // at the current channel id and a login reminder is requested.
        mHomeMgr.onResume();
        showSkinTipsIfNeeded();
        ChannelExposureReporter.getInstance().setCurrentChannel(mHomeMgr.getCurrentServerId());
        updateAndBoss(true, 1);
        BackListLoginRemind.getInstance().requestLoginRemind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment's onStart drives the presenter's onBackground, and onStop below drives
        // onPause.
        mHomeMgr.onBackground();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHomeMgr.onPause();
    }

    @Override
    public void onSubPageHide() {
        super.onSubPageHide();
    }

    @Override
    public void onSubPageShow() {
        super.onSubPageShow();
        // The offline dialog is shown only while the splash event receiver is not enabled.
        if (!SplashEventReceiver.getInstance().enabled) {
            SplashEventReceiver.getInstance().showOfflineDialog();
        }
    }

    @Override
    public void refresh(String channelId) {
        // The channel id is unused; this form reports the fixed source tab_click, while the
        // two-argument form passes actionType.
        mHomeMgr.reportTabClick("tab_click");
    }

    @Override
    public void refresh(String channelId, String actionType) {
        mHomeMgr.reportTabClick(actionType);
    }

    @Override
    public void setActiveSubPageId(String channelId) {
        mHomeMgr.selectChannel(channelId);
    }

    @Override
    public void setActiveSubPageIndex(int channelIndex) {
        mHomeMgr.setChannelIndex(channelIndex);
    }

    public void setIsFromChannelManage() {
        // Read and cleared by bossChannelVisit.
        fromChannelManage = true;
    }

    @Override
    protected View getPageView() {
        // Null until both the presenter and its content manager exist.
        if (mHomeMgr != null && mHomeMgr.contentManager != null) {
            return mHomeMgr.contentManager.mContentContainer;
        }
        return null;
    }
}
