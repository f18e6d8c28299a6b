/*
 * Rebuilds news item objects from an Android Parcel by reading each field in a fixed order that
 * has to match the order in which the data was written. readItem and readFavorNewsItem each fill a
 * new object through a long run of typed reads. Both pass nested records to readRssCatListItem and
 * readRssCatListItemList, and readItem also uses readRssExpressionInfo. All of these advance the
 * same parcel position. itemCreator wraps readItem as a Parcelable.Creator, so arrays of items,
 * including the nested specialListItems, can be rebuilt with createTypedArray. Adding, dropping or
 * reordering a single read shifts every field after it, which usually ends in wrong values or an
 * exception.
 */
package com.tencent.reading.articlehistory.readhistory.parcelhelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.Recominfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.TitlePrefix;
import com.tencent.reading.model.pojo.rose.RosePayInfo;
import com.tencent.reading.model.pojo.rss.RssCatListItemSearch;
import com.tencent.reading.model.pojo.rss.RssComment;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssSpecialInfo;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.ArrayList;

@Deprecated
public class ActivityHelper {
    /**
     * Creator that rebuilds each Item through readItem. readItem hands this same instance to
     * createTypedArray for its specialListItems field, so the creator and readItem call each
     * other.
     */
    public static final Parcelable.Creator<Item> itemCreator = new Parcelable.Creator() {
        // Returns an array of i null slots. Parcel.createTypedArray then fills each slot with the
        // result of createFromParcel, or leaves it null when the writer stored a null element.
        public final Item[] newItemArray(int i) {
            return new Item[i];
        }
        // Failures are rethrown unchecked, because the parcel position cannot be recovered after a
        // partial read and any later reads would be misaligned.
        public final Item parseItem(Parcel parcel) {
            try {
                return ActivityHelper.readItem(parcel);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        @Override
        public Object[] newArray(int i) {
            // The raw Creator interface works with Object, so these two overrides only forward to
            // the typed helpers above.
            return newItemArray(i);
        }
        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseItem(parcel);
        }
    };

    /**
     * Reads a FavorNewsItem in its own field order, which differs from the order readItem uses. A
     * parcel written for one type therefore cannot be read back as the other. Any Throwable,
     * including errors, is caught and rethrown as a checked Exception. The new exception carries
     * only the message, so the original cause is kept only in the printed stack trace.
     */
    public static FavorNewsItem readFavorNewsItem(Parcel parcel) throws Exception {
        FavorNewsItem item;
        item = new FavorNewsItem();
        try {
            item.a_ver = parcel.readString();
            item.bstract = parcel.readString();
            item.articletype = parcel.readString();
            // createStringArray reads a length and then that many strings, and returns null when
            // the writer stored a length of -1 for a null array.
            item.author = parcel.createStringArray();
            item.chlicon = parcel.readString();
            item.chlid = parcel.readString();
            item.chlmrk = parcel.readString();
            item.chlname = parcel.readString();
            item.chlsicon = parcel.readString();
            item.commentid = parcel.readString();
            item.flag = parcel.readString();
            item.forbid_barrage = parcel.readInt();
            item.id = parcel.readString();
            // The FaceDimen class loader is used to resolve any Parcelable values stored inside
            // the map. The map is assigned to the field unchecked.
            item.img_face = parcel.readHashMap(FaceDimen.class.getClassLoader());
            item.openReport = parcel.readInt();
            item.origUrl = parcel.readString();
            item.picShowType = parcel.readString();
            item.short_url = parcel.readString();
            item.show_expr = parcel.readString();
            item.source = parcel.readString();
            item.surl = parcel.readString();
            item.tag = parcel.createStringArray();
            item.thumbnails = parcel.createStringArray();
            item.thumbnails_qqnews = parcel.createStringArray();
            item.time = parcel.readString();
            item.timestamp = parcel.readString();
            item.title = parcel.readString();
            item.uin = parcel.readString();
            item.url = parcel.readString();
            item.zhibo_vid = parcel.readString();
            item.wechat = parcel.readString();
            item.gesture = parcel.readString();
            item.graphicLiveID = parcel.readString();
            item.imagecount = parcel.readString();
            item.pushCommentCount = parcel.readString();
            item.qishu = parcel.readString();
            item.showType = parcel.readString();
            item.specialID = parcel.readString();
            item.thumbnails_big = parcel.createStringArray();
            item.thumbnails_qqnews_photo = parcel.createStringArray();
            item.uinname = parcel.readString();
            item.videoTotalTime = parcel.readString();
            item.voteId = parcel.readString();
            item.hasVideo = parcel.readString();
            item.pureVideo = parcel.readInt();
            // readParcelable first reads a class name and then calls that class's CREATOR; a null
            // that was written comes back as null.
            item.video_channel = parcel.readParcelable(PhotoGalleryInfo.class.getClassLoader());
            item.photo_channel = parcel.readParcelable(PhotoGalleryInfo.class.getClassLoader());
            item.om_chlid = parcel.readString();
            item.comment = parcel.readString();
            item.live_info = parcel.readParcelable(LiveVideoInfo.class.getClassLoader());
            item.roseFlag = parcel.readString();
            item.roseHeadType = parcel.readInt();
            item.roseLiveID = parcel.readString();
            item.roseLiveStatus = parcel.readString();
            item.titlePre = parcel.readParcelable(TitlePrefix.class.getClassLoader());
            item.zhibo_audio_flag = parcel.readString();
            item.rosePayType = parcel.readInt();
            // The pay info is read and then thrown away. The read is still required, because it
            // moves the position past that record so that item.card starts in the right place.
            parcel.readParcelable(RosePayInfo.class.getClassLoader());
            // readRssCatListItem first reads its marker string. When the marker is null or empty,
            // the card is null and only that one string has been consumed.
            item.card = readRssCatListItem(parcel);
            item.commentShareTitle = parcel.readString();
            item.videolist = parcel.createTypedArray(PhotoGalleryInfo.CREATOR);
            return item;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure partway through leaves the parcel position in the middle of the record,
            // and no partially filled item is returned.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Reads an Item field by field, using the same catch and rethrow handling as
     * readFavorNewsItem. Every call, including the nested ones made through itemCreator, starts
     * reading at the parcel's current position and stops right after the last field.
     */
    public static Item readItem(Parcel parcel) throws Exception {
        Item item;
        item = new Item();
        try {
            item.id = parcel.readString();
            item.title = parcel.readString();
            item.url = parcel.readString();
            item.timestamp = parcel.readString();
            item.articletype = parcel.readString();
            // A single byte is read and not stored, which keeps the fields that follow aligned.
            parcel.readByte();
            item.uinname = parcel.readString();
            item.surl = parcel.readString();
            item.short_url = parcel.readString();
            item.commentid = parcel.readString();
            item.time = parcel.readString();
            item.thumbnails = parcel.createStringArray();
            item.qishu = parcel.readString();
            item.source = parcel.readString();
            item.imagecount = parcel.readString();
            item.comment = parcel.readString();
            item.flag = parcel.readString();
            item.thumbnails_qqnews = parcel.createStringArray();
            item.voteId = parcel.readString();
            item.bstract = parcel.readString();
            item.graphicLiveID = parcel.readString();
            item.showTitle = parcel.readString();
            item.specialID = parcel.readString();
            item.commentNum = parcel.readString();
            item.video_hits = parcel.readString();
            item.videoTotalTime = parcel.readString();
            item.thumbnails_big = parcel.createStringArray();
            item.pushCommentCount = parcel.readString();
            item.showType = parcel.readString();
            item.thumbnails_qqnews_photo = parcel.createStringArray();
            item.tag = parcel.createStringArray();
            item.htmlUrl = parcel.readString();
            item.favorTimestamp = parcel.readString();
            item.favorSource = parcel.readString();
            item.chlid = parcel.readString();
            item.chlname = parcel.readString();
            item.chlmrk = parcel.readString();
            item.chlsicon = parcel.readString();
            item.chlicon = parcel.readString();
            // The flag is stored as an int, and any non-zero value counts as true. For example, 1
            // and -1 both give true, while 0 gives false.
            item.isRss = parcel.readInt() != 0;
            item.intro = parcel.readString();
            item.origUrl = parcel.readString();
            item.mediaId = parcel.readString();
            item.gesture = parcel.readString();
            item.day = parcel.readString();
            item.night = parcel.readString();
            item.show_expr = parcel.readString();
            item.enableCommentPic = parcel.readString();
            item.photo_channel = parcel.readParcelable(PhotoGalleryInfo.class.getClassLoader());
            item.newsAppExAttachedInfo = parcel.readString();
            item.hasVideo = parcel.readString();
            item.expid = parcel.readString();
            item.backMusic = parcel.createStringArray();
            item.openBigImage = parcel.readString();
            // The RssComment record is read only to skip past it; the result is not assigned to
            // any field.
            parcel.readParcelable(RssComment.class.getClassLoader());
            item.picShowType = parcel.readString();
            // This follows the same marker-string convention as the card: an empty marker gives
            // null, and otherwise the ten expression fields follow.
            item.rssExpressionInfo = readRssExpressionInfo(parcel);
            item.openid = parcel.readString();
            item.reasonInfo = parcel.readString();
            item.alg_version = parcel.readString();
            item.seq_no = parcel.readString();
            item.wechat = parcel.readString();
            item.isRelateRecomm = parcel.readString();
            item.prev_newsid = parcel.readString();
            // Each nested item goes through itemCreator, which calls readItem again. A nested item
            // that throws fails this read as well, because the parcel position stays wherever that
            // nested read stopped.
            item.specialListItems = parcel.createTypedArray(itemCreator);
            item.specialInfo = parcel.readParcelable(RssSpecialInfo.class.getClassLoader());
            item.isRssHead = parcel.readString();
            item.isRssTail = parcel.readString();
            item.isRssSecond = parcel.readString();
            item.timeStr = parcel.readString();
            item.notecount = parcel.readString();
            item.gif_channel = parcel.readParcelable(PhotoGalleryInfo.class.getClassLoader());
            item.supportNum = parcel.readString();
            item.unSupportNum = parcel.readString();
            item.likeCount = parcel.readString();
            item.video_channel = parcel.readParcelable(PhotoGalleryInfo.class.getClassLoader());
            item.is_push = parcel.readString();
            item.zhuantiShowList = parcel.readString();
            item.zhuantiWords = parcel.readString();
            item.a_ver = parcel.readString();
            item.img_face = parcel.readHashMap(FaceDimen.class.getClassLoader());
            item.videolist = parcel.createTypedArray(PhotoGalleryInfo.CREATOR);
            item.serverId = parcel.readString();
            item.zhuantiTitle = parcel.readString();
            item.zhuantiBar = parcel.readString();
            item.zhuantiBarIcon = parcel.readString();
            item.ptype = parcel.readInt();
            item.keyword = parcel.readString();
            item.commonParam = parcel.readString();
            item.tagsColor = parcel.readString();
            item.om_chlid = parcel.readString();
            item.recommChannel = parcel.readString();
            item.hasGif = parcel.readInt();
            item.stick = parcel.readInt();
            item.rssType = parcel.readString();
            item.focusTag = parcel.readParcelable(FocusTag.class.getClassLoader());
            item.bottomType = parcel.readString();
            item.titlePre = parcel.readParcelable(TitlePrefix.class.getClassLoader());
            item.roseLiveID = parcel.readString();
            item.zhibo_vid = parcel.readString();
            item.roseFlag = parcel.readString();
            item.roseLiveStatus = parcel.readString();
            item.zhibo_audio_flag = parcel.readString();
            // This is a 64-bit read. Reading it as an int would leave the position short, and
            // every later field would be misaligned.
            item.finished_at = parcel.readLong();
            item.live_info = parcel.readParcelable(LiveVideoInfo.class.getClassLoader());
            item.adTitle = parcel.readString();
            item.closeLiveRoom = parcel.readInt();
            item.forbid_barrage = parcel.readInt();
            item.tagname = parcel.readString();
            item.tagid = parcel.readString();
            item.rosePayType = parcel.readInt();
            item.top_rose = parcel.readInt();
            item.rosePayState = parcel.readInt();
            item.recominfo = parcel.readParcelable(Recominfo.class.getClassLoader());
            // As in readFavorNewsItem, the pay info is consumed without being kept.
            parcel.readParcelable(RosePayInfo.class.getClassLoader());
            item.dislikeOption = parcel.createTypedArray(DislikeOption.CREATOR);
            item.forbidcontentitem = parcel.readInt();
            // An int is consumed and thrown away, which lines up openReport with the value written
            // for it.
            parcel.readInt();
            item.openReport = parcel.readInt();
            item.mLineCount = parcel.readInt();
            item.cat_desc = parcel.readString();
            item.cat_color = parcel.readString();
            // The card uses the same marker layout as in readFavorNewsItem, but here it sits after
            // cat_color rather than after rosePayType.
            item.card = readRssCatListItem(parcel);
            item.isShowDislikeTrigger = parcel.readString();
            item.qa_jump_from = parcel.readString();
            item.reply_id = parcel.readString();
            // The ImageSlideItem class loader resolves the Parcelable values inside the map.
            item.img_slide = parcel.readHashMap(ImageSlideItem.class.getClassLoader());
            item.coral_uid = parcel.readString();
            item.imgShowNum = parcel.readInt();
            item.miniProShareUrl = parcel.readString();
            item.weiboStatus = parcel.readInt();
            item.weiboShareCircleTitle = parcel.readString();
            item.weiboShareTitle = parcel.readString();
            item.tag_title_color = parcel.readString();
            item.tag_title_content = parcel.readString();
            // cardList and moreCardList are two separate lists, each with its own count prefix, so
            // either one can be null on its own.
            item.cardList = readRssCatListItemList(parcel);
            item.moreCardList = readRssCatListItemList(parcel);
            item.qaSingleDetail = parcel.readParcelable(Comment.class.getClassLoader());
            item.vip_type = parcel.readString();
            item.relate_question_id = parcel.readString();
            item.whereFromToQaDetail = parcel.readString();
            item.shareTitle = parcel.readString();
            item.commentShareTitle = parcel.readString();
            item.srcName = parcel.readString();
            item.actionInfo = parcel.readParcelable(ActionInfo.class.getClassLoader());
            item.downloadInfo = parcel.readParcelable(DownloadInfo.class.getClassLoader());
            item.adNewsCommon = parcel.readString();
            item.linkUrl = parcel.readString();
            item.forbid_piaoxin = parcel.readInt();
            item.pvid = parcel.readString();
            item.videoCommon = parcel.readString();
            return item;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Returns null when the leading marker string is null or empty, because TextUtils.isEmpty is
     * true for both cases. Otherwise it reads the channel fields in a fixed order. It has no try
     * block, so any parcel failure goes up to the catch in readItem or readFavorNewsItem.
     */
    private static RssCatListItem readRssCatListItem(Parcel source) {
        if (TextUtils.isEmpty(source.readString())) {
            return null;
        }

        // A non-empty marker string precedes the item's fields
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.chlid = source.readString();
        rssCatListItem.msg = source.readString();
        rssCatListItem.chlname = source.readString();
        rssCatListItem.icon = source.readString();
        rssCatListItem.desc = source.readString();
        rssCatListItem.sicon = source.readString();
        rssCatListItem.subCount = source.readString();
        rssCatListItem.followCount = source.readString();
        rssCatListItem.keywords = source.readString();
        rssCatListItem.uin = source.readString();
        rssCatListItem.intro = source.readString();
        rssCatListItem.recommend = source.readString();
        // The alias array is read through RssCatListItemSearch.CREATOR, and it is null when the
        // writer stored a null array.
        rssCatListItem.alias = source.createTypedArray(RssCatListItemSearch.CREATOR);
        // Only the value 1 counts as true here. Unlike isRss in readItem, a stored 2 gives false.
        rssCatListItem.isEmpty = source.readInt() == 1;
        rssCatListItem.isStar = source.readInt();
        rssCatListItem.msgEntry = source.readInt();
        rssCatListItem.openid = source.readString();
        rssCatListItem.readCount = source.readString();
        rssCatListItem.shareCount = source.readString();
        rssCatListItem.colCount = source.readString();
        rssCatListItem.wechat = source.readString();
        rssCatListItem.om_chlid = source.readString();
        rssCatListItem.isVip = source.readString();
        rssCatListItem.cardType = source.readInt();
        rssCatListItem.coral_uin = source.readString();
        rssCatListItem.coral_uid = source.readString();
        rssCatListItem.gender = source.readString();
        rssCatListItem.vip_desc = source.readString();
        rssCatListItem.vip = source.readInt();
        rssCatListItem.disableFollowButton = source.readInt();
        // These closing int reads are the last fields of the record. The caller's next read starts
        // right after fans_num.
        rssCatListItem.followState = source.readInt();
        rssCatListItem.fans_num = source.readInt();
        return rssCatListItem;
    }

    /**
     * Uses the same marker check as readRssCatListItem: a null or empty leading string returns
     * null and consumes nothing else. Otherwise it reads ten strings in order, from id through
     * background.
     */
    private static RssExpressionInfo readRssExpressionInfo(Parcel in) {
        if (TextUtils.isEmpty(in.readString())) {
            return null;
        }
        RssExpressionInfo rssExpressionInfo = new RssExpressionInfo();
        rssExpressionInfo.id = in.readString();
        rssExpressionInfo.title = in.readString();
        rssExpressionInfo.color = in.readString();
        rssExpressionInfo.imgurl = in.readString();
        rssExpressionInfo.strokeColor = in.readString();
        rssExpressionInfo.specialAction = in.readString();
        rssExpressionInfo.type = in.readString();
        rssExpressionInfo.height = in.readString();
        rssExpressionInfo.width = in.readString();
        rssExpressionInfo.background = in.readString();
        return rssExpressionInfo;
    }

    /**
     * Reads a count first. A negative count, such as -1, gives a null list, and 0 gives an empty
     * list. Each element is preceded by an int flag: 0 adds a null entry, and any other value
     * reads a card. That card then reads its own marker, so a non-zero flag followed by an empty
     * marker still adds null. For example, count 2 with flags 1 and then 0 gives a list of the
     * first card, or null if its marker was empty, followed by null.
     */
    private static ArrayList<RssCatListItem> readRssCatListItemList(Parcel source) {
        ArrayList<RssCatListItem> arraylist;
        int i = source.readInt();
        if (i < 0)
            arraylist = null;
        else {
            arraylist = new ArrayList<RssCatListItem>(i);
            // The loop counts down from i, so it runs exactly i times and the returned list always
            // has i entries.
            for (int j = i; j > 0; j--) {
                if (source.readInt() != 0)
                    arraylist.add(readRssCatListItem(source));
                else
                    arraylist.add(null);
            }

        }
        return arraylist;
    }

}
