/*
 * Keeps a fixed table from item type code to display name, filled once in the static initializer,
 * and serves it to the channel list debug dialog. getTypeName turns a code into its label, and
 * getTypeList turns the whole table into selectable items with one chosen code first.
 * isShowGodComment decides whether an item's god-comment override applies.
 */
package com.tencent.reading.debug.channellist;

import android.util.SparseArray;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ConfigPrefs;

import java.util.ArrayList;

public class ItemTypeUtil {

    /**
     * SparseArray keeps its keys sorted, so index-based iteration walks the codes in ascending
     * order regardless of the insertion order below.
     */
    private static SparseArray<String> typeNames = new SparseArray<>();

    static {
        typeNames.put(0, "纯文字");
        //一张图
        typeNames.put(62, "单图1");
        typeNames.put(63, "单图2");
        typeNames.put(64, "单图3");
        typeNames.put(65, "单图4");
        //大图
        typeNames.put(7, "大图");
        //比赛直播
        typeNames.put(41, "比赛直播");
        //普通直播
        typeNames.put(47, "普通直播");
        //三图
        typeNames.put(13, "三图-普通");
        typeNames.put(43, "三图-左大右小");
        typeNames.put(107, "两图-均分");
        //广告单图
        typeNames.put(66, "广告单图1");
        typeNames.put(67, "广告单图2");
        typeNames.put(68, "广告单图3");
        typeNames.put(69, "广告单图4");
        //广告三图
        typeNames.put(30, "广告三图");
        //广告下载
        typeNames.put(55, "广告下载单图normal");
        typeNames.put(56, "广告下载单图bottom");
        typeNames.put(57, "广告下载单图middle");
        typeNames.put(54, "广告下载三图bottom");
        typeNames.put(58, "广告下载大图");
        typeNames.put(59, "广告下载视频");
        //微博
        typeNames.put(37, "微博纯文字");
        typeNames.put(38, "微博单图");
        typeNames.put(44, "微博三图-左大右小");
        typeNames.put(45, "微博九图");
        typeNames.put(40, "微博视频");
        typeNames.put(48, "微博长图");
        //其他
        typeNames.put(42, "推荐卡片");
        typeNames.put(61, "微博二或四图");
        //图集类
        typeNames.put(76, "图集三图");
        typeNames.put(77, "图集单图1");
        typeNames.put(78, "图集单图2");
        typeNames.put(79, "图集单图3");
        typeNames.put(80, "图集单图4");
        //专题
        typeNames.put(83, "大图专题");
        typeNames.put(88, "福利签到");
        //兜底系列
        typeNames.put(93, "大图兜底");
        typeNames.put(94, "三图-左大右小兜底");
        typeNames.put(95, "三图图集兜底");
        typeNames.put(92, "三图兜底");
        typeNames.put(91, "大图广告兜底");
        typeNames.put(90, "广告下载三图兜底");
        typeNames.put(89, "广告三图兜底");
    }

    public static String getTypeName(int typeCode) {
        // Returns null for a code not in the table, for example 1.
        return typeNames.get(typeCode);
    }

    public static ArrayList<ChannelTypeItem> getTypeList(int typeCode) {
        int length = typeNames.size();
        ArrayList<ChannelTypeItem> item = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            ChannelTypeItem temp = new ChannelTypeItem(typeNames.valueAt(i), typeNames.keyAt(i));
            // The matching code moves to the front and the rest stay ascending: 13 gives 13, 0, 7,
            // 30, 37 and onward. An unknown code leaves the list purely ascending.
            if (temp.typeCode == typeCode) {
                item.add(0, temp);
            } else {
                item.add(temp);
            }
        }
        return item;
    }

    public static boolean isShowGodComment(Item item) {
        // The global debug preference is checked first. After that, a missing holder gives false,
        // so an item without a debug override does not show the comment through this check.
        return ConfigPrefs.isChannelListDebugEnabled()
                && item.channelListDebugHolder != null
                && item.channelListDebugHolder.showGodComment;
    }


}
