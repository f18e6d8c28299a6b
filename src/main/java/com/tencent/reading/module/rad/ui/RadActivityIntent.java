/*
 * Builds intents that open ad pages from a link Uri, picking an image-expand video screen, a video
 * screen or a detail screen. Each factory wraps a fresh builder, retargets its intent to the
 * chosen activity class and adds the shared extras from buildExtras. buildExtras reads the link's
 * query parameters and folds them back into the target url through appendQueryParams. When the
 * caller has no Item, buildExtras creates one from those parameters, so every screen gets the same
 * detail parcel.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.intent.builder.IntentBuilder;
import com.tencent.reading.kbcontext.ads.IRadService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.imax.RadImaxVideoActivity;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.utils.StringFormatUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class RadActivityIntent extends IntentBuilder {
    private RadActivityIntent(Context context) {
        super(context, RadDetailActivity.class);
    }

    /**
     * Unlike the other factories this one is synchronized and sets FLAG_ACTIVITY_SINGLE_TOP, so an
     * existing top instance of the video activity is reused. It also passes the start view bounds
     * as a Parcelable Rect.
     */
    public synchronized static RadActivityIntent createImaxIntent(Context context, Item item, Uri origin, String channelId,
                                                                  Rect startViewBounds) {
        RadActivityIntent radActivityIntent = new RadActivityIntent(context);
        Intent intent = radActivityIntent.getIntent();
        Bundle bundle = buildExtras(item, origin, channelId);
        intent.setClass(context, RadImaxVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        intent.putExtra("start_view_bounds", startViewBounds);
        return radActivityIntent;
    }

    public static RadActivityIntent createVideoIntent(Context context, Item item, Uri origin, String channelId) {
        RadActivityIntent radActivityIntent = new RadActivityIntent(context);
        Intent intent = radActivityIntent.getIntent();
        Bundle bundle = buildExtras(item, origin, channelId);

        AdExtraInfo extraInfo = item == null ? null : item.extraInfo;
        // Without extra info the collapsing video page is used
        boolean videoFolding = extraInfo == null || extraInfo.videoFolding == 1;
        // Example: extraInfo.videoFolding of 0 or 2 selects RadVideoActivity, while 1 or no extra
        // info selects RadVideoCollapseActivityOld.
        intent.setClass(context, videoFolding ? RadVideoCollapseActivityOld.class : RadVideoActivity.class);
        intent.putExtras(bundle);
        return radActivityIntent;
    }

    public static RadActivityIntent createDetailIntent(Context context, Item item, Uri origin, String channelId) {
        RadActivityIntent radActivityIntent = new RadActivityIntent(context);
        Intent intent = radActivityIntent.getIntent();
        Bundle bundle = buildExtras(item, origin, channelId);
        intent.setClass(context, RadDetailActivity.class);
        intent.putExtras(bundle);
        return radActivityIntent;
    }

    /**
     * origin must be non-null because every parameter is read from it. item may be null, in which
     * case a placeholder is built below. via overrides the "rad_link" default for scheme_from only
     * when it is non-empty.
     */
    public static Bundle buildExtras(Item item, Uri origin, String channelId) {
        String url = origin.getQueryParameter("url");
        String gestureQuit = origin.getQueryParameter("gestureQuit");
        String via = origin.getQueryParameter("via");
        String pvid = origin.getQueryParameter("pvid");
        String radSchemeFrom = "rad_link";

        if (!StringFormatUtils.isEmpty(via)) {
            radSchemeFrom = via;
        }

        String encryptStr = origin.getQueryParameter("adStr");

        String is_related_news = origin.getQueryParameter("is_related_news");

        String radNewsId = origin.getQueryParameter("newsid");
        String appChannelId = origin.getQueryParameter("appChannelId");

        // The url is rewritten before the placeholder item copies it, so linkUrl, url, shareUrl
        // and the hashed id all use the extended url.
        url = appendQueryParams(url, origin);

        Bundle bundle = new Bundle();
        bundle.putString("via", via);
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
        // other value gives false.
        bundle.putBoolean("gestureQuit", Boolean.parseBoolean(gestureQuit));
        bundle.putString("scheme_from", radSchemeFrom);

        if(item==null){
            item = new Item();
            item.linkUrl = url;
            item.url = url;
            item.setChlid(channelId);
            item.pvid = pvid;
            item.adNewsCommon = encryptStr;
            if (!StringFormatUtils.isEmpty(radNewsId)) {
                item.setId(radNewsId);
            } else {
                // With no newsid, the id is "KBAD_" followed by the 32 lowercase hex digits of the
                // url's MD5. The same url always yields the same id, and a null url hashes as "".
                item.setId("KBAD_" + new String(Hex.encodeHex(DigestUtils.md5(url == null ? "" : url))));
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.appChannelId = appChannelId;
            item.downloadInfo = downloadInfo;
            item.setArticletype("30");
            item.setShareUrl(url);
            item.setTitle(AppManifest.getInstance().queryService(IRadService.class).getRadDefaultShareTitle());
        }

        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        bundle.putString("is_related_news", is_related_news);
        return bundle;
    }

    private static String appendQueryParams(String url, Uri origin) {
        Set<String> queryParamKeys = origin.getQueryParameterNames();
        if (!StringFormatUtils.isEmpty(url) && queryParamKeys.size() != 0) {
            url = url.trim();
            Uri originUrl = Uri.parse(url.trim());
            // Uses "?" when the target has no query yet and "&" to extend an existing one.
            if (originUrl.getQuery() == null) {
                url += "?";
            } else {
                url += "&";
            }

            for (String key : queryParamKeys) {
                // The url parameter is the target itself, so it is not copied into its own query.
                if ("url".equals(key)) {
                    continue;
                }

                String value = origin.getQueryParameter(key);

                // Parameters with empty values are dropped.
                if (!StringFormatUtils.isEmpty(value)) {

                    if ("adStr".equals(key)) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            //ignore
                        }
                    }

                    // adStr is encoded with URLEncoder, which turns spaces into "+". Every other
                    // value goes through Uri.encode, which gives "%20".
                    url += key + "=" + ("adStr".equals(key) ? value : Uri.encode(value)) + "&";
                }
            }

            // Removes the separator left after the last appended pair.
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }

        return url;
    }

}
