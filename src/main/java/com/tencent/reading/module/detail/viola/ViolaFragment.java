/*
 * Detail fragment that hosts a Viola page in a ViolaCommonView. initDraggable calls
 * parseArguments, which reads the bundle into pageUrl, pageParams, mItem and the nativereport
 * flags. When no URL is given it falls back to the item's own JS page and packs the item data into
 * pageParams. onCreate finishes the page if the URL is still empty; onCreateView sets up the title
 * bar from the URL's query parameters, then hands the data to the container. Lifecycle, back-key
 * and quit events go on to the container's instance. For fiction URLs a Handler posts continue and
 * pause messages to the welfare service timer.
 */
package com.tencent.reading.module.detail.viola;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;
import com.tencent.thinker.bizmodule.viola.ViolaPageActions;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolaFragment extends AbsDetailFragment
        implements Handler.Callback, ChannelDataSource, ViolaPageActions {
    /**
     * Timer id shared by the continue and pause calls in handleMessage and by reportSceneChange.
     */
    private static final int WELFARE_TIMER_ID = 3000;
    /**
     * Message codes posted by scheduleWelfareTimer and read back in handleMessage.
     */
    private static final int MSG_CONTINUE = 100;
    private static final int MSG_PAUSE = 101;
    public ViolaCommonView mContainer;
    private View immersiveView;
    private TitleBar titleBar;
    private String pageUrl;
    private JSONObject pageParams;
    private boolean hideNavBar;
    private String clickFromPos;
    /**
     * These three flags come from the page URL's nativereport parameter ("-1", "0", "1"
     * respectively), so at most one is true.
     */
    private boolean nativeReportHidden;
    private boolean nativeReportDefault;
    private boolean nativeReportShown;
    private SearchStatsParams searchStatsParams;
    /**
     * True only for fiction URLs; the handler exists only then, and every timer path checks this
     * flag.
     */
    private boolean useWelfareTimer;
    private Handler handler;
    /**
     * Set by hideLoading and cleared by showLoading; the timer may only continue while it is true.
     */
    private boolean loadingHidden;

    @Override
    protected int releaseAll() {
        // The returned layout must contain the immersive, title_bar and common_view ids that
        // onCreateView looks up.
        return R.layout.viola_home_page;

    }

    @Override
    public String getBossPageId() {
        // Boss reporting is suppressed for type 209 and for nativereport "-1" or "0". For example,
        // nativereport=1 still yields "61" here, while getDTPageId returns "".
        if (ArticleUtils.isType209(mItem) ||
                nativeReportHidden ||
                nativeReportDefault) {
            return "";
        }
        return "61";
    }

    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter reporter) {
        return reporter.addParam("url", TextUtils.isEmpty(pageUrl) ? "" : pageUrl);
    }

    @Override
    public String getDTPageId() {

        String mtPageId = "61";
        // Unlike getBossPageId, this also drops types 35 to 37 and hides on nativereport "1"
        // rather than "-1"; nativereport=-1 therefore still yields "61".
        if ( ArticleUtils.isType209(mItem) ||
                ArticleUtils.isType35To37(mItem) ||
                nativeReportShown ||
                nativeReportDefault) {
            return "";
        }

        return mtPageId;
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        // Works on a copy, so the caller's map is not changed; login status (1 or 0) and dt_pgname
        // are added only when extraTag is set.
        HashMap<String, Object> paras = new HashMap<>(map);

        if (!TextUtils.isEmpty(extraTag)) {
            paras.put("status", UserInfoManager.isLoggedIn() ? 1 : 0);
            paras.put("dt_pgname", extraTag);
        }
        return paras;
    }

    @Override
    protected void initDraggable(Bundle savedInstanceState, Bundle bundle) {
        super.initDraggable(savedInstanceState, bundle);
        // Fills pageUrl, pageParams, mItem and the nativereport flags, which onCreate,
        // onCreateView and the report methods then read.
        parseArguments();
    }

    @Override
    protected void reportGoodEvent(boolean isTimeStamp) {
        // Same suppression rule as getBossPageId, so the good event and the boss page id are
        // skipped together.
        if (!ArticleUtils.isType209(mItem) &&
                !nativeReportHidden &&
                !nativeReportDefault) {
            super.reportGoodEvent(isTimeStamp);
        }
    }

    /* 从push、微信、手Q push拉起时为"1" */
    private String getDetailRelateType() {
        String result = "0";
        // A null mSchemeFrom gives "0".
        if (mSchemeFrom != null && (mSchemeFrom.equals("push") || mSchemeFrom.equals("weixin") || mSchemeFrom.equals("mobileQQPush"))) {
            result = "1";
        }
        return result;
    }

    private JSONObject buildCgiParams() {
        JSONObject jsonObject = new JSONObject();
        try {

            // Without an item the CGI parameters are an empty object.
            if (mItem == null) {
                return jsonObject;
            }
            jsonObject.put("id", mItem.getId());
            jsonObject.put("chlid", mChlid);
            jsonObject.put("expid", mItem.getExpid());
            jsonObject.put("alg_version", mItem.getAlg_version());
            jsonObject.put("seq_no", mItem.getSeq_no());
            jsonObject.put("picShowType", mItem.getPicShowType());
            // img_show_type is "1" only when the article type is "1"; every other type, including
            // null, gives "0".
            if ("1".equals(mItem.getArticletype())) {
                jsonObject.put("img_show_type", "1");
            } else {
                jsonObject.put("img_show_type", "0");
            }
            // Tag fields are sent only for items with a focus tag whose rssType is "1".
            if (mItem.getFocusTag() != null && "1".equals(mItem.getRssType())) {
                jsonObject.put("tagid", mItem.getFocusTag().getTagId());
                jsonObject.put("tagname", mItem.getFocusTag().getTagName());
            }

            // specialID为空时用自身id作为cf_id
            jsonObject.put("cf_id", "".equals(mItem.getSpecialID()) ? mItem.getId() : mItem.getSpecialID());
            jsonObject.put("cf_chlid", mItem.getChlid());
            if (clickFromPos != null) {
                jsonObject.put("cf_pos", clickFromPos);
            }
            if (searchStatsParams != null) {
                jsonObject.put("position", searchStatsParams.getPosition());
                jsonObject.put("query", searchStatsParams.getQuery());
                jsonObject.put("queryid", searchStatsParams.getQueryId());
                jsonObject.put("sid", searchStatsParams.getSid());
                jsonObject.put("docid", searchStatsParams.getDocId());
            }
            if (DeviceUtils2.isDebuggable()) {// 只有在debug模式上才生效
                int noCache = DebugHelperService.PROXY.get().getRdmNoCache();
                if (1 == noCache) {
                    jsonObject.put("nc", "1");
                }
            }
            // click_from is omitted when the scene is empty.
            if (!TextUtils.isEmpty(getScene())) {
                jsonObject.put("click_from", getScene());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void mergePageParams(Bundle bundle) {

        // The serializable other_param map, if present, becomes the base of pageParams; the cast
        // expects a HashMap.
        HashMap<String, Object> otherParam = (HashMap<String, Object>) bundle.getSerializable("other_param");

        if(otherParam != null){
            pageParams = new JSONObject(otherParam);
        }
        // page_param is a JSON string whose keys overwrite those from other_param; e.g.
        // other_param {a:1} with page_param {"a":2,"b":3} gives {a:2,b:3}. The empty default is
        // not valid JSON, so it throws and is silently ignored, like malformed input.
        String pageKv = bundle.getString("page_param", "");
        try {
            JSONObject otherPageParam = new JSONObject(pageKv);
            if (otherPageParam.length() < 1) {
                return;
            }
            if (pageParams == null) {
                pageParams = new JSONObject();
            }
            for (Iterator<String> iterator = otherPageParam.keys(); iterator.hasNext();) {
                String key = iterator.next();
                pageParams.put(key, otherPageParam.opt(key));
            }
        } catch (JSONException e) {
            // do nothing;
        }
    }

    private void parseArguments() {
        Bundle bundle = getBundle();
        boolean jumpToComment = false;
        // With no bundle every field stays unset and pageUrl stays null.
        if (bundle != null) {
            pageUrl = bundle.getString("bundle_url");
            mergePageParams(bundle);
            mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
            mChlid = bundle.getString("com.tencent_news_detail_chlid");
            mSchemeFrom = bundle.getString("scheme_from");
            clickFromPos = bundle.getString("click_from_pos");
            searchStatsParams = (SearchStatsParams) bundle.getParcelable("search_stats_params");
            // Only the exact string "1" requests the comment page.
            jumpToComment = "1".equals(bundle.getString("jump_to_comment_bundle"));
            extraTag = bundle.getString("key_mine_tab_h5_page_id");
        }
        // The handler takes this fragment as its callback, so its messages arrive in handleMessage
        // on the thread that created it.
        useWelfareTimer = ArticleUtils.isFictionUrl(pageUrl);
        if (useWelfareTimer) {
            handler = new Handler(this);
        }
        // 未传url时使用item自带的js页面
        if (TextUtils.isEmpty(pageUrl) && mItem != null && (mItem.renderType == 1 || "9999".equals(mItem.articletype))
                && !TextUtils.isEmpty(mItem.jsUrl)) {
            pageUrl = mItem.jsUrl;
            // The comment URL replaces jsUrl only when a comment jump was requested and the item
            // has a commentUrl.
            if (jumpToComment && !TextUtils.isEmpty(mItem.commentUrl)) {
                pageUrl = mItem.commentUrl;
            }
            if (pageParams == null) {
                pageParams = new JSONObject();
            }
            try {
                // The detail_* keys are written after the bundle parameters were merged, so they
                // overwrite any bundle keys with the same names.
                pageParams.put("detail_item", JSON.toJSONString(mItem));
                pageParams.put("detail_chlid", mChlid);
                pageParams.put("detail_from", getScene());
                pageParams.put("detail_cgi_params", buildCgiParams());
                pageParams.put("detail_page_info", buildPageInfo());
                pageParams.put("detail_relate_type", getDetailRelateType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The nativereport flags are read from the final URL, including a jsUrl or commentUrl
        // fallback; a parse failure leaves all three false.
        if (!TextUtils.isEmpty(pageUrl)) {
            try {
                Uri uri = Uri.parse(pageUrl);
                nativeReportHidden = TextUtils.equals(uri.getQueryParameter("nativereport"), "-1");
                nativeReportDefault = TextUtils.equals(uri.getQueryParameter("nativereport"), "0");
                nativeReportShown = TextUtils.equals(uri.getQueryParameter("nativereport"), "1");
            } catch (Exception e) {
                // do nothing;
            }
        }
    }

    private void setLeftIconHidden(boolean containQuitBack) {
        // A true argument hides the left icon and removes its listener; false shows it with a
        // listener that sends quitType 1 to the page and then finishes.
        if (containQuitBack) {
            titleBar.hideLeftIcon();
            titleBar.setOnLeftBtnClickListener(null);
        } else {
            titleBar.showLeftIcon();
            titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyQuitType(1);
                    performFinish();
                    EventCollector.getInstance().onViewClicked(view);

                }
            });
        }
    }

    /**
     * Reads mItem without a null check; it is only called from the parseArguments branch that has
     * already checked mItem. favor_status is fixed at 0 and like_status comes from InterestPrefs.
     */
    private JSONObject buildPageInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notecount", mItem.getNotecount());
            jsonObject.put("likecount", mItem.getLikeCount());
            jsonObject.put("favor_status", 0);
            int likeStatus = InterestPrefs.getInterestState(mItem.getId());
            jsonObject.put("like_status", likeStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void initViolaPage() {

        // Callbacks and page data are given to the container before setData and initView start the
        // page.
        mContainer.setViolaCallbackImpl(this);
        mContainer.setOnListScrollPositionListener(this);

        if (pageParams != null) {
            mContainer.setViolaPageData(pageParams);
        }
        // An empty article type is passed when there is no item.
        mContainer.initReportManager(1, mItem != null ? mItem.getArticletype() : "", pageUrl);
        mContainer.setData(pageUrl, "");
        mContainer.initView();
    }

    private void scheduleWelfareTimer(boolean start) {
        // A no-op unless this is a fiction page with a handler.
        if (handler == null || !useWelfareTimer) {
            return;
        }
        if (start) {
            // Continue is requested only while shown with loading hidden; clearing pending
            // messages first means repeated calls, such as each scroll-state change, collapse into
            // one continue 80 ms after the last call.
            if (isShow() && loadingHidden) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(MSG_CONTINUE, 80);
            }
        } else {
            // Pausing drops any queued continue, so a continue requested just before hiding cannot
            // fire after the pause.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(MSG_PAUSE);
        }
    }


    private void setupTitleBarFromUrl() {
        // An opaque URI such as "mailto:x" finishes the page, because Android's
        // Uri.getQueryParameter throws for opaque URIs.
        Uri uri = Uri.parse(pageUrl);
        if (uri.isOpaque()) {
            performFinish();
            return;
        }
        String hideNavL = uri.getQueryParameter("hideNav");
        String hideNvg = uri.getQueryParameter("v_nav_immer");
        String statusBarStyleL = uri.getQueryParameter("statusBarStyle");
        //是否支持切换状态栏字体
        if ("1".equals(statusBarStyleL)) {
            setStatusBarLightMode(true);
        }
        immersiveView = findViewById(R.id.immersive);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ViewGroup.LayoutParams lp = immersiveView.getLayoutParams();
        // v_nav_immer=1 collapses the status-bar spacer; otherwise it takes the status-bar height
        // only when immersive mode is on, and keeps the layout's height when it is not.
        if ("1".equals(hideNvg)) {
            lp.height = 0;
        } else if (isImmersiveEnabled()) {
            lp.height = ImmersiveHelper.statusBarHeight;
        }
        immersiveView.setLayoutParams(lp);

        // hideNav=1 removes the title bar; otherwise the back icon is shown with its finishing
        // listener.
        if ("1".equals(hideNavL)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            setLeftIconHidden(false);
        }

        String value2 = uri.getQueryParameter("v_hide_nav");
        // Consumed by onWindowFocusChanged, which hides the system bars.
        hideNavBar = "1".equals(value2);
    }

    public void notifyQuitType(int type) {
        if (mContainer != null) {
            // Tells the JS page how it is being left: 1 for the title-bar back button, 2 for a
            // slide-out.
            mContainer.sendEventToJs("quitType", type);
        }
    }

    @Override
    public boolean consumeActivityBackPressed() {
        // The JS instance is notified first, but the return value is still the base class's
        // decision.
        if (mContainer != null && mContainer.getInstance() != null) {
            mContainer.getInstance().onActivityBack();
        }
        return super.consumeActivityBackPressed();
    }

    @Override
    public void onDestroy() {
        // The listeners are detached from the container before its instance is destroyed.
        if (mContainer != null) {
            mContainer.setOnListScrollPositionListener(null);
            mContainer.setViolaCallbackImpl(null);
            mContainer.destroyInstance();

        }
        super.onDestroy();
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        notifyQuitType(2);
    }

    private void hideSystemUi() {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // The new flags are ORed onto the current ones, so flags already set are kept.
                    decorView.setSystemUiVisibility(
                            decorView.getSystemUiVisibility() |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    //布局沉浸在导航栏后面
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    //隐藏导航栏
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied every time the window regains focus, because the system can bring the bars
        // back.
        if (hasFocus && hideNavBar) {
            hideSystemUi();
        }
    }

    @Override
    public void onScrolled(ViewGroup view, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
        // Every scroll-state change re-requests a continue, still subject to the shown and
        // loading-hidden checks in scheduleWelfareTimer.
        if (useWelfareTimer) {
            scheduleWelfareTimer(true);
        }
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // parseArguments found no URL and no item fallback, so there is nothing to render.
        if (StringUtils2.isEmpty(pageUrl)) {
            performFinish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Runs before the container lookup; if it finishes the page on an opaque URI, this method
        // still carries on to initialize the container.
        setupTitleBarFromUrl();
        mContainer = (ViolaCommonView) findViewById(R.id.common_view);
        // The container's size is pushed again after every layout change.
        mContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(mContainer != null){
                    mContainer.setSize(v.getWidth(),v.getHeight());
                }
            }
        });
        initViolaPage();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root);
        return root;
    }

    @Override
    public void onHide(boolean hidden) {
        // On hide the container is told it disappeared, its instance is paused, and then the
        // welfare timer is paused.
        super.onHide(hidden);
        if (mContainer != null) {
            mContainer.notifyViewDidDisappear();
            if (mContainer != null && mContainer.getInstance() != null) {
                mContainer.getInstance().onActivityPause();
            }
        }
        scheduleWelfareTimer(false);
    }

    @Override
    public void onShow() {
        // On show the container is notified and resumed, then a timer continue is requested, which
        // only happens once loading is hidden.
        super.onShow();

        if (mContainer != null) {
            mContainer.notifyViewDidAppear(false);
            if (mContainer != null && mContainer.getInstance() != null) {
                mContainer.getInstance().onActivityResume();
            }
        }
        scheduleWelfareTimer(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mContainer != null && mContainer.getInstance() != null) {
            mContainer.getInstance().onActivityStop();
        }
    }

    @Override
    public void sendNewsReadBroadCast() {
        // The fragment's bundle is copied into a fresh Intent as extras for the read broadcast.
        Intent intent = new Intent().putExtras(getBundle());
        BroadcastHelper.sendReadBroadcastForItem(intent, mChlid, mItem);
    }


    @Override
    public void reportSceneChange() {
        // Fiction pages report the scene change to the welfare service under the timer id instead
        // of using the base reporting.
        if (useWelfareTimer) {
            AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(WELFARE_TIMER_ID);
        } else {
            super.reportSceneChange();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the JS instance handles it; otherwise the base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mContainer != null) {
                if (mContainer != null && mContainer.getInstance() != null && mContainer.getInstance().consumeBackKeyEvent()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false. Messages are ignored unless the welfare timer is in use, and both
        // branches pass article type "9966" with an empty id.
        if (msg == null || !useWelfareTimer) {
            return false;
        }

        switch (msg.what) {
            case MSG_CONTINUE:
                AppManifest.getInstance().queryService(IWelfareService.class).continueTimer("9966", WELFARE_TIMER_ID, "");
                break;
            case MSG_PAUSE:
                AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer("9966", WELFARE_TIMER_ID, "");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void setTitle(String title) {
        // titleBar is assigned in setupTitleBarFromUrl, so this relies on onCreateView having run.
        titleBar.setTitleText(title);
    }

    @Override
    public void showNavBtn(boolean hideLeftBtn, boolean show, final View.OnClickListener clickListener) {
        // setLeftIconHidden receives !hideLeftBtn. A true argument here leads to setLeftIconHidden(false), which
        // shows the left icon with its finishing listener.
        setLeftIconHidden(!hideLeftBtn);
        // The right button forwards to the supplied listener when one is given and reports the
        // click either way.
        if (show) {
            titleBar.showRightBtn();
            titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            // 隐藏
            titleBar.hideRightBtn();
            titleBar.setOnRightBtnClickListener(null);
        }
    }


    @Override
    public void reloadPageForDebug(String url) {

        // An empty URL keeps the current data and only reinitializes the view.
        if (!TextUtils.isEmpty(url)) {
            mContainer.setData(url, "");
        }
        mContainer.initView();
    }

    @Override
    public void hideLoading() {
        // Loading being hidden is the last condition for continuing the timer, so it is requested
        // right away.
        loadingHidden = true;

        scheduleWelfareTimer(true);
    }

    @Override
    public void showLoading() {
        loadingHidden = false;
    }

    @Override
    public void popBack() {
        performFinish();
    }

    @Override
    public boolean isForbidGestureQuit() {
        // Gesture quit is mapped directly onto the fragment's slide disabling.
        return isSlideDisable();
    }

    @Override
    public void setForbidGestureQuit(boolean forbidQuit) {
        disableSlide(forbidQuit);
    }

}
