/*
 * Turns an ad deep link into a detail-page route: handleIntent reads the link's query parameters,
 * rebuilds the target URL with the remaining parameters via appendQueryParams, and packs an Item
 * plus a few extras into the RouteBuilder before passing control on with next(). A missing URI or
 * an empty "url" parameter ends the route with code 400 instead, so nothing is put into the
 * builder.
 */
package com.tencent.thinker.bizmodule.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Route interceptor for ad links; it either ends the chain with an error or fills the builder and
 * continues, never both.
 */
public class AdRouteHandler extends BaseInterceptor.IntentInterceptor {
    private static String appendQueryParams(String link, Uri uri) {
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (StringUtils2.isEmpty(link) || queryParameterNames.size() == 0) {
            return link;
        }
        // Picks the joiner from the trimmed link: "&" when it already has a query, otherwise "?".
        String result = link.trim() + (Uri.parse(link.trim()).getQuery() == null ? "?" : "&");
        for (String name : queryParameterNames) {
            if (!"url".equals(name)) {
                String value = uri.getQueryParameter(name);
                if (!StringUtils2.isEmpty(value)) {
                    // Each value is encoded again, as getQueryParameter decoded it.
                    try {
                        // URLEncoder does form encoding, so a space becomes "+" rather than "%20".
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException unused) {
                    }
                    result = result + name + "=" + value + "&";
                }
            }
        }
        // Drops the trailing "&". If every parameter was skipped and link had no query, a lone "?"
        // is left on the end.
        return result.endsWith("&") ? result.substring(0, result.length() - 1) : result;
    }

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        Uri uri = routeBuilder.getUri();
        if (uri == null) {
            end(400, ICallback.sErrorMsg.get(400));
            return;
        }
        // The target URL is required; without it no Item can be built.
        String url = UriParamUtils.getUriParam(uri, "url");
        if (TextUtils.isEmpty(url)) {
            end(400, ICallback.sErrorMsg.get(400));
            return;
        }
        String gestureQuit = UriParamUtils.getUriParam(uri, "gestureQuit");
        String via = UriParamUtils.getUriParam(uri, "via");
        String pvid = UriParamUtils.getUriParam(uri, "pvid");
        // scheme_from falls back to "rad_link" when via is missing, while the "via" extra itself
        // is stored as read, possibly null.
        String schemeFrom = StringUtils2.isEmpty(via) ? "rad_link" : via;
        String adStr = UriParamUtils.getUriParam(uri, "adStr");
        String isRelatedNews = UriParamUtils.getUriParam(uri, "is_related_news");
        String newsId = UriParamUtils.getUriParam(uri, "newsid");
        String appChannelId = UriParamUtils.getUriParam(uri, "appChannelId");
        String chlid = UriParamUtils.getUriParam(uri, "chlid");
        String linkUrl = appendQueryParams(url, uri);
        // parseBoolean gives true only for "true" in any letter case; a missing or other value
        // becomes false.
        routeBuilder.putString("via", via).putBoolean("gestureQuit", Boolean.parseBoolean(gestureQuit)).putString("scheme_from", schemeFrom);
        Item item = new Item();
        item.linkUrl = linkUrl;
        item.url = linkUrl;
        item.setChlid(chlid);
        item.pvid = pvid;
        item.adNewsCommon = adStr;
        // Without a news id the id is derived from the full link: "KBAD_" plus the 32 lowercase
        // hex digits of its MD5, so the same link always yields the same id.
        if (StringUtils2.isEmpty(newsId)) {
            item.setId("KBAD_" + new String(Hex.encodeHex(DigestUtils.md5(linkUrl))));
        } else {
            item.setId(newsId);
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.appChannelId = appChannelId;
        item.downloadInfo = downloadInfo;
        // The share URL is the rebuilt link and the share title comes from the ad module's default
        // string.
        item.setArticletype("30");
        item.setShareUrl(linkUrl);
        item.setTitle(routeBuilder.context.getResources().getString(R.string.rad_default_share_title));
        routeBuilder.putParcelable("com.tencent.reading.detail", item).putString("is_related_news", isRelatedNews);
        next();
    }
}
