/*
 * Serves an article detail WebView: it answers some subresource requests from local sources, turns
 * every clicked link into a native action, and reports page load progress. shouldInterceptRequest
 * picks by URL substring: body images come from the page's ArticleContentRenderer, and updated JS
 * and CSS come from WebViewAssetResHelper. shouldOverrideUrlLoading returns true on every path, so
 * the WebView never loads a clicked URL itself. Each known prefix is dispatched to JsCallbackMgr,
 * HtmlHelper or Router, and anything else falls to defaultJump. Most handlers share state through
 * the JsCallbackMgr given to the constructor. onDestroy sets a flag that stops interception and
 * then destroys the image streams handed out so far.
 */
package com.tencent.reading.webview.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.Constants;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Novel;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SosoMap;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.module.webdetails.base.NewsDetailPresenter;
import com.tencent.reading.module.webdetails.jscallback.JsCallbackMgr;
import com.tencent.reading.module.webdetails.jscallback.NewsAudioPlayer;
import com.tencent.reading.module.webdetails.jscallback.NewsDetailImageCache;
import com.tencent.reading.module.webdetails.jscallback.ResLoadedCallback;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.report.ArticleReporter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.CacheImageInputStream;
import com.tencent.reading.webview.CacheImageInputStreamExt;
import com.tencent.reading.webview.utils.HtmlHelper;
import com.tencent.reading.webview.utils.WebViewAssetResHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes javascriptBridge to the superclass; everything else it needs comes from the JsCallbackMgr
 * and callback given at construction.
 */
public class CustomWebViewClient extends JsBridgeWebViewClient {

    private static final String TAG = "CustomWebViewClient";
    private Activity mContext;
    private NewsDetailPresenter mPageFormatter;
    private JsCallbackMgr mJsCallbackMgr;
    private AbsPageManager mPageManager;
    private NewsAudioPlayer mAudioPlayMgr;
    private NewsDetailImageCache mImageLoadMgr;
    private AbsNewsActivity mDetailContentManager;

    /**
     * Maps an image scheme id to the stream served for it, so onDestroy can destroy every stream
     * still registered. A concurrent map and a volatile flag are used because WebView calls
     * shouldInterceptRequest on a background thread, not the UI thread.
     */
    private ConcurrentHashMap<String, CacheImageInputStream> mCacheInputStream = new ConcurrentHashMap<String, CacheImageInputStream>();
    /**
     * Set once in onDestroy and never cleared; after that shouldInterceptRequest returns null for
     * every URL.
     */
    private volatile boolean mIsDestroy;
    private ResLoadedCallback mResLoadedCallback;
    private IPageStateChangedCallback mPageStateChangedCallback;

    /**
     * jsCallbackMgr must be non-null, and its detailContext must be an AbsNewsActivity or the cast
     * throws. The page manager, image cache, audio player and activity are copied out once here,
     * so if jsCallbackMgr later reassigns those fields, this client keeps the old objects.
     */
    public CustomWebViewClient(Object javascriptBridge, Activity context, NewsDetailPresenter pageFormatter, JsCallbackMgr jsCallbackMgr, IPageStateChangedCallback stateChangedCallback) {
        super(javascriptBridge);
        mContext = context;
        mPageFormatter = pageFormatter;
        mJsCallbackMgr = jsCallbackMgr;
        mPageManager = jsCallbackMgr.pageDataHolder;
        mImageLoadMgr = jsCallbackMgr.detailReleasable;
        mAudioPlayMgr = jsCallbackMgr.primaryLifecycleHelper;
        mDetailContentManager =  (AbsNewsActivity) jsCallbackMgr.detailContext;
        mPageStateChangedCallback = stateChangedCallback;
    }

    /**
     * Opens a URL with no dedicated handler in the in-app web browse screen. The channel comes
     * from the current page request, and the URL is passed in the bundle instead of being loaded
     * in this WebView.
     */
    private void defaultJump(String url) {
        final DetailRequest detailRequest = mPageManager.pageRequest;

        Bundle bundle = new Bundle();
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putString("com.tencent_news_detail_chlid", detailRequest.channel);
        bundle.putString("com.tencent.reading.url", url);

        String origUrl = "";
        String articleType = "";

        // Query parameters are read only from hierarchical URIs; for anything else origUrl and
        // articleType keep their empty defaults. A missing parameter gives null, which the
        // null-tolerant equality checks below treat as no match.
        Uri uri = Uri.parse(url);
        if (uri != null && uri.isHierarchical()) {
            origUrl = uri.getQueryParameter("origurl");
             articleType = uri.getQueryParameter("tencentNewsArticletype");
        }
        String jumpDestination = "/detail/web/browse";
        // Article type 17 changes the route, and the next block adds a placeholder Item so that
        // route has something to show as its title.
        if (TextUtils.equals("17", articleType)) {
            jumpDestination = "/detail/web/item/custom";
        }
        if ("17".equals(articleType)) {
            // 带上一个Item，让页面能够显示出title
            Item pendingItem = new Item();
            pendingItem.setUrl(url);
            pendingItem.setTitle(Constants.sPendingTag);
            pendingItem.setArticletype("17");
            bundle.putParcelable("com.tencent.reading.detail", pendingItem);
        }
        if ("yes".equals(origUrl)) {
            // url带有origurl=yes的标记时，去掉该标记并标注为原文点击
            StringBuilder buffer = new StringBuilder(url);
            int index = url.lastIndexOf("?origurl=yes");
            if (index < 0) {
                index = url.lastIndexOf("&origurl=yes");
            } else if (url.startsWith("&", index + 12)) {
                // Keep the "?" so the parameters that follow stay in the query.
                index++;
            }
            buffer.replace(index, index + 12, "");

            // Overwrites the URL stored earlier under the same key, so the target screen gets the
            // URL without the flag.
            bundle.putString("com.tencent.reading.url", buffer.toString());
            bundle.putBoolean("click_from_orig_url", true);
            // Passes the current media's channel name as the detail title only when both the media
            // and its name are present.
            if (mJsCallbackMgr.currentRssMedia != null && mJsCallbackMgr.currentRssMedia.getChlname() != null) {
                bundle.putString("com.tencent.reading.newsdetail", mJsCallbackMgr.currentRssMedia.getChlname());
            }
            BossReporter.trackEvent(mContext, "boss_detail_original_click");
        }
        Router.route(mContext, jumpDestination)
                .withBundle(bundle)
                .navigate();
    }

    /**
     * The asset is named by the last path segment of the request URL. If it cannot be opened, the
     * IOException is logged and null is returned, which makes the WebView fetch the URL from the
     * network as usual.
     */
    private WebResourceResponse getLocalCssWebResource(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String assetsPath = uri.getLastPathSegment();
        try {
            InputStream cssStream = WebViewAssetResHelper.getInstance().getCssInputStream(assetsPath);
            return new WebResourceResponse("text/css", "UTF-8", cssStream);
        } catch (IOException e) {
            LogUploader.logError(TAG, e.getMessage(), e);
        } 
        return null;
    }

    /**
     * Serves a body image only when the view is a NewsWebView with a renderer and the URL has a
     * get_image_scheme_id query value; otherwise it returns null and the WebView loads the URL
     * itself. The renderer maps that id to a local path and an Image.
     */
    private WebResourceResponse getLocalImageWebResource(WebView webView, String url) {
        if (webView instanceof NewsWebView) {
            ArticleContentRenderer pageFormatter = ((NewsWebView) webView).getPageGenerator();
            if (pageFormatter != null) {
                Uri uri = Uri.parse(url);
                String getImageId = uri.getQueryParameter("get_image_scheme_id");
                if (getImageId != null) {
                    // The id equal to imagePrefix + "0" gets the CacheImageInputStreamExt variant,
                    // and every other id gets the plain stream.
                    if ((ArticleContentRenderer.imagePrefix + "0").equals(getImageId)) {
                        String localPath = pageFormatter.getSchemeUrl(getImageId);
                        Image image = pageFormatter.getImage(getImageId);
                        CacheImageInputStream cacheImageStream = new CacheImageInputStreamExt(localPath, image);
                        // A second request for the same id replaces the map entry, so onDestroy
                        // only reaches the latest stream registered for that id.
                        mCacheInputStream.put(getImageId, cacheImageStream);
                        return new WebResourceResponse("image/*", "UTF-8", cacheImageStream);
                    } else {
                        String localPath = pageFormatter.getSchemeUrl(getImageId);
                        Image image = pageFormatter.getImage(getImageId);
                        CacheImageInputStream cacheImageStream = new CacheImageInputStream(localPath, image);
                        mCacheInputStream.put(getImageId, cacheImageStream);
                        return new WebResourceResponse("image/*", "UTF-8", cacheImageStream);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Works like the CSS lookup but uses the JS asset stream and a JavaScript MIME type; on
     * IOException it logs and returns null so the network load goes ahead.
     */
    private WebResourceResponse getLocalJsWebResource(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String assetsPath = uri.getLastPathSegment();

        try {
            InputStream jsStream = WebViewAssetResHelper.getInstance().getJsInputStream(assetsPath);
            return new WebResourceResponse("application/x-javascript", "UTF-8", jsStream);
        } catch (IOException e) {
            LogUploader.logError(TAG, e.getMessage(), e);
        } 
        return null;
    }

    /**
     * Looks up the novel named by the key query parameter, reports the click with its book id and
     * pay flag, then routes to its subItem with an empty bundle. With no key or no subItem nothing
     * happens, but the caller still consumes the URL.
     */
    private void novelJump(String url) {
        Uri uri = Uri.parse(url);
        String key = uri.getQueryParameter("key");
        if (key != null) {
            Bundle bundle = new Bundle();
            Novel novel = mJsCallbackMgr.getNovelById(key);
            if(novel.subItem != null){
                Item item =  novel.subItem;
                UserActionReporter.create().setElementParams(ParamsFactory.createParams100202()).setArea("article")
                        .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item, novel.bookid, novel.isPay)).report();
                Router.route(mContext, ItemConverter.fromOldItem(novel.subItem)).withBundle(bundle).navigate();
            }
        }
    }

    /**
     * Delegates straight to the superclass; the local-resource handling in shouldInterceptRequest
     * is not applied here.
     */
    @Override
    public WebResourceResponse callSuperShouldInterceptRequest(WebView webView, String url) {
        return super.callSuperShouldInterceptRequest(webView, url);
    }

    /**
     * The flag is set before the streams are destroyed, so any later intercept returns null
     * instead of registering a new stream. The map itself is not cleared.
     */
    public void onDestroy() {
        mIsDestroy = true;
        Collection<CacheImageInputStream> c = mCacheInputStream.values();
        for (CacheImageInputStream cacheImageInputStream : c) {
            if (cacheImageInputStream != null) {
                cacheImageInputStream.destroy();
            }
        }
    }

    @Override
    public void onLoadResource(WebView webView, String resourceUrl) {
        super.onLoadResource(webView, resourceUrl);
        if (resourceUrl.startsWith("jsbridge://notifyNativeLoadComplete")) {
            if (mResLoadedCallback != null) {
                mResLoadedCallback.onResLoaded("note.js");
            }

            if (mPageFormatter != null) {
                if (mJsCallbackMgr.channelName != null) {
                    mPageFormatter.executeJs("javascript:TencentNewsNote.setChannnelName('" + mJsCallbackMgr.channelName + "');");
                }
            }
        }
    }

    /**
     * Turns network image loading back on once the page has finished, then tells the state
     * callback, if one was given, that loading is complete.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            WebSettings webSettings = view.getSettings();
            webSettings.setBlockNetworkImage(false);
        }
        if(mPageStateChangedCallback != null)
        {
            mPageStateChangedCallback.loadComplete(view);
        }
    }

    /**
     * JsInjector is notified before the superclass handles the page start.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        JsInjector.getInstance().onPageStarted(view);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Only forwards the scale change to the presenter; the superclass is not called.
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mPageFormatter != null) {
            mPageFormatter.onScaleChanged(oldScale, newScale);
        }
    }

    /**
     * May be set to null; onLoadResource checks before use.
     */
    public void setResLoadedCallback(ResLoadedCallback resLoadedCallback) {
        mResLoadedCallback = resLoadedCallback;
    }

    /**
     * Checks run in order against substrings anywhere in the URL, and the first match wins. A URL
     * containing both get_image_scheme_id and kb_update_js is treated as an image request. URLs
     * matching none of the three go to the superclass.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (mIsDestroy) {
            return null;
        }
        if (url.contains("get_image_scheme_id")) { // 拦截新闻页正文图片的请求
            return getLocalImageWebResource(webView, url);
        }
        if (url.contains("kb_update_js")) {
            return getLocalJsWebResource(webView, url);
        }
        if (url.contains("kb_update_css")) {
            return getLocalCssWebResource(webView, url);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A click arriving too soon after the previous one is consumed with no action.
        if (DeviceUtils2.isRapidClick()) {
            return true;
        }

        // 防止拨打电话乱跳
        if (url.startsWith("tel:")) {
            return true;
        }

        if (url.startsWith("mailto:")) {
            return true;
        }

        // These three prefixes all open an item by the id query parameter. Related news is looked
        // up among related items, getContent among page items, and getExpNewsList through the
        // image cache's item lookup. Each prefix also records its own statistics.
        if (url.startsWith("https://portal.example/getRelateNews") || url.startsWith("https://portal.example/getContent") || url.startsWith("https://portal.example/getExpNewsList")) {
            Uri uri = Uri.parse(url);
            String newsid = uri.getQueryParameter("id");
            String picType = uri.getQueryParameter("showtype");
            Item item = null;
            if (url.startsWith("https://portal.example/getRelateNews")) {
                item = mJsCallbackMgr.getRelatenewsById(newsid);
                if (item != null) {
                    // Records the clicked id as the previous news id on the related item before it
                    // is opened.
                    item.setPrev_newsid(newsid);
                }
                Properties prop = new PropertiesSafeWrapper();
                prop.put("boss_related_newsId", newsid);
                prop.put("boss_related_pic_show_type", picType);
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_detail_related_news_click", prop);
            } else if (url.startsWith("https://portal.example/getContent")) {
                item = mJsCallbackMgr.getItemById(newsid);
                // Items with no spread id send a plain link-click event. Spread items report
                // through BossReporter2 with the link id, spread id and the card's media id, or ""
                // when the detail has no card.
                if (item == null || StringUtils2.isEmpty(item.spread_id)) {
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_detail_link_click_event");
                } else {
                    String title = item.getShowTitle() == null ? "" : item.getShowTitle();
                    if ("".equals(title)) {
                        title = item.getTitle();
                    }
                    String channel_id = mJsCallbackMgr.newsDetail.card == null ? "" : mJsCallbackMgr.newsDetail.card.getRealMediaId();
                    BossReporter2.reportSpread("boss_detail_link_click_event", item.link_id, channel_id, item.spread_id);
                }
            } else {
                item = mImageLoadMgr.findItemById(newsid);
            }

            if (url.startsWith("https://portal.example/getExpNewsList")) {
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_exp_news_list");
            }
            // Nothing opens if the lookup found no item or the item has no article type. Type 14
            // with a non-empty URL goes to an external ACTION_VIEW intent, and a missing handler
            // activity is caught. Every other item opens natively.
            if (item != null && item.getArticletype() != null) {
                if ("14".equals(item.getArticletype()) && !"".equals(item.getUrl())) {
                    try {
                        Uri websiteUri = Uri.parse(item.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, websiteUri);
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The page is registered with GlobalPageManager under the source key plus "1",
                    // and the same key is passed in the bundle under the list-item extra.
                    String newsKey = mJsCallbackMgr.getSourceKey() + "1";
                    GlobalPageManager.getInstance().openPage(mJsCallbackMgr.channelName, item, newsKey, null, null, false, true, null);

                    Bundle bundle = new Bundle();
                    if (url.startsWith("https://portal.example/getContent")) {
                        // This changes the shared Item itself, before it is put into the bundle.
                        item.boss_ref_area = "article";
                    }
                    bundle.putString("com.tencent.reading.detail.id", item.getId());
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    bundle.putString("com.tencent_news_detail_chlid", mJsCallbackMgr.channelName);
                    bundle.putString("com.tencent.reading.newsdetail", mJsCallbackMgr.getDetailTitle());
                    bundle.putString("com.tencent_news_list_item", newsKey);
                    bundle.putBoolean("is_related_news", true);
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", mJsCallbackMgr.shouldShowRecommend());
                    bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);

                    if (url.startsWith("https://portal.example/getContent")) {
                        bundle.putString("scheme_from", "detail_olink");
                    }
                    // Static flag, true for related-item opens and set to false by the media and
                    // history branches below.
                    NavActivity.isRelateNews = true;
                    Router.route(mContext, ItemConverter.fromOldItem(item)).withBundle(bundle).navigate();
                }
            }
        } else if (url.startsWith("https://portal.example/rssMedia")) {
            NavActivity.isRelateNews = false;
            HtmlHelper.startRssMediaActivity(mContext, url, mJsCallbackMgr.getTopicKey(), null);
        } else if (url.startsWith("https://portal.example/getRssMedia")) {
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            String rsscatfrom = uri.getQueryParameter("from");
            String rmfrom = uri.getQueryParameter("rmfrom");
            // Dispatches on the type parameter: open, add, tbadd, tbcancel, userfollow and
            // userunfollow. Any other type does nothing.
            if (type.equals("open")) {
                NavActivity.isRelateNews = false;
                HtmlHelper.startRssMediaActivity(mContext, url, false, mJsCallbackMgr.getTopicKey(), mJsCallbackMgr.currentRssMedia, rsscatfrom);
            } else if (type.equals("add")) { // 订阅号
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_detail_rss_media_news_add");
                mJsCallbackMgr.addRssChannel();
            } else if (type.equals("tbadd")) {
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_detail_qie_media_add");
                mJsCallbackMgr.firstAddRssChannel(rmfrom);
            } else if (type.equals("tbcancel")) {
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_detail_qie_media_cancel");
                mJsCallbackMgr.firstCancelRssChannel(rmfrom);
            } else if (type.equals("userfollow")) { // 关注
                BossReporter.trackEvent(AppGlobals.getApplication(), "weibo_user_follow_click");
                mJsCallbackMgr.firstAddRssChannel(rmfrom);
                // Following also shows the media recommendation, but only when rmfrom is
                // non-empty.
                if (!StringUtils2.isEmpty(rmfrom)) {
                    mJsCallbackMgr.showRecommendMedia(true, rmfrom, 4);
                }
            } else if (type.equals("userunfollow")) { // 取消关注
                BossReporter.trackEvent(AppGlobals.getApplication(), "weibo_user_unfollow_click");
                mJsCallbackMgr.firstCancelRssChannel(rmfrom);
            }
        } else if (url.startsWith("https://portal.example/followRecommendMedia")) {    //头部推荐媒体点击事件
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            String key = uri.getQueryParameter("key");
            // If no media is found for the key, a toast is shown and the URL is consumed before
            // the type is examined.
            RssCatListItem item = mJsCallbackMgr.findRssMediaByChlid(key);
            if (item == null) {
                ToastHelper.getInstance().showSuccess("无法获取媒体信息");
                return true;
            }
            // rmadd and rmcancel subscribe or unsubscribe the found media. rmopen stores it as the
            // pending media, reports the card click when there is a current item, and opens its
            // subscription page.
            if (type.equals("rmadd")) {     //订阅/取消订阅媒体
                mJsCallbackMgr.subscribRecMedia(item, true);
            } else if (type.equals("rmcancel")) {
                mJsCallbackMgr.subscribRecMedia(item, false);
            } else if (type.equals("rmopen")) {     //点击打开头部媒体推荐信息
                mJsCallbackMgr.setPendingMedia(item);
                if ((mContext != null) && (mJsCallbackMgr.currentItem != null)) {
                    ArticleReporter.newBuilder(mContext).setArticleType(mJsCallbackMgr.currentItem.getArticletype()).setSubFrom("key_detail_header").setEventName("mrc_media_card_click").build().report();
                }
                SubscriptionJumper.open(mContext, item, "detail_media_recom_card");
            }
        } else if (url.startsWith("https://portal.example/openMoreRecommendMedia")) {      // 更多媒体推荐
            // The report is sent only when a context and current item exist; the action below runs
            // either way.
            if ((mContext != null) && (mJsCallbackMgr.currentItem != null)) {
                ArticleReporter.newBuilder(mContext).setArticleType(mJsCallbackMgr.currentItem.getArticletype()).setSubFrom("key_detail_header").setEventName("mrc_media_more_card_click").build().report();
            }
            mJsCallbackMgr.openMoreRecommendMedia();
        } else if (url.startsWith("https://portal.example/closeRecomendMedia")) {   // 记录不感兴趣的媒体
            if ((mContext != null) && (mJsCallbackMgr.currentItem != null)) {
                ArticleReporter.newBuilder(mContext).setArticleType(mJsCallbackMgr.currentItem.getArticletype()).setSubFrom("key_detail_header").setEventName("mrc_uninterest_btn_click").build().report();
            }
            Uri uri = Uri.parse(url);
            String newMediaIds = uri.getQueryParameter("rmfrom");
            // rmfrom carries the media ids passed on for the dislike layer; the refresh branch
            // passes it the same way.
            mJsCallbackMgr.notifyDislikeLayer(newMediaIds);
        } else if (url.startsWith("https://portal.example/refreshRecommendMedia")) {   // 刷新
            if ((mContext != null) && (mJsCallbackMgr.currentItem != null)) {
                ArticleReporter.newBuilder(mContext).setArticleType(mJsCallbackMgr.currentItem.getArticletype()).setSubFrom("key_detail_header").setEventName("mrc_refresh_data_btn_click").build().report();
            }
            Uri uri = Uri.parse(url);
            String newMediaIds = uri.getQueryParameter("rmfrom");
            mJsCallbackMgr.refreshRecommendMedia(newMediaIds);
        } else if(url.startsWith("https://portal.example/getFollowQuestion")) {
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
        } else if (url.startsWith("https://portal.example/openOrigMedia")) { // 打开原创或其他媒体
            HtmlHelper.startRssMediaActivity(mContext, url, mJsCallbackMgr.getTopicKey(), mJsCallbackMgr.origMediaCard);
        } else if (url.startsWith("https://portal.example/getRssHistory")) {
            NavActivity.isRelateNews = false;
            HtmlHelper.startRssMediaHistory(mContext, mJsCallbackMgr.currentRssMedia, "news_detail", -1);
        }else if (url.startsWith("jsbridge://copyWechat")) {
            Uri uri = Uri.parse(url);
            String txt = uri.getQueryParameter("wechat");
            HtmlHelper.copyWeixin(mContext, txt);
        } else if (url.startsWith("https://portal.example/noOpenWeibo")) {
            ToastHelper.getInstance().showSuccess("该用户尚未开通微博");
        } else if (url.startsWith("https://portal.example/openSosoMap")) {
            // If no map matches the key, the browse screen is opened with an empty URL. Back
            // gestures are disabled for that screen.
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_open_so_so_map");

            Uri uri = Uri.parse(url);
            String key = uri.getQueryParameter("key");

            SosoMap soso = mJsCallbackMgr.getSosoMap(key);
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", mJsCallbackMgr.shouldShowRecommend());
            bundle.putString("com.tencent_news_detail_chlid", mJsCallbackMgr.channelName);
            bundle.putString("com.tencent.reading.url", soso != null ? soso.getUrl() : "");
            bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
            bundle.putBoolean("com.tencent.reading.disable_guesture",true);
            Router.route(mContext,"/detail/web/browse")
                    .withBundle(bundle)
                    .navigate();
        } else if (url.startsWith("https://portal.example/openCommodityInfo")) {//跳转带货商品页面。
            // Uses the same bundle shape as the map branch, but the click is reported only when a
            // commodity was found.
            Uri uri = Uri.parse(url);
            String key = uri.getQueryParameter("key");
            CommodityInfo info =mJsCallbackMgr.getCommodity(key);
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", mJsCallbackMgr.shouldShowRecommend());
            bundle.putString("com.tencent_news_detail_chlid", mJsCallbackMgr.channelName);
            bundle.putString("com.tencent.reading.url", info != null ? info.url : "");
            bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
            bundle.putBoolean("com.tencent.reading.disable_guesture",true);
            Router.route(mContext,"/detail/web/browse")
                    .withBundle(bundle)
                    .navigate();
            if(info != null)
                BossReporter2.reportIdUrlEvent(mContext,info.goods_id,info.url,"commodity_click_event");
        }else if (url.startsWith("https://portal.example/openMusic")) {
            Uri uri = Uri.parse(url);
            String songUrl = uri.getQueryParameter("url");
            String songName = uri.getQueryParameter("id");
            mJsCallbackMgr.startPlayQQMusicActivity(songUrl, songName);
        } else if (url.startsWith("https://portal.example/openSearch")) { // 搜索页面
            Uri uri = Uri.parse(url);
            String tag = uri.getQueryParameter("name");
            String id = uri.getQueryParameter("id");
            String scheme_from = uri.getQueryParameter("from");
            FocusTag focusTag = new FocusTag(tag, StringUtils2.nullToEmpty(id));
            // The from value selects the report area: title, content or related. Other values skip
            // the report, but the focus list still opens with a null id turned into "".
            if ("title".equals(scheme_from)) {
                BossReporter2.reportFocusTagDetailEnter(mContext, focusTag, "detail_title");

            } else if ("content".equals(scheme_from)) {
                BossReporter2.reportFocusTagDetailEnter(mContext, focusTag, "detail_content");

            } else if ("related".equals(scheme_from)) {
                BossReporter2.reportFocusTagDetailEnter(mContext, focusTag, "detail_related_tag");

            }
            mJsCallbackMgr.startFocusListResultActivity(StringUtils2.nullToEmpty(id), tag, scheme_from);
        } else if (url.startsWith("https://report")) {
            Uri uri = Uri.parse(url);
            String nid = uri.getQueryParameter("id");
            BossReporter.trackEvent(mContext, "boss_detail_end_report_article_btn");
            ReportNavigator.openNewsWebAfterLogin(mContext, nid, 0);
        } else if (url.startsWith("https://portal.example/guestActivity")) {
            // The whole URL, prefix included, is split on commas, and the pieces are passed on as
            // they are.
            String[] split = url.split(",");
            mJsCallbackMgr.openMediaCenter(split);
        } else if (url.startsWith("jsbridge://like")) {
            Uri uri = Uri.parse(url);
            // type "1" passes false; any other value, including a missing one, passes true. The
            // dislike branch below works the same way.
            if ("1".equals(uri.getQueryParameter("type"))) {
                mJsCallbackMgr.displayInterestTips("like", false);
            } else {
                mJsCallbackMgr.displayInterestTips("like", true);
            }
        } else if (url.startsWith("jsbridge://dislike")) {
            Uri uri = Uri.parse(url);
            if ("1".equals(uri.getQueryParameter("type"))) {
                mJsCallbackMgr.displayInterestTips("dislike", false);
            } else {
                mJsCallbackMgr.displayInterestTips("dislike", true);
            }
        } else if (url.startsWith("jsbridge://viewpic")) {
            Uri uri = Uri.parse(url);
            String src = uri.getQueryParameter("url");
            // A missing url parameter is ignored and no image viewer opens.
            if (src != null) {
                HtmlHelper.zoomImageSrc(src, mContext);
            }
        } else if(url.startsWith("jsbridge://gotoGuestHomePage")){
            Uri uri = Uri.parse(url);
            String uin = uri.getQueryParameter("uin");
            String uid = uri.getQueryParameter("uid");
            HtmlHelper.startGuestActivity(mContext, uin, uid);
        } else if (url.startsWith("jsbridge://setTraceNews") || url.startsWith("jsbridge://unSetTraceNews")){
            Uri uri = Uri.parse(url);
            String traceId = uri.getQueryParameter("traceId");
            String newsId = uri.getQueryParameter("newsId");
        } else if(url.startsWith("jsbridge://openPublishView")){
            Uri uri = Uri.parse(url);
            String replyId = uri.getQueryParameter("replyId");
            // The reply is found among the detail's friend comments. The publish view opens only
            // when one matches, using the current item's first thumbnail or "" when it has none.
            Comment reply = HtmlHelper.getFriendCommentById(replyId, mJsCallbackMgr.newsDetail.getNewsFriendInfo());
            if(reply != null){
                String thumbUrl = "";
                if((mJsCallbackMgr.currentItem.getThumbnails_qqnews() != null)
                        && (mJsCallbackMgr.currentItem.getThumbnails_qqnews().length > 0)){
                    thumbUrl = mJsCallbackMgr.currentItem.getThumbnails_qqnews()[0];
                }
                String channelId = mJsCallbackMgr.channelName;
                HtmlHelper.startPublishView(mContext
                        , mJsCallbackMgr.currentItem
                        , channelId
                        , mJsCallbackMgr.getPageUrl()
                        , thumbUrl
                        , reply);
            }
        } else if (url.startsWith("jsbridge://getVoicePlay")) {
            Uri uri = Uri.parse(url);
            String voice_id = uri.getQueryParameter("id");
            String action = uri.getQueryParameter("opt");
            // On a mobile network, start shows a data-usage dialog instead of playing at once.
            // stop halts the player, and any other opt value is ignored.
            if ("start".equals(action)) {
                // 如果是非wifi环境出现流量使用提示
                if(NetStatusReceiver.isMobileNetwork()) {
                    mAudioPlayMgr.showMobileDataDialog(voice_id);
                } else {
                    mAudioPlayMgr.playById(voice_id);
                }
            } else if ("stop".equals(action)) {
                mAudioPlayMgr.stopPlayer();
            }
        } else if (url.equals("jsbridge://getCommentsListActivity")) {
            mDetailContentManager.onRenderComplete();
        } else if (url.startsWith("https://portal.example/unfoldDetailPage")) {
            BossReporter.trackEvent(mContext, "boss_detail_readmore_click");
            UserActionReporter.create().setArea("article")
                    .setElementParams(ElementInfoFactory.buttonElement("read_full","")).report();
            mJsCallbackMgr.unfoldDetailPage();
        } else if(url.startsWith("https://portal.example/openNOVEL")){
            novelJump(url);
        } else {
            defaultJump(url);
        }

        // Every handled URL is consumed, so the WebView never navigates away from the article.
        return true;
    }

}
