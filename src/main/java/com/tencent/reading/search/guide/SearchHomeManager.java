/*
 * Keeps one process-wide Hippy search homepage and connects it to native code. init builds a
 * HomePageController once, giving it guid, page type, default hint and a JSON "data" string of hot
 * words and prefs. It then loads the page and registers the JS methods the page can call back.
 * getHomeView builds the page on demand and hands out its window detached from any old parent,
 * while detachFromContext and release take it down again. Native-to-page messages go through
 * sendCommonEvent, which onActive uses to send "HomepageShow" with the hot words cached by
 * onHotwordUpdate and a clipboard URL not sent before.
 */
package com.tencent.reading.search.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.hippy.QBResource;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.TKDClipboardManager;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.homepage.HomePageController;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.hotword.HotWordModel;
import com.tencent.mtt.search.report.SearchStat;
import com.tencent.reading.search.ISearchHomeManager;
import com.tencent.reading.search.event.HotWordRefreshEvent;
import com.tencent.reading.search.event.HotWordResetEvent;
import com.tencent.reading.search.report.SearchVReportBean;
import com.tencent.reading.search.report.SearchVReportManager;
import com.tencent.reading.search.guide.fragment.SearchHomeViewSupplier;
import com.tencent.reading.search.hippy.AppResources;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建以及管理首页hippy
 */
public class SearchHomeManager implements ISearchHomeManager {

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * the JVM runs that class initialization only once.
     */
    private static class InstanceHolder {
        public static final SearchHomeManager instance = new SearchHomeManager();
    }

    /**
     * Supplier handed to the HomePageController in init; stays null until init runs with a
     * non-null Activity.
     */
    public SearchHomeViewSupplier searchFragment;
    /**
     * Null until init succeeds; each method here that uses the page checks it first, so calls made
     * before init do nothing to the page.
     */
    private HomePageController hippyPage;
    /**
     * Last model passed to onHotwordUpdate, read by onActive; while null, onActive leaves the
     * "hotwords" key out.
     */
    private HotWordModel hotWord;

    private SearchHomeManager() {

    }

    public static SearchHomeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the clipboard URL only when it differs from the one stored last, and stores the new
     * one. So a URL copied once is returned on the first call and "" on every later call until the
     * clipboard changes.
     */
    private String getClipboardUrl() {
        String clipboardUrl = TKDClipboardManager.getInstance().getUrl();
        String lastClipboardUrl = PrefsHelper.getInstance().getString2("SearchHomeManager.psk_last_clipboard_url", "");
        if (TextUtils.equals(clipboardUrl, lastClipboardUrl)) {
            return "";
        } else {
            PrefsHelper.getInstance().putString("SearchHomeManager.psk_last_clipboard_url", clipboardUrl);
            return clipboardUrl;
        }
    }

    /**
     * Gives "" when the map is null or the JSON conversion throws, so callers always get a
     * non-null string to put in a Bundle.
     */
    private String toJsonString(Map<String, Object> hotSearchParams) {
        String hotSearchParmsStr = "";
        try {
            if (hotSearchParams != null) {
                JSONObject toObj = new JSONObject(hotSearchParams);
                hotSearchParmsStr = toObj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotSearchParmsStr;
    }

    /**
     * "hotwords" is added only for a non-null model; "showHotword" defaults to true when the pref
     * was never written. onActive sends the same three keys.
     */
    private Map<String, Object> buildHotwordParams(HotWordModel hotWords) {
        Map<String, Object> result = new HashMap<>();
        if (hotWords != null) {
            result.put("hotwords", hotWords.toJson());
        }
        String hotwordExtInfo = PrefsHelper.getInstance().getString2("HotWordManager.psk_ext_info", "");
        result.put("hotwordExtInfo", hotwordExtInfo);
        boolean isShowHotword = PrefsHelper.getInstance().getBoolean2("HotWordManager.psk_is_show_hotword", true);
        result.put("showHotword", isShowHotword);
        return result;
    }

    /**
     * Needs a built page, so init calls it only after hippyPage is assigned and loaded.
     */
    private void registerJsCallbacks() {
        if (hippyPage == null) {
            return;
        }

        hippyPage.registerJsMethod("showHotword", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap params, Promise promise) {
                if (params == null) {
                    return;
                }

                // Stored under the same pref key that buildHotwordParams and onActive read, so
                // later page data reflects the page's choice; the promise is resolved with ""
                // afterwards.
                boolean isShow = params.getBoolean("show");
                PrefsHelper.getInstance().putBoolean("HotWordManager.psk_is_show_hotword", isShow);
                EventBus.getInstance().post(new HotWordResetEvent());
                if (promise != null) {
                    promise.resolve("");
                }
            }
        });

        hippyPage.registerJsMethod("onCommonEvent", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap params, Promise promise) {
                onCommonEvent(params, promise);
            }
        });

        hippyPage.registerJsMethod("openUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap params, Promise promise) {
                LogUtils.d("SearchHomeManager", "onCallBack: ");
            }
        });
    }

    @Override
    public void init(Activity fragment) {
        if (fragment == null) {
            return;
        }
        if (hippyPage == null) {
            searchFragment = new SearchHomeViewSupplier();
            hippyPage = new HomePageController(searchFragment);
            Bundle params = new Bundle(9);
            params.putString("guid", GuidManager.getInstance().getGuidString());
            params.putString("type", hippyPage.getPageType());
            params.putString("hint", HotWordManager.getInstance().getDefaultHint());
            Map<String, Object> hotSearchParams = buildHotwordParams(HotWordManager.getInstance().getDisplayHotWords());
            // "data" holds the JSON of hotwords, hotwordExtInfo and showHotword, or "" if
            // conversion failed.
            params.putString("data", toJsonString(hotSearchParams));

            QBResource.setResourceImpls(new AppResources(), new AppResources());
            hippyPage.loadPage(params, fragment, new View(fragment));

            // Sits inside the one-time branch, so each JS method is registered once per page.
            registerJsCallbacks();
        }
    }

    /**
     * Resolves the promise with "params null" or "cmd null" on bad input and "ok" otherwise,
     * including for commands it does not know. Only "updateHotword" has an effect, posting
     * HotWordRefreshEvent.
     */
    public void onCommonEvent(HippyMap params, Promise promise) {
        if (params == null) {
            if (promise != null) {
                promise.resolve("params null");
            }
            return;
        }

        String cmd = params.getString("cmd");
        if (TextUtils.isEmpty(cmd)) {
            if (promise != null) {
                promise.resolve("cmd null");
            }
            return;
        }

        String data = params.getString("data");
        // Empty or malformed "data" leaves an empty JSONObject instead of failing the call.
        JSONObject extraJo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(data)) {
                extraJo = new JSONObject(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (cmd) {
            case "updateHotword":
                EventBus.getInstance().post(new HotWordRefreshEvent());
                break;
        }

        if (promise != null) {
            promise.resolve("ok");
        }
    }

    @Override
    public void onHotwordUpdate(HotWordModel hotWord) {
        if (hippyPage != null) {
            hippyPage.onHotwordChanged(hotWord);
        }

        this.hotWord = hotWord;
    }

    @Override
    public void searchVReport(SearchVReportBean bean) {
        // A null bean is dropped without reporting.
        if (bean != null) {
            SearchVReportManager.reportAsync(bean);
        }
    }

    /**
     * Builds the page on first use and returns null if that failed, for example with a null
     * Activity. The window is removed from any current parent because an Android view can have
     * only one parent, so the caller can add it to its own container.
     */
    public View getHomeView(Activity activity) {
        if (hippyPage == null) {
            init(activity);
        }
        if (hippyPage == null) {
            return null;
        }
        View frontView = hippyPage.getWindow();
        if (frontView != null && frontView.getParent() != null && frontView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) frontView.getParent();
            parent.removeView(frontView);
        }

        return frontView;
    }

    public void release() {
        if (hippyPage != null) {
            hippyPage.reset();
        }
    }

    /**
     * Removes the window only when its parent belongs to this exact Context, so detaching from an
     * old Activity does not pull the view out of a newer host.
     */
    public void detachFromContext(Context context) {
        if (hippyPage != null) {
            View frontView = hippyPage.getWindow();
            if (frontView != null && frontView.getParent() != null && frontView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) frontView.getParent();
                if (parent.getContext() == context) {
                    parent.removeView(frontView);
                }
            }
        }
    }

    /**
     * Does nothing for an empty command or when no page window exists. "data" is the JSON of
     * extraInfo, or "" when it is null or conversion fails. Each sent event is also reported
     * through SearchStat.
     */
    public void sendCommonEvent(String commonCmd, Map<String, Object> extraInfo) {
        if (TextUtils.isEmpty(commonCmd)) {
            return;
        }
        if (hippyPage == null || hippyPage.getWindow() == null) {
            return;
        }
        QBHippyWindow window = hippyPage.getWindow();
        Bundle event = new Bundle();
        event.putString("cmd", commonCmd);

        String extraStr = "";
        try {
            if (extraInfo != null) {
                JSONObject toObj = new JSONObject(extraInfo);
                extraStr = toObj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        event.putString("data", extraStr);
        window.sendEvent("@search:commonEvent", event);
        SearchStat.reportSearch("Native调过去的方法", "发送common事件给hippy", "cmd为" + commonCmd + "，参数为：" + extraStr, 1);
    }

    /**
     * activate runs whatever the flag is. The flag only chooses the payload: true sends hot words,
     * ext info, showHotword, showType "create" and copyUrl; false sends just showType "other".
     */
    public void onActive(boolean active) {
        if (hippyPage != null) {
            hippyPage.activate();
        }
        LogUtils.d("SearchHomeManager", "active");
        Map<String, Object> params = new HashMap<>();
        String showType = "showType";
        String showTypeValue = "other";
        if (active) {
            if (hotWord != null) {
                params.put("hotwords", hotWord.toJson());
            }
            String hotwordExtInfo = PrefsHelper.getInstance().getString2("HotWordManager.psk_ext_info", "");
            params.put("hotwordExtInfo", hotwordExtInfo);
            params.put("showType", "create");
            params.put("showHotword", PrefsHelper.getInstance().getBoolean2("HotWordManager.psk_is_show_hotword", true));
            // The two variables name the last key written. When active, this is "copyUrl" with the
            // clipboard URL, or "" with no window; when inactive it stays "showType"="other".
            // getClipboardUrl runs only when a window exists, so a URL is not recorded as sent
            // while the page cannot receive it.
            showType = "copyUrl";
            showTypeValue = (hippyPage != null && hippyPage.getWindow() != null) ? getClipboardUrl() : "";
        }
        params.put(showType, showTypeValue);
        sendCommonEvent("HomepageShow", params);
    }
}
