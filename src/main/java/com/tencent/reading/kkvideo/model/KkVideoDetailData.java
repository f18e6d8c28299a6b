/*
 * Holds the response for a video detail page: article id and type, short link, result code,
 * playback info, related news items, a tag card, debug text, game and ad data, and a more-related
 * flag. It moves between Android components as a Parcel and can also be Java-serialized. The
 * nested KKVideoInfo holds the current video plus recommended and tag video lists, and can be
 * built straight from a list of Items using getVideoVid.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.AdConfig.AdDetailConfig;
import com.tencent.reading.module.rad.model.LinkAdInfo;
import com.tencent.reading.module.rad.model.LongVideo;

import java.io.Serializable;
import java.util.ArrayList;

public class KkVideoDetailData implements Parcelable, Serializable {

    private static final long serialVersionUID = 2923897036473949286L;
    public String id;
    public String articletype;
    public String short_url;
    public int ret;

    public KKVideoInfo kankaninfo;
    public ArrayList<Item> newslist;
    public RssCatListItem card;
    public String relateDebugInfo;
    /**
     * 视频专辑游戏预约
     */
    public GameInfo gameInfo;
    public int hasMoreRelatedVideo;

    public LongVideo longVideo;

    public LinkAdInfo linkAdInfo;
    public CommodityInfo commodityInfo;

    public AdDetailConfig adConfig;

    public KkVideoDetailData() {
    }

    /**
     * Field order must mirror writeToParcel exactly. Nested parcelables are read with their own
     * class loaders, newslist through Item.CREATOR, and gameInfo as a Serializable, so GameInfo
     * must stay serializable.
     */
    protected KkVideoDetailData(Parcel in) {
        id = in.readString();
        articletype = in.readString();
        short_url = in.readString();
        ret = in.readInt();
        kankaninfo = in.readParcelable(KKVideoInfo.class.getClassLoader());
        newslist = in.createTypedArrayList(Item.CREATOR);
        card = in.readParcelable(RssCatListItem.class.getClassLoader());
        relateDebugInfo = in.readString();
        linkAdInfo = in.readParcelable(LinkAdInfo.class.getClassLoader());
        gameInfo = (GameInfo) in.readSerializable();
        hasMoreRelatedVideo = in.readInt();
    }

    public static final Creator<KkVideoDetailData> CREATOR = new Creator<KkVideoDetailData>() {
        @Override
        public KkVideoDetailData createFromParcel(Parcel in) {
            return new KkVideoDetailData(in);
        }

        @Override
        public KkVideoDetailData[] newArray(int size) {
            return new KkVideoDetailData[size];
        }
    };

    /**
     * Walks item, its video channel and that channel's video, and returns an empty string as soon
     * as any of the three is null. Otherwise it returns whatever getVid gives.
     */
    public static String getVideoVid(Item item) {
        if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
            return "";
        }
        return item.getVideo_channel().getVideo().getVid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(articletype);
        dest.writeString(short_url);
        dest.writeInt(ret);
        dest.writeParcelable(kankaninfo, flags);
        dest.writeTypedList(newslist);
        dest.writeParcelable(card, flags);
        dest.writeString(relateDebugInfo);
        dest.writeParcelable(linkAdInfo, flags);
        dest.writeSerializable(gameInfo);
        dest.writeInt(hasMoreRelatedVideo);
    }

    /**
     * videoInfo is the current video, recVideos the recommendations and tagVideos a second video
     * list, alongside an error code and two return-video fields. Both parcel methods use one
     * shared field order.
     */
    public static class KKVideoInfo implements Parcelable, Serializable {

        private static final long serialVersionUID = -433971522492679067L;

        public int errorCode;
        public ArrayList<VideosEntity> recVideos;
        public ArrayList<VideosEntity> tagVideos;
        public VideosEntity videoInfo;

        public int return_video_tab;
        public String return_video_chlid;

        public KKVideoInfo() {
        }

        protected KKVideoInfo(Parcel in) {
            errorCode = in.readInt();
            recVideos = in.createTypedArrayList(VideosEntity.CREATOR);
            tagVideos = in.createTypedArrayList(VideosEntity.CREATOR);
            videoInfo = in.readParcelable(VideosEntity.class.getClassLoader());
            return_video_tab = in.readInt();
            return_video_chlid = in.readString();
        }

        public static final Creator<KKVideoInfo> CREATOR = new Creator<KKVideoInfo>() {
            @Override
            public KKVideoInfo createFromParcel(Parcel in) {
                return new KKVideoInfo(in);
            }

            @Override
            public KKVideoInfo[] newArray(int size) {
                return new KKVideoInfo[size];
            }
        };

        /**
         * 第一个视频作为当前视频，其余作为推荐视频
         * @param videos
         */
        public KKVideoInfo(ArrayList<Item> videos){

            // Position matters because only index 0 can become videoInfo. If the first entry is
            // null or has no video, videoInfo stays null and no later item takes its place. For
            // example, three usable items give videoInfo from the first and a recVideos of two,
            // while a single item leaves recVideos null.
            for(int i=0; i<videos.size() ;i++){
                Item item = videos.get(i);
                if(item != null && item.getVideo_channel().getVideo() != null){

                    // Copies the vid, image and play count of the item's video into a new entry,
                    // with its description used as the title.
                    VideosEntity ve = new VideosEntity();
                    ve.setId(KkVideoDetailData.getVideoVid(item));
                    ve.setImageurl(item.getVideo_channel().getVideo().img);
                    ve.setPlaycount(item.getVideo_channel().getVideo().playcount);
                    ve.setTitle(item.getVideo_channel().getVideo().getDesc());
                    if(i == 0){
                        videoInfo = ve;
                    }else{
                        // Created lazily, so recVideos stays null rather than empty until a second
                        // usable item appears.
                        if(recVideos == null)
                            recVideos = new ArrayList<>();
                        recVideos.add(ve);
                    }
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errorCode);
            dest.writeTypedList(recVideos);
            dest.writeTypedList(tagVideos);
            dest.writeParcelable(videoInfo, flags);
            dest.writeInt(return_video_tab);
            dest.writeString(return_video_chlid);
        }
    }
}
