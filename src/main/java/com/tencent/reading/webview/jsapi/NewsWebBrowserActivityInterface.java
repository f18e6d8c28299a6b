/*
 * Bridges JavaScript in a news web browser page to its WebViewControl. It covers slide-to-quit,
 * title, image zoom, orientation, autoplay, and opening further detail pages. Most methods turn
 * the page's string or int codes into booleans or ints before calling the control. Opening a page
 * goes through the router, with an Item in the extras. The control is the same object passed to
 * ScriptInterface, so the big-image flag set by enableShowBigImg later gates zoomImageSrc.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.config.Constants;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.web.WebViewControl;
import com.tencent.thinker.bizservice.router.Router;

public class NewsWebBrowserActivityInterface extends ScriptInterface {

    /**
     * 对应的浏览器接口
     */
    private WebViewControl mIWebDetail;

    public NewsWebBrowserActivityInterface(Activity context, WebViewControl detail, WebView webView, String __UIN__) {
        // No Item is passed to the parent for this browser.
        super(context, detail, webView, null, __UIN__);
        this.mIWebDetail = detail;
    }

    /**
     * 设置是否允许手势滑动退出当前的web活动
     */
    @Override
    @JavascriptInterface
    public void setGestureQuit(boolean bGestureQuit) {
        mIWebDetail.setOnlyLeftEdge(bGestureQuit);
    }

    /**
     * 检测是否允许手势退出 web活动
     */
    @Override
    @JavascriptInterface
    public boolean getGestureQuit() {
        // Returns the control's isSlideDisable value unchanged.
        return mIWebDetail.isSlideDisable();
    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String sTitle) {
        if(sTitle!=null) {
            mIWebDetail.changeWebBrowserTitle(sTitle);
        }
    }

    /**
     * 点击图片，放大
     *
     * @param imgUrl ，被点击的图片的url
     *               <p/>
     *               注意：web  js侧调用的时候，要给imgUrl 利用 encodeURIComponent 编码
     */
    @Override
    @JavascriptInterface
    public void zoomImageSrc(String imgUrl) {
        // Zoom proceeds only while the control reports big-image display as enabled, which
        // enableShowBigImg sets.
        if (mIWebDetail.isEnableShowBigImg()) {
            super.zoomImageSrc(imgUrl);
        }
    }

    /**
     * 打开一个活动
     *
     * @param sUrl  打开网址的链接
     * @param bType 打开类型  0为打开  articleType为6的文章页面 1 为打开articleType为17的自定义页面
     */
    @Override
    @JavascriptInterface
    public void openWebViewWithType(String sUrl, String bType) {
        // Only the exact string "1" selects the custom route and article type 17. Any other value,
        // null included, opens the standard item route with article type 6.
        String routeUrl = TextUtils.equals("1", bType) ? "/detail/web/item/custom" : "/detail/web/item";
        Bundle args = new Bundle();
        args.putString("url", sUrl);
        Item item = new Item();
        item.setUrl(sUrl);
        item.setTitle(Constants.sPendingTag);
        item.setArticletype("1".equals(bType) ? "17" : "6");
        args.putParcelable("com.tencent.reading.detail", item);
        Router.route(mContext, routeUrl)
                .withExtras(args)
                .start();

    }

    /**
     * 设置页面是否支持旋转
     *
     * @param backData 0-不支持旋转; 1-支持;
     */
    @JavascriptInterface
    public void setOrientationEnable(String backData) {
        int enableOrientation = 0;
        try {
            // For example, "1" gives 1 and "2" gives 0. Null or "abc" throws
            // NumberFormatException, which is caught and leaves 0, so the control is still called.
            int enable = Integer.valueOf(backData);
            enableOrientation = enable == 1 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIWebDetail.setOrientationEnable(enableOrientation);
    }

    /**
     * 设置js自动
     *
     * @param isOpen 1 表示自动；0表示需手动点击
     */
    @JavascriptInterface
    public void enableAutoPlay(int isOpen) {
        // Only 1 turns autoplay on, and any other number turns it off.
        mIWebDetail.enableAutoPlay(1 == isOpen);
    }

    /**
     * 设置js自动
     *
     * @param isOpen       1 表示打开，0表示关闭
     * @param callbackName 回调函数
     */
    @JavascriptInterface
    public void enableAutoPlay(int isOpen, String callbackName) {
        // The callback is invoked, with no argument, only after the autoplay setting has been
        // applied.
        enableAutoPlay(isOpen);
        callJs(callbackName, null);
    }

    /**
     * 设置是否可以放大图片，如果js先将本字段设置为false，之后触发的图片事件不再放大
     */
    @JavascriptInterface
    public void enableShowBigImg(int isOpen) {
        // Only 1 enables big images. Once the page sends 0 or any other number, zoomImageSrc stops
        // zooming.
        mIWebDetail.setEnableShowBigImg(1 == isOpen);
    }
}
