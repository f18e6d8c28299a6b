/*
 * Search guide fragment that shows two Hippy-backed views in one FrameLayout: the home or hint
 * view from SearchHomeManager while the input is empty, and the DirectModule results window while
 * text is present. Every text change builds a SmartBox association request and sends it through
 * SearchConnectionManager. Replies come back in onGetResult, which forwards them to the Hippy page
 * and stores the session in preferences so the next request reuses it. onResume connects and
 * onPause closes the connection. onShow and onHide report page visits and hot-search exposures
 * only while the result page does not cover this fragment.
 */
package com.tencent.reading.search.guide.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common.http.Apn;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.QimeiCache;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.hippy.QBResource;
import com.tencent.mtt.search.direct.DirectModule;
import com.tencent.mtt.search.direct.SearchRnManager;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.network.MTT.SmartBoxEntryInfoEx;
import com.tencent.mtt.search.network.MTT.SmartBoxUserInfoEx;
import com.tencent.mtt.search.network.MTT.SmartBox_AssociateReq;
import com.tencent.mtt.search.network.MTT.SmartBox_AssociateRsp;
import com.tencent.mtt.search.network.SearchConnectionManager;
import com.tencent.mtt.search.network.AssociateResultListener;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.search.SearchBossHelper;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.search.guide.SearchHomeManager;
import com.tencent.reading.search.guide.adapter.SearchGuideAdapter;
import com.tencent.reading.search.guide.cache.HotSearchCache;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.reading.search.hippy.AppResources;
import com.tencent.reading.search.report.SearchVReportBean;
import com.tencent.reading.search.report.SearchVReportManager;

import java.io.UnsupportedEncodingException;

/**
 * 搜索引导页
 */
public class SearchGuideFragment extends BossBaseFragment implements AssociateResultListener, FragmentHost.HeadsUpEventListener {

    /**
     * Current time in milliseconds cast to int, so it wraps and can be negative. It is reset in
     * onCreate and shared with each request's iSeqNo and with SearchDirectViewSupplier.
     */
    public static int SEQ_NO = (int) System.currentTimeMillis();
    /**
     * Set by newInstance and written to saved state under "SEARCH_TYPE_KEY".
     */
    private int searchType = 256;
    private SearchGuidePresenter presenter;
    /**
     * True until the first SearchHomeManager.onActive call, from either onResume or an empty text
     * change; it is cleared right after that call.
     */
    private boolean firstLaunch = true;

    // hippy 引导页
    protected View contentView;
    private FrameLayout container;
    private View hintView;
    private View resultView;
    public DirectModule mSearchHippyDirectManager;
    private SearchDirectViewSupplier directViewSupplier;
    private boolean coverByResult;
    /**
     * Registered in initHippy and removed in onDestroyView, so each new view registers a new
     * instance.
     */
    private AssociateResultListener associateListener;

    public SearchGuideFragment() {

    }

    /**
     * Checks run in the order 2G, 3G, 4G, Wi-Fi, and the first match wins; with none of them the
     * result is 0. The value is sent as the request's eNetEnv.
     */
    public static int getNetworkType() {
        if (Apn.is2GMode(true)) {
            return 2;
        }

        if (Apn.is3GMode(true)) {
            return 3;
        }

        if (Apn.is4GMode(true)) {
            return 4;
        }

        if (Apn.isWifiMode(true)) {
            return 1;
        }

        return 0;
    }

    public static SearchGuideFragment newInstance(int searchType) {
        SearchGuideFragment guideFragment = new SearchGuideFragment();
        guideFragment.searchType = searchType;
        return guideFragment;
    }

    /**
     * Depends on bindViews having set container and on onCreate having created directViewSupplier.
     */
    private void initHippy() {
        LogUploader.logDebug("SearchPageLog", "guide-fragment, initHippy.");
        associateListener = new AssociateResultListener() {

            @Override
            public void onGetResult(String keyword, SmartBox_AssociateRsp rsp) {
                // Non-null responses are forwarded by the fragment itself. A null response is
                // replaced by an empty one, so the Hippy page still receives an update for the keyword.
                if (rsp != null) {
                    return;
                }
                rsp = new SmartBox_AssociateRsp();
                LogUploader.logDebug("SearchPageLog", "onGetResult, keyword=" + keyword);
                mSearchHippyDirectManager.sendDataChange(keyword, rsp.toByteArray(), System.currentTimeMillis() + "", "");
            }
        };
        SearchConnectionManager.getInstance().addListener(associateListener);

        QBResource.setResourceImpls(new AppResources(), new AppResources());
        View directHomeView = SearchHomeManager.getInstance().getHomeView(getActivity());
        hintView = directHomeView;
        // The hint view starts visible and fills the container, matching the empty-input state.
        if (directHomeView != null) {
            hintView.setVisibility(View.VISIBLE);
            container.addView(hintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Hippy page callbacks go to directViewSupplier through this module.
        mSearchHippyDirectManager = new DirectModule(directViewSupplier);
        Bundle bundle = new Bundle(9);
        bundle.putString("guid", GuidManager.getInstance().getGuidString());
        bundle.putInt("homePage", 1);
        bundle.putString("type", "searchDirect");
        bundle.putString("hint", HotWordManager.getInstance().getDefaultHint());

        mSearchHippyDirectManager.loadPage(bundle, getActivity(), new View(getActivity()));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = mSearchHippyDirectManager.getWindow();
        resultView = view;
        // The result window starts hidden; onTextChanged switches between it and the hint view.
        if (view != null) {
            view.setVisibility(View.GONE);
            container.addView(resultView, layoutParams);
        }
    }

    private void bindViews(View rootView) {
        contentView = rootView.findViewById(R.id.content);
        container = (FrameLayout) rootView.findViewById(R.id.search_frame);
    }

    public void addHotSearch(HotSearchResponse data) {
    }

    @Override
    public SearchGuideAdapter getAdapter() {
        return null;
    }

    @Override
    public String getBossPageId() {
        return "15";
    }

    public boolean isOnShow() {
        return shown;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets non-null association replies. It is removed in onDestroy, later than
        // associateListener.
        SearchConnectionManager.getInstance().addListener(this);
        directViewSupplier = new SearchDirectViewSupplier();
        firstLaunch = true;
        // A new sequence number for each fragment instance; requests and Hippy common data both
        // read it.
        SEQ_NO = (int) System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_search_guide, container, false);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters first so no reply reaches the module after it is released and destroyed.
        SearchConnectionManager.getInstance().removeListener(this);
        SearchHomeManager.getInstance().detachFromContext(getActivity());
        if (mSearchHippyDirectManager != null) {
            mSearchHippyDirectManager.release();
            mSearchHippyDirectManager.destroy();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (associateListener != null) {
            SearchConnectionManager.getInstance().removeListener(associateListener);
            associateListener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The cache is a process-wide singleton, so it is reset here so that a later guide page
        // starts with no hot-search data or pending reports.
        HotSearchCache.getInstance().reset();
        presenter.dispose();
    }

    @Override
    public void onGetResult(String keyword, SmartBox_AssociateRsp rsp) {
        // Null replies are left to associateListener, which sends an empty response instead.
        if (mSearchHippyDirectManager == null || rsp == null) {
            return;
        }
        LogUploader.logDebug("SearchPageLog", "onGetResult ***, s=" + keyword);
        mSearchHippyDirectManager.sendDataChange(keyword, rsp.toByteArray(), System.currentTimeMillis() + "", "");

        // The raw session bytes are kept as an ISO-8859-1 string, which maps each byte to one
        // char. That lets requestSmartBox and SearchDirectViewSupplier get the exact bytes back.
        byte[] sessionIds = rsp.vSession;

        try {
            String sessionString = new String(sessionIds, "ISO-8859-1");
            PrefsHelper.getInstance().putString("key_search_smartbox_session", sessionString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PrefsHelper.getInstance().putString("SearchGuideFragment.Search.ExtraInfo", rsp.sExtrainfo);
        PrefsHelper.getInstance().putString("SearchGuideFragment.Search.SessionID", rsp.sSessionId);
    }

    /**
     * - hidden变化回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again.
        if (!hidden) {
            refreshSearchHistoryList();
        }
        LogUploader.logDebug("SearchPageLog", "guide-fragment onHiddenChange, hidden=" + hidden);
    }

    @Override
    public void onHide(boolean isStateSaved) {
        super.onHide(isStateSaved);
        LogUploader.logDebug("SearchPageLog", "guide-fragment onHide.");
        // When this page really leaves, it reports the end of the visit and sends the hot-search
        // exposures collected since onShow.
        if (!coverByResult) {
            reportBossVisit(false);
            HotSearchCache.getInstance().reportHotSearch();
        }
    }

    @Override
    public void onLoadComplete(HotSearchResponse data) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matched by connect in onResume, so association requests are only sent while the fragment
        // is resumed.
        SearchConnectionManager.getInstance().close();
        SearchHomeManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();

        SearchConnectionManager.getInstance().connect();
        SearchHomeManager.getInstance().onActive(firstLaunch);
        firstLaunch = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SEARCH_TYPE_KEY", searchType);
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUploader.logDebug("SearchPageLog", "guide-fragment, onShow");
        // Clears pending exposures so each visit reports only its own words. onHide sends them
        // under the same coverByResult condition.
        if (!coverByResult) {
            PageSessionListener.getInstance().handlePageEvent(this);
            reportBossVisit(true);
            HotSearchCache.getInstance().clearReportParams();
        }

        // Replays text that is already typed. For example, coming back with "abc" in the box
        // switches to the result view and requests associations for "abc" again.
        if (getActivity() instanceof NewsSearchActivity) {
            String text = ((NewsSearchActivity) getActivity()).getCurInputText();
            if (!TextUtils.isEmpty(text)) {
                LogUploader.logDebug("SearchPageLog", "guide-fragment, onShow then onTextChange, text=" + text);
                onTextChanged(text);
            }
        }
    }

    /**
     * Empty text shows the hint view and reactivates the home page; other text shows the result
     * window. A request is sent in both cases, including for empty text.
     */
    public void onTextChanged(String text) {
        LogUploader.logDebug("SearchPageLog", "guide-fragment, onTextChange, text=" + text);
        if (TextUtils.isEmpty(text)) {
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
            if (resultView != null) {
                resultView.setVisibility(View.GONE);
            }
            SearchHomeManager.getInstance().onActive(firstLaunch);
            firstLaunch = false;
        } else {
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            if (resultView != null) {
                resultView.setVisibility(View.VISIBLE);
            }
        }

        requestSmartBox(text);
    }

    /**
     * The order matters: the presenter must exist before presenter.init, and bindViews must set
     * container before initHippy adds views to it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        bindViews(view);
        initHippy();
        presenter.init();
    }

    public void refreshSearchHistoryItemChanged() {

    }

    public void refreshSearchHistoryList() {
    }

    /**
     * true while the result page covers this fragment; show/hide reports are skipped then
     */
    public void setIsCoverByResult(boolean coverByResult) {
        this.coverByResult = coverByResult;
    }

    /**
     * Ignores the host's presenter; initPresenter creates this fragment's own.
     */
    @Override
    public void setPresenter(FragmentHost.Presenter presenter) {
        //  custom presenter instead，see #initPresenter
    }

    private void requestSmartBox(String key) {

        LogUploader.logDebug("SearchPageLog", "requestDirect, text=" + key);
        SmartBox_AssociateReq req = new SmartBox_AssociateReq();
        req.sGuid = GuidManager.getInstance().getGuidString();
        req.sQua = ParamsFacade.getUaString();
        req.sQua2 = ParamsFacade.getQuaString();
        req.iFrom = 0;
        req.iSeqNo = SearchGuideFragment.SEQ_NO;
        req.sQuery = key;
        req.iTotalNum = 0;
        req.iVerticalType = 0;
        try {
            // Reuses the session saved by onGetResult. It is converted back to bytes with the same
            // charset, and a failure just leaves vSession unset.
            String sessionString = PrefsHelper.getInstance().getString2("key_search_smartbox_session", "");

            if (!TextUtils.isEmpty(sessionString)) {
                req.vSession = sessionString.getBytes("ISO-8859-1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        req.eNetEnv = SearchGuideFragment.getNetworkType();
        req.sRnVersion = SearchRnManager.getInstance().getVersionName();
        req.sQbid = AccountManager2.getInstance().getAccountInfo().qbId;
        req.iIndex = 0;
        req.sReferer = "qb://home";
        req.lReqTime = System.currentTimeMillis();
        req.sDevId = CommonInfo.getDeviceId();
        req.sOmgId = CommonInfo.getOmgId();
        req.sChannel = "0";

        SmartBoxUserInfoEx userInfo = new SmartBoxUserInfoEx();
        AccountInfo accountInfo = AccountManager2.getInstance().getAccountInfo();
        // Not logged in gives 0, a QQ or connect account gives 1, and a WX account gives 2; the
        // last two also send the open id. Any other logged-in account keeps the field's default.
        if (!accountInfo.isLogined()) {
            userInfo.iLoginType = 0;
        } else if (accountInfo.isQQAccount() || accountInfo.isConnectAccount()) {
            userInfo.iLoginType = 1;
            userInfo.sOpenId = accountInfo.getQQorWxId();
        } else if (accountInfo.isWXAccount()) {
            userInfo.iLoginType = 2;
            userInfo.sOpenId = accountInfo.getQQorWxId();
        }
        userInfo.sImei = QimeiCache.getQimei();
        req.stUserInfo = userInfo;

        SearchVReportBean reportBean = SearchVReportManager.getCurrent();
        SmartBoxEntryInfoEx entryInfoEx = new SmartBoxEntryInfoEx();
        if (reportBean != null) {
            entryInfoEx.sEntryScene = reportBean.entryScene;
            entryInfoEx.sEntryStatus = reportBean.entryStatus;
            entryInfoEx.sSearchPageStatus = reportBean.searchPageStatus;
            entryInfoEx.sEntryContent = reportBean.entryContent;
            entryInfoEx.sSearchPageContent = reportBean.searchPageContent;
            entryInfoEx.sEntryTime = reportBean.entryTime;
        }
        req.stEntryInfo = entryInfoEx;

        // The reply arrives asynchronously in onGetResult of every registered listener, with key
        // passed back as the keyword.
        SearchConnectionManager.getInstance().sendRequest(req, key);
    }

    private void initPresenter() {
        if (null == presenter) {
            presenter = new SearchGuidePresenter(this);
        }
    }

    /**
     * A show with a non-empty search hint also reports the hint as an element under the
     * "top_search" area. Hides, and shows without a hint, send a plain visit whose action status
     * is onShow.
     */
    @Override
    protected void reportBossVisit(boolean onShow) {
        String pageId = getBossPageId();
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        CharSequence defaultHint = null;
        if (getActivity() instanceof NewsSearchActivity) {
            defaultHint = ((NewsSearchActivity) getActivity()).getSearchHint();
        }
        PageVisitReporter reporter;
        if (onShow && !TextUtils.isEmpty(defaultHint)) {
            reporter = decorateReporter(PageVisitReporter.create().setActionStatus(true))
                    .setArea("top_search")
                    .setElementInfo(SearchBossHelper.getHintElementInfo(defaultHint.toString(), 0));
        } else {
            reporter = decorateReporter(PageVisitReporter.create().setActionStatus(onShow));
        }

        reporter.send();
    }
}
