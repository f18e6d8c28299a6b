/*
 * Sends analytics reports for feed items. Each report method takes its area from the item,
 * attaches element info and event params from the reporter factories, adds the params from
 * buildZhuantiParams, then sends. The area, page type and other extras are state kept on the item
 * itself. putItemParams writes that state, and getItemKey and buildZhuantiParams read it back, so
 * a report carries whatever was stored on that item before the call. One eagerly created instance
 * serves all callers, and methods reach sibling helpers through getInstance(), which returns that
 * same object.
 */
package com.tencent.reading.rss.channels.weibostyle.reporting;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboReportHelper {

    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy setup.
     */
    private static final WeiboReportHelper INSTANCE = new WeiboReportHelper();

    private WeiboReportHelper() {
    }

    public static WeiboReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns "" for a null item; otherwise returns the area stored by putItemParams, which every
     * report method uses as its area.
     */
    public String getItemKey(Item item) {
        if (item == null) {
            return "";
        }

        return ItemExtras.getBossArea(item);
    }

    /**
     * Starts from buildRefParams, so ref_style and ref_small_part appear only when set. It then
     * adds zhuanti_page_type and pic_type with whatever values those lookups return, overwriting
     * nothing from the first step because the keys differ.
     */
    public HashMap<String, String> buildZhuantiParams(Item item) {
        HashMap<String, String> p = buildRefParams(item);
        p.put("zhuanti_page_type", ItemExtras.getStringExtra(item, "zhuanti_page_type"));
        p.put("pic_type", item.getPicShowType());

        DeviceUtils2.isDebuggable();
        return p;
    }

    /**
     * Exposure report with the item's default element info; for a null item it returns without
     * sending.
     */
    public void reportItemShow(Item item) {
        if (item == null) {
            return;
        }

        ElementExposureReporter.create().setArea(getInstance().getItemKey(item))
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    /**
     * Writes the state that later reports read: the area becomes the item key, the page type feeds
     * buildZhuantiParams, and the remaining params are merged into the item's extras. Call it
     * before reporting on the item, or reports carry whatever the item held earlier.
     */
    public void putItemParams(Item item, String area, String zhuantiPageType,
                              HashMap<String, String> params) {
        ItemExtras.setBossArea(item, area);
        ItemExtras.putExtra(item, "zhuanti_page_type", zhuantiPageType);
        ItemExtras.putAllExtras(item, params);
    }

    /**
     * Element info is the number of positions and the tapped index, both as strings: three
     * positions and index 1 send "3" and "1". The event params match those of reportItemDisplay.
     */
    public void reportGalleryClick(Item item, ArrayList<GalleryPhotoPositon> positons,
                                   int index) {
        UserActionReporter.create().setArea(getInstance().getItemKey(item))
                .setEventParams(ParamsFactory.createParams100201())
                .setElementInfo(ElementInfoFactory.
                        pictureElement(String.valueOf(ListUtils.size(positons)),
                                String.valueOf(index)))
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    public HashMap<String, String> buildRefParams(Item item) {
        HashMap<String, String> p = new HashMap<>();
        if (item == null) {
            return p;
        }

        // "-1" is the default for a missing extra. A key is added only when its value differs from
        // "-1", so a missing extra and one stored literally as "-1" both leave the key out. For
        // example, ref_style "2" with no ref_small_part gives {ref_style=2}.
        String refStyle = FeedsReportUtils.getExtraString(item, "ref_style", "-1");
        String refSmallPart = FeedsReportUtils.getExtraString(item, "ref_small_part", "-1");

        if (!TextUtils.equals(refStyle, "-1")) {
            p.put("ref_style", refStyle);
        }
        if (!TextUtils.equals(refSmallPart, "-1")) {
            p.put("ref_small_part", refSmallPart);
        }
        return p;
    }


    /**
     * 曝光
     */
    public void reportItemAction(Item item) {
        if (item == null) {
            return;
        }

        // Same as reportItemShow except that the element info is built with the extra "1"
        // argument.
        ElementExposureReporter
                .create().setArea(getInstance().getItemKey(item))
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item, "1"))
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    /**
     * Reads the item's own style and small_part extras but writes them under the same ref_style
     * and ref_small_part keys as buildRefParams, with the same "-1" rule.
     */
    public HashMap<String, String> buildStyleParams(Item item) {
        HashMap<String, String> p = new HashMap<>();
        if (item == null) {
            return p;
        }

        String style = FeedsReportUtils.getExtraString(item, "style", "-1");
        String smallPart = FeedsReportUtils.getExtraString(item, "small_part", "-1");

        if (!TextUtils.equals(style, "-1")) {
            p.put("ref_style", style);
        }
        if (!TextUtils.equals(smallPart, "-1")) {
            p.put("ref_small_part", smallPart);
        }
        return p;
    }

    public void reportItemRecommend(Item item) {
        if (item == null) {
            return;
        }

        // Action report with the item's element info and the createParams100202 event params.
        UserActionReporter.create().setArea(getInstance().getItemKey(item))
                .setEventParams(ParamsFactory.createParams100202())
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    public void reportVideoPlay(Item item) {
        if (item == null) {
            return;
        }

        // The sequence number and video common value go into a comment element together with the
        // item and comment ids, with the remaining slots filled with "". The item id is also sent
        // as article_id.
        String seqNo = item.getSeq_no();
        String videoCommon = item.getVideoCommon();

        UserActionReporter.create().setArea(getInstance().getItemKey(item))
                .setEventParams(ParamsFactory.createParams101110())
                .setElementInfo(ElementInfoFactory.commentElement(item.getId(),
                        seqNo,
                        videoCommon, "",
                        item.getCommentid(), "", ""))
                .addParam("article_id", item.getId())
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    /**
     * 媒体点击上报
     */
    public void reportMediaClick(Item item) {
        if (item == null) {
            return;
        }

        // The event params carry "2" when the item's card is a subscribed media and "1" otherwise;
        // the element is the card's real media id.
        UserActionReporter.create().setArea(getInstance().getItemKey(item))
                .setEventParams(ParamsFactory
                        .createParams100801(getInstance().getRssMediaDataManagerService(item)))
                .setElementInfo(ElementInfoFactory.mediaElement(item.card.getRealMediaId(), "", ""))
                .addParam("article_id", item != null ? item.getId() : "")
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    /**
     * 标签点击上报
     */
    public void reportInterestClick(Item item) {
        if (item == null) {
            return;
        }

        // Only state 1 counts as interested; any other value counts as not interested.
        boolean isInterest =
                InterestPrefs.getInterestState(item.getId()) == 1;

        int interestParam = isInterest ? 1 :
                0;

        // Interested sends "2" and not interested sends "1": state 1 gives interestParam 1, which
        // maps to "2".
        UserActionReporter.create().setArea(getInstance().getItemKey(item))
                .setEventParams(ParamsFactory.createParams100901(interestParam == 0 ? "1" :
                        "2"))
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    public void reportItemDisplay(Item item) {
        if (item == null) {
            return;
        }

        // Same event params as reportGalleryClick, but with the item's element info instead of a
        // picture element.
        UserActionReporter.create().setArea(getInstance().getItemKey(item))
                .setEventParams(ParamsFactory.createParams100201())
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .addParams(getInstance().buildZhuantiParams(item))
                .send();
    }

    /**
     * Returns a string flag, not a service. It asks the app manifest for the media data service
     * and maps the card's subscription to "2" when subscribed and "1" otherwise.
     */
    private String getRssMediaDataManagerService(Item item) {
        IRssMediaDataManagerService rssMediaDataManagerService =
                AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);

        boolean isSubscribedRssMedia = rssMediaDataManagerService.isSubscribedRssMedia(item
                .card);

        return isSubscribedRssMedia ? "2" : "1";
    }

}
