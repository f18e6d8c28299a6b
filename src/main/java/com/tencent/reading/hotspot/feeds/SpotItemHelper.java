/*
 * Static helpers that store reporting context in an Item's mExtraValues map and later copy it into
 * analytics reports. reportExposure and putStyleAndPart write string entries such as style,
 * small_part, pos and card_page_num. fillReportParams and getRefExtras read those same keys back,
 * so the writers must run first for the parameters to appear. reportClick sends a click report
 * directly, and the style-code helpers summarise which child items carry a hot-tag icon.
 */
package com.tencent.reading.hotspot.feeds;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special3.ZhuantiTypeKeys;
import com.tencent.reading.utils.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;

public class SpotItemHelper {

    /**
     * A null item, empty key or null value is ignored without error; the map is created on first
     * write, so it stays null on items never written.
     */
    public static void putExtraValue(Item item, String key, String value) {
        if (item == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (item.mExtraValues == null) {
            item.mExtraValues = new HashMap<>();
        }
        item.mExtraValues.put(key, value);
    }

    /**
     * Falls back to defaultValue when the item, its map or the key is missing or the stored value
     * is null; otherwise returns the stored object's toString().
     */
    public static String getExtraValue(Item item, String key, String defaultValue) {
        if (item != null && !CollectionUtils.isEmpty(item.mExtraValues) && !TextUtils.isEmpty(key)) {
            Object value = item.mExtraValues.get(key);
            if (value != null) {
                return value.toString();
            }
        }
        return defaultValue;
    }

    public static void putStyleAndPart(Item item, String smallPart) {
        if (item == null) {
            return;
        }
        // The field is set even if the key is null, in which case putExtraValue leaves the style
        // entry unwritten.
        item.hotSpotRefStyle = getItemKey(item);
        putExtraValue(item, "style", item.hotSpotRefStyle);
        putExtraValue(item, "small_part", smallPart);
    }

    /**
     * A negative pos or subPos and an empty smallPart are left out of the report instead of being
     * sent as values.
     */
    public static void reportClick(Item item, int pos, int subPos, String smallPart, String clickArea, String style) {
        ElementActionReport report = ElementActionReport.create()
                .setArea("list_article")
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                .addParam("click_area", clickArea)
                .addParam("style", style);
        if (pos >= 0) {
            report.addParam("pos", pos);
        }
        if (subPos >= 0) {
            report.addParam("card_page_num", subPos);
        }
        if (!TextUtils.isEmpty(smallPart)) {
            report.addParam("small_part", smallPart);
        }
        report.sendDefault();
    }

    /**
     * With no callback nothing is recorded, not even the extras. Positions are stored as strings:
     * pos 3 becomes "3", which fillReportParams later copies unchanged.
     */
    public static void reportExposure(ExposureReportCallback callback, Item item, int pos, int cardPos, String smallPart, String style) {
        if (callback == null) {
            return;
        }
        putExtraValue(item, "type_inner_article", "1");
        putExtraValue(item, "element_area", "hot_card");
        if (pos >= 0) {
            putExtraValue(item, "pos", String.valueOf(pos));
        }
        if (cardPos >= 0) {
            putExtraValue(item, "card_page_num", String.valueOf(cardPos));
        }
        if (!TextUtils.isEmpty(smallPart)) {
            putExtraValue(item, "small_part", smallPart);
        }
        putExtraValue(item, "style", style);
        callback.addExposure(item, pos);
    }

    public static String getElementArea(Item item) {
        return getExtraValue(item, "element_area", "");
    }

    public static void fillReportParams(AreaElementReport report, Item item) {
        String style = getExtraValue(item, "style", "");
        if (!TextUtils.isEmpty(style)) {
            report.addParam("style", style);
        }

        String smallPart = getExtraValue(item, "small_part", "");
        if (!TextUtils.isEmpty(smallPart)) {
            report.addParam("small_part", smallPart);
        }

        // These two keys default to null, which TextUtils.isEmpty also treats as empty, so a
        // missing entry leaves the parameter out.
        String pos = getExtraValue(item, "pos", null);
        if (!TextUtils.isEmpty(pos)) {
            report.addParam("pos", pos);
        }
        String cardPos = getExtraValue(item, "card_page_num", null);
        if (!TextUtils.isEmpty(cardPos)) {
            report.addParam("card_page_num", cardPos);
        }
    }

    public static String getItemKey(Item item) {
        return ZhuantiTypeKeys.getTypeKey(item);
    }

    /**
     * Only two codes are produced: "2" for an item with a hot-tag icon, an empty string otherwise.
     */
    public static String getStyleCode(Item item) {
        if (SpotItemHelper.hasHotTagIcon(item)) {
            return "2";
        } else {
            return "";
        }
    }

    public static boolean hasHotTagIcon(Item item) {
        return !TextUtils.isEmpty(SpotItemUtils.getHotTagIcon(item));
    }

    public static String joinSpecialStyles(Item item) {
        if (item == null || item.specialListItems == null || item.specialListItems.length <= 0) {
            return "";
        }
        // The set keeps one entry per distinct code, so a mix of children with and without icons
        // yields two entries, joined as "2," or ",2" in HashSet iteration order.
        HashSet<String> set = new HashSet<>(3);
        for (Item temp : item.specialListItems) {
            set.add(getStyleCode(temp));
        }
        return joinWithComma(set);
    }

    /**
     * The counter puts a comma after every element except the last; an empty set gives an empty
     * string.
     */
    public static String joinWithComma(HashSet<String> set) {
        int size = set.size();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String s : set) {
            i++;
            sb.append(s);
            if (i < size) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 获取直接引用的一些额外参数
     */
    public static HashMap<String, String> getRefExtras(Item item) {
        // style and small_part are renamed with a ref_ prefix, while zhuanti_page_type keeps its
        // name; absent keys are skipped.
        HashMap<String, String> result = new HashMap<>();
        if (item != null && !CollectionUtils.isEmpty(item.mExtraValues)) {
            HashMap<String, Object> values = item.mExtraValues;
            if (values.containsKey("style")) {
                result.put("ref_style", String.valueOf(values.get("style")));
            }
            if (values.containsKey("small_part")) {
                result.put("ref_small_part", String.valueOf(values.get("small_part")));
            }
            if (values.containsKey("zhuanti_page_type")) {
                result.put("zhuanti_page_type", String.valueOf(values.get("zhuanti_page_type")));
            }
        }

        return result;
    }
}
