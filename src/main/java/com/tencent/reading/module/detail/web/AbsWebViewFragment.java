/*
 * Detail-page fragment that hosts a WebView and passes its lifecycle on to an optional
 * IWebViewEventListener, which is set through setWebViewEventListener. Most callbacks run the
 * superclass step first and then notify the listener. onDestroy notifies the listener first.
 * onPanelOpened, getBossPageId, getScene and releaseAll let the listener replace the superclass
 * result. Sliding is blocked when either the superclass flag is set or the item's gesture value is
 * "0". Back handling either finishes the page or returns a ViewPagerEx to its first page,
 * depending on backMode.
 */
package com.tencent.reading.module.detail.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.kbcontext.feeds.facade.IWebViewEventListener;
import com.tencent.reading.kbcontext.feeds.facade.IWebViewFragment;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ArticleReportInfo;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.webview.jsbridge.INewsWebView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;

public class AbsWebViewFragment extends AbsDetailFragment implements IWebViewFragment {

    protected WebView webView;
    protected boolean loadedFlag;
    /**
     * Receives the picked file's Uri in onActivityResult, only for request code 10010.
     */
    protected ValueCallback<Uri> uploadCallback;
    /**
     * 0 makes handleBack finish the page; any other value makes it move viewPager back to page 0.
     */
    protected int backMode;
    protected ViewPagerEx viewPager;
    protected String url;
    /**
     * Null until setWebViewEventListener is called, so every forwarding method checks it before
     * use.
     */
    IWebViewEventListener eventListener;
    private String rowKey;

    public boolean callSuperDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void closePanel() {
        if (mSlidingLayout != null) {
            mSlidingLayout.close();
        }
    }

    @Override
    public void disableSlide(boolean unable) {
        // Unlike realDisableSlide, this never reaches the superclass disableSlide; it only
        // switches left-edge-only sliding, which is forced on when the item's gesture is "0".
        boolean superDisable = unable || (mItem != null && "0".equals(mItem.getGesture()));
        setOnlyLeftEdge(superDisable);
    }

    @Override
    public DetailHost getBaseDetail() {
        return this;
    }

    @Override
    public String getBossPageId() {
        return eventListener != null ? eventListener.getBossPageId() : super.getBossPageId();
    }

    @Override
    public SlidingBaseFragment getFragment() {
        return this;
    }

    public boolean getGestureQuit() {
        return isSlideDisable();
    }

    public boolean getRealSlideFlag() {
        // Skips the gesture check that isSlideDisable adds, so it reports the superclass flag
        // alone.
        return super.isSlideDisable();
    }

    @Override
    public String getScene() {
        return eventListener != null ? eventListener.getScene() : super.getScene();
    }

    @Override
    protected INewsWebView getWebView() {
        return webView instanceof INewsWebView ? (INewsWebView) webView : null;
    }

    public String getmChlid() {
        return mChlid;
    }

    @Override
    public Item getmItem() {
        return mItem;
    }

    public String getmUrl() {
        return url;
    }

    /**
     * 是否禁止左右滑动，item 的 gesture 为 "0" 时同样禁止
     *
     * @return true禁止左右滑动
     */
    @Override
    public boolean isSlideDisable() {
        return super.isSlideDisable() || (mItem != null && "0".equals(mItem.getGesture()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent passes null to the callback, and the superclass still sees every result,
        // including this one.
        if (requestCode == 10010) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(data == null ? null : data.getData());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnlyLeftEdge(false);
        if (eventListener != null) {
            eventListener.onCreate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        if (eventListener != null) {
            eventListener.onCreateView();
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, result);
        return result;
    }

    @Override
    public void onDestroy() {
        // The listener is told before the superclass tears the fragment down, unlike the other
        // callbacks, which run the superclass first.
        if (eventListener != null) {
            eventListener.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (eventListener != null) {
            eventListener.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onHide(boolean isRealHidden) {
        super.onHide(isRealHidden);
        if (eventListener != null) {
            eventListener.onHide(isRealHidden);
        }
    }

    @Override
    public void onPanelOpened(View panel, boolean statusBarTintEnable) {
        // When a listener is set, the superclass panel-opened handling is skipped entirely rather
        // than followed.
        if (eventListener != null) {
            eventListener.onPanelOpened(panel, statusBarTintEnable);
        } else {
            super.onPanelOpened(panel, statusBarTintEnable);
        }
    }

    @Override
    public void onPanelStartOpen(View panel) {
        super.onPanelStartOpen(panel);
        if (eventListener != null) {
            eventListener.onPanelStartOpen(panel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (eventListener != null) {
            eventListener.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (eventListener != null) {
            eventListener.onResume();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (eventListener != null) {
            eventListener.onShow();
        }
    }

    public void onWebLoadStart() {
    }

    public void onWebLoaded() {

    }

    public void realDisableSlide(boolean unable) {
        super.disableSlide(unable);
    }

    @Override
    public void reportSceneChange() {
        IWelfareService welfare = AppManifest.getInstance().queryService(IWelfareService.class);
        // Always reports scene 0; CustomWebBrowserForItemFragment reports 3000 instead when its
        // timer is enabled.
        welfare.reportSceneChange(0);
    }

    @Override
    public void setCloneView(View cloneView) {
        mMaskView.setCloneView(cloneView);
    }

    public void setGestureQuit(boolean flag) {
        setOnlyLeftEdge(flag);
    }

    @Override
    public void setWebViewEventListener(IWebViewEventListener listener) {
        eventListener = listener;
    }

    public void setmItem(Item mItem) {
        this.mItem = mItem;
    }

    @Override
    protected int releaseAll() {
        // When a listener is set, its layout id is returned in place of the superclass value.
        return eventListener != null ? eventListener.getLayoutId() : super.releaseAll();
    }

    protected void handleBack(int fromWhere) {
        // fromWhere 1 comes from onSlideFinishing, so it is reported but performFinish is skipped;
        // 0 finishes without reporting; 2 or more both reports and finishes.
        if (backMode == 0) {
            if (fromWhere > 0) {
                reportBackModeToList(fromWhere);
            }
            if (fromWhere != 1) {
                performFinish();
            }
        } else if (viewPager != null) {
            viewPager.setCurrentItem(0);
            BossReporter.trackEvent(getActivity(), "boss_comment_list_click_back_btn");
        }
    }

    @Override
    protected void initDraggable(Bundle bundle, Bundle savedInstanceState) {
        super.initDraggable(bundle, savedInstanceState);
        if (bundle != null) {
            try {
                // rowKey is only used by the item-less exit report in reportPageExit; a failure
                // while reading it is logged and leaves the field unchanged.
                rowKey = bundle.getString("rowkey");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void loadLocalSlidingConfig() {
        // Nothing to reset before the WebView exists.
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.reload();
    }

    @Override
    protected void reportPageExit() {
        // item 为 null 时直接上报详情页结束
        if (null != mItem) {
            super.reportPageExit();
        } else {
            // The report uses the rowKey taken from the "rowkey" argument in initDraggable,
            // because there is no item to supply one.
            ArticleReportInfo articleReportInfo = buildReportData();
            AppManifest.getInstance().queryService(IMainService.class).endDetail(reportId, rowKey, mChlid, articleReportInfo, mSchemeFrom, getIndex(), getScene());
        }
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Passing 1 reports the back mode without calling performFinish, since the slide is
        // already closing the page.
        handleBack(1);
    }
}
