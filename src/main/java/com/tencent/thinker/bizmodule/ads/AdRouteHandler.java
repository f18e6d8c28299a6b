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
 * Router interceptor that turns an ad link, taken from the "url" query parameter, into a detail
 * Item and passes it on with next(). A null uri or an empty url ends the route with 400.
 */
public class AdRouteHandler extends BaseInterceptor.IntentInterceptor {
    private static String appendQueryParams(String str, Uri uri) {
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (StringUtils2.isEmpty((CharSequence) str) || queryParameterNames.size() == 0) {
            return str;
        }
        String str2 = str.trim() + (Uri.parse(str.trim()).getQuery() == null ? "?" : "&");
        for (String str3 : queryParameterNames) {
            if (!"url".equals(str3)) {
                String queryParameter = uri.getQueryParameter(str3);
                if (!StringUtils2.isEmpty((CharSequence) queryParameter)) {
                    // Each value is encoded again, as getQueryParameter decoded it.
                    try {
                        queryParameter = URLEncoder.encode(queryParameter, "UTF-8");
                    } catch (UnsupportedEncodingException unused) {
                    }
                    str2 = str2 + str3 + "=" + queryParameter + "&";
                }
            }
        }
        // Drops the trailing "&". If every parameter was skipped and str had no query, a lone "?"
        // is left on the end.
        return str2.endsWith("&") ? str2.substring(0, str2.length() - 1) : str2;
    }

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        Uri uri = routeBuilder.getUri();
        if (uri == null) {
            end(400, ICallback.sErrorMsg.get(400));
            return;
        }
        String queryParam = UriParamUtils.getUriParam(uri, "url");
        if (TextUtils.isEmpty(queryParam)) {
            end(400, ICallback.sErrorMsg.get(400));
            return;
        }
        String queryParam2 = UriParamUtils.getUriParam(uri, "gestureQuit");
        String queryParam3 = UriParamUtils.getUriParam(uri, "via");
        String queryParam4 = UriParamUtils.getUriParam(uri, "pvid");
        // scheme_from falls back to "rad_link", but "via" itself is stored as given, possibly
        // null.
        String schemeFrom = StringUtils2.isEmpty((CharSequence) queryParam3) ? "rad_link" : queryParam3;
        String queryParam5 = UriParamUtils.getUriParam(uri, "adStr");
        String queryParam6 = UriParamUtils.getUriParam(uri, "is_related_news");
        String queryParam7 = UriParamUtils.getUriParam(uri, "newsid");
        String queryParam8 = UriParamUtils.getUriParam(uri, "appChannelId");
        String queryParam9 = UriParamUtils.getUriParam(uri, "chlid");
        String appendQueryParams = appendQueryParams(queryParam, uri);
        // parseBoolean yields false for null or anything other than "true" (case-insensitive).
        routeBuilder.putString("via", queryParam3).putBoolean("gestureQuit", Boolean.parseBoolean(queryParam2)).putString("scheme_from", schemeFrom);
        Item item = new Item();
        item.linkUrl = appendQueryParams;
        item.url = appendQueryParams;
        item.setChlid(queryParam9);
        item.pvid = queryParam4;
        item.adNewsCommon = queryParam5;
        // Without newsid, the id comes from the final link: "KBAD_" plus 32 lowercase hex chars of
        // its MD5, so the same link always gets the same id.
        if (StringUtils2.isEmpty((CharSequence) queryParam7)) {
            item.setId("KBAD_" + new String(Hex.encodeHex(DigestUtils.md5(appendQueryParams))));
        } else {
            item.setId(queryParam7);
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.appChannelId = queryParam8;
        item.downloadInfo = downloadInfo;
        item.setArticletype("30");
        item.setShareUrl(appendQueryParams);
        item.setTitle(routeBuilder.context.getResources().getString(R.string.rad_default_share_title));
        // The Item travels under the key "com.tencent.reading.detail".
        routeBuilder.putParcelable("com.tencent.reading.detail", item).putString("is_related_news", queryParam6);
        next();
    }
}
