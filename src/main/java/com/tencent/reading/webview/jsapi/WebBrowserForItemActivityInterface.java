/*
 * Extends the news browser bridge for item pages whose control is a WebFilterControl. It adds
 * left-slide quit control, filtered download links, share item pruning, and reporting of the
 * page's load start time back to a JavaScript callback.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.module.detail.web.WebFilterControl;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserForItemActivityInterface extends NewsWebBrowserActivityInterface {

    /**
     * 详情页面接口
     */
    private WebFilterControl mIDetail;

    public WebBrowserForItemActivityInterface(Activity context, WebFilterControl detail, WebView webView, String __UIN__) {
        super(context, detail, webView, __UIN__);
        this.mIDetail = detail;
    }

    /**
     * 设置是否允许手势滑动退出当前的web活动
     */
    @JavascriptInterface
    public void disableQuitBySlideLeft(String isEnable) {
        // "1" in any letter case turns it on; any other value, or null, turns it off.
        mIDetail.setOnlyLeftEdge("1".equalsIgnoreCase(isEnable));
    }

    /**
     * 打开一个下载链接等
     *
     * @param sUrl 点击的网址
     */
    @Override
    @JavascriptInterface
    public void downloadAppFromBrowser(String sUrl) {
        // Null or empty URLs are ignored; others go to the control's filter and popup handling.
        if (sUrl != null && sUrl.length() > 0)
            mIDetail.filterAndPopUp(sUrl);
    }


    @JavascriptInterface
    public void deleteShareItems(String items) {
        if (items == null || items.length() == 0)
            return;
        // split drops trailing empty strings, so "a,b," gives [a, b] and "," gives an empty list,
        // which the size check then rejects. "a,,b" keeps the middle empty entry.
        String[] temp = items.split(",");
        List<String> backItems = Arrays.asList(temp);
        if (backItems == null || backItems.size() == 0)
            return;
        shareManager.initDataByJS(backItems);
    }

    /**
     * 将页面开始加载的时间回传给js回调
     *
     * @param callback js回调函数名
     */
    @JavascriptInterface
    public void getAdPageInfo(String callback) {
        JSONObject info = new JSONObject();
        try {
            // The time is stored as a string, so the callback receives an object such as
            // {"startLoadTime":"123"}.
            info.put("startLoadTime", String.valueOf(mIDetail.getStartLoadTime()));
            if (mWebView != null) {
                // The callback name is spliced into the script unchanged, and nothing runs while
                // the WebView reference is null.
                mWebView.loadUrl("javascript:" + callback + "(" + info.toString() + ");");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
