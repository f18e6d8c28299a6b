/*
 * Static helpers that carry report data for hot-spot feed cards through each Item's extra-value
 * map. The card code first stores values with initRefStyle, reportExposure or putExtra. They are
 * read back later by getExtraString, fillReportParams and buildRefParams when reporters are
 * filled. Clicks skip the map and go straight to a UserActionReporter. The card-type helpers
 * reduce an item's sub-items to a comma-joined set of flags.
 */
package com.tencent.reading.hotspot.feeds;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;
import java.util.HashSet;

public class FeedsReportUtils {

    public static String getElementArea(Item item) {
        return getExtraString(item, "element_area", "");
    }

    /**
     * Returns def when the item is null, ListUtils treats its extras as empty, the key is empty,
     * or the key maps to null. Any other stored value is turned into a string with toString.
     */
    public static String getExtraString(Item item, String key, String def) {
        if (item != null && !ListUtils.isEmpty(item.mExtraValues) && !TextUtils.isEmpty(key)) {
            Object obj = item.mExtraValues.get(key);
            return obj != null ? obj.toString() : def;
        }
        return def;
    }

    /**
     * Iteration follows HashSet order, not insertion order. For example, {"2", ""} can yield "2,"
     * or ",2". An empty set gives "".
     */
    public static String joinSet(HashSet<String> set) {
        int total = set.size();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String flag : set) {
            i++;
            sb.append(flag);
            if (i < total) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Only three keys are copied, and two of them are renamed. For example, extras {style:"a",
     * pos:"3"} give {ref_style:"a"}. A key that is present with a null value becomes the string
     * "null" through String.valueOf.
     */
    public static HashMap<String, String> buildRefParams(Item item) {
        HashMap<String, String> params = new HashMap<>();

        if (item == null) {
            return params;
        }

        if (ListUtils.isEmpty(item.mExtraValues)) {
            return params;
        }

        HashMap<String, Object> extra = item.mExtraValues;

        if (extra.containsKey("style")) {
            params.put("ref_style", String.valueOf(extra.get("style")));
        }
        if (extra.containsKey("small_part")) {
            params.put("ref_small_part", String.valueOf(extra.get("small_part")));
        }
        if (extra.containsKey("zhuanti_page_type")) {
            params.put("zhuanti_page_type", String.valueOf(extra.get("zhuanti_page_type")));
        }

        return params;
    }

    /**
     * Each value is added only when it is non-empty, so a missing key and an empty string both
     * leave the parameter out. This reads the keys that reportExposure and initRefStyle wrote.
     */
    public static void fillReportParams(ElementExposureReporter reporter, Item item) {
        String style = getExtraString(item, "style", "");
        if (!TextUtils.isEmpty(style)) {
            reporter.addParam("style", style);
        }

        String smallPart = getExtraString(item, "small_part", "");
        if (!TextUtils.isEmpty(smallPart)) {
            reporter.addParam("small_part", smallPart);
        }

        String pos = getExtraString(item, "pos", null);
        if (!TextUtils.isEmpty(pos)) {
            reporter.addParam("pos", pos);
        }

        String cardPageNum = getExtraString(item, "card_page_num", null);
        if (!TextUtils.isEmpty(cardPageNum)) {
            reporter.addParam("card_page_num", cardPageNum);
        }
    }

    /**
     * The values are written into the item's extras before addExposure, so the callback and later
     * fillReportParams calls can read them. When position or cardPageNum is negative, no value is
     * written, so any earlier pos or card_page_num stays. A null style is skipped by putExtra.
     * Nothing happens at all when the callback is null.
     */
    public static void reportExposure(ExposureReportCallback reportCallback, Item item, int position, int cardPageNum, String smallPart, String style) {
        if (reportCallback != null) {
            putExtra(item, "type_inner_article", "1");
            putExtra(item, "element_area", "hot_card");
            if (position >= 0) {
                putExtra(item, "pos", String.valueOf(position));
            }
            if (cardPageNum >= 0) {
                putExtra(item, "card_page_num", String.valueOf(cardPageNum));
            }
            if (!TextUtils.isEmpty(smallPart)) {
                putExtra(item, "small_part", smallPart);
            }
            putExtra(item, "style", style);
            reportCallback.addExposure(item, position);
        }
    }

    /**
     * Unlike the exposure path, pos and card_page_num are added here as ints rather than strings,
     * and they are omitted when negative. style and clickArea are always added.
     */
    public static void reportClick(Item item, int position, int cardPageNum, String smallPart, String clickArea, String style) {
        UserActionReporter reporter = UserActionReporter.create()
                .setArea("list_article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                .addParam("click_area", clickArea)
                .addParam("style", style);
        if (position >= 0) {
            reporter.addParam("pos", position);
        }
        if (cardPageNum >= 0) {
            reporter.addParam("card_page_num", cardPageNum);
        }
        if (!TextUtils.isEmpty(smallPart)) {
            reporter.addParam("small_part", smallPart);
        }
        reporter.send();
    }

    /**
     * The sub-type is kept both on the item's field and in its extras under "style". A null
     * smallPart is not stored.
     */
    public static void initRefStyle(Item item, String smallPart) {
        if (item == null) return;
        item.hotSpotRefStyle = getSubType(item);
        putExtra(item, "style", item.hotSpotRefStyle);
        putExtra(item, "small_part", smallPart);
    }

    /**
     * The extra map is created on first write. Because null values are ignored, this cannot clear
     * a key.
     */
    public static void putExtra(Item item, String key, String value) {
        if (item == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (item.mExtraValues == null) {
            item.mExtraValues = new HashMap<>();
        }
        item.mExtraValues.put(key, value);
    }

    public static boolean hasRefStyle(Item item) {
        return !TextUtils.isEmpty(SpotItemUtils.getHotTagIcon(item));
    }

    public static String getSubType(Item item) {
        return SpotItemHelper.getItemKey(item);
    }

    /**
     * Returns "2" when the item has a non-empty hot tag icon and "" otherwise. These are the only
     * two flags getSpecialListTypes can collect.
     */
    public static String getCardTypeFlag(Item item) {
        if (hasRefStyle(item)) {
            return "2";
        } else {
            return "";
        }
    }

    /**
     * A HashSet removes duplicate flags. The result is therefore one of "", "2", "2," or ",2". For
     * example, three sub-items with icons and one without give "2," or ",2".
     */
    public static String getSpecialListTypes(Item item) {
        if (item == null || item.specialListItems == null || item.specialListItems.length <= 0) {
            return "";
        }
        HashSet<String> tmp = new HashSet<>(3);
        Item[] items = item.specialListItems;
        for (Item item1 : items) {
            tmp.add(getCardTypeFlag(item1));
        }
        return joinSet(tmp);
    }
}
