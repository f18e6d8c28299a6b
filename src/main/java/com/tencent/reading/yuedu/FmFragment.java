/*
 * Web fragment for an audio FM list page inside the reading channel. Its URL is chosen in order: a
 * reload URL, the remotely configured FM URL, then a built-in address. It replaces the web view's
 * script interface so page scripts can read and set the host activity's gesture-quit flag. Each
 * time the fragment becomes visible it reports an exposure event, and each time it is hidden it
 * reports the stay time in seconds.
 */
package com.tencent.reading.yuedu;

import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.webview.jsapi.ScriptInterface;

public class FmFragment extends YueduBaseFragment {

    public FmFragment(YueduChannel channel, String channelName) {
        super(channel);
        this.channelName = channelName;
        // Overrides the tag inherited from the base fragment, so this fragment's own name is used.
        TAG = "FmFragment";
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_novel;
    }

    @Override
    public String getUrl() {
        // A non-empty reloadUrl takes priority over every configured or built-in address.
        if (!StringUtils.isEmpty(reloadUrl)) {
            return reloadUrl;
        }
        // The remote config is looked up twice, once for the emptiness check and once for the
        // value returned.
        if (!StringUtils.isEmpty(AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getYueduConfig().getFmUrl())) {
            return AppManifest.getInstance()
                    .queryService(INewsRemoteConfigHelper.class)
                    .getConfig().getYueduConfig().getFmUrl();
        }
        return "https://h5.audio.example/fm/list";
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();

        if (webView == null) {
            return;
        }
        // Built after the base setup, and only when a web view exists, so the clients below are
        // wired to this interface and not the base one.
        scriptInterface = new ScriptInterface(getActivity(), null, webView) {
            @Override
            @JavascriptInterface
            public void setGestureQuit(boolean enabled) {
                if (activityHost != null) {
                    // The flag is inverted: a page that enables its own gesture makes the host
                    // turn gesture-quit off, and the reverse.
                    activityHost.setGestureQuit(!enabled);
                }
            }

            @Override
            @JavascriptInterface
            public boolean getGestureQuit() {
                if (activityHost != null) {
                    return activityHost.getGestureQuit();
                }
                // With no activity host, gesture-quit reads as false.
                return false;
            }
        };
        webView.setWebChromeClient(new ChromeClient(scriptInterface, getActivity()));
        webView.setWebViewClient(new WebClient(scriptInterface, null, getActivity()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility changes that arrive before the view is created produce no report and leave
        // lastVisibleTime unchanged.
        if (!viewCreated) {
            return;
        }

        if (isVisibleToUser) {
            lastVisibleTime = SystemClock.elapsedRealtime();
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("channel_name", channelName);
            BossReporter.report(AppGlobals.getApplication(), "boss_happyreading_fmlist_exposure", properties);
        } else {
            // Measured in whole seconds: shown at 1,000 ms and hidden at 91,500 ms gives 90.
            long viewDuration = (SystemClock.elapsedRealtime() - lastVisibleTime) / 1000;
            // Only durations from 1 second to just under 6 hours (21,600 s) are reported; shorter
            // or longer ones are dropped.
            if (viewDuration > 0 && viewDuration < 6 * 3600) {
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("viewDuration", viewDuration);
                properties.put("channel_name", channelName);
                BossReporter.report(AppGlobals.getApplication(), "boss_happyreading_fmlist_staytime", properties);
            }
        }

    }
}
