/*
 * Base object exposed to page script in a detail WebView. It holds the host, WebView, item and
 * child string, and owns a ShareController made from the Activity. Pages can ask whether a script
 * method exists through hasApi. They can also push share details through setShareArticleInfo,
 * which writes them onto the current item, hands them to the share controller and preloads the
 * share image. Replies to the page go out as javascript: URLs on the UI thread.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.lang.reflect.Method;
import java.util.Locale;

public class BaseScriptInterface {
    protected DetailHost mIDetail;

    protected WebView mWebView;

    public Context mContext;

    protected Item mItem;

    protected String mChild;

    public ShareController shareManager;

    public BaseScriptInterface(Activity context, DetailHost iDetail, WebView webView, Item item, String child) {
        mContext = context;
        mIDetail = iDetail;
        mWebView = webView;
        mItem = item;
        mChild = child;
        shareManager = ShareMode.createShareManager(context);
    }

    private String fixShareUrl(String shareUrl) {

        if (StringUtils2.isEmpty(shareUrl)) {
            return shareUrl;
        }

        //http:开头、https:开头返回

        if (shareUrl.startsWith("http://")
            || shareUrl.startsWith("https://")) {
            return shareUrl;
        }

        //返回http://开头的网址
        if (shareUrl.startsWith("//")) {
            shareUrl = "http:" + shareUrl;
        }

        return shareUrl;
    }

    public void destroy() {

    }

    /**
     * Looks up the item at call time instead of using mItem. It prefers the host's item, then the
     * Context when that is a DetailHost, and returns null when neither has one.
     */
    protected Item getItem() {
        Item item = null;
        if (mIDetail != null) {
            item = mIDetail.getmItem();
        }
        if (item == null) {
            if (mContext instanceof DetailHost) {
                item = ((DetailHost) mContext).getmItem();
            }
        }
        return item;
    }

    public ShareController getShareManager() {
        return null;
    }

    @JavascriptInterface
    public void hasApi(String funcName, final String callBackName) {

        boolean ok = false;
        // getMethods lists public methods, inherited ones included, so subclass methods count too.
        // A name counts only if one method with that name carries @JavascriptInterface, and one
        // annotated overload is enough.
        Method[] methods = getClass().getMethods();
        if (methods != null) {
            for (Method mt : methods) {
                if (mt.getName().equals(funcName) && mt.isAnnotationPresent(JavascriptInterface.class)) {
                    ok = true;
                    break;
                }
            }
        }

        final int result = ok ? 1 : 0;

        // Script-interface calls arrive on a background thread, while WebView methods must run on
        // the UI thread.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + callBackName + "(" + result + ")");
                }
            }
        });
    }

    public void resume() {

    }

    public void setData(Item item, String from) {
        mItem = item;
        mChild = from;
    }

    /**
     * 在webview 调用此方法，将传过来的值，显示在分享面板上
     *
     * @param shareTitle   shareTitle
     * @param longTitle    longTitle
     * @param shareContent shareContent
     * @param jumpUrl      jumpUrl
     * @param shareImg     shareImg
     */
    @JavascriptInterface
    public void setShareArticleInfo(String shareTitle, String longTitle, String shareContent, String jumpUrl, String shareImg) {

        // When a live item exists, the share values overwrite its own title, URL and abstract as
        // well. Otherwise a throwaway Item is filled in.
        Item item = getItem();
        if (item == null) {
            item = new Item();
        }

        if (StringUtils2.isEmpty(item.id)) {
            // An item without an id gets a synthetic one built from the current time in
            // milliseconds.
            item.id = "js_virtural_" + System.currentTimeMillis();
        }

        jumpUrl = fixShareUrl(jumpUrl);

        item.setShareTitle(shareTitle);
        item.setLongTitle(longTitle);
        item.setShareContent(shareContent);
        item.setShareUrl(jumpUrl);
        item.setShareImg(shareImg);
        item.setUrl(jumpUrl);
        item.setBstract(shareContent);
        item.setTitle(shareTitle);

        // The same single image is given to both groups of share targets.
        shareManager.setImageWeiBoQZoneUrls(new String[]{shareImg});
        shareManager.setImageWeiXinQQUrls(new String[]{shareImg});

        shareManager.setParams(null, null, item, "");
        // Only image URLs that start with http in any letter case, https included, are preloaded
        // through the image loader.
        if (shareImg != null && shareImg.toLowerCase(Locale.US).startsWith("http")) {
            ThreadPoolManager.getInstance()
                    .createImageLoader(AppGlobals.getApplication())
                    .load(shareImg)
                    .preload();
        }
    }

    public void setShareManager(ShareController shareManager) {
        this.shareManager = shareManager;
    }
}
