/*
 * Router interceptor that turns an ad link route into extras for a detail page. It reads the
 * target url and other query parameters from the route URI, copies the remaining parameters onto
 * that url, builds an Item for it and stores the Item under "com.tencent.reading.detail", then
 * calls next() to continue routing. A missing URI or an empty url parameter ends the route with
 * 400 instead.
 */
package com.tencent.thinker.bizmodule.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class AdLinkIntentHandler extends AbstractInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        final Uri uri = routeBuilder.getUri();
        if (uri == null) {
            end(400, RouteCallback.sErrorMsg.get(400));
            return;
        }

        String url = UriParamUtils.getUriParam(uri, "url");
        if (TextUtils.isEmpty(url)) {
            end(400, RouteCallback.sErrorMsg.get(400));
            return;
        }
        String gestureQuit = UriParamUtils.getUriParam(uri, "gestureQuit");
        String via = UriParamUtils.getUriParam(uri, "via");
        String pvid = UriParamUtils.getUriParam(uri, "pvid");
        // When via is empty, scheme_from falls back to "rad_link" while the via extra itself stays
        // empty.
        String scheme_from = StringFormatUtils.isEmpty(via) ? "rad_link" : via;
        String adStr = UriParamUtils.getUriParam(uri, "adStr");
        String isRelatedNews = UriParamUtils.getUriParam(uri, "is_related_news");
        String newsId = UriParamUtils.getUriParam(uri, "newsid");
        String appChannelId = UriParamUtils.getUriParam(uri, "appChannelId");
        String chlid = UriParamUtils.getUriParam(uri, "chlid");
        // Done after all reads, so every route parameter except url, including via and pvid, is
        // also copied onto the target url.
        url = appendQueryParams(url, uri);
        // Boolean.parseBoolean gives false for a missing gestureQuit or any value other than
        // "true", ignoring case.
        routeBuilder.putExtraString("via", via)
                .putExtraBoolean("gestureQuit", Boolean.parseBoolean(gestureQuit))
                .putExtraString("scheme_from", scheme_from);
        Item item = new Item();
        item.linkUrl = url;
        item.url = url;
        item.setChlid(chlid);
        item.pvid = pvid;
        item.adNewsCommon = adStr;
        if (!StringFormatUtils.isEmpty(newsId)) {
            item.setId(newsId);
        } else {
            // Without newsid, the id is "KBAD_" plus the 32 hex digit MD5 of the final url, so the
            // same link always gets the same id.
            item.setId("KBAD_" + new String(Hex.encodeHex(DigestUtils.md5(url))));
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.appChannelId = appChannelId;
        item.downloadInfo = downloadInfo;
        item.setArticletype("30");
        item.setShareUrl(url);
        item.setTitle(routeBuilder.getContext().getResources().getString(Categorizable.StringRes.rad_detail_share_title_default));
        routeBuilder.putExtraParcelable("com.tencent.reading.detail", item)
                .putExtraString("is_related_news", isRelatedNews);
        next();
    }

    private static String appendQueryParams(String url, Uri uri) {
        Set<String> params = uri.getQueryParameterNames();
        if (!StringFormatUtils.isEmpty(url) && params.size() != 0) {
            url = url.trim();
            // A url with no "?" gets one; otherwise new pairs follow an "&".
            if (Uri.parse(url.trim()).getQuery() == null) {
                url = url + "?";
            } else {
                url = url + "&";
            }

            for (String queryName : params) {
                if ("url".equals(queryName)) {
                    continue;
                }
                String queryValue = uri.getQueryParameter(queryName);
                // Parameters with empty values are dropped, and names are appended without
                // encoding. If only url is present, the result keeps its added "?".
                if (!StringFormatUtils.isEmpty(queryValue)) {
                    // Each value is encoded, as it can contain characters that would break the
                    // query.
                    try {
                        queryValue = URLEncoder.encode(queryValue, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    url = url + queryName + "=" + queryValue + "&";
                }
            }

            // Removes the separator left after the last pair.
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }
}
