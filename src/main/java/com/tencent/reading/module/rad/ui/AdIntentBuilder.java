/*
 * Builds the Intents that open the ad detail, ad video and full-screen ad video activities from an
 * optional Item and a link Uri. Each static factory creates a builder, fills its intent's extras
 * through buildBundle, then sets the target activity class. buildBundle reads the Uri's query
 * parameters and, when no Item is given, makes one from them. appendQueryParams copies the Uri's
 * other parameters onto the embedded url. The constructor is private, so instances come only from
 * the factories.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.intent.IntentConfig;
import com.tencent.reading.kbcontext.ads.IRadService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.imax.RadImaxVideoActivity;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 提供广告Activity的创建方法
 */
public class AdIntentBuilder extends IntentConfig {

    // 避免直接new
    private AdIntentBuilder(Context context) {
        // RadDetailActivity is only the initial target; every factory overwrites it with setClass
        // before returning.
        super(context, RadDetailActivity.class);
    }

    /**
     * data must be non-null because its query is read directly. A passed Item is stored unchanged,
     * so the Uri's url, pvid, adStr, newsid and appChannelId only matter when item is null. The
     * bundle always carries via, gestureQuit, scheme_from, the item, chlid and is_related_news.
     */
    public static Bundle buildBundle(Item item, Uri data, String chlid){
        String url = data.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            url = data.toString();
        }
        String gestureQuit = data.getQueryParameter("gestureQuit");
        String via = data.getQueryParameter("via");
        String pvid = data.getQueryParameter("pvid");
        // A missing or empty via falls back to "rad_link" for scheme_from, while the raw via,
        // possibly null, is still stored under "via".
        String schemeFrom = StringUtils2.isEmpty(via) ? "rad_link" : via;
        String adStr = data.getQueryParameter("adStr");
        String relatedNewsKey = data.getQueryParameter("is_related_news");
        String id = data.getQueryParameter("newsid");
        String appChannelId = data.getQueryParameter("appChannelId");

        // When data has a url parameter, copies the other query parameters of data onto the url,
        // so the synthetic item's id and links below use the extended url.
        url = TextUtils.isEmpty(data.getQueryParameter("url")) ? url : appendQueryParams(url, data);

        Bundle bundle = new Bundle();
        bundle.putString("via", via);
        // parseBoolean yields true only for "true" in any letter case, so a missing or null
        // gestureQuit gives false.
        bundle.putBoolean("gestureQuit", Boolean.parseBoolean(gestureQuit));
        bundle.putString("scheme_from", schemeFrom);

        if (item == null) {
            item = new Item();
            item.linkUrl = url;
            item.url = url;
            item.setChlid(chlid);

            item.pvid = pvid;
            item.adNewsCommon = adStr;

            if (!StringUtils2.isEmpty(id)) {
                item.setId(id);
            } else {
                // Without newsid the id is "KBAD_" plus the 32 lowercase hex digits of the url's
                // MD5, so the same url always maps to the same id.
                item.setId("KBAD_" + new String(Hex.encodeHex(DigestUtils.md5(url))));
            }

            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.appChannelId = appChannelId;
            item.downloadInfo = downloadInfo;

            item.setArticletype("30");
            item.setShareUrl(url);
            // The title comes from the IRadService default share title, queried from AppManifest
            // on each call.
            IRadService service = AppManifest.getInstance().queryService(IRadService.class);
            item.setTitle(service.getRadDefaultShareTitle());
        }
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putString("is_related_news", relatedNewsKey);

        return bundle;
    }

    /**
     * The folding check uses the caller's item, not the synthesized one. A null item, a missing
     * extraInfo or videoFolding equal to 1 selects RadVideoCollapseActivityOld; any other
     * videoFolding selects RadVideoActivity.
     */
    public static AdIntentBuilder createVideoIntent(Context context, Item item, Uri data, String chlid) {

        AdIntentBuilder builder = new AdIntentBuilder(context);
        Intent intent = builder.intent;
        Bundle bundle = buildBundle(item, data, chlid);

        AdExtraInfo extraInfo = (item == null) ? null : item.extraInfo;
        boolean isCollapsedActivity = extraInfo == null || extraInfo.videoFolding == 1;
        intent.setClass(context, isCollapsedActivity ? RadVideoCollapseActivityOld.class : RadVideoActivity.class);
        intent.putExtras(bundle);

        return builder;
    }

    /**
     * Synchronized on the class. The caller's sourcePos Rect goes in as an extra under
     * "start_view_bounds", next to the common bundle.
     */
    public static synchronized AdIntentBuilder createImaxIntent(Context context, Item item, Uri data, String chlid, Rect sourcePos) {
        AdIntentBuilder builder = new AdIntentBuilder(context);
        Intent intent = builder.intent;
        Bundle bundle = buildBundle(item, data, chlid);

        intent.setClass(context, RadImaxVideoActivity.class);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        intent.putExtra("start_view_bounds", sourcePos);
        return builder;
    }

    private static String appendQueryParams(String url, Uri data) {
        Set<String> query = data.getQueryParameterNames();
        // An empty url or a Uri without parameters returns the input untouched, without trimming.
        if (!StringUtils2.isEmpty(url) && query.size() != 0) {
            String separator;
            // 计算参数链接符号
            url = url.trim();
            // The separator depends on whether the url already has a query: "?" starts one, "&"
            // extends it.
            if (Uri.parse(url.trim()).getQuery() == null) {
                separator = "?";
            } else {
                separator = "&";
            }
            url += separator;

            for (String key : query) {
                if ("url".equals(key)) { // 外部链接
                    continue;
                }
                String value = data.getQueryParameter(key);
                if (!StringUtils2.isEmpty(value)) {
                    try {
                        // UTF-8 is always available in Java, so the catch would leave the value
                        // raw only in theory.
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) { }
                    url += key + "=" + value + "&";
                }
            }
            // This drops the trailing "&" after the last pair. When every value was skipped, a "?"
            // separator stays at the end and a "&" separator is removed.
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    /**
     * Targets RadDetailActivity with only the common bundle as extras.
     */
    public static AdIntentBuilder createDetailIntent(Context context, Item item, Uri data, String chlid) {

        AdIntentBuilder builder = new AdIntentBuilder(context);
        Intent intent = builder.intent;
        Bundle bundle = buildBundle(item, data, chlid);

        intent.setClass(context, RadDetailActivity.class);
        intent.putExtras(bundle);

        return builder;
    }

}
