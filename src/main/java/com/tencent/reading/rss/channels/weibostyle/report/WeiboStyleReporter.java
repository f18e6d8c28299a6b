/*
 * Sends analytics reports for items in this feed style, tagging each with the area and extra
 * parameters saved on the item. saveZhuantiInfo writes those values into the item's extras through
 * ItemExtraHelper. Every report method reads them back, the area through getZhuantiId and the
 * parameters through getReportParams. Items never passed to saveZhuantiInfo therefore report an
 * empty area and an empty page type. Each report method builds one report object, fills in area,
 * action or element info and parameters, then calls sendDefault.
 */
package com.tencent.reading.rss.channels.weibostyle.report;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.hotspot.feeds.SpotItemHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibostyle.ItemExtraHelper;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboStyleReporter {
    private static final WeiboStyleReporter instance = new WeiboStyleReporter();

    public static WeiboStyleReporter getInstance() {
        return instance;
    }

    private WeiboStyleReporter() {
    }

    /**
     * Must run before the report methods for their area and page type to be filled. A null
     * pageType leaves any earlier value in place because putExtra skips nulls, and the map entries
     * are merged over the existing extras.
     */
    public void saveZhuantiInfo(Item item, String zhuantiArea, String pageType, HashMap<String, String> hashMap) {
        ItemExtraHelper.setBossArea(item, zhuantiArea);
        ItemExtraHelper.putExtra(item, "zhuanti_page_type", pageType);
        ItemExtraHelper.putExtras(item, hashMap);
    }

    /**
     * Starts from the ref parameters, then adds the saved page type (empty when absent) and the
     * item's picture show type.
     */
    public HashMap<String, String> getReportParams(Item item) {
        HashMap<String, String> refParams = getRefParams(item);
        refParams.put("zhuanti_page_type", ItemExtraHelper.getExtraString(item, "zhuanti_page_type"));
        refParams.put("pic_type", item.getPicShowType());
        MobileUtil.isDebuggable();
        return refParams;
    }

    public HashMap<String, String> getRefParams(Item item) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (item == null) {
            return hashMap;
        }
        // Keys whose value comes back as "-1", the fallback for a missing value, are left out, so
        // the map holds zero, one or two entries.
        String style = SpotItemHelper.getStringValue(item, "ref_style", "-1");
        String smallPart = SpotItemHelper.getStringValue(item, "ref_small_part", "-1");
        if (!TextUtils.equals(style, "-1")) {
            hashMap.put("ref_style", style);
        }
        if (!TextUtils.equals(smallPart, "-1")) {
            hashMap.put("ref_small_part", smallPart);
        }
        return hashMap;
    }

    public HashMap<String, String> getStyleParams(Item item) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (item == null) {
            return hashMap;
        }
        // Reads the plain style and small_part values but stores them under the ref_ keys, so the
        // result has the same shape as getRefParams.
        String style = SpotItemHelper.getStringValue(item, "style", "-1");
        String smallPart = SpotItemHelper.getStringValue(item, "small_part", "-1");
        if (!TextUtils.equals(style, "-1")) {
            hashMap.put("ref_style", style);
        }
        if (!TextUtils.equals(smallPart, "-1")) {
            hashMap.put("ref_small_part", smallPart);
        }
        return hashMap;
    }

    public String getZhuantiId(Item item) {
        if (item == null) {
            return "";
        }
        // The id reported is the boss area saved by saveZhuantiInfo, or an empty string when none
        // was saved.
        return ItemExtraHelper.getBossArea(item);
    }

    public void reportGalleryClick(Item item, ArrayList<GalleryPhotoPositon> arrayList, int i) {
        // Element info carries the gallery size from CollectionUtils.size and the index i as
        // strings; for example, 6 photos at index 2 give "6" and "2".
        ElementActionReport.create().setArea(getInstance().getZhuantiId(item)).setActionInfo(ElementParamFactory.create100201()).setElementInfo(ElementInfoFactory.pictureInfo(String.valueOf(CollectionUtils.size(arrayList)), String.valueOf(i))).addParams(getInstance().getReportParams(item)).sendDefault();
    }

    public void reportItemShow(Item item) {
        if (item != null) {
            AreaElementReport.create().setArea(getInstance().getZhuantiId(item)).setElementInfo(ElementInfoHelper.buildElementInfo(item)).addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }

    public void reportItemClick(Item item) {
        if (item != null) {
            // Same as reportItemShow, except the element info is built with position "1".
            AreaElementReport.create().setArea(getInstance().getZhuantiId(item)).setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(item, "1")).addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }

    public void reportShare(Item item) {
        if (item != null) {
            ElementActionReport.create().setArea(getInstance().getZhuantiId(item)).setActionInfo(ElementParamFactory.create100202()).setElementInfo(ElementInfoHelper.buildElementInfo(item)).addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }

    public void reportVideoPlay(Item item) {
        if (item != null) {
            String seq_no = item.getSeq_no();
            String videoCommon = item.getVideoCommon();
            // Adds the item id as article_id besides the shared parameters, and passes the
            // sequence number, video common value and comment id into the element info.
            ElementActionReport.create().setArea(getInstance().getZhuantiId(item)).setActionInfo(ElementParamFactory.create101110()).setElementInfo(ElementInfoFactory.commentInfo(item.getId(), seq_no, videoCommon, "", item.getCommentid(), "", "")).addParam("article_id", item.getId()).addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }

    public void reportMediaClick(Item item) {
        if (item != null) {
            // The action value is "2" when the media service reports item.card as subscribed and
            // "1" otherwise; the element info uses the card's real media id.
            ElementActionReport.create().setArea(getInstance().getZhuantiId(item)).setActionInfo(ElementParamFactory.create100801(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.card) ? "2" : "1")).setElementInfo(ElementInfoFactory.mediaInfo(item.card.getRealMediaId(), "", "")).addParam("article_id", item != null ? item.getId() : "").addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }

    public void reportSubscribe(Item item) {
        if (item != null) {
            // Only an interest flag of exactly 1 counts as interested and sends "2"; any other
            // flag sends "1".
            boolean interested = ReportInterestPrefs.getInterestFlag(item.getId()) == 1;
            ElementActionReport.create().setArea(getInstance().getZhuantiId(item)).setActionInfo(ElementParamFactory.create100901(interested ? "2" : "1")).setElementInfo(ElementInfoHelper.buildElementInfo(item)).addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }

    public void reportComment(Item item) {
        if (item != null) {
            // Uses the same action info factory as reportGalleryClick, with element info built
            // from the item itself.
            ElementActionReport.create().setArea(getInstance().getZhuantiId(item)).setActionInfo(ElementParamFactory.create100201()).setElementInfo(ElementInfoHelper.buildElementInfo(item)).addParams(getInstance().getReportParams(item)).sendDefault();
        }
    }
}
