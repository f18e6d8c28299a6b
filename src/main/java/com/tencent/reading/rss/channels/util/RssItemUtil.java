/*
 * Static helpers for feed items: picking a thumbnail, formatting live start times, choosing a live
 * status factory by channel type, notifying listeners of live flag changes, caching channel
 * headers on disk, opening a media channel page, building comment requests, decorating titles and
 * abstracts, and reporting events. The methods share no state; most read strings through the
 * application resources from AppGlobals, and the reporting helpers end in
 * BossReporter.trackCustomEventWithProps. setTitlePrefix and buildItemAbstract write into the
 * passed Item instead of returning a value.
 */
package com.tencent.reading.rss.channels.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.rss.channels.live.LiveCardProvider;
import com.tencent.reading.rss.channels.live.LiveStatusFactory;
import com.tencent.reading.rss.channels.live.LiveVideoStatusFactory;
import com.tencent.reading.rss.channels.live.PlaySoonStatusFactory;
import com.tencent.reading.rss.channels.live.ReserveStatusFactory;
import com.tencent.reading.rss.event.IntentEvent;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemTypes;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

public class RssItemUtil {
    /**
     * Tries sources in a fixed order and returns the first non-empty one: thumbnails,
     * thumbnails_qqnews_photo, the video channel gallery image, the photo gallery image, and then
     * thumbnails_qqnews, which may itself give "". A null item returns "".
     */
    public static String getThumbnailUrl(Item item) {
        if (item == null) {
            return "";
        }
        String thumb = firstOrEmpty(item.getThumbnails());
        if (!TextUtils.isEmpty(thumb)) {
            return thumb;
        }
        thumb = firstOrEmpty(item.getThumbnails_qqnews_photo());
        if (!TextUtils.isEmpty(thumb)) {
            return thumb;
        }
        thumb = getGalleryImage(item.getVideo_channel());
        if (!TextUtils.isEmpty(thumb)) {
            return thumb;
        }
        thumb = getGalleryImage(item.getPhotoGalleryInfo());
        if (!TextUtils.isEmpty(thumb)) {
            return thumb;
        }
        return firstOrEmpty(item.getThumbnails_qqnews());
    }

    /**
     * Null or empty arrays give "" instead of null, so callers can test the result with
     * TextUtils.isEmpty alone.
     */
    public static String firstOrEmpty(String[] strArr) {
        return strArr == null || strArr.length == 0 ? "" : strArr[0];
    }

    private static String getGalleryImage(PhotoGalleryInfo galleryInfo) {
        return galleryInfo.getVideo().getImg();
    }

    public static String[] getItemTags(Item item) {
        return item == null ? null : item.getTags();
    }

    public static String formatLiveCountdown(long timeMsec) {
        // A positive gap means the start is still ahead; a start time already past returns the
        // has-started text.
        long timeGap = timeMsec - System.currentTimeMillis();
        if (timeGap < 0) {
            return AppGlobals.getApplication().getString(MainBaseResources.StringResources.rss_item_live_time_date_hasStart);
        }
        // Gaps up to and including 60,000 ms use the seconds pattern; longer gaps use the minutes
        // pattern.
        if (timeGap <= 60000) {
            SimpleDateFormat secFormat = new SimpleDateFormat(AppGlobals.getApplication().getString(MainBaseResources.StringResources.rss_item_live_time_date_sec));
            // Formatting the gap as an instant in UTC makes the pattern's time fields read as a
            // duration with no local offset added. For example, a gap of 45,000 ms reads as 0
            // minutes 45 seconds.
            secFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return secFormat.format(new Date(timeGap));
        }
        SimpleDateFormat minFormat = new SimpleDateFormat(AppGlobals.getApplication().getString(MainBaseResources.StringResources.rss_item_live_time_date_min));
        minFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return minFormat.format(new Date(timeGap));
    }

    public static int getLiveDateResId(long timeMsec) {
        return pickDateResId(timeMsec, MainBaseResources.StringResources.rss_item_live_time_date_format);
    }

    /**
     * Classifies timeMsec against midnight today and returns a string id for yesterday, today or
     * tomorrow. For anything outside that range it returns the id passed in. Calendar fields 1, 2
     * and 5 are YEAR, MONTH and DAY_OF_MONTH.
     */
    public static int pickDateResId(long timeMsec, int id) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // timeDiff is midnight today minus the target, so past times are positive. Example: a
        // target 30 hours after midnight gives -108,000,000, which misses the yesterday range, the
        // today range and the fallback test, and so returns tomorrow.
        long timeDiff = new GregorianCalendar(cal.get(1), cal.get(2), cal.get(5)).getTimeInMillis() - timeMsec;
        // (0, 1 day]: before today's midnight, within the previous day.
        if (timeDiff <= 86400000 && timeDiff > 0) {
            return MainBaseResources.StringResources.rss_item_live_time_date_yes;
        }
        // (-1 day, 0]: from midnight today up to the next midnight.
        if (timeDiff <= 0 && timeDiff > -86400000) {
            return MainBaseResources.StringResources.rss_item_live_time_date_tod;
        }
        // The values left are more than a day in the past or two days or more ahead; only (-2
        // days, -1 day] falls through to tomorrow.
        if (timeDiff > -86400000 || timeDiff <= -172800000) {
            return id;
        }
        return MainBaseResources.StringResources.rss_item_live_time_date_tom;
    }

    /**
     * Channel types 2, 3 and 10 get their own factories, and every other value gets a
     * ReserveStatusFactory. The type is passed on to whichever factory is built.
     */
    public static LiveStatusFactory newChannelCell(int channelType) {
        switch (channelType) {
            case 2:
                return new LiveVideoStatusFactory(channelType);
            case 3:
                return new LiveCardProvider(channelType);
            case 10:
                return new PlaySoonStatusFactory(channelType);
            default:
                return new ReserveStatusFactory(channelType);
        }
    }

    public static void loadImage(ImageLoaderView imageView, String url) {
        // A null view or an empty url is skipped without touching the view.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            imageView.setUrl(url).release();
        }
    }

    /**
     * A null or too-short varargs array reads as false, so callers may pass fewer flags than are
     * checked.
     */
    public static boolean firstFlag(Boolean... flags) {
        if (flags == null || flags.length == 0) {
            return false;
        }
        return flags[0];
    }

    public static boolean secondFlag(Boolean... flags) {
        if (flags == null || flags.length < 2) {
            return false;
        }
        return flags[1];
    }

    public static void broadcastRoseFlagChange(Context context, String rosePayType, String itemId, Item item, String chlid) {
        // The flag-change broadcast is always sent. The refresh broadcasts and EventBus posts also
        // need a non-null item and a non-empty channel id.
        Intent intent = new Intent();
        intent.setAction("rose_live_list_flag_change");
        intent.putExtra("rose_live_flag", rosePayType);
        intent.putExtra("rose_live_item_id", itemId);
        BroadcastUtils.sendBroadcast(context, intent);
        if (item != null && !TextUtils.isEmpty(chlid)) {
            Intent intent2 = new Intent();
            intent2.setAction("refresh_rose_flag");
            // The cast requires the Item to be Parcelable at runtime.
            intent2.putExtra("refresh_rose_item", (Parcelable) item);
            BroadcastUtils.sendBroadcast(context, intent2);
            // The IntentEvent wraps the first flag-change intent, not intent2, so EventBus
            // listeners get the pay type and item id extras.
            EventBus.getInstance().post(new IntentEvent(intent));
            Intent intent3 = new Intent();
            intent3.setAction("refresh_list_rose_action");
            intent3.putExtra("refresh_list_rose_chlid", chlid);
            intent3.putExtra("refresh_list_rose_item", (Parcelable) item);
            BroadcastUtils.sendBroadcast(context, intent3);
            // The RefreshMarkNumEvent uses the same action string as intent3 and carries intent3
            // itself.
            EventBus.getInstance().post(new RefreshMarkNumEvent("refresh_list_rose_action", intent3));
        }
    }

    public static RssCatListItem readHeaderCache(String chlid, String header) {
        try {
            // The cache file name joins cacheDir, chlid, header and "header" with no separator;
            // writeHeaderCache must build the same path for a read to find it.
            File f = new File(StoragePaths.cacheDir + chlid + header + "header");
            if (f.exists()) {
                return (RssCatListItem) FileUtil.readObject(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void writeHeaderCache(String chlid, String header, RssCatListItem headerObj) {
        try {
            // Write errors are printed and swallowed, so callers get no signal when the cache was
            // not saved.
            FileUtil.writeObject(new File(StoragePaths.cacheDir + chlid + header + "header"), headerObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMediaChannel(Context context, Item item, String intentfrom, boolean isFullScreen) {
        // Copies the channel fields from the item into a header object that is flagged as empty
        // and handed to the launcher.
        RssCatListItem chlItem = new RssCatListItem();
        chlItem.setChlid(item.getChlid());
        chlItem.setChlname(item.getChlname());
        chlItem.setOm_chlid(item.getOm_chlid());
        chlItem.setIcon(item.getChlicon());
        chlItem.setDesc(item.getChlmrk());
        chlItem.setIntro(item.getIntro());
        chlItem.setWechat(item.getWechat());
        chlItem.setOpenid(item.getOpenid());
        chlItem.setEmpty(true);
        chlItem.chlidType = ItemTypes.getChildType(item);
        // The report source is "popup_media" only when intentfrom is "from_media_dialog" and
        // "article" otherwise. is_fullscreen is "1" for full screen and "2" otherwise.
        HeartCenterLauncher.create(context, chlItem, intentfrom, -1).report(TextUtils.equals("from_media_dialog", intentfrom) ? "popup_media" : "article", ElementInfoHelper.buildElementInfo(item), "is_fullscreen", isFullScreen ? "1" : "2");
    }

    public static HttpRequest requestItemComment(String key, String chlid, Item item, String albumChannel) {
        // Builds the request with type "qqcomment" and fills in the item's id, url, title,
        // abstract, comment id, expid, alg_version, seq_no and article type. The remaining
        // arguments are empty strings or null.
        return NewsRequestFactory.getInstance().shareQQNewsMulti("", "qqcomment", "", item.getId(), item.getUrl(), item.getTitle(), item.getBstract(), item.getCommentid(), chlid, "", "", key, "", "", "", "", null, "", albumChannel, item.getExpid(), item.getAlg_version(), item.getSeq_no(), item.getArticletype(), null);
    }

    public static void fadeIn(View v) {
        if (v != null) {
            // Alpha is lowered before the view becomes visible, so the view appears at half
            // opacity and the animator then raises it to full.
            v.setAlpha(0.5f);
            v.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(v, "alpha", new float[]{0.5f, 1.0f}).start();
        }
    }

    /**
     * Stores a bracketed state label followed by the title in item.getTitlePre().share, and
     * rosePayType 1 adds the "付费·" mark. Types 1 and 10 share the play-soon label. Type 3 uses the
     * end label when paid and the replay label otherwise, and any other type stores the bare
     * title.
     */
    public static void setTitlePrefix(Item item, int type, String title) {
        String itemTitlePre = "";
        switch (type) {
            case 1:
                if (item.rosePayType == 1) {
                    itemTitlePre = "【付费·" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_play_soon) + "】";
                } else {
                    itemTitlePre = "【" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_play_soon) + "】";
                }
                item.getTitlePre().share = itemTitlePre + title;
                return;
            case 2:
                if (item.rosePayType == 1) {
                    itemTitlePre = "【付费·" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_playing) + "】";
                } else {
                    itemTitlePre = "【" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_playing) + "】";
                }
                item.getTitlePre().share = itemTitlePre + title;
                return;
            case 3:
                if (item.rosePayType == 1) {
                    itemTitlePre = "【付费·" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_live_end) + "】";
                } else {
                    itemTitlePre = "【" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_live_replay) + "】";
                }
                item.getTitlePre().share = itemTitlePre + title;
                return;
            case 10:
                if (item.rosePayType == 1) {
                    itemTitlePre = "【付费·" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_play_soon) + "】";
                } else {
                    itemTitlePre = "【" + AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_play_soon) + "】";
                }
                item.getTitlePre().share = itemTitlePre + title;
                return;
            default:
                item.getTitlePre().share = itemTitlePre + title;
                return;
        }
    }

    /**
     * Rebuilds item.bstract from the abstract, the heat count and the item's note count; a null
     * item is left untouched.
     */
    public static void buildItemAbstract(Item item, String abstrct, String heat, String evcount) {
        if (item != null) {
            StringBuilder itemAbstract = new StringBuilder();
            boolean isAddEvCount;
            boolean isAddHeat;
            // The comment count is read from item.getNotecount().
            String evCountNum = item.getNotecount();
            // Heat is added only when it is non-empty, parses to a positive number, and the
            // abstract does not already contain the "参与人数" label, so an abstract that has it does
            // not gain a second copy.
            if (TextUtils.isEmpty(heat) || StringFormatUtils.parseLong(heat) <= 0 || (!TextUtils.isEmpty(abstrct) && abstrct.contains("参与人数"))) {
                isAddHeat = false;
            } else {
                isAddHeat = true;
            }
            // Comments follow the same rule: a positive note count, and no "评论" label already in
            // the abstract.
            if (StringFormatUtils.parseLong(evCountNum) <= 0 || (!TextUtils.isEmpty(abstrct) && abstrct.contains("评论"))) {
                isAddEvCount = false;
            } else {
                isAddEvCount = true;
            }
            // A non-empty abstract is followed by a space even when nothing else is appended.
            if (!TextUtils.isEmpty(abstrct)) {
                itemAbstract.append(abstrct);
                itemAbstract.append(" ");
            }
            // Example: abstract "x", heat "12" and note count "3" give "x 参与人数: " + formatted 12 +
            // ",评论" + formatted 3 + "条。". Without comments, the heat part ends with "。" instead of
            // ",".
            if (isAddHeat) {
                itemAbstract.append("参与人数").append(": ").append(StringFormatUtils.formatCountDefault(heat));
                if (isAddEvCount) {
                    itemAbstract.append(",");
                } else {
                    itemAbstract.append("。");
                }
            }
            if (isAddEvCount) {
                itemAbstract.append("评论").append(StringFormatUtils.formatCountDefault(evCountNum)).append("条").append("。");
            }
            item.bstract = itemAbstract.toString();
        }
    }

    public static boolean isLiveVideo(Item item) {
        if (item == null) {
            return false;
        }
        // A live video needs both match type 1 and article type "102"; for a non-null item,
        // getLive_info() must not return null.
        return 1 == item.getLive_info().getMatch_type() && "102".equals(item.getArticletype());
    }

    public static void reportAutoPlay(Context context, String eventCode, String isAutoPlay) {
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        p.setProperty("is_auto_play", isAutoPlay);
        BossReporter.trackCustomEventWithProps(context, eventCode, p);
    }

    public static void reportWithLive(Context context, String eventCode, String item, String action) {
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        p.setProperty(item, action);
        // Adds is_live "1" under the same test that isLiveDetailActivity applies.
        if ((context instanceof NewLiveVideoDetailActivity) || (context instanceof RoseLiveDetailActivity)) {
            p.setProperty("is_live", "1");
        }
        BossReporter.trackCustomEventWithProps(context, eventCode, p);
    }

    public static boolean isLiveDetailActivity(Context context) {
        return (context instanceof NewLiveVideoDetailActivity) || (context instanceof RoseLiveDetailActivity);
    }

    public static synchronized void reportProperties(Context context, String eventCode, String... params) {
        synchronized (RssItemUtil.class) {
            Properties p;
            String key;
            try {
                p = new Properties();
                if (params != null) {
                    if (params.length >= 2) {
                        // Reads params as key/value pairs; (length / 2) * 2 drops an odd trailing
                        // key, and pairs with an empty key or value are skipped. Example:
                        // ("a","1","b","","c") records only a=1.
                        for (int i = 0; i < (params.length / 2) * 2; i += 2) {
                            key = params[i];
                            String value = params[i + 1];
                            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                                p.setProperty(key, value);
                            }
                        }
                    }
                }
                BossReporter.trackCustomEventWithProps(context, eventCode, p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps rose status "1", "2", "3" and "10" to their texts. Null gives "", and any other value
     * gets the after text, the same as "3".
     */
    public static String getRoseStatusText(String rose) {
        if (rose == null) {
            return "";
        }
        if (rose.equals("1")) {
            return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_before);
        }
        if (rose.equals("2")) {
            return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose);
        }
        if (rose.equals("3")) {
            return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_after);
        }
        if (rose.equals("10")) {
            return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_soon);
        }
        return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_after);
    }

    public static String getLiveStatusColorText(String liveStatus) {
        int id = MainBaseResources.StringResources.live_status_color_text;
        // Only status "3" picks the end variant; null and all other values use the default text.
        if (liveStatus != null && liveStatus.equals("3")) {
            id = MainBaseResources.StringResources.live_status_end_color_text;
        }
        return AppGlobals.getApplication().getResources().getString(id);
    }
}
