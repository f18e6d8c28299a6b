/*
 * Moves interaction counters between feed items and RssChangeInfo snapshots. buildChangeInfo packs
 * one Item's comment, like and share counts, video play count and expression info into
 * single-entry arrays. mergeItemInfo and mergeChannelId do the reverse: they match entries by id,
 * and by vid for play counts, and copy the values onto the target in place. The find helpers scan
 * linearly and return the first match or null.
 */
package com.tencent.reading.bixin.model;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.rss.RssChangeInfo;

public class BixinChangeInfoUtils {
    public static ChannelId mergeChannelId(ChannelId channelId, RssChangeInfo rssChangeInfo) {
        ChannelId matched;
        // Returns the input unchanged when either argument is null or no entry shares its id; the
        // assignment inside the condition keeps the match for the copies below.
        if (channelId == null || rssChangeInfo == null || (matched = findChannelIdById(channelId.getId(), rssChangeInfo.getSubIdComments())) == null) {
            return channelId;
        }
        // Prefers notecount and falls back to comments when notecount is null or empty, e.g.
        // notecount "" and comments "12" gives "12".
        channelId.setNotecount(TextUtils.isEmpty(matched.getNotecount()) ? matched.getComments() : matched.getNotecount());
        channelId.setLike_info(matched.getLike_info());
        channelId.setShare_count(matched.getShare_count());
        return channelId;
    }

    /**
     * Returns the first entry whose id equals the item's id, with TextUtils.equals treating two
     * null ids as equal; a null item or a null or empty array gives null.
     */
    public static ChannelId findChannelIdByItem(Item item, ChannelId[] channelIdArr) {
        if (item == null || channelIdArr == null || channelIdArr.length == 0) {
            return null;
        }
        for (ChannelId channelId : channelIdArr) {
            if (TextUtils.equals(item.getId(), channelId.getId())) {
                return channelId;
            }
        }
        return null;
    }

    public static ChannelId findChannelIdById(String id, ChannelId[] channelIds) {
        // An empty or null id matches nothing, and null entries are skipped rather than compared.
        if (TextUtils.isEmpty(id) || channelIds == null || channelIds.length == 0) {
            return null;
        }
        for (ChannelId channelId : channelIds) {
            if (channelId != null && TextUtils.equals(id, channelId.getId())) {
                return channelId;
            }
        }
        return null;
    }

    // Copies counters, play count and expressions from the change info onto the item
    public static Item mergeItemInfo(Item item, RssChangeInfo rssChangeInfo) {
        if (item == null || rssChangeInfo == null) {
            return item;
        }
        ChannelId channelId = findChannelIdByItem(item, rssChangeInfo.getSubIdComments());
        if (channelId != null) {
            item.setNotecount(TextUtils.isEmpty(channelId.getNotecount()) ? channelId.getComments() : channelId.getNotecount());
            item.setLikeCount(channelId.getLike_info());
            item.setShare_count(channelId.getShare_count());
        }
        // Only items with an available video take play counts. Every matching hit is applied in
        // turn, so the last parseable playcount wins, and an unparseable one leaves the previous
        // value in place.
        if (item.isVideoAvaliable() && rssChangeInfo.videoHits != null) {
            String vid = item.getVideo_channel().getVideo().getVid();
            for (RssMediaId rssMediaId : rssChangeInfo.videoHits) {
                if (vid.equals(rssMediaId.getVid())) {
                    try {
                        item.getVideo_channel().getVideo().playcount = Integer.parseInt(rssMediaId.playcount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Each expression is overwritten only when the matching entry carries one, so a missing
        // vexpr or vexpr2 keeps the item's existing value.
        RssCommentListInfo findCommentInfo = findCommentInfo(item, rssChangeInfo.getCommentList());
        if (findCommentInfo != null) {
            RssExpressionInfo vexpr = findCommentInfo.getVexpr();
            if (vexpr != null) {
                item.setRssExpressionInfo(vexpr);
            }
            RssExpressionInfo rssExpressionInfo = findCommentInfo.getVexpr2();
            if (rssExpressionInfo != null) {
                item.setRssExpressionInfo2(rssExpressionInfo);
            }
        }
        return item;
    }

    public static RssCommentListInfo findCommentInfo(Item item, RssCommentListInfo[] rssCommentListInfoArr) {
        if (item == null || rssCommentListInfoArr == null || rssCommentListInfoArr.length == 0) {
            return null;
        }
        for (RssCommentListInfo rssCommentListInfo : rssCommentListInfoArr) {
            if (TextUtils.equals(item.getId(), rssCommentListInfo.getId())) {
                return rssCommentListInfo;
            }
        }
        return null;
    }

    /**
     * Returns a non-null change info in every case, empty for a null item. The same note count
     * goes into both comments and notecount, so mergeItemInfo reads that value whichever field it
     * prefers.
     */
    public static RssChangeInfo buildChangeInfo(Item item) {
        RssChangeInfo rssChangeInfo = new RssChangeInfo();
        if (item == null) {
            return rssChangeInfo;
        }
        ChannelId channelId = new ChannelId();
        channelId.setId(item.getId());
        channelId.setComments(item.getNotecount());
        channelId.setNotecount(item.getNotecount());
        channelId.setLike_info(item.getLikeCount());
        channelId.setShare_count(item.getShare_count());
        rssChangeInfo.setSubIdComments(new ChannelId[]{channelId});
        // videoHits is left unset when the item has no available video.
        if (item.isVideoAvaliable()) {
            RssMediaId rssMediaId = new RssMediaId();
            rssMediaId.setVid(item.getVideo_channel().getVideo().getVid());
            rssMediaId.setPlaycount(String.valueOf(item.getVideo_channel().getVideo().playcount));
            rssChangeInfo.setVideoHits(new RssMediaId[]{rssMediaId});
        }
        // A comment entry is added in every case, but the item's id is set on it only inside the
        // first branch, while vexpr2 is copied on its own condition.
        RssCommentListInfo rssCommentListInfo = new RssCommentListInfo();
        if (item.getRssExpressionInfo() != null) {
            rssCommentListInfo.setId(item.getId());
            rssCommentListInfo.setVexpr(item.getRssExpressionInfo());
        }
        if (item.getRssExpressionInfo2() != null) {
            rssCommentListInfo.vexpr2 = item.getRssExpressionInfo2();
        }
        rssChangeInfo.setCommentList(new RssCommentListInfo[]{rssCommentListInfo});
        return rssChangeInfo;
    }
}
