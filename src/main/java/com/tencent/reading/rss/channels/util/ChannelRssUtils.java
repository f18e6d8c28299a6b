/*
 * Static helpers for the channel feed: turning timestamps and type codes into display labels and
 * title prefixes, choosing a thumbnail URL, building an item's abstract text, caching a channel
 * header as a file, picking a ChannelFactory by channel type, and sending analytics events and
 * broadcasts. The methods share no state. Most read strings through AppGlobals.getApplication(),
 * so they assume the application object is already set. Report helpers hand a property set and an
 * event key to BossReporter, and the header load and save pair must build the same file path.
 */
package com.tencent.reading.rss.channels.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.rss.channels.live.ChannelFactory;
import com.tencent.reading.rss.channels.live.OfflineFactory;
import com.tencent.reading.rss.channels.live.OnlineFactory;
import com.tencent.reading.rss.channels.live.ReserveFactory;
import com.tencent.reading.rss.channels.live.ReservedFactory;
import com.tencent.reading.rss.event.IntentEvent;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

public class ChannelRssUtils {
    // 大于一天的相对时间不显示
    public static int getDayLabelRes(long time) {
        return getDayLabelRes(time, R.string.item_date_format);
    }

    /**
     * Picks a label by where time falls relative to local midnight at the start of today:
     * [midnight-24h, midnight) is yesterday, [midnight, midnight+24h) is today, [midnight+24h,
     * midnight+48h) is tomorrow, and anything else gives resId. Example: a time three hours after
     * midnight gives an offset of -3h, so today.
     */
    public static int getDayLabelRes(long time, int resId) {
        Calendar today = Calendar.getInstance(TimeZone.getDefault());
        // Rebuilding the calendar from year, month and day drops the current hour, so offsets are
        // measured from today's midnight rather than from now.
        long now = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        long offset = now - time;
        if (offset <= 24 * 60 * 60 * 1000 && offset > 0) {
            return R.string.common_article_date_yesterday;
        }
        if (offset <= 0 && offset > -(24 * 60 * 60 * 1000)) {
            return R.string.common_article_date_today;
        }
        if (offset <= -(24 * 60 * 60 * 1000) && offset > -(24 * 60 * 60 * 1000*2)) {
            return R.string.common_article_date_tomorrow;
        }
        return resId;
    }

    /**
     * Reads the header cached by saveChannelHeader from the same path; a missing file or any read
     * or cast failure gives null.
     */
    public static RssCatListItem loadChannelHeader(final String chlId, final String channelType) {
        RssCatListItem channelItem = null;
        try {
            File file = new File(AppPaths.rssMediaDir+chlId+channelType+"header");
            if(file.exists()) {
                channelItem = (RssCatListItem) FileUtil2.readObject(file);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return channelItem;
    }

    /**
     * Type 2 gives OnlineFactory, 3 OfflineFactory and 10 ReservedFactory; every other value,
     * including unknown ones, gives ReserveFactory. Each factory also receives the type.
     */
    public static ChannelFactory createChannelAdapter(
            int channelType) {
        switch (channelType) {
            case 2:
                return new OnlineFactory(channelType);
            case 3:
                return new OfflineFactory(channelType);
            case 10:
                return new ReservedFactory(channelType);
            default:
                return new ReserveFactory(channelType);
        }
    }

    /**
     * Arguments are positional; the order of the empty strings and nulls must match
     * buildShareQqNewsMultiRequest's parameter list exactly.
     */
    public static SignedRequest buildCommentRequest(String share_url, String title, Item mCurrentItem, String urlSource) {
        // mCurrentItem is dereferenced directly, so it must not be null; title and share_url come
        // from the caller, not from the item.
        return NewsRequestBuilder.getInstance().buildShareQqNewsMultiRequest(
                "",
                "qqcomment",
                "",
                mCurrentItem.getId(),
                mCurrentItem.getUrl(),
                mCurrentItem.getTitle(),
                mCurrentItem.getBstract(),
                mCurrentItem.getCommentid(),
                title,
                "",
                "",
                share_url,
                "",
                "",
                "",
                "",
                null,
                "",
                urlSource,
                mCurrentItem.getExpid(),
                mCurrentItem.getAlg_version(),
                mCurrentItem.getSeq_no(),
                mCurrentItem.getArticletype(),
                null);
    }

    /**
     * countdown is an absolute target time in milliseconds, and subtracting now leaves the time
     * remaining. A past target gives the over text, at most one minute left uses pattern b, and
     * more uses pattern a. The remaining milliseconds are formatted as a Date so the pattern's
     * fields read as elapsed time: 90,000 ms left would show as 00:01:30 under a pattern like
     * HH:mm:ss.
     */
    public static String getCountdownText(long countdown) {
        countdown -= System.currentTimeMillis();
        if (countdown < 0) {
            return AppGlobals.getApplication().getString(R.string.rose_item_cd_over);
        }
        int pattern = countdown <= 60 * 1000 ? R.string.rose_item_cd_pattern_b : R.string.rose_item_cd_pattern_a;
        SimpleDateFormat format = new SimpleDateFormat(AppGlobals.getApplication().getString(pattern));
        // Without UTC the device's offset would be added to the remaining time; a UTC+8 device,
        // for example, would show eight extra hours.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(countdown));
    }

    /**
     * Fallback order: thumbnails, photo thumbnails, the video-channel video image, the gallery
     * video image, then the first qqnews thumbnail. A null item gives "".
     */
    public static String getThumbnailUrl(final Item item) {
        if (item == null) {
            return "";
        }

        // getFirstTag returns "" for a null or empty array, and isEmpty also rejects a null first
        // entry, so each empty source falls through to the next.
        String thumb = getFirstTag(item.getThumbnails());
        if (!TextUtils.isEmpty(thumb)){
            return thumb;
        }

        String thumb_photo = getFirstTag(item.getThumbnails_qqnews_photo());
        if (!TextUtils.isEmpty(thumb_photo)){
            return thumb_photo;
        }

        String typeLable = getGalleryThumbnail(item.getVideo_channel());
        if (!TextUtils.isEmpty(typeLable)){
            return typeLable;
        }

        String bimg = getGalleryThumbnail(item.getPhotoGalleryInfo());
        if (!TextUtils.isEmpty(bimg)){
            return bimg;
        }
        return getFirstTag(item.getThumbnails_qqnews());
    }

    /**
     * Both pgi and its video must be non-null, since neither is checked before getImg() is called.
     */
    private static String getGalleryThumbnail(PhotoGalleryInfo pgi) {
        return pgi.getVideo().getImg();
    }
    /**
     * Null gives ""; "1", "2" and "10" map to their own labels, while "3" and any other value
     * share the default label.
     */
    public static String getTypeLabel(String type) {
        String res = "";
        if (type != null) {
            if (type.equals("1")) {
                res = AppGlobals.getApplication().getResources().getString(R.string.article_type_recording);
            } else if (type.equals("2")) {
                res = AppGlobals.getApplication().getResources().getString(R.string.article_type_subscription);
            } else if (type.equals("3")) {
                res = AppGlobals.getApplication().getResources().getString(R.string.article_type_default);
            } else if (type.equals("10")) {
                res = AppGlobals.getApplication().getResources().getString(R.string.article_type_produce);
            } else {
                res = AppGlobals.getApplication().getResources().getString(R.string.article_type_default);
            }
        }
        return res;
    }
    /**
     * Only the first element is returned; a null or empty array gives "", but a null first element
     * is returned as null.
     */
    public static String getFirstTag(final String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        return tags[0];
    }

    /**
     * Builds a placeholder channel entry, marked empty, from the item's channel fields and
     * launches the media center with it, so item must be non-null. The report tab is "popup_media"
     * only when fromWhere is "from_media_dialog", else "article", and is_fullscreen is "1" while
     * playing, otherwise "2".
     */
    public static void openMediaCenter(final Context context, final Item item, final String fromWhere, final boolean isPlaying) {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(item.getChlid());
        rssCatListItem.setChlname(item.getChlname());
        rssCatListItem.setOm_chlid(item.getOm_chlid());
        rssCatListItem.setIcon(item.getChlicon());
        rssCatListItem.setDesc(item.getChlmrk());
        rssCatListItem.setIntro(item.getIntro());
        rssCatListItem.setWechat(item.getWechat());
        rssCatListItem.setOpenid(item.getOpenid());
        rssCatListItem.setEmpty(true);
        rssCatListItem.chlidType = ChildTypeUtils.getChildType(item);

        String tab = "article";
        if (TextUtils.equals("from_media_dialog", fromWhere)) {
            tab = "popup_media";
        }

        HeartCenterLauncher.create(context, rssCatListItem
                , fromWhere, -1)
                .report(tab, ElementInfoFactory.itemElementInfo(item), "is_fullscreen", isPlaying ? "1" : "2");
    }

    public static void reportAutoPlay(Context context, String id, String outpType){
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.setProperty("is_auto_play", outpType);
        BossReporter.trackEventWithProperties(context, id, prop);
    }

    /**
     * Always broadcasts the flag change for chlId and articleId. Only when roseItem is present and
     * fromWhere is non-empty does it also broadcast the refreshed item, post the first intent as
     * an IntentEvent, and broadcast and post a list refresh that carries fromWhere as the channel
     * id.
     */
    public static void broadcastRoseFlagChange(Context context, String chlId, String articleId, Item roseItem, String fromWhere) {
        Intent intent = new Intent();
        intent.setAction("rose_live_list_flag_change");
        intent.putExtra("rose_live_flag", chlId);
        intent.putExtra("rose_live_item_id", articleId);
        BroadcastHelper.sendBroadcastSafely(context, intent);
        // 通知频道
        if (roseItem !=null && !TextUtils.isEmpty(fromWhere)) {
            Intent i = new Intent();
            i.setAction("refresh_rose_flag");
            // The cast requires the runtime Item to implement Parcelable; otherwise this line
            // throws ClassCastException.
            i.putExtra("refresh_rose_item", (Parcelable) roseItem);
            BroadcastHelper.sendBroadcastSafely(context, i);
            EventBus.getInstance().post(new IntentEvent(intent));

            Intent it = new Intent();
            it.setAction("refresh_list_rose_action");
            it.putExtra("refresh_list_rose_chlid", fromWhere);
            it.putExtra("refresh_list_rose_item", (Parcelable) roseItem);
            BroadcastHelper.sendBroadcastSafely(context, it);
            EventBus.getInstance().post(new RefreshMarkNumEvent(it.getAction(), it));
        }
    }



    /**
     * Adds is_live "1" under the same test isLiveContext uses, the two live detail activities;
     * other contexts send only the given property.
     */
    public static void reportLiveProperty(Context context, String id, String propertyName, String propertyVal) {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.setProperty(propertyName, propertyVal);
        if (context instanceof NewLiveVideoDetailActivity || context instanceof RoseLiveDetailActivity) {
            prop.setProperty("is_live", "1");
        }
        BossReporter.trackEventWithProperties(context, id, prop);
    }

    /**
     * Reads properties as key, value pairs: a trailing unpaired key is dropped, and pairs with an
     * empty key or value are skipped. Example: ("a", "1", "b", "", "c") sends only a=1. Any
     * exception is printed and swallowed, and the method is synchronized on the class.
     */
    public static synchronized void reportEvent(Context context, String eventKey, String... properties) {
        try {
            Properties prop = new Properties();
            if (properties != null && properties.length >= 2) {
                for (int i = 0; i < (properties.length / 2) * 2; i += 2) {
                    String key = properties[i];
                    String value = properties[i + 1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        prop.setProperty(key, value);
                    }
                }
            }
            BossReporter.trackEventWithProperties(context, eventKey, prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alpha is set to 0.5 before the view is made visible so it never appears at its previous
     * alpha; the animator then raises it to 1 with its default duration.
     */
    public static void fadeInView(View view) {
        if (view == null) {
            return;
        }

        view.setAlpha(0.5f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f);
        animator.start();
    }

    /**
     * Writes the prefix plus originTitle into item.getTitlePre().share, so item and getTitlePre()
     * must be non-null. Type 3 uses the rose labels, with a separate paid label; types 1 and 10
     * use the live label, and type 2 the live-ok label. A rosePayType of 1 adds the 付费· mark.
     * Example: type 2 with rosePayType 1 gives 【付费·, the live-ok text, 】 and then the title. Other
     * types leave the title unprefixed.
     */
    public static void setTitlePrefix(Item item, int chlidType, String originTitle) {
        String prefix = "";
        switch (chlidType) {
            case 3:

                prefix = item.rosePayType == 1 ? "【付费·"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_rose_pay) + "】"
                        : "【"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_rose) + "】";
                break;
            case 1:
                prefix = item.rosePayType == 1 ? "【付费·"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_live) + "】"
                        : "【"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_live) + "】";
                break;
            case 2:
                prefix = item.rosePayType == 1 ? "【付费·"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_live_ok) + "】"
                        : "【"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_live_ok) + "】";
                break;

            case 10:
                prefix = item.rosePayType == 1 ? "【付费·"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_live) + "】"
                        : "【"
                        + AppGlobals.getApplication().getResources().getString(R.string.article_type_live) + "】";
                break;

            default:
                prefix = "";
                break;
        }
        item.getTitlePre().share = prefix + originTitle;
    }

    /**
     * 构建文章摘要
     *
     * @param item：摘要容器
     * @param text:           摘要内容，若为空，则不拼接
     * @param participants:   参与人数
     */
    public static void buildAbstract(Item item, String text, String participants, String commentCounts) {
        // The comment count comes from item.getNotecount(). Each count is shown only if it
        // parses above zero and text does not already contain its label, so the abstract never
        // repeats it. Example: text "abc", participants "5", notecount "3" gives "abc 参与人数:
        // 5,评论3条。", assuming formatCountShort keeps small numbers as they are.
        if(item == null){
            return;
        }
        // When text is non-empty but neither count qualifies, the result keeps a trailing space;
        // with no text and no counts, bstract becomes "".
        StringBuilder sb = new StringBuilder();
        String commentCount = item.getNotecount();
        boolean isAdapterBstractParticipate = !TextUtils.isEmpty(participants)
                && StringUtils2.toLong(participants) > 0 && !(!TextUtils.isEmpty(text)
                && text.contains("参与人数"));
        boolean isAdapterBstractComment = StringUtils2.toLong(commentCount) > 0
                && !(!TextUtils.isEmpty(text) && text.contains("评论"));
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
            sb.append(" ");
        }
        if (isAdapterBstractParticipate) {
            sb.append("参与人数: ");
            sb.append(StringUtils2.formatCountShort(participants));
            // The participant part ends with a comma when the comment count follows, otherwise
            // with the closing 。.
            if (isAdapterBstractComment) {
                sb.append(",");
            } else {
                sb.append("。");
            }
        }
        if (isAdapterBstractComment) {
            sb.append("评论");
            sb.append(StringUtils2.formatCountShort(commentCount));
            sb.append("条");
            sb.append("。");
        }
        item.bstract = sb.toString();
    }

    public static void loadImage(ImageLoaderView imageView, String url){
        if(imageView != null && !TextUtils.isEmpty(url)){
            imageView.url(url).recycle();
        }
    }

    /**
     * Writes to the same concatenated path that loadChannelHeader reads; write failures are only
     * printed, so callers cannot tell that a save failed.
     */
    public static void saveChannelHeader(final String chlId, final String channelType,final RssCatListItem channelItem) {
        try {
            File configFile = new File(AppPaths.rssMediaDir+chlId+channelType+"header");
            FileUtil2.saveObject(configFile, channelItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLiveContext(Context context){
        return context instanceof NewLiveVideoDetailActivity || context instanceof RoseLiveDetailActivity;
    }


    /**
     * True only for match type 1 together with article type "102"; getLive_info() must return
     * non-null for a non-null item.
     */
    public static boolean isLiveVideoItem(Item item) {
        if (item == null) {
            return false;
        }
        return 1 == item.getLive_info().getMatch_type() && "102".equals(item.getArticletype());
    }

    /**
     * An absent or empty argument array gives false; otherwise the first value is returned.
     */
    public static boolean getFirstBoolean(Boolean... booleen) {
        if (booleen == null || booleen.length == 0) {
            return false;
        }
        return booleen[0];
    }

    public static String[] getItemTags(Item item) {
        if (item == null) {
            return null;
        }
        return item.getTags();
    }

    /**
     * Type "3" gives the person-media-not-exist message; null and every other type give the
     * generic request error tip.
     */
    public static String getTitleByType(String type) {
        int resId = R.string.article_open_request_error_tip_generic;
        if(type != null && type.equals("3")){
            resId = R.string.person_media_not_exist;
        }
        return AppGlobals.getApplication().getResources().getString(resId);
    }

    /**
     * Gives false unless at least two values are passed, and then returns the second.
     */
    public static boolean getSecondBoolean(Boolean... booleen) {
        if (booleen == null || booleen.length < 2) {
            return false;
        }
        return booleen[1];
    }
}
