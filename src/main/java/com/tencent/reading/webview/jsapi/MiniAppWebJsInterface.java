/*
 * Exposes two methods to JavaScript in a mini-program WebView. openNewTab opens a URL in a new
 * external detail page through the router, and setTitle passes a page title to the hosting browser
 * control. The control passed to BaseScriptInterface is also kept here with its WebViewControl
 * type.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.config.Constants;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.web.WebViewControl;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 小程序WebView js交互
 */
public class MiniAppWebJsInterface extends BaseScriptInterface {

    /**
     * This is the same object handed to the superclass, kept with its WebViewControl type so
     * setTitle can call changeWebBrowserTitle on it.
     */
    private WebViewControl mINewsWebBrowser;

    public MiniAppWebJsInterface(Activity context, WebViewControl browser, WebView webView, Item item, String __UIN__) {
        super(context, browser, webView, item, __UIN__);
        this.mINewsWebBrowser = browser;
    }


    /**
     * 小程序中再次打开一个h5
     */
    @JavascriptInterface
    public void openNewTab(String url,
                           boolean supportShare,
                           boolean supportImgIcon,
                           boolean supportProgressBar,
                           boolean supportTitleBar){
        // Each support flag becomes a Bundle extra, and three of them are inverted into "hide"
        // flags: supportTitleBar false gives is_hide_title_bar true. supportShare is passed
        // unchanged.
        Bundle args = new Bundle();
        args.putString("url", url);
        Item item = new Item();
        item.setUrl(url);
        // The Item carries the same URL as the "url" extra, with its title preset to
        // Constants.sPendingTag.
        item.setTitle(Constants.sPendingTag);
        args.putParcelable("com.tencent.reading.detail", item);
        args.putBoolean("is_hide_img_icon_layout", !supportImgIcon);
        args.putBoolean("is_share_support", supportShare);
        args.putBoolean("is_hide_progress_bar", !supportProgressBar);
        args.putBoolean("is_hide_title_bar", !supportTitleBar);

        Router.route(mContext, "/detail/web/item/external")
                .withExtras(args)
                .start();

    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String sTitle) {
        // A null title is ignored, so the current title stays.
        if(sTitle!=null) {
            mINewsWebBrowser.changeWebBrowserTitle(sTitle);
        }
    }
}
