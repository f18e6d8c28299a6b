/*
 * Maps integer item-type codes to display labels in a static table that is filled once, when the
 * class loads. buildTypeOptions turns the whole table into a list of ChannelListOption objects,
 * with the currently selected code moved to the front. getTypeName looks up a single label.
 * isGodCommentShown combines a global debug preference with the per-item flag held in the item's
 * ChannelListDebugHolder.
 */
package com.tencent.reading.debug.channellist;

import android.util.SparseArray;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.AppSharedPrefs;

import java.util.ArrayList;

public class ChannelItemTypeNames {
    /**
     * SparseArray keeps its keys in ascending order, so keyAt/valueAt iteration returns codes
     * sorted numerically, not in the order they are put below.
     */
    private static SparseArray<String> typeNames = new SparseArray<String>();

    static {
        typeNames.put(0, "纯文字");
        typeNames.put(62, "单图1");
        typeNames.put(63, "单图2");
        typeNames.put(64, "单图3");
        typeNames.put(65, "单图4");
        typeNames.put(7, "大图");
        typeNames.put(41, "比赛直播");
        typeNames.put(47, "普通直播");
        typeNames.put(13, "三图-普通");
        typeNames.put(43, "三图-左大右小");
        typeNames.put(107, "两图-均分");
        //广告相关
        typeNames.put(66, "广告单图1");
        typeNames.put(67, "广告单图2");
        typeNames.put(68, "广告单图3");
        typeNames.put(69, "广告单图4");
        typeNames.put(30, "广告三图");
        typeNames.put(55, "广告下载单图normal");
        typeNames.put(56, "广告下载单图bottom");
        typeNames.put(57, "广告下载单图middle");
        typeNames.put(54, "广告下载三图bottom");
        typeNames.put(58, "广告下载大图");
        typeNames.put(59, "广告下载视频");
        //微博相关
        typeNames.put(37, "微博纯文字");
        typeNames.put(38, "微博单图");
        typeNames.put(44, "微博三图-左大右小");
        typeNames.put(45, "微博九图");
        typeNames.put(40, "微博视频");
        typeNames.put(48, "微博长图");
        typeNames.put(42, "推荐卡片");
        typeNames.put(61, "微博二或四图");
        //图集相关
        typeNames.put(76, "图集三图");
        typeNames.put(77, "图集单图1");
        typeNames.put(78, "图集单图2");
        typeNames.put(79, "图集单图3");
        typeNames.put(80, "图集单图4");
        //大图专题
        typeNames.put(83, "大图专题");
        //福利签到
        typeNames.put(88, "福利签到");
        //兜底
        //大图
        typeNames.put(93, "大图兜底");
        //三图
        typeNames.put(94, "三图-左大右小兜底");
        //图集三图
        typeNames.put(95, "三图图集兜底");
        //三图
        typeNames.put(92, "三图兜底");
        //大图广告
        typeNames.put(91, "大图广告兜底");
        //三图广告
        typeNames.put(90, "广告下载三图兜底");
        //三图广告
        typeNames.put(89, "广告三图兜底");
    }

    /**
     * Options come out in ascending code order, except that the one whose value equals selected is
     * moved to the front. With selected 7, the order becomes 7, 0, 13, 30 and so on. An unknown
     * selected code leaves the plain sorted order.
     */
    public static ArrayList<ChannelListOption> buildTypeOptions(int selected) {
        ArrayList<ChannelListOption> options = new ArrayList<ChannelListOption>(typeNames.size());
        int count = typeNames.size();
        for (int i = 0; i < count; i++) {
            ChannelListOption option = new ChannelListOption(typeNames.valueAt(i), typeNames.keyAt(i));
            if (option.value == selected) {
                // Keys are unique, so at most one option is inserted at the head.
                options.add(0, option);
            } else {
                options.add(option);
            }
        }
        return options;
    }

    public static String getTypeName(int type) {
        // Returns null for a code that has no entry in the table.
        return typeNames.get(type);
    }

    public static boolean isGodCommentShown(Item item) {
        // The holder null check must stay before the showGodComment read to avoid a
        // NullPointerException; item itself must be non-null.
        return AppSharedPrefs.isOpenChannelListDebug() && item.channelListDebugHolder != null && item.channelListDebugHolder.showGodComment;
    }
}
