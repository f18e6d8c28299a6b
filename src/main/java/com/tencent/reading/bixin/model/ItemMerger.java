/*
 * Copies freshly synced counters onto items and channels, matching records by id: comment count,
 * likes and shares from `ChannelId` entries, video play counts from `RssMediaId` or `VideosEntity`
 * entries, and expression info from `RssCommentListInfo` entries. `toChangeInfo` goes the other
 * way and packs one `Item`'s current values into a single-entry `RssChangeInfo`, so the merge
 * methods can later apply them to another item with the same id. The `find` helpers run a linear
 * scan and return the first entry whose id matches, or null.
 */
package com.tencent.reading.bixin.model;

import android.text.TextUtils;

import com.tencent.reading.kkvideo.model.KkVideoInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.rss.RssChangeInfo;

public class ItemMerger {

    /**
     * Merge sync to local within Item (The Item itself is also newly obtained data from the server)
     */
    public static Item mergeChangeInfo(Item item, RssChangeInfo changeInfo) {
        // With a null item or null change info nothing is merged and the item comes back as
        // passed, possibly null.
        if (item != null && changeInfo != null) {
            ChannelId channelId = findChannelId(item, changeInfo.getSubIdComments());
            if (channelId != null) { // Add sync data to Item after matching
                // The note count is preferred and the comments field is the fallback, e.g.
                // notecount "" with comments "15" sets the item's note count to "15".
                if (TextUtils.isEmpty(channelId.getNotecount())) {
                    item.setNotecount(channelId.getComments()); // Comment count
                } else {
                    item.setNotecount(channelId.getNotecount());
                }
                // Once an id matches, likes and shares are overwritten without checking the
                // incoming values.
                item.setLikeCount(channelId.getLike_info()); // the number of likes
                item.setShare_count(channelId.getShare_count()); // Forwarding number
            }
            // The loop does not stop at the first match, so with repeated vids the last entry that
            // parses is the one kept.
            if (item.isVideoAvaliable() && changeInfo.videoHits != null) {
                String vid = item.getVideo_channel().getVideo().getVid();
                for (RssMediaId mediaId : changeInfo.videoHits) {
                    if (vid.equals(mediaId.getVid())) {
                        try {
                            // A play count that is null or not numeric makes `parseInt` throw; the
                            // exception is caught here and the previous play count is left in
                            // place.
                            int playcount = Integer.parseInt(mediaId.playcount);
                            item.getVideo_channel().getVideo().playcount = playcount;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Each expression slot is replaced only when the synced value is non-null, so missing
            // values keep what the item already had.
            RssCommentListInfo commentListInfo = findCommentInfo(item, changeInfo.getCommentList());
            if (commentListInfo != null) {// Match success
                RssExpressionInfo vexpr = commentListInfo.getVexpr();
                if (vexpr != null) {
                    item.setRssExpressionInfo(vexpr);
                }
                RssExpressionInfo vexpr2 = commentListInfo.getVexpr2();
                if (vexpr2 != null) {
                    item.setRssExpressionInfo2(vexpr2);
                }
            }
        }
        return item;
    }

    /**
     * Merge sync to local within Item (The Item itself is also newly obtained data from the server)
     */
    public static Item mergeVideoInfo(Item item, RssChangeInfo changeInfo, KkVideoInfo kkVideoInfo) {
        // A null item returns at once, while change info and video info are applied independently,
        // so either one may be null.
        if (item == null) {
            return null;
        }
        if (changeInfo != null) {
            ChannelId channelId = findChannelId(item, changeInfo.getSubIdComments());
            if (channelId != null) { // Add sync data to Item after matching
                if (TextUtils.isEmpty(channelId.getNotecount())) {
                    item.setNotecount(channelId.getComments());
                } else {
                    item.setNotecount(channelId.getNotecount());
                }
                item.setLikeCount(channelId.getLike_info());
                item.setShare_count(channelId.getShare_count()); // Forwarding number
            }
        }
        // from videos info
        if (kkVideoInfo != null) {
            if (item.isVideoAvaliable() && kkVideoInfo.getVideos() != null) {
                String vid = item.getVideo_channel().getVideo().getVid();
                for (VideosEntity entity : kkVideoInfo.getVideos()) {
                    // Video entities are matched by their own id against the item's vid, and the
                    // play count is copied as an int with no parsing.
                    if (vid.equals(entity.getId())) {
                        try {
                            int playcount = entity.playcount;
                            item.getVideo_channel().getVideo().playcount = playcount;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * The match is on `TextUtils.equals`, so a null item id matches an entry whose id is also
     * null.
     */
    public static ChannelId findChannelId(Item item, ChannelId[] channelIds) {
        if (item != null && channelIds != null && channelIds.length != 0) {
            for (ChannelId channelId : channelIds) {
                if (TextUtils.equals(item.getId(), channelId.getId())) {
                    return channelId;
                }
            }
        }
        return null;
    }

    public static RssCommentListInfo findCommentInfo(Item item, RssCommentListInfo[] commentListInfos) {
        if (item != null && commentListInfos != null && commentListInfos.length != 0) {
            for (RssCommentListInfo commentListInfo : commentListInfos) {
                if (TextUtils.equals(item.getId(), commentListInfo.getId())) {
                    return commentListInfo;
                }
            }
        }
        return null;
    }

    /**
     * The lookup uses the channel's own id through `findChannelIdById`, so a channel with an empty
     * id is never updated.
     */
    public static ChannelId mergeChannel(ChannelId channel, RssChangeInfo changeInfo) {
        if (channel != null && changeInfo != null) {
            ChannelId channelId = findChannelIdById(channel.getId(), changeInfo.getSubIdComments());
            if (channelId != null) { // Add sync data to Item after matching
                if (TextUtils.isEmpty(channelId.getNotecount())) {
                    channel.setNotecount(channelId.getComments());
                } else {
                    channel.setNotecount(channelId.getNotecount());
                }
                channel.setLike_info(channelId.getLike_info());
                channel.setShare_count(channelId.getShare_count());
            }
        }
        return channel;
    }

    /**
     * An empty id returns null without scanning, and null elements in the array are skipped.
     */
    public static ChannelId findChannelIdById(String id, ChannelId[] channelIds) {
        if (!TextUtils.isEmpty(id) && channelIds != null && channelIds.length != 0) {
            for (ChannelId channelId : channelIds) {
                if (channelId != null && TextUtils.equals(id, channelId.getId())) {
                    return channelId;
                }
            }
        }
        return null;
    }

    /**
     * The result is never null; a null item gives a fresh `RssChangeInfo` on which none of the
     * setters below have been called.
     */
    public static RssChangeInfo toChangeInfo(Item item) {
        RssChangeInfo changeInfo = new RssChangeInfo();
        if (item == null) {
            return changeInfo;
        }

        ChannelId channelId = new ChannelId();
        channelId.setId(item.getId());
        // The note count is written to both fields, so `mergeChangeInfo` reads it back whichever
        // field it prefers.
        channelId.setComments(item.getNotecount());
        channelId.setNotecount(item.getNotecount());
        channelId.setLike_info(item.getLikeCount());
        channelId.setShare_count(item.getShare_count());
        changeInfo.setSubIdComments(new ChannelId[]{channelId});

        // Play counts are only packed for items whose video is available, which is the same
        // condition the merge methods check.
        if (item.isVideoAvaliable()) {
            RssMediaId mediaId = new RssMediaId();
            mediaId.setVid(item.getVideo_channel().getVideo().getVid());
            // The play count is stored as a string so that `mergeChangeInfo` can parse it back
            // into an int.
            mediaId.setPlaycount(String.valueOf(item.getVideo_channel().getVideo().playcount));
            changeInfo.setVideoHits(new RssMediaId[]{mediaId});
        }
        // The comment list always holds exactly one entry, and its id is set only together with
        // the first expression info.
        RssCommentListInfo commentListInfo = new RssCommentListInfo();
        if (item.getRssExpressionInfo() != null) {
            commentListInfo.setId(item.getId());
            commentListInfo.setVexpr(item.getRssExpressionInfo());
        }
        if (item.getRssExpressionInfo2() != null) {
            commentListInfo.vexpr2 = item.getRssExpressionInfo2();
        }
        changeInfo.setCommentList(new RssCommentListInfo[]{commentListInfo});

        return changeInfo;
    }
}
