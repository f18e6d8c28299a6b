/*
 * Holds one article record that feed, detail and search code read and mutate, filled from server
 * JSON through the fastjson field mappings, passed between components as a Parcel, and also
 * Java-serializable. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. All three constructors first assign the same defaults. Most getters turn null into
 * an empty value, and several store a new empty object or array in the field on first call, which
 * changes what a later writeToParcel or JSON export contains. In debug builds getTitle and
 * getChlname rewrite bracketed text, and equality depends only on the id.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.debug.channellist.ChannelListDebugHolder;
import com.tencent.reading.bixin.video.diversion.weishi.WeVideoConfig;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.model.pojo.activeinfo.ActiveInfo;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssHotSpotTimelineListInfo;
import com.tencent.reading.model.pojo.rss.RssRecommend;
import com.tencent.reading.model.pojo.rss.RssSpecialInfo;
import com.tencent.reading.model.pojo.rss.Tag24HoursHot;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.module.rad.AdConfig.AdDetailConfig;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.model.ImaxMaterialInfo;
import com.tencent.reading.module.rad.report.mma.bean.MMAInfo;
import com.tencent.reading.pts.style.PtsItemData;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.model.BaseEntity;
import com.tencent.thinker.imagelib.FaceDimen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The transient keyword affects only Java serialization here. boss_ref_area, boss_extra_info,
 * boss_ref_element, refresh_from, search_word, enableVideoAutoRefresh, videoBackScheme,
 * hotSpotRefStyle and mExtraValues are transient but still go through the Parcel. Some
 * non-transient fields, such as docId, kkItemInfo, weVideoConfig, searchStatsParams and
 * bottomDislikeOption, are never parcelled, so an item rebuilt from a Parcel has them null.
 */
@Deprecated
public class Item extends BaseEntity implements SearchResultItemBase, Serializable {
    /**
     * Fixed stream id for Java serialization. Keep it unchanged while fields are only added
     * compatibly, so previously serialized items still load; changing it makes those streams fail
     * to deserialize.
     */
    private static final long serialVersionUID = -1464013030967148849L;
    /**
     * Parcel rebuilds items through this creator. So does the Parcel constructor itself, when it
     * reads the nested specialListItems array with createTypedArray(CREATOR), so the parcel format
     * is recursive.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            // Returns an array of null slots that the Parcel framework fills one by one.
            return new Item[size];
        }
    };
    /**
     * Cache that getBottomDislikeOption fills from dislikeOption on first use. Once non-null it is
     * never rebuilt, so a later setDislikeOption does not change it. It is not parcelled, so a
     * Parcel copy rebuilds it lazily.
     */
    public List<DislikeOption> bottomDislikeOption;
    public String bottomShareNumTips;
    public transient ChannelListDebugHolder channelListDebugHolder;
    public String[] clickUrl;
    public transient String currentChlid;
    /**
     * Read from the JSON key docid. writeToParcel does not write it, so it is null on items built
     * by the Parcel constructor.
     */
    @JSONField(
            name = "docid"
    )
    public String docId;
    public String[] exposeUrl;
    public String[] feedbackUrl;
    public transient boolean hasPic;
    public transient boolean hasRead;
    public String internalLinkUrl;
    public transient boolean isFromSpecialList;
    public boolean isNeedAppearAnim;
    public transient boolean isVideo;
    public KkItemInfo kkItemInfo;
    /** 微视导流的配置 */
    public WeVideoConfig weVideoConfig;
    public String linkTitle;
    public String longTitle;
    public transient String mContentDescription;
    public String mFlagType;
    /**
     * One layout kept through setTextLayout(Layout) and returned by getTextLayout(). The
     * per-orientation layouts live separately in mLayoutMap, and neither is parcelled.
     */
    @Deprecated
    public transient Layout mTextLayout;
    public transient String mTimeToDisplay;
    public transient HashMap<String, String> mVideoExtraValues;
    public boolean manuStick;
    public String noNeedJs;
    public transient long onlooker_count;
    public transient String pageIdWhenExposure;
    public transient PtsItemData ptsBean;
    /**
     * The pts card's data: its style_ID and the fields the style binds, set on the client when a
     * list maps the item to a pts style.
     */
    public transient JSONObject ptsData;
    public String redirect_url;
    /**
     * Built on first getReportId call and reused afterwards. It is not parcelled, so a Parcel copy
     * starts empty and makes a new id with a new time. A Java-serialized copy keeps the id,
     * because the field is not transient.
     */
    private String reportId;
    @Deprecated
    public transient int screenOrientationForTextLayout;
    public SearchStatsParams searchStatsParams;
    public transient Separator separator;
    @Deprecated
    public transient int skinVersionForTextLayout;
    @Deprecated
    public transient int smallestScreenSize;
    public transient String specialIDBelongto;
    public transient String specialItemPicSrc;
    public transient String specialItemTitle;
    public transient String tabWhenExposure;
    public transient AdDetailConfig videoDetailAdConfig;
    /**
     * Volatile so that a map assigned to this field on one thread is visible to other threads
     * reading it. The ConcurrentHashMap allows concurrent access by key. Being transient and never
     * parcelled, it is null on any copied item.
     */
    public transient volatile ConcurrentHashMap<String, Map<Long, Item>> videoDetailAds;
    public transient JSONObject violaInstanceData;
    /**
     * Boxed flag, false by default. writeToParcel unboxes it, so it must be non-null whenever the
     * item is parcelled.
     */
    public Boolean isRss;
    /**
     * "1" by default; enableCommentPic() is true only when the value is exactly "1".
     */
    public String enableCommentPic;
    public String newsAppExAttachedInfo;
    public String openBigImage;
    /**
     * Like isRssTail and isRssSecond, it defaults to "1". The matching isRssHead() returns true
     * only for the exact string "0", and the setter ignores null, so the default survives a null
     * argument.
     */
    public String isRssHead;
    public String isRssTail;
    public String isRssSecond;
    public String timeStr;
    public String zhuantiType;
    public String vip_type;
    public String relate_question_id;
    public String whereFromToQaDetail;
    public int top_rose;
    public String rssType;
    /**
     * Defaults to "origin". setBottomType leaves it as is for an empty argument, so only direct
     * field access, JSON or the Parcel can blank it.
     */
    public String bottomType;
    public transient String titleAfterBreak;
    public int originViewHeight;
    public int originItemPosition;
    public String zhibo_vid;
    public int forbid_barrage;
    public String tagid;
    public String tagname;
    public int openReport;
    public String mAnswerDetailOrigId;
    public int imgShowNum;
    public boolean isInManualStickHeader;
    /**
     * Stamped with the wall-clock time when the object is built. The Parcel constructor then
     * overwrites it with the sender's value, so a parcelled copy keeps the sender's creation time.
     */
    public long createTimestamp;
    /**
     * Mapped from the JSON key is_auto_play; a missing key leaves the int at 0.
     */
    @JSONField(
            name = "is_auto_play"
    )
    public int isAutoPlay;
    public int detailAdEnable;
    /**
     * Per-orientation layout cache keyed by the int that getTextLayout and setTextLayout receive.
     * Both recreate it lazily, because Java deserialization runs no Item constructor and leaves
     * this transient field null.
     */
    @Deprecated
    public transient SparseArray<Layout> mLayoutMap;
    public int leftNum;
    public boolean needJumpToUnRead;
    /**
     * Stays -1 until setCalculateLineCount stores a value. It is not parcelled, so Parcel copies
     * are back at -1.
     */
    public int calculateLineCount;
    public int disableReport;
    public int disableInfringement;
    /**
     * Starts as an empty ArrayList. It can become null after unparcelling, because a null list
     * written by writeTypedList reads back as null. getCtag_list then stores an immutable empty
     * list.
     */
    public List<KkTag> ctag_list;
    public int hotNewsJumpAction;
    public int enableAbstract;
    public transient String hotSpotRefStyle;
    public int isTimeLine;
    public int enableH5TopNativeTitle;
    public int enableH5Preload;
    public boolean clearMiddlePage;
    public int smallHeight;
    public String id;
    public String title;
    public String url;
    public String timestamp;
    public String articletype;
    public String uinname;
    public String surl;
    public String short_url;
    public String commentid;
    public String time;
    public String[] thumbnails;
    public String qishu;
    public String source;
    public String imagecount;
    public String comment;
    public String flag;
    public String[] thumbnails_qqnews;
    public String voteId;
    /**
     * Mapped from the JSON key abstract, which is a Java keyword and cannot be used as a field
     * name.
     */
    @JSONField(
            name = "abstract"
    )
    public String bstract;
    public String graphicLiveID;
    public String showTitle;
    public String specialID;
    public String commentNum;
    public String video_hits;
    public String videoTotalTime;
    public String[] thumbnails_big;
    public String pushCommentCount;
    public String showType;
    public String[] thumbnails_qqnews_photo;
    public String[] tag;
    public String htmlUrl;
    public String favorTimestamp;
    public String favorSource;
    public String chlid;
    public String chlname;
    public String chlmrk;
    public String chlsicon;
    public String chlicon;
    public String intro;
    public String origUrl;
    public String mediaId;
    public String gesture;
    public String day;
    public String night;
    public String show_expr;
    /**
     * Read through getPhotoGalleryInfo, which stores an empty PhotoGalleryInfo here on first call.
     * getGalleryItem goes through that getter, so this field is never null after a gallery lookup.
     */
    public PhotoGalleryInfo photo_channel;
    public String hasVideo;
    public String expid;
    public String zhuantiSource;
    public String zhuantiTopIcon;
    public String guideWording;
    /**
     * Ids of the items that the server groups with this one.
     */
    public String[] group_list;
    /**
     * Row kind that a timeline list sets on the rows it inserts (date headers, separators); 0 for
     * a news row. Not parcelled.
     */
    public transient byte timelineItemType;
    public RssHotSpotTimelineListInfo rssHotSpotTimelineListInfo;
    public String[] backMusic;
    public String picShowType;
    public RssExpressionInfo rssExpressionInfo;
    public String openid;
    public String reasonInfo;
    public String alg_version;
    public String seq_no;
    public String wechat;
    public String isRelateRecomm;
    public String prev_newsid;
    /**
     * Nested items of the same class. Each is parcelled with its full field list through CREATOR,
     * so parcel size grows with the depth and length of these lists.
     */
    public Item[] specialListItems;
    public RssSpecialInfo specialInfo;
    public String notecount;
    public PhotoGalleryInfo gif_channel;
    public String supportNum;
    public String unSupportNum;
    public String likeCount;
    public String share_count;
    public PhotoGalleryInfo video_channel;
    public String is_push;
    public String zhuantiShowList;
    public String zhuantiWords;
    public String a_ver;
    /**
     * Parcelled with writeMap and read back with readHashMap. Every value must be a type Parcel
     * can write, and the read map is a raw HashMap whose entries are not checked against the
     * declared generic types.
     */
    public Map<String, FaceDimen> img_face;
    public PhotoGalleryInfo[] videolist;
    public String serverId;
    public String zhuantiTitle;
    public String zhuantiBar;
    public String zhuantiBarIcon;
    public int ptype;
    public String keyword;
    public String commonParam;
    public String tagsColor;
    public String om_chlid;
    public String recommChannel;
    public int hasGif;
    public int stick;
    public FocusTag focusTag;
    /**
     * The special's focus article as the server sends it (JSON only: not parceled). The detail
     * page's share of a special reads its url, share url and thumbnails from focusItem.
     */
    public FocusMap focusMap;
    /**
     * getTitlePre replaces null with a new TitlePrefix and keeps it, so once the getter has run a
     * non-null prefix is parcelled.
     */
    public TitlePrefix titlePre;
    public String roseLiveID;
    public String roseFlag;
    public String roseLiveStatus;
    public String zhibo_audio_flag;
    public long finished_at;
    public LiveVideoInfo live_info;
    public String adTitle;
    public int closeLiveRoom;
    public int rosePayType;
    public int rosePayState;
    public Recominfo recominfo;
    /**
     * Raw options from the server. getDislikeOption returns a new empty array for null without
     * storing it, and getBottomDislikeOption derives its cached subset from this array.
     */
    public DislikeOption[] dislikeOption;
    public int forbidcontentitem;
    public int mLineCount;
    public String cat_desc;
    public String cat_color;
    public RssCatListItem card;
    public String isShowDislikeTrigger;
    public String qa_jump_from;
    public String reply_id;
    /**
     * Like img_face, it is parcelled as a map, and getImg_slide stores an empty HashMap in place
     * of null.
     */
    public Map<String, ImageSlideItem> img_slide;
    public String coral_uid;
    public String miniProShareUrl;
    public int weiboStatus;
    public String weiboShareCircleTitle;
    public String weiboShareTitle;
    public String tag_title_color;
    public String tag_title_content;
    public List<RssCatListItem> cardList;
    public List<RssCatListItem> moreCardList;
    public Comment qaSingleDetail;
    public String shareTitle;
    public String commentShareTitle;
    public String srcName;
    public ActionInfo actionInfo;
    public DownloadInfo downloadInfo;
    public String adNewsCommon;
    public String linkUrl;
    public int forbid_piaoxin;
    public String pvid;
    public String videoCommon;
    public String orig_nick;
    public int isVideoTail;
    public String cardTitle;
    /**
     * getContent stores an empty array here in place of null.
     */
    public AnswerContent[] content;
    public RssExpressionInfo rssExpressionInfo2;
    public String spread_id;
    public String link_id;
    public int cardShowType;
    public String url_comment;
    public String url_image;
    public String zhuantiShowDate;
    @JSONField(
            name = "article_config"
    )
    public ArticleConfig articleConfig;
    public long showTime;
    public AdExtraInfo extraInfo;
    public String subTitle;
    public int lottieID;
    public String is_envelope;
    public Comment[] godCommentInfo;
    public int godCommentType;
    public int hasGodComment;
    /**
     * Mapped from the JSON key ad_slot. Like play_ts below, a missing key leaves the number at 0,
     * and the Parcel carries it as a plain number.
     */
    @JSONField(
            name = "ad_slot"
    )
    public int adSlot;
    @JSONField(
            name = "play_ts"
    )
    public long playTs;
    public int mmaReportMethod;
    public MMAInfo mmaInfo;
    public int detailShowType;
    public String shareUrl;
    public String shareContent;
    public String scheme;
    /**
     * Although transient, this and the other transient fields down to videoBackScheme are still
     * written and read in the Parcel. Only Java serialization drops them.
     */
    public transient String boss_ref_area;
    /**
     * Filled through the putExtraInfo overloads and parcelled with writeMap. Every value put here
     * must be a type that Parcel.writeValue accepts; any other type makes writeToParcel throw.
     */
    public transient Map<String, Object> boss_extra_info;
    /**
     * setBossRefElement stores only null or a Parcelable here. The Parcel constructor reads it
     * back with Item's class loader, so the concrete class must be visible to that loader.
     */
    public transient Parcelable boss_ref_element;
    public String theme_id;
    public transient String refresh_from;
    public transient String search_word;
    public String conversionId;
    public String price;
    public String miniProAppId;
    public transient int enableVideoAutoRefresh;
    public transient String videoBackScheme;
    @JSONField(
            name = "active_type"
    )
    public String activeType;
    @JSONField(
            name = "active_info"
    )
    public ActiveInfo activeInfo;
    public FeedsFeedBack feedback;
    public Tag24HoursHot hot_tag;
    public String specialQuery;
    public RssRecommend rssRecommend;
    public int forceUseNewImmerse;
    public int zhuantiBarIconWidth;
    public int zhuantiBarIconHeight;
    /**
     * Written with writeSerializable, so setPkInfo bounds its argument to Serializable. getPkInfo
     * hands the value back under an unchecked cast to whatever type the caller assigns it to.
     */
    public Serializable pkInfo;
    public String longShowTitle;
    /**
     * Transient but parcelled through writeMap and read with Item's class loader. Its Object
     * values must therefore be types that Parcel can write.
     */
    public transient HashMap<String, Object> mExtraValues;
    public HashMap<String, String> replace_skin;
    public int renderType;
    public String jsUrl;
    public ImaxMaterialInfo imaxMaterialInfo;
    public String shareImg;
    @JSONField(
            name = "product_type"
    )
    public String productType;
    @JSONField(
            name = "effect_url"
    )
    public String effectUrl;
    @JSONField(
            name = "trace_id"
    )
    public String traceId;
    public ZhuantiShareInfo zhuantiShare;
    public String rowkey;
    public int totalNum;
    public int viewNum;
    public int level;
    public int hasDm;
    public int isVoice;
    public String timePoint;
    /**
     * Mapped from the JSON key videoTips, not from the field name.
     */
    @JSONField(
            name = "videoTips"
    )
    public TvDaoliuInfo tvDaoliuInfo;
    public int displayAgreement;
    public KdTopicInfo topic_info;
    public int newsAutoPopUp;
    public String categoryId1;
    public String categoryId2;
    public String categoryId3;
    public String movieCategoryId;
    public Comment[] commentInfo;
    public String timeWording;
    public int chlidType;
    public XspCollection xspCollection;
    public String commentUrl;
    public KBConfigData.Data.ResInfo violaCardConfig;
    public String searchWord;
    public String searchHotVal;
    public String searchData;
    public String backendInfo;

    /**
     * The three constructors assign the same defaults one field at a time. A default added or
     * changed in one must be repeated in the other two, or items built empty, from an id and from
     * a Parcel start out differently.
     */
    public Item() {
        this.isRss = false;
        this.enableCommentPic = "1";
        this.newsAppExAttachedInfo = "";
        this.openBigImage = "1";
        this.isRssHead = "1";
        this.isRssTail = "1";
        this.isRssSecond = "1";
        this.timeStr = "";
        this.zhuantiType = "0";
        this.vip_type = "";
        this.relate_question_id = "";
        this.whereFromToQaDetail = "";
        this.top_rose = 0;
        this.rssType = "";
        this.bottomType = "origin";
        this.titleAfterBreak = "";
        this.originViewHeight = 0;
        this.originItemPosition = 0;
        this.zhibo_vid = "";
        this.forbid_barrage = 0;
        this.tagid = "";
        this.tagname = "";
        this.openReport = 1;
        this.mAnswerDetailOrigId = "";
        this.imgShowNum = 0;
        this.isInManualStickHeader = false;
        // Stamps the build time. Only the Parcel constructor later replaces it.
        this.createTimestamp = System.currentTimeMillis();
        this.isAutoPlay = 0;
        this.detailAdEnable = 0;
        this.mLayoutMap = new SparseArray<>();
        this.leftNum = 0;
        this.needJumpToUnRead = false;
        this.calculateLineCount = -1;
        this.disableReport = 0;
        this.disableInfringement = 0;
        this.ctag_list = new ArrayList<>();
        this.hotNewsJumpAction = 0;
        this.enableAbstract = 0;
        this.hotSpotRefStyle = "";
        this.isTimeLine = 0;
        this.enableH5TopNativeTitle = 0;
        this.enableH5Preload = 0;
        this.clearMiddlePage = false;
        this.smallHeight = 0;
    }

    /**
     * Same defaults as the no-argument constructor, and then the id. Every field not listed keeps
     * its Java default of null or 0.
     */
    public Item(String id) {
        this.isRss = false;
        this.enableCommentPic = "1";
        this.newsAppExAttachedInfo = "";
        this.openBigImage = "1";
        this.isRssHead = "1";
        this.isRssTail = "1";
        this.isRssSecond = "1";
        this.timeStr = "";
        this.zhuantiType = "0";
        this.vip_type = "";
        this.relate_question_id = "";
        this.whereFromToQaDetail = "";
        this.top_rose = 0;
        this.rssType = "";
        this.bottomType = "origin";
        this.titleAfterBreak = "";
        this.originViewHeight = 0;
        this.originItemPosition = 0;
        this.zhibo_vid = "";
        this.forbid_barrage = 0;
        this.tagid = "";
        this.tagname = "";
        this.openReport = 1;
        this.mAnswerDetailOrigId = "";
        this.imgShowNum = 0;
        this.isInManualStickHeader = false;
        this.createTimestamp = System.currentTimeMillis();
        this.isAutoPlay = 0;
        this.detailAdEnable = 0;
        this.mLayoutMap = new SparseArray<>();
        this.leftNum = 0;
        this.needJumpToUnRead = false;
        this.calculateLineCount = -1;
        this.disableReport = 0;
        this.disableInfringement = 0;
        this.ctag_list = new ArrayList<>();
        this.hotNewsJumpAction = 0;
        this.enableAbstract = 0;
        this.hotSpotRefStyle = "";
        this.isTimeLine = 0;
        this.enableH5TopNativeTitle = 0;
        this.enableH5Preload = 0;
        this.clearMiddlePage = false;
        this.smallHeight = 0;
        this.id = id;
    }

    /**
     * Assigns the shared defaults first, then reads every parcelled field in the order
     * writeToParcel writes them. A Parcel has no field names, so a read that is added, moved or
     * removed here without the same change in writeToParcel shifts every later value into the
     * wrong field or throws. Fields that are not parcelled keep the defaults set above.
     */
    public Item(Parcel p) {
        this.isRss = false;
        this.enableCommentPic = "1";
        this.newsAppExAttachedInfo = "";
        this.openBigImage = "1";
        this.isRssHead = "1";
        this.isRssTail = "1";
        this.isRssSecond = "1";
        this.timeStr = "";
        this.zhuantiType = "0";
        this.vip_type = "";
        this.relate_question_id = "";
        this.whereFromToQaDetail = "";
        this.top_rose = 0;
        this.rssType = "";
        this.bottomType = "origin";
        this.titleAfterBreak = "";
        this.originViewHeight = 0;
        this.originItemPosition = 0;
        this.zhibo_vid = "";
        this.forbid_barrage = 0;
        this.tagid = "";
        this.tagname = "";
        this.openReport = 1;
        this.mAnswerDetailOrigId = "";
        this.imgShowNum = 0;
        this.isInManualStickHeader = false;
        this.createTimestamp = System.currentTimeMillis();
        this.isAutoPlay = 0;
        this.detailAdEnable = 0;
        this.mLayoutMap = new SparseArray<>();
        this.leftNum = 0;
        this.needJumpToUnRead = false;
        this.calculateLineCount = -1;
        this.disableReport = 0;
        this.disableInfringement = 0;
        this.ctag_list = new ArrayList<>();
        this.hotNewsJumpAction = 0;
        this.enableAbstract = 0;
        this.hotSpotRefStyle = "";
        this.isTimeLine = 0;
        this.enableH5TopNativeTitle = 0;
        this.enableH5Preload = 0;
        this.clearMiddlePage = false;
        this.smallHeight = 0;
        this.id = p.readString();
        this.title = p.readString();
        this.url = p.readString();
        this.timestamp = p.readString();
        this.articletype = p.readString();
        this.uinname = p.readString();
        this.surl = p.readString();
        this.short_url = p.readString();
        this.commentid = p.readString();
        this.time = p.readString();
        this.thumbnails = p.createStringArray();
        this.qishu = p.readString();
        this.source = p.readString();
        this.imagecount = p.readString();
        this.comment = p.readString();
        this.flag = p.readString();
        this.thumbnails_qqnews = p.createStringArray();
        this.voteId = p.readString();
        this.bstract = p.readString();
        this.graphicLiveID = p.readString();
        this.showTitle = p.readString();
        this.specialID = p.readString();
        this.commentNum = p.readString();
        this.video_hits = p.readString();
        this.videoTotalTime = p.readString();
        this.thumbnails_big = p.createStringArray();
        this.pushCommentCount = p.readString();
        this.showType = p.readString();
        this.thumbnails_qqnews_photo = p.createStringArray();
        this.tag = p.createStringArray();
        this.htmlUrl = p.readString();
        this.favorTimestamp = p.readString();
        this.favorSource = p.readString();
        this.chlid = p.readString();
        this.chlname = p.readString();
        this.chlmrk = p.readString();
        this.chlsicon = p.readString();
        this.chlicon = p.readString();
        // Decodes the 1 or 0 that writeToParcel writes for the boxed isRss; any nonzero int reads
        // as true.
        this.isRss = Boolean.valueOf(p.readInt() != 0);
        this.intro = p.readString();
        this.origUrl = p.readString();
        this.mediaId = p.readString();
        this.gesture = p.readString();
        this.day = p.readString();
        this.night = p.readString();
        this.show_expr = p.readString();
        this.enableCommentPic = p.readString();
        // Each nested Parcelable is read with its own class's loader so that Parcel can find its
        // CREATOR. A null written by writeParcelable comes back as null, replacing no default.
        this.photo_channel = (PhotoGalleryInfo) p.readParcelable(PhotoGalleryInfo.class.getClassLoader());
        this.newsAppExAttachedInfo = p.readString();
        this.hasVideo = p.readString();
        this.expid = p.readString();
        this.backMusic = p.createStringArray();
        this.openBigImage = p.readString();
        this.picShowType = p.readString();
        this.rssExpressionInfo = (RssExpressionInfo) p.readParcelable(RssExpressionInfo.class.getClassLoader());
        this.openid = p.readString();
        this.reasonInfo = p.readString();
        this.alg_version = p.readString();
        this.seq_no = p.readString();
        this.wechat = p.readString();
        this.isRelateRecomm = p.readString();
        this.prev_newsid = p.readString();
        // Nested items are rebuilt through this class's own CREATOR, so lists inside lists are
        // read recursively. A null array written by writeTypedArray reads back as null.
        this.specialListItems = (Item[]) p.createTypedArray(CREATOR);
        this.specialInfo = (RssSpecialInfo) p.readParcelable(RssSpecialInfo.class.getClassLoader());
        this.isRssHead = p.readString();
        this.isRssTail = p.readString();
        this.isRssSecond = p.readString();
        this.timeStr = p.readString();
        this.notecount = p.readString();
        this.gif_channel = (PhotoGalleryInfo) p.readParcelable(PhotoGalleryInfo.class.getClassLoader());
        this.supportNum = p.readString();
        this.unSupportNum = p.readString();
        this.likeCount = p.readString();
        this.share_count = p.readString();
        this.video_channel = (PhotoGalleryInfo) p.readParcelable(PhotoGalleryInfo.class.getClassLoader());
        this.is_push = p.readString();
        this.zhuantiShowList = p.readString();
        this.zhuantiWords = p.readString();
        this.a_ver = p.readString();
        // readHashMap returns a raw HashMap. The FaceDimen loader lets Parcelable values be
        // rebuilt, but the entries are not checked against Map<String, FaceDimen>.
        this.img_face = p.readHashMap(FaceDimen.class.getClassLoader());
        this.videolist = (PhotoGalleryInfo[]) p.createTypedArray(PhotoGalleryInfo.CREATOR);
        this.serverId = p.readString();
        this.zhuantiTitle = p.readString();
        this.zhuantiBar = p.readString();
        this.zhuantiBarIcon = p.readString();
        this.ptype = p.readInt();
        this.keyword = p.readString();
        this.commonParam = p.readString();
        this.tagsColor = p.readString();
        this.om_chlid = p.readString();
        this.recommChannel = p.readString();
        this.hasGif = p.readInt();
        this.stick = p.readInt();
        this.rssType = p.readString();
        this.focusTag = (FocusTag) p.readParcelable(FocusTag.class.getClassLoader());
        this.bottomType = p.readString();
        this.titlePre = (TitlePrefix) p.readParcelable(TitlePrefix.class.getClassLoader());
        this.roseLiveID = p.readString();
        this.zhibo_vid = p.readString();
        this.roseFlag = p.readString();
        this.roseLiveStatus = p.readString();
        this.zhibo_audio_flag = p.readString();
        this.finished_at = p.readLong();
        this.live_info = (LiveVideoInfo) p.readParcelable(LiveVideoInfo.class.getClassLoader());
        this.adTitle = p.readString();
        this.closeLiveRoom = p.readInt();
        this.forbid_barrage = p.readInt();
        this.tagname = p.readString();
        this.tagid = p.readString();
        this.rosePayType = p.readInt();
        this.top_rose = p.readInt();
        this.rosePayState = p.readInt();
        this.recominfo = (Recominfo) p.readParcelable(Recominfo.class.getClassLoader());
        this.dislikeOption = (DislikeOption[]) p.createTypedArray(DislikeOption.CREATOR);
        this.forbidcontentitem = p.readInt();
        this.openReport = p.readInt();
        this.mLineCount = p.readInt();
        this.cat_desc = p.readString();
        this.cat_color = p.readString();
        this.card = (RssCatListItem) p.readParcelable(RssCatListItem.class.getClassLoader());
        this.isShowDislikeTrigger = p.readString();
        this.qa_jump_from = p.readString();
        this.reply_id = p.readString();
        this.img_slide = p.readHashMap(ImageSlideItem.class.getClassLoader());
        this.coral_uid = p.readString();
        // Overwrites the 0 default with the sender's value; the same holds for every default field
        // read after this one, such as zhuantiType and isAutoPlay.
        this.imgShowNum = p.readInt();
        this.miniProShareUrl = p.readString();
        this.weiboStatus = p.readInt();
        this.weiboShareCircleTitle = p.readString();
        this.weiboShareTitle = p.readString();
        this.tag_title_color = p.readString();
        this.tag_title_content = p.readString();
        this.cardList = p.createTypedArrayList(RssCatListItem.CREATOR);
        this.moreCardList = p.createTypedArrayList(RssCatListItem.CREATOR);
        this.qaSingleDetail = (Comment) p.readParcelable(Comment.class.getClassLoader());
        this.vip_type = p.readString();
        this.relate_question_id = p.readString();
        this.whereFromToQaDetail = p.readString();
        this.shareTitle = p.readString();
        this.commentShareTitle = p.readString();
        this.srcName = p.readString();
        this.actionInfo = (ActionInfo) p.readParcelable(ActionInfo.class.getClassLoader());
        this.downloadInfo = (DownloadInfo) p.readParcelable(DownloadInfo.class.getClassLoader());
        this.adNewsCommon = p.readString();
        this.linkUrl = p.readString();
        this.forbid_piaoxin = p.readInt();
        this.pvid = p.readString();
        this.videoCommon = p.readString();
        this.orig_nick = p.readString();
        this.isVideoTail = p.readInt();
        this.leftNum = p.readInt();
        // True only for exactly 1, matching the 1 or 0 that writeToParcel writes; the
        // clearMiddlePage read below instead treats any nonzero value as true.
        this.needJumpToUnRead = p.readInt() == 1;
        this.cardTitle = p.readString();
        this.content = (AnswerContent[]) p.createTypedArray(AnswerContent.CREATOR);
        this.rssExpressionInfo2 = (RssExpressionInfo) p.readParcelable(RssExpressionInfo.class.getClassLoader());
        this.spread_id = p.readString();
        this.link_id = p.readString();
        this.cardShowType = p.readInt();
        this.url_comment = p.readString();
        this.url_image = p.readString();
        this.disableReport = p.readInt();
        this.zhuantiShowDate = p.readString();
        this.zhuantiType = p.readString();
        this.articleConfig = (ArticleConfig) p.readParcelable(ArticleConfig.class.getClassLoader());
        this.showTime = p.readLong();
        this.extraInfo = (AdExtraInfo) p.readParcelable(AdExtraInfo.class.getClassLoader());
        this.subTitle = p.readString();
        this.lottieID = p.readInt();
        this.is_envelope = p.readString();
        this.godCommentInfo = (Comment[]) p.createTypedArray(Comment.CREATOR);
        this.godCommentType = p.readInt();
        this.hasGodComment = p.readInt();
        this.adSlot = p.readInt();
        this.playTs = p.readLong();
        this.mmaReportMethod = p.readInt();
        this.mmaInfo = (MMAInfo) p.readParcelable(MMAInfo.class.getClassLoader());
        // Replaces the time stamped at the top of this constructor with the sender's creation
        // time.
        this.createTimestamp = p.readLong();
        this.isAutoPlay = p.readInt();
        // Yields null when a null list was written, which replaces the empty default; getCtag_list
        // covers that case.
        this.ctag_list = p.createTypedArrayList(KkTag.CREATOR);
        this.detailAdEnable = p.readInt();
        this.detailShowType = p.readInt();
        this.shareUrl = p.readString();
        this.shareContent = p.readString();
        this.scheme = p.readString();
        this.boss_ref_area = p.readString();
        this.boss_extra_info = p.readHashMap(HashMap.class.getClassLoader());
        // Uses Item's class loader, whatever concrete Parcelable setBossRefElement stored.
        this.boss_ref_element = p.readParcelable(this.getClass().getClassLoader());
        this.theme_id = p.readString();
        this.refresh_from = p.readString();
        this.search_word = p.readString();
        this.conversionId = p.readString();
        this.price = p.readString();
        this.miniProAppId = p.readString();
        // unused slot, written as null by writeToParcel
        p.readParcelable(Item.class.getClassLoader());
        this.enableVideoAutoRefresh = p.readInt();
        this.videoBackScheme = p.readString();
        this.activeType = p.readString();
        this.activeInfo = (ActiveInfo) p.readParcelable(ActiveInfo.class.getClassLoader());
        this.feedback = (FeedsFeedBack) p.readParcelable(FeedsFeedBack.class.getClassLoader());
        this.hot_tag = (Tag24HoursHot) p.readParcelable(Tag24HoursHot.class.getClassLoader());
        this.specialQuery = p.readString();
        this.rssRecommend = (RssRecommend) p.readParcelable(RssRecommend.class.getClassLoader());
        this.forceUseNewImmerse = p.readInt();
        this.hotNewsJumpAction = p.readInt();
        this.enableAbstract = p.readInt();
        this.hotSpotRefStyle = p.readString();
        this.zhuantiBarIconWidth = p.readInt();
        this.zhuantiBarIconHeight = p.readInt();
        // Rebuilds the Java-serialized pkInfo. A class that cannot be found or deserialized makes
        // this read throw.
        this.pkInfo = p.readSerializable();
        this.enableH5TopNativeTitle = p.readInt();
        this.longShowTitle = p.readString();
        this.isTimeLine = p.readInt();
        // mExtraValues comes back as a raw HashMap read with Item's loader, holding whatever
        // values writeMap managed to write.
        this.mExtraValues = p.readHashMap(Item.class.getClassLoader());
        this.enableH5Preload = p.readInt();
        this.replace_skin = p.readHashMap(HashMap.class.getClassLoader());
        this.renderType = p.readInt();
        this.jsUrl = p.readString();
        this.clearMiddlePage = p.readInt() != 0;
        this.imaxMaterialInfo = (ImaxMaterialInfo) p.readParcelable(ImaxMaterialInfo.class.getClassLoader());
        this.shareImg = p.readString();
        this.productType = p.readString();
        this.effectUrl = p.readString();
        this.traceId = p.readString();
        this.zhuantiShare = (ZhuantiShareInfo) p.readParcelable(ZhuantiShareInfo.class.getClassLoader());
        this.rowkey = p.readString();
        this.totalNum = p.readInt();
        this.viewNum = p.readInt();
        this.level = p.readInt();
        this.hasDm = p.readInt();
        this.isVoice = p.readInt();
        this.timePoint = p.readString();
        this.tvDaoliuInfo = (TvDaoliuInfo) p.readParcelable(TvDaoliuInfo.class.getClassLoader());
        this.displayAgreement = p.readInt();
        this.topic_info = (KdTopicInfo) p.readParcelable(KdTopicInfo.class.getClassLoader());
        this.newsAutoPopUp = p.readInt();
        this.categoryId1 = p.readString();
        this.categoryId2 = p.readString();
        this.categoryId3 = p.readString();
        this.movieCategoryId = p.readString();
        this.commentInfo = (Comment[]) p.createTypedArray(Comment.CREATOR);
        this.timeWording = p.readString();
        this.chlidType = p.readInt();
        this.smallHeight = p.readInt();
        this.xspCollection = (XspCollection) p.readParcelable(XspCollection.class.getClassLoader());
        this.commentUrl = p.readString();
        this.violaCardConfig = (KBConfigData.Data.ResInfo) p.readParcelable(KBConfigData.Data.ResInfo.class.getClassLoader());
        this.searchWord = p.readString();
        this.searchHotVal = p.readString();
        this.searchData = p.readString();
        this.backendInfo = p.readString();
        this.disableInfringement = p.readInt();
        this.zhuantiSource = p.readString();
        this.zhuantiTopIcon = p.readString();
        this.guideWording = p.readString();
        this.group_list = p.createStringArray();
        // Last read, matching the last write in writeToParcel. New fields go after this pair on
        // both sides, in the same order.
        this.rssHotSpotTimelineListInfo = (RssHotSpotTimelineListInfo) p.readParcelable(RssHotSpotTimelineListInfo.class.getClassLoader());
    }

    /**
     * Parses commentNum, and falls back to pushCommentCount only when commentNum is exactly "0";
     * getCommentNum already turns null or empty into "0". Examples: commentNum null with
     * pushCommentCount "15" gives 15; commentNum "7" gives 7 without looking at pushCommentCount;
     * a non-numeric value such as "1.2k" gives 0 through the caught NumberFormatException. A null
     * item gives 0.
     */
    public static int getCommentOrPushCommentCount(Item item) {
        if (item == null) {
            return 0;
        }
        String commentNum = item.getCommentNum();
        String count = commentNum.equalsIgnoreCase("0") ? item.getPushCommentCount() : commentNum;
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the whole parcel layout: each field is written in a fixed order that the Parcel
     * constructor reads back in the same order. Nested Parcelables, typed arrays, lists and maps
     * carry their own null markers, so null values come back as null rather than shifting later
     * fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.title);
        out.writeString(this.url);
        out.writeString(this.timestamp);
        out.writeString(this.articletype);
        out.writeString(this.uinname);
        out.writeString(this.surl);
        out.writeString(this.short_url);
        out.writeString(this.commentid);
        out.writeString(this.time);
        out.writeStringArray(this.thumbnails);
        out.writeString(this.qishu);
        out.writeString(this.source);
        out.writeString(this.imagecount);
        out.writeString(this.comment);
        out.writeString(this.flag);
        out.writeStringArray(this.thumbnails_qqnews);
        out.writeString(this.voteId);
        out.writeString(this.bstract);
        out.writeString(this.graphicLiveID);
        out.writeString(this.showTitle);
        out.writeString(this.specialID);
        out.writeString(this.commentNum);
        out.writeString(this.video_hits);
        out.writeString(this.videoTotalTime);
        out.writeStringArray(this.thumbnails_big);
        out.writeString(this.pushCommentCount);
        out.writeString(this.showType);
        out.writeStringArray(this.thumbnails_qqnews_photo);
        out.writeStringArray(this.tag);
        out.writeString(this.htmlUrl);
        out.writeString(this.favorTimestamp);
        out.writeString(this.favorSource);
        out.writeString(this.chlid);
        out.writeString(this.chlname);
        out.writeString(this.chlmrk);
        out.writeString(this.chlsicon);
        out.writeString(this.chlicon);
        // The boxed flag is written as 1 or 0. isRss has to be non-null here, since unboxing null
        // throws NullPointerException.
        out.writeInt(this.isRss.booleanValue() ? 1 : 0);
        out.writeString(this.intro);
        out.writeString(this.origUrl);
        out.writeString(this.mediaId);
        out.writeString(this.gesture);
        out.writeString(this.day);
        out.writeString(this.night);
        out.writeString(this.show_expr);
        out.writeString(this.enableCommentPic);
        out.writeParcelable(this.photo_channel, flags);
        out.writeString(this.newsAppExAttachedInfo);
        out.writeString(this.hasVideo);
        out.writeString(this.expid);
        out.writeStringArray(this.backMusic);
        out.writeString(this.openBigImage);
        out.writeString(this.picShowType);
        out.writeParcelable(this.rssExpressionInfo, flags);
        out.writeString(this.openid);
        out.writeString(this.reasonInfo);
        out.writeString(this.alg_version);
        out.writeString(this.seq_no);
        out.writeString(this.wechat);
        out.writeString(this.isRelateRecomm);
        out.writeString(this.prev_newsid);
        // Each nested item writes its own full field list through this same method, recursively.
        out.writeTypedArray(this.specialListItems, flags);
        out.writeParcelable(this.specialInfo, flags);
        out.writeString(this.isRssHead);
        out.writeString(this.isRssTail);
        out.writeString(this.isRssSecond);
        out.writeString(this.timeStr);
        out.writeString(this.notecount);
        out.writeParcelable(this.gif_channel, flags);
        out.writeString(this.supportNum);
        out.writeString(this.unSupportNum);
        out.writeString(this.likeCount);
        out.writeString(this.share_count);
        out.writeParcelable(this.video_channel, flags);
        out.writeString(this.is_push);
        out.writeString(this.zhuantiShowList);
        out.writeString(this.zhuantiWords);
        out.writeString(this.a_ver);
        // writeMap writes each value with Parcel.writeValue; a value of a type Parcel cannot write
        // makes this call throw.
        out.writeMap(this.img_face);
        out.writeTypedArray(this.videolist, flags);
        out.writeString(this.serverId);
        out.writeString(this.zhuantiTitle);
        out.writeString(this.zhuantiBar);
        out.writeString(this.zhuantiBarIcon);
        out.writeInt(this.ptype);
        out.writeString(this.keyword);
        out.writeString(this.commonParam);
        out.writeString(this.tagsColor);
        out.writeString(this.om_chlid);
        out.writeString(this.recommChannel);
        out.writeInt(this.hasGif);
        out.writeInt(this.stick);
        out.writeString(this.rssType);
        out.writeParcelable(this.focusTag, flags);
        out.writeString(this.bottomType);
        out.writeParcelable(this.titlePre, flags);
        out.writeString(this.roseLiveID);
        out.writeString(this.zhibo_vid);
        out.writeString(this.roseFlag);
        out.writeString(this.roseLiveStatus);
        out.writeString(this.zhibo_audio_flag);
        out.writeLong(this.finished_at);
        out.writeParcelable(this.live_info, flags);
        out.writeString(this.adTitle);
        out.writeInt(this.closeLiveRoom);
        out.writeInt(this.forbid_barrage);
        out.writeString(this.tagname);
        out.writeString(this.tagid);
        out.writeInt(this.rosePayType);
        out.writeInt(this.top_rose);
        out.writeInt(this.rosePayState);
        out.writeParcelable(this.recominfo, flags);
        out.writeTypedArray(this.dislikeOption, flags);
        out.writeInt(this.forbidcontentitem);
        out.writeInt(this.openReport);
        out.writeInt(this.mLineCount);
        out.writeString(this.cat_desc);
        out.writeString(this.cat_color);
        out.writeParcelable(this.card, flags);
        out.writeString(this.isShowDislikeTrigger);
        out.writeString(this.qa_jump_from);
        out.writeString(this.reply_id);
        out.writeMap(this.img_slide);
        out.writeString(this.coral_uid);
        out.writeInt(this.imgShowNum);
        out.writeString(this.miniProShareUrl);
        out.writeInt(this.weiboStatus);
        out.writeString(this.weiboShareCircleTitle);
        out.writeString(this.weiboShareTitle);
        out.writeString(this.tag_title_color);
        out.writeString(this.tag_title_content);
        // writeTypedList writes a null list as a marker, and createTypedArrayList on the reading
        // side turns that marker back into null.
        out.writeTypedList(this.cardList);
        out.writeTypedList(this.moreCardList);
        out.writeParcelable(this.qaSingleDetail, flags);
        out.writeString(this.vip_type);
        out.writeString(this.relate_question_id);
        out.writeString(this.whereFromToQaDetail);
        out.writeString(this.shareTitle);
        out.writeString(this.commentShareTitle);
        out.writeString(this.srcName);
        out.writeParcelable(this.actionInfo, flags);
        out.writeParcelable(this.downloadInfo, flags);
        out.writeString(this.adNewsCommon);
        out.writeString(this.linkUrl);
        out.writeInt(this.forbid_piaoxin);
        out.writeString(this.pvid);
        out.writeString(this.videoCommon);
        out.writeString(this.orig_nick);
        out.writeInt(this.isVideoTail);
        out.writeInt(this.leftNum);
        out.writeInt(this.needJumpToUnRead ? 1 : 0);
        out.writeString(this.cardTitle);
        out.writeTypedArray(this.content, flags);
        out.writeParcelable(this.rssExpressionInfo2, flags);
        out.writeString(this.spread_id);
        out.writeString(this.link_id);
        out.writeInt(this.cardShowType);
        out.writeString(this.url_comment);
        out.writeString(this.url_image);
        out.writeInt(this.disableReport);
        out.writeString(this.zhuantiShowDate);
        out.writeString(this.zhuantiType);
        out.writeParcelable(this.articleConfig, flags);
        out.writeLong(this.showTime);
        out.writeParcelable(this.extraInfo, flags);
        out.writeString(this.subTitle);
        out.writeInt(this.lottieID);
        out.writeString(this.is_envelope);
        out.writeTypedArray(this.godCommentInfo, flags);
        out.writeInt(this.godCommentType);
        out.writeInt(this.hasGodComment);
        out.writeInt(this.adSlot);
        out.writeLong(this.playTs);
        out.writeInt(this.mmaReportMethod);
        out.writeParcelable(this.mmaInfo, flags);
        out.writeLong(this.createTimestamp);
        out.writeInt(this.isAutoPlay);
        out.writeTypedList(this.ctag_list);
        out.writeInt(this.detailAdEnable);
        out.writeInt(this.detailShowType);
        out.writeString(this.shareUrl);
        out.writeString(this.shareContent);
        out.writeString(this.scheme);
        out.writeString(this.boss_ref_area);
        // Holds whatever the putExtraInfo overloads added. Every value must be writable by
        // Parcel.writeValue.
        out.writeMap(this.boss_extra_info);
        out.writeParcelable(this.boss_ref_element, flags);
        out.writeString(this.theme_id);
        out.writeString(this.refresh_from);
        out.writeString(this.search_word);
        out.writeString(this.conversionId);
        out.writeString(this.price);
        out.writeString(this.miniProAppId);
        // Keeps one slot in the layout that the constructor reads and drops. Removing it on only
        // one side shifts every field after it.
        out.writeParcelable(null, flags);
        out.writeInt(this.enableVideoAutoRefresh);
        out.writeString(this.videoBackScheme);
        out.writeString(this.activeType);
        out.writeParcelable(this.activeInfo, flags);
        out.writeParcelable(this.feedback, flags);
        out.writeParcelable(this.hot_tag, flags);
        out.writeString(this.specialQuery);
        out.writeParcelable(this.rssRecommend, flags);
        out.writeInt(this.forceUseNewImmerse);
        out.writeInt(this.hotNewsJumpAction);
        out.writeInt(this.enableAbstract);
        out.writeString(this.hotSpotRefStyle);
        out.writeInt(this.zhuantiBarIconWidth);
        out.writeInt(this.zhuantiBarIconHeight);
        // Serializes the whole pkInfo object graph. Any non-serializable object inside it makes
        // this call throw.
        out.writeSerializable(this.pkInfo);
        out.writeInt(this.enableH5TopNativeTitle);
        out.writeString(this.longShowTitle);
        out.writeInt(this.isTimeLine);
        // The transient mExtraValues still travels in the Parcel, so its values must be
        // Parcel-writable too.
        out.writeMap(this.mExtraValues);
        out.writeInt(this.enableH5Preload);
        out.writeMap(this.replace_skin);
        out.writeInt(this.renderType);
        out.writeString(this.jsUrl);
        out.writeInt(this.clearMiddlePage ? 1 : 0);
        out.writeParcelable(this.imaxMaterialInfo, flags);
        out.writeString(this.shareImg);
        out.writeString(this.productType);
        out.writeString(this.effectUrl);
        out.writeString(this.traceId);
        out.writeParcelable(this.zhuantiShare, flags);
        out.writeString(this.rowkey);
        out.writeInt(this.totalNum);
        out.writeInt(this.viewNum);
        out.writeInt(this.level);
        out.writeInt(this.hasDm);
        out.writeInt(this.isVoice);
        out.writeString(this.timePoint);
        out.writeParcelable(this.tvDaoliuInfo, flags);
        out.writeInt(this.displayAgreement);
        out.writeParcelable(this.topic_info, flags);
        out.writeInt(this.newsAutoPopUp);
        out.writeString(this.categoryId1);
        out.writeString(this.categoryId2);
        out.writeString(this.categoryId3);
        out.writeString(this.movieCategoryId);
        out.writeTypedArray(this.commentInfo, flags);
        out.writeString(this.timeWording);
        out.writeInt(this.chlidType);
        out.writeInt(this.smallHeight);
        out.writeParcelable(this.xspCollection, flags);
        out.writeString(this.commentUrl);
        out.writeParcelable(this.violaCardConfig, flags);
        out.writeString(this.searchWord);
        out.writeString(this.searchHotVal);
        out.writeString(this.searchData);
        out.writeString(this.backendInfo);
        out.writeInt(this.disableInfringement);
        out.writeString(this.zhuantiSource);
        out.writeString(this.zhuantiTopIcon);
        out.writeString(this.guideWording);
        out.writeStringArray(this.group_list);
        // Final write. It must stay aligned with the last read in the Parcel constructor.
        out.writeParcelable(this.rssHotSpotTimelineListInfo, flags);
    }

    /**
     * Two items are equal when their ids match after null is read as empty, so an item with a null
     * id equals one with an empty id. No other field takes part, and a subclass instance with the
     * same id also counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Item)) {
            return false;
        } else {
            return ((Item) o).getId().equals(this.id);
        }
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    /**
     * Returns the same value as getId.
     */
    public String getFavorId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public String getDocId() {
        return this.docId;
    }

    /**
     * In debuggable or RDM builds with the recommend-reason switch off, removes one bracketed
     * group from the end of the title. For example, "Match report[r12]" becomes "Match report",
     * while "A[x]B" is returned unchanged because the group does not end the title. With the
     * switch on, in other builds, or for a null title, it returns the title with null read as
     * empty. The pattern is compiled again on every call.
     */
    public String getTitle() {
        if (AppManifest.getInstance().queryService(DebugHelperService.class).isDebuggableOrRdm()) {
            if (!AppManifest.getInstance().queryService(DebugHelperService.class).isOpenRecommendReason() && this.title != null) {
                String title = this.title;
                boolean hasMatched = false;
                String group = null;
                // The lazy pattern matches each group from a "[" to the nearest following "]". The
                // loop stops at the first match that the title also ends with.
                Matcher matcher = Pattern.compile("\\[.*?\\]").matcher(this.title);
                while (matcher.find()) {
                    group = matcher.group();
                    if (this.title.endsWith(group)) {
                        hasMatched = true;
                        break;
                    }
                }
                if (hasMatched) {
                    // lastIndexOf cuts the trailing copy even when the same group also appears
                    // earlier: "[x]a[x]" matches "[x]" at the start, and the result is "[x]a".
                    title = title.substring(0, title.lastIndexOf(group));
                }
                return title;
            }
        }
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public String getTimestamp() {
        return StringUtils2.nullToZero(this.timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getArticletype() {
        return StringUtils2.nullToEmpty(this.articletype);
    }

    public String getUinname() {
        return StringUtils2.nullToEmpty(this.uinname);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public void setUinname(String uinname) {
        this.uinname = uinname;
    }

    public String getSurl() {
        return StringUtils2.nullToEmpty(this.surl);
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getShort_url() {
        return StringUtils2.nullToEmpty(this.short_url);
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public String getCommentid() {
        return StringUtils2.nullToEmpty(this.commentid);
    }

    /**
     * A commentid of exactly "-1" marks an item that takes no comments. A null commentid reads as
     * empty and so counts as commentable.
     */
    public boolean canBeCommented() {
        return !"-1".equals(getCommentid());
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getTime() {
        return StringUtils2.nullToZero(this.time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String[] getThumbnails() {
        return StringUtils2.nullToEmptyArray(this.thumbnails);
    }

    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getQishu() {
        return StringUtils2.nullToEmpty(this.qishu);
    }

    public void setQishu(String qishu) {
        this.qishu = qishu;
    }

    public String getSource() {
        return StringUtils2.nullToEmpty(this.source);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDislikeOption(DislikeOption[] dislikeOption) {
        this.dislikeOption = dislikeOption;
    }

    /**
     * Returns a new empty array for null on every call without storing it, so the field stays null
     * and is parcelled as null.
     */
    public DislikeOption[] getDislikeOption() {
        return this.dislikeOption == null ? new DislikeOption[0] : this.dislikeOption;
    }

    /**
     * Returns null when there are no options at all. Otherwise it returns a list of the non-null
     * options whose isUsedForDetail() is true, which may be empty. The null check runs before the
     * cache, so clearing dislikeOption makes this return null even when a cached list exists.
     */
    public List<DislikeOption> getBottomDislikeOption() {
        if (this.dislikeOption == null || this.dislikeOption.length == 0) {
            return null;
        }
        // Built once and cached. Example: three options, of which only the second is used for
        // detail, give a one-element list that later calls return as is, even if dislikeOption
        // changes.
        if (this.bottomDislikeOption == null) {
            this.bottomDislikeOption = new ArrayList<>(this.dislikeOption.length);
            for (int i = 0; i < this.dislikeOption.length; i++) {
                DislikeOption item = this.dislikeOption[i];
                if (item != null && item.isUsedForDetail()) {
                    this.bottomDislikeOption.add(item);
                }
            }
        }
        return this.bottomDislikeOption;
    }

    public String getImageCount() {
        return StringUtils2.nullToZero(this.imagecount);
    }

    public void setImageCount(String imagecount) {
        this.imagecount = imagecount;
    }

    public String getFlag() {
        return StringUtils2.nullToEmpty(this.flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String[] getThumbnails_qqnews() {
        return StringUtils2.nullToEmptyArray(this.thumbnails_qqnews);
    }

    public void setThumbnails_qqnews(String[] thumbnails_qqnews) {
        this.thumbnails_qqnews = thumbnails_qqnews;
    }

    public String getVoteId() {
        return StringUtils2.nullToEmpty(this.voteId);
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getBstract() {
        return StringUtils2.nullToEmpty(this.bstract);
    }

    public void setBstract(String bstract) {
        this.bstract = bstract;
    }

    public String getGraphicLiveID() {
        return StringUtils2.nullToEmpty(this.graphicLiveID);
    }

    public void setGraphicLiveID(String graphicLiveID) {
        this.graphicLiveID = graphicLiveID;
    }

    public String getShowTitle() {
        return StringUtils2.nullToEmpty(this.showTitle);
    }

    public String getSpecialID() {
        return StringUtils2.nullToEmpty(this.specialID);
    }

    public void setSpecialID(String specialID) {
        this.specialID = specialID;
    }

    /**
     * Replaces only null and the exact empty string with "0"; whitespace or other non-numeric text
     * is returned unchanged.
     */
    public String getCommentNum() {
        if (this.commentNum == null || this.commentNum.equals("")) {
            return "0";
        }
        return this.commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getVideoTotalTime() {
        return StringUtils2.nullToZero(this.videoTotalTime);
    }

    /**
     * Stores "0" back into the field when it is null or empty, so after this call the item parcels
     * "0" instead of null.
     */
    public String getVideo_hits() {
        if (TextUtils.isEmpty(this.video_hits)) {
            this.video_hits = "0";
        }
        return this.video_hits;
    }

    public void setVideo_hits(String video_hits) {
        this.video_hits = video_hits;
    }

    public void setVideoTotalTime(String videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    /**
     * Returns the raw field, which may be null, unlike the other thumbnail getters that go through
     * nullToEmptyArray.
     */
    public String[] getThumbnails_big() {
        return this.thumbnails_big;
    }

    public void setThumbnails_big(String[] thumbnails_big) {
        this.thumbnails_big = thumbnails_big;
    }

    /**
     * Same rule as getCommentNum: only null or "" becomes "0".
     */
    public String getPushCommentCount() {
        if (this.pushCommentCount == null || this.pushCommentCount.equals("")) {
            return "0";
        }
        return this.pushCommentCount;
    }

    public void setPushCommentCount(String pushCommentCount) {
        this.pushCommentCount = pushCommentCount;
    }

    public String getShowType() {
        return StringUtils2.nullToEmpty(this.showType);
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String[] getThumbnails_qqnews_photo() {
        return StringUtils2.nullToEmptyArray(this.thumbnails_qqnews_photo);
    }

    public void setThumbnails_qqnews_photo(String[] thumbnails_qqnews_photo) {
        this.thumbnails_qqnews_photo = thumbnails_qqnews_photo;
    }

    /**
     * Stores an empty array in place of null, so after this call writeToParcel writes an empty
     * array rather than a null marker.
     */
    public String[] getTags() {
        if (this.tag == null) {
            this.tag = new String[0];
        }
        return this.tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getFavorTimestamp() {
        return StringUtils2.nullToEmpty(this.favorTimestamp);
    }

    public void setFavorTimestamp(String favorTimestamp) {
        this.favorTimestamp = favorTimestamp;
    }

    public String getFavorSource() {
        return StringUtils2.nullToEmpty(this.favorSource);
    }

    public void setFavorSource(String favorSource) {
        this.favorSource = favorSource;
    }

    public String getChlid() {
        return StringUtils2.nullToEmpty(this.chlid);
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    /**
     * For the chlid "88888", returns om_chlid instead of the channel id; any other value,
     * including empty, returns the channel id itself.
     */
    public String getRealMediaId() {
        if ("88888".equals(getChlid())) {
            return getOm_chlid();
        }
        return getChlid();
    }

    /**
     * Outside debuggable or RDM builds, or for a null name, it returns the name with null read as
     * empty. In those builds with the recommend-reason switch off, it strips every bracketed
     * group. With the switch on, it appends the reason in brackets unless the name already ends
     * with a bracketed group or the reason is empty. Example: chlname "Sports" with reasonInfo
     * "hot" gives "Sports[hot]". The field is not changed, so each call recomputes the result.
     */
    public String getChlname() {
        if (!AppManifest.getInstance().queryService(DebugHelperService.class).isDebuggableOrRdm() || this.chlname == null) {
            return StringUtils2.nullToEmpty(this.chlname);
        }
        if (!AppManifest.getInstance().queryService(DebugHelperService.class).isOpenRecommendReason()) {
            // Removes every bracketed group, not only a trailing one: "A[x]B[y]" becomes "AB".
            return this.chlname.replaceAll("\\[.*?\\]", "");
        }
        Matcher matcher = Pattern.compile("\\[.*?\\]").matcher(this.chlname);
        boolean hasIndexStr = false;
        while (matcher.find()) {
            if (this.chlname.endsWith(matcher.group())) {
                hasIndexStr = true;
                break;
            }
        }
        // A name that already ends in a bracketed group, such as "Sports[hot]", is returned as is,
        // so the reason is never appended twice.
        if (hasIndexStr || getReasonInfo().length() <= 0) {
            return this.chlname;
        }
        return this.chlname + "[" + getReasonInfo() + "]";
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    public String getChlmrk() {
        return StringUtils2.nullToEmpty(this.chlmrk);
    }

    public void setChlmrk(String chlmrk) {
        this.chlmrk = chlmrk;
    }

    public String getChlsicon() {
        return StringUtils2.nullToEmpty(this.chlsicon);
    }

    public void setChlsicon(String chlsicon) {
        this.chlsicon = chlsicon;
    }

    public String getChlicon() {
        return StringUtils2.nullToEmpty(this.chlicon);
    }

    public void setChlicon(String chlicon) {
        this.chlicon = chlicon;
    }

    public String getIntro() {
        return StringUtils2.nullToEmpty(this.intro);
    }

    public String getOrigUrl() {
        return StringUtils2.nullToEmpty(this.origUrl);
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getMediaId() {
        return StringUtils2.nullToEmpty(this.mediaId);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Boolean getIsRss() {
        return this.isRss = true;
    }

    public void setIsRss(Boolean isRss) {
        this.isRss = isRss;
    }

    public String getNight() {
        return StringUtils2.nullToEmpty(this.night);
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getShare_count() {
        return StringUtils2.nullToEmpty(this.share_count);
    }

    public String getDay() {
        return StringUtils2.nullToEmpty(this.day);
    }

    public void setPrev_newsid(String prev_newsid) {
        this.prev_newsid = prev_newsid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return StringUtils2.nullToEmpty(this.comment);
    }

    /**
     * Ignores null, so the "1" default or the last non-null value stays. setRssTail and
     * setRssSecond follow the same rule.
     */
    public void setRssHead(String isRssHead) {
        if (isRssHead != null) {
            this.isRssHead = isRssHead;
        }
    }

    public void setRssTail(String isRssTail) {
        if (isRssTail != null) {
            this.isRssTail = isRssTail;
        }
    }

    public void setRssSecond(String isRssSecond) {
        if (isRssSecond != null) {
            this.isRssSecond = isRssSecond;
        }
    }

    public String getSupportNum() {
        return StringUtils2.nullToZero(this.supportNum);
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    public String getExpid() {
        return StringUtils2.nullToEmpty(this.expid);
    }

    public void setExpid(String expid) {
        this.expid = expid;
    }

    public String getHtmlUrl() {
        return StringUtils2.nullToEmpty(this.htmlUrl);
    }

    public String[] getGroup_list() {
        return this.group_list;
    }

    public byte getTimelineItemType() {
        return this.timelineItemType;
    }

    public void setTimelineItemType(byte timelineItemType) {
        this.timelineItemType = timelineItemType;
    }

    public String getUnSupportNum() {
        return StringUtils2.nullToZero(this.unSupportNum);
    }

    public void setUnSupportNum(String unSupportNum) {
        this.unSupportNum = unSupportNum;
    }

    /**
     * Returns the raw field, which may be null, unlike getSupportNum and getUnSupportNum.
     */
    public String getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getZhibo_audio_flag() {
        return StringUtils2.nullToEmpty(this.zhibo_audio_flag);
    }

    public String getRoseFlag() {
        return StringUtils2.nullToEmpty(this.roseFlag);
    }

    public String getRoseLiveID() {
        return StringUtils2.nullToEmpty(this.roseLiveID);
    }

    public String getRoseLiveStatus() {
        return StringUtils2.nullToEmpty(this.roseLiveStatus);
    }

    public void setRoseLiveID(String roseLiveID) {
        this.roseLiveID = roseLiveID;
    }

    public void setRoseLiveStatus(String roseLiveStatus) {
        this.roseLiveStatus = roseLiveStatus;
    }

    public FocusTag getFocusTag() {
        return this.focusTag;
    }

    public void setFocusTag(FocusTag focusTag) {
        this.focusTag = focusTag;
    }

    public String getBottomType() {
        return StringUtils2.nullToEmpty(this.bottomType);
    }

    /**
     * An empty argument is ignored, so "origin" or the last non-empty value stays.
     */
    public void setBottomType(String bottomType) {
        if (!StringUtils2.isEmpty(bottomType)) {
            this.bottomType = bottomType;
        }
    }

    public String getSeq_no() {
        return StringUtils2.nullToEmpty(this.seq_no);
    }

    public String getAlg_version() {
        return StringUtils2.nullToEmpty(this.alg_version);
    }

    public String getIsRelateRecomm() {
        return StringUtils2.nullToEmpty(this.isRelateRecomm);
    }

    public String getRecommChannel() {
        return StringUtils2.nullToEmpty(this.recommChannel);
    }

    public void setRssType(String type) {
        this.rssType = type;
    }

    public String getRssType() {
        return this.rssType;
    }

    /**
     * Stores a new empty TitlePrefix on first call when none was sent, so callers always receive
     * an object.
     */
    public TitlePrefix getTitlePre() {
        if (this.titlePre == null) {
            this.titlePre = new TitlePrefix();
        }
        return this.titlePre;
    }

    public boolean isNeedAppearAnim() {
        return this.isNeedAppearAnim;
    }

    public void setNeedAppearAnim(boolean isNeedAppearAnim) {
        this.isNeedAppearAnim = isNeedAppearAnim;
    }

    public boolean isManuStick() {
        return this.manuStick;
    }

    public void setManuStick(boolean manuStick) {
        this.manuStick = manuStick;
    }

    public int getStick() {
        return this.stick;
    }

    public int getTop_rose() {
        return this.top_rose;
    }

    public void setTop_rose(int top_rose) {
        this.top_rose = top_rose;
    }

    public String getZhibo_vid() {
        return StringUtils2.nullToEmpty(this.zhibo_vid);
    }

    public void setZhibo_vid(String zhibo_vid) {
        this.zhibo_vid = zhibo_vid;
    }

    /**
     * Goes through getVideo_channel, which stores an empty PhotoGalleryInfo when the field is
     * null. Even a false result can therefore leave video_channel non-null and parcelled.
     */
    public boolean isVideoAvaliable() {
        PhotoGalleryInfo channel = getVideo_channel();
        return channel != null && channel.getVideo() != null && channel.getVideo().isAvailable();
    }

    /**
     * Stores a new empty PhotoGalleryInfo in place of null, as getVideo_channel and
     * getPhotoGalleryInfo do for their fields.
     */
    public PhotoGalleryInfo getGif_channel() {
        if (this.gif_channel == null) {
            this.gif_channel = new PhotoGalleryInfo();
        }
        return this.gif_channel;
    }

    public PhotoGalleryInfo getVideo_channel() {
        if (this.video_channel == null) {
            this.video_channel = new PhotoGalleryInfo();
        }
        return this.video_channel;
    }

    public void setVideo_channel(PhotoGalleryInfo video_channel) {
        this.video_channel = video_channel;
    }

    /**
     * Stores an empty HashMap in place of null; entries put into the returned map are then
     * parcelled with the item.
     */
    public Map<String, FaceDimen> getImg_face() {
        if (this.img_face == null) {
            this.img_face = new HashMap<>();
        }
        return this.img_face;
    }

    public void setImg_face(Map<String, FaceDimen> img_face) {
        this.img_face = img_face;
    }

    public Map<String, ImageSlideItem> getImg_slide() {
        if (this.img_slide == null) {
            this.img_slide = new HashMap<>();
        }
        return this.img_slide;
    }

    public void setImg_slide(Map<String, ImageSlideItem> img_slide) {
        this.img_slide = img_slide;
    }

    public String getHasVideo() {
        return StringUtils2.nullToZero(this.hasVideo);
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getNoNeedJs() {
        return StringUtils2.nullToEmpty(this.noNeedJs);
    }

    public String getAdTitle() {
        return StringUtils2.nullToEmpty(this.adTitle);
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdNewsCommon() {
        return StringUtils2.nullToEmpty(this.adNewsCommon);
    }

    public String getLinkUrl() {
        return StringUtils2.nullToEmpty(this.linkUrl);
    }

    public void setCardList(List<RssCatListItem> cardList) {
        this.cardList = cardList;
    }

    /**
     * Stores an empty ArrayList in place of null, so items added to the returned list stay on the
     * item; getCardList does the same for cardList.
     */
    public List<RssCatListItem> getMoreCardList() {
        if (this.moreCardList == null) {
            this.moreCardList = new ArrayList<>();
        }
        return this.moreCardList;
    }

    public void setMoreCardList(List<RssCatListItem> moreCardList) {
        this.moreCardList = moreCardList;
    }

    public List<RssCatListItem> getCardList() {
        if (this.cardList == null) {
            this.cardList = new ArrayList<>();
        }
        return this.cardList;
    }

    public int getCardShowType() {
        return this.cardShowType;
    }

    public int getOpenReport() {
        return this.openReport;
    }

    public void setOpenReport(int openReport) {
        this.openReport = openReport;
    }

    public Recominfo getRecominfo() {
        return this.recominfo;
    }

    public String getOpenid() {
        return StringUtils2.nullToEmpty(this.openid);
    }

    public String getReasonInfo() {
        return StringUtils2.nullToEmpty(this.reasonInfo);
    }

    public String getWechat() {
        return StringUtils2.nullToEmpty(this.wechat);
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getPrev_newsid() {
        return StringUtils2.nullToEmpty(this.prev_newsid);
    }

    public void setShow_expr(String show_expr) {
        this.show_expr = show_expr;
    }

    public String getShow_expr() {
        return this.show_expr;
    }

    /**
     * Stores an empty array in place of null and returns the live array, not a copy.
     */
    public Item[] getSpecialListItems() {
        if (this.specialListItems == null) {
            this.specialListItems = new Item[0];
        }
        return this.specialListItems;
    }

    /**
     * Ignores null, so this setter cannot clear the nested list.
     */
    public void setSpecialListItems(Item[] items) {
        if (items != null) {
            this.specialListItems = items;
        }
    }

    public RssExpressionInfo getRssExpressionInfo() {
        return this.rssExpressionInfo;
    }

    public void setRssHotSpotTimelineListInfo(RssHotSpotTimelineListInfo rssHotSpotTimelineListInfo) {
        this.rssHotSpotTimelineListInfo = rssHotSpotTimelineListInfo;
    }

    public void setRssExpressionInfo(RssExpressionInfo rssExpressionInfo) {
        this.rssExpressionInfo = rssExpressionInfo;
    }

    public RssExpressionInfo getRssExpressionInfo2() {
        return this.rssExpressionInfo2;
    }

    public void setRssExpressionInfo2(RssExpressionInfo rssExpressionInfo2) {
        this.rssExpressionInfo2 = rssExpressionInfo2;
    }

    public RssRecommend getRssRecommend() {
        return this.rssRecommend;
    }

    public void setRssRecommend(RssRecommend rssRecommend) {
        this.rssRecommend = rssRecommend;
    }

    public PhotoGalleryInfo[] getVideolist() {
        if (this.videolist == null) {
            this.videolist = new PhotoGalleryInfo[0];
        }
        return this.videolist;
    }

    public RssSpecialInfo getSpecialInfo() {
        return this.specialInfo;
    }

    /**
     * True only for the exact string "0"; the default "1" and any other value give false.
     * isRssTail and isRssSecond work the same way.
     */
    public boolean isRssHead() {
        return "0".equals(this.isRssHead);
    }

    public boolean isRssTail() {
        return "0".equals(this.isRssTail);
    }

    public boolean isRssSecond() {
        return "0".equals(this.isRssSecond);
    }

    public String getTimeStr() {
        return StringUtils2.nullToEmpty(this.timeStr);
    }

    public void setTimeStr(String time) {
        this.timeStr = time;
    }

    public String getShareTitle() {
        return StringUtils2.nullToEmpty(this.shareTitle);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getMiniProShareUrl() {
        return this.miniProShareUrl;
    }

    public void setMiniProShareUrl(String miniProShareUrl) {
        this.miniProShareUrl = miniProShareUrl;
    }

    public String getMiniProAppId() {
        return StringUtils2.nullToEmpty(this.miniProAppId);
    }

    public void setMiniProAppId(String miniProAppId) {
        this.miniProAppId = miniProAppId;
    }

    public int getWeiboStatus() {
        return this.weiboStatus;
    }

    public String getWeiboShareCircleTitle() {
        return this.weiboShareCircleTitle;
    }

    public String getWeiboShareTitle() {
        return this.weiboShareTitle;
    }

    public String getNotecount() {
        return StringUtils2.nullToZero(this.notecount);
    }

    public void setNotecount(String notecount) {
        this.notecount = notecount;
    }

    public String getA_ver() {
        return StringUtils2.nullToEmpty(this.a_ver);
    }

    public void setA_ver(String a_ver) {
        this.a_ver = a_ver;
    }

    public void setQa_jump_from(String qa_jump_from) {
        this.qa_jump_from = qa_jump_from;
    }

    public String getQa_jump_from() {
        return this.qa_jump_from;
    }

    public RssCatListItem getCard() {
        return this.card;
    }

    public String getOm_chlid() {
        return StringUtils2.nullToEmpty(this.om_chlid);
    }

    public void setOm_chlid(String om_chlid) {
        this.om_chlid = om_chlid;
    }

    public int getHasGif() {
        return this.hasGif;
    }

    /**
     * Stores a new empty LiveVideoInfo in place of null, which is then parcelled instead of a null
     * marker.
     */
    public LiveVideoInfo getLive_info() {
        if (this.live_info == null) {
            this.live_info = new LiveVideoInfo();
        }
        return this.live_info;
    }

    public void setLive_info(LiveVideoInfo live_info) {
        this.live_info = live_info;
    }

    public long getFinished_at() {
        return this.finished_at;
    }

    public void setFlagType(String mFlagType) {
        this.mFlagType = mFlagType;
    }

    public String getFlagType() {
        return StringUtils2.nullToEmpty(this.mFlagType);
    }

    public String getTagsColor() {
        return this.tagsColor;
    }

    public void setTagsColor(String tagsColor) {
        this.tagsColor = tagsColor;
    }

    public int getPtype() {
        return this.ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    /**
     * Reads photo_channel, storing an empty PhotoGalleryInfo in place of null.
     */
    public PhotoGalleryInfo getPhotoGalleryInfo() {
        if (this.photo_channel == null) {
            this.photo_channel = new PhotoGalleryInfo();
        }
        return this.photo_channel;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public AnswerContent[] getContent() {
        if (this.content == null) {
            this.content = new AnswerContent[0];
        }
        return this.content;
    }

    public void setContent(AnswerContent[] content) {
        this.content = content;
    }

    public String getContentDescription() {
        return StringUtils2.nullToEmpty(this.mContentDescription);
    }

    public void setContentDescription(String mContentDescription) {
        this.mContentDescription = mContentDescription;
    }

    /**
     * Stores Collections.emptyList() in place of null. That list is immutable, so adding to it
     * throws UnsupportedOperationException.
     */
    public List<KkTag> getCtag_list() {
        if (this.ctag_list == null) {
            this.ctag_list = Collections.emptyList();
        }
        return this.ctag_list;
    }

    /**
     * Creates the map on the first put. A repeated key overwrites the earlier value.
     */
    public void putExtraInfo(String key, String value) {
        if (this.boss_extra_info == null) {
            this.boss_extra_info = new HashMap<>();
        }
        this.boss_extra_info.put(key, value);
    }

    /**
     * Does nothing when ListUtils.isEmpty reports the map empty, so the field may stay null.
     * Otherwise it copies all entries, and incoming keys overwrite existing ones.
     */
    public void putExtraInfo(Map<String, Object> extraMap) {
        if (!ListUtils.isEmpty(extraMap)) {
            if (this.boss_extra_info == null) {
                this.boss_extra_info = new HashMap<>();
            }
            this.boss_extra_info.putAll(extraMap);
        }
    }

    public Comment[] getGodCommentInfo() {
        if (this.godCommentInfo == null) {
            this.godCommentInfo = new Comment[0];
        }
        return this.godCommentInfo;
    }

    /**
     * Stores "1" in place of null, so the default is then parcelled as well.
     */
    public String getGesture() {
        if (this.gesture == null) {
            this.gesture = "1";
        }
        return this.gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public MMAInfo getMmaInfo() {
        return this.mmaInfo;
    }

    public int getMmaReportMethod() {
        return this.mmaReportMethod;
    }

    public void setCalculateLineCount(int line) {
        this.calculateLineCount = line;
    }

    public int getCalculateLineCount() {
        return this.calculateLineCount;
    }

    public KkItemInfo getKkItemInfo() {
        return this.kkItemInfo;
    }

    public void setKkItemInfo(KkItemInfo kkItemInfo) {
        this.kkItemInfo = kkItemInfo;
    }

    public void setInManualStickHeader(boolean inManualStickHeader) {
        this.isInManualStickHeader = inManualStickHeader;
    }

    public boolean isInManualStickHeader() {
        return this.isInManualStickHeader;
    }

    public void setImgShowNum(int imgShowNum) {
        this.imgShowNum = imgShowNum;
    }

    public int getImgShowNum() {
        return this.imgShowNum;
    }

    public void setOriginViewHeight(int height) {
        this.originViewHeight = height;
    }

    public int getOriginViewHeight() {
        return this.originViewHeight;
    }

    public void setOriginItemPosition(int position) {
        this.originItemPosition = position;
    }

    public int getOriginItemPosition() {
        return this.originItemPosition;
    }

    public void setTitleAfterBreak(String title) {
        this.titleAfterBreak = title;
    }

    public String getTitleAfterBreak() {
        return StringUtils2.nullToEmpty(this.titleAfterBreak);
    }

    /**
     * Every Item reports the same fixed type tag to SearchResultItemBase, whatever its content.
     */
    @Override
    public int getSearchResultItemType() {
        return 1;
    }

    public SearchStatsParams getSearchStatsParams() {
        return this.searchStatsParams;
    }

    public void setSearchStatsParams(SearchStatsParams searchStatsParams) {
        this.searchStatsParams = searchStatsParams;
    }

    /**
     * Stores a new ArticleConfig in place of null, so callers never receive null.
     */
    public ArticleConfig getArticleConfig() {
        if (this.articleConfig == null) {
            this.articleConfig = new ArticleConfig();
        }
        return this.articleConfig;
    }

    public <T extends Serializable> void setPkInfo(T pkInfo) {
        this.pkInfo = pkInfo;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T> T getPkInfo() {
        return (T) this.pkInfo;
    }

    public String getTag_title_color() {
        if (this.tag_title_color == null) {
            return "";
        }
        return this.tag_title_color;
    }

    public void setTag_title_color(String tag_title_color) {
        this.tag_title_color = tag_title_color;
    }

    public String getTag_title_content() {
        if (this.tag_title_content == null) {
            return "";
        }
        return this.tag_title_content;
    }

    public void setTag_title_content(String tag_title_content) {
        this.tag_title_content = tag_title_content;
    }

    public void setLineCount(int mLineCount) {
        this.mLineCount = mLineCount;
    }

    public void setTextLayout(Layout mTextLayout) {
        this.mTextLayout = mTextLayout;
    }

    /**
     * Returns the layout cached for that orientation key, or null when none was stored. It
     * recreates the map first if Java deserialization left it null.
     */
    public Layout getTextLayout(int screenOrientation) {
        if (this.mLayoutMap == null) {
            this.mLayoutMap = new SparseArray<>();
        }
        return this.mLayoutMap.get(screenOrientation);
    }

    /**
     * Returns the single layout from setTextLayout(Layout), which is independent of the
     * per-orientation map.
     */
    public Layout getTextLayout() {
        return this.mTextLayout;
    }

    public void setTextLayout(Layout mTextLayout, int screenOrientation) {
        if (this.mLayoutMap == null) {
            this.mLayoutMap = new SparseArray<>();
        }
        this.mLayoutMap.put(screenOrientation, mTextLayout);
    }

    public String getPicShowType() {
        return StringUtils2.nullToEmpty(this.picShowType);
    }

    public void setPicShowType(String picShowType) {
        this.picShowType = picShowType;
    }

    /**
     * Stores only null or a Parcelable. Any other object is ignored and the previous element
     * stays, because the field has to be written with writeParcelable.
     */
    public <T> void setBossRefElement(T element) {
        if (element == null || element instanceof Parcelable) {
            this.boss_ref_element = (Parcelable) element;
        }
    }

    /**
     * The cast is unchecked, like getPkInfo; the caller's expected type must match what was
     * stored.
     */
    public <T> T getBossRefElement() {
        return (T) this.boss_ref_element;
    }

    public DownloadInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    /**
     * Any Throwable, including one from getTitle's service lookups, turns into an empty string, so
     * logging an item cannot throw from here.
     */
    @Override
    public String toString() {
        try {
            return String.format("id:%s, title:%s, articleType:%s, renderType:%s", getId(), getTitle(), getArticletype(), renderType);
        } catch (Throwable ignore) {
            return "";
        }
    }

    public String getRowkey() {
        return StringUtils2.nullToEmpty(this.rowkey);
    }

    /**
     * Falls back to the raw id when rowkey is null or empty. Unlike getId, the result can be null.
     */
    public String getRowkeyOrId() {
        if (TextUtils.isEmpty(this.rowkey)) {
            return this.id;
        }
        return this.rowkey;
    }

    /**
     * Reads video_channel directly, so unlike isVideoAvaliable it never creates a channel. It
     * falls back to 0.5 when no channel or video exists.
     */
    public float getShareExposedTimePercentage() {
        if (this.video_channel == null || this.video_channel.video == null) {
            return 0.5F;
        }
        return this.video_channel.video.getShareExposedTimePercentage();
    }

    public void setAnswerDetailOrigId(String origid) {
        this.mAnswerDetailOrigId = origid;
    }

    public String getAnswerDetailOrigId() {
        return StringUtils2.nullToEmpty(this.mAnswerDetailOrigId);
    }

    /**
     * Treats the photo groups as one flat list. Example: group lengths 3 and 2 with index 4: 4 is
     * not below 3, so index becomes 1 and i becomes 1; 1 is below 2, so the result is the second
     * photo of the second group. An index at or past the total count returns null.
     */
    public PhotoGalleryItem getGalleryItem(int index) {
        ArrayList<PhotoGalleryItem[]> groupImages = getPhotoGalleryInfo().getPhotos();
        PhotoGalleryItem result = null;
        int i = 0;
        while (i < groupImages.size()) {
            int length = groupImages.get(i).length;
            if (index < length) {
                result = groupImages.get(i)[index];
                break;
            } else {
                index -= length;
                i++;
            }
        }
        return result;
    }

    public String getVip_type() {
        return StringUtils2.nullToEmpty(this.vip_type);
    }

    public int getVipLevel() {
        return this.level;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getPvid() {
        return this.pvid;
    }

    public String getServerId() {
        return StringUtils2.nullToEmpty(this.serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRelate_question_id() {
        return StringUtils2.nullToEmpty(this.relate_question_id);
    }

    public String getWhereFromToQaDetail() {
        return StringUtils2.nullToEmpty(this.whereFromToQaDetail);
    }

    public XspCollection getXspCollection() {
        return this.xspCollection;
    }

    /**
     * Serializes through fastjson, which reads the bean's getters, so the lazy getters here can
     * fill their fields during the export.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getShareContent() {
        return StringUtils2.nullToEmpty(this.shareContent);
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return StringUtils2.nullToEmpty(this.shareUrl);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return StringUtils2.nullToEmpty(this.shareImg);
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public ActionInfo getActionInfo() {
        return this.actionInfo;
    }

    /**
     * Built once from the id followed by the current milliseconds; for example, id "abc" at time
     * 1700000000000 gives "abc1700000000000". A null id concatenates as the text "null". Later
     * calls return the same value.
     */
    public String getReportId() {
        if (StringUtils2.isEmpty(this.reportId)) {
            this.reportId = this.id + System.currentTimeMillis();
        }
        return this.reportId;
    }

    public String getTimeToDisplay() {
        return StringUtils2.nullToEmpty(this.mTimeToDisplay);
    }

    public void setTimeToDisplay(String mTimeToDisplay) {
        this.mTimeToDisplay = mTimeToDisplay;
    }

    /**
     * True only when the value is exactly "1"; any other value gives false.
     */
    public boolean enableCommentPic() {
        return "1".equals(getEnableCommentPic());
    }

    public String getEnableCommentPic() {
        return StringUtils2.nullToZero(this.enableCommentPic);
    }

    public String[] getBackMusic() {
        return StringUtils2.nullToEmptyArray(this.backMusic);
    }

    public long getCreateTimestamp() {
        return this.createTimestamp;
    }

    /**
     * Returns "0" for null or empty without storing it.
     */
    public String getIsShowDislikeTrigger() {
        if (StringUtils2.isEmpty(this.isShowDislikeTrigger)) {
            return "0";
        }
        return this.isShowDislikeTrigger;
    }

    public void setIsShowDislikeTrigger(String isShowDislikeTrigger) {
        this.isShowDislikeTrigger = isShowDislikeTrigger;
    }

    public String getLongTitle() {
        return StringUtils2.nullToEmpty(this.longTitle);
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getNewsAppExAttachedInfo() {
        return this.newsAppExAttachedInfo;
    }

    public void setNewsAppExAttachedInfo(String newsAppExAttachedInfo) {
        this.newsAppExAttachedInfo = newsAppExAttachedInfo;
    }

    public String getOpenBigImage() {
        return StringUtils2.nullToEmpty(this.openBigImage);
    }

    public String getPrice() {
        return StringUtils2.nullToEmpty(this.price);
    }

    public String getScheme() {
        return this.scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSrcName() {
        return StringUtils2.nullToEmpty(this.srcName);
    }

    public String getTimeWording() {
        return this.timeWording;
    }

    /**
     * Maps null to an empty string, so callers never receive null.
     */
    public String getVideoCommon() {
        if (TextUtils.isEmpty(this.videoCommon)) {
            return "";
        }
        return this.videoCommon;
    }

    public void setVideoCommon(String videoCommon) {
        this.videoCommon = videoCommon;
    }

    public String getZhuantiBar() {
        return StringUtils2.nullToEmpty(this.zhuantiBar);
    }

    public String getZhuantiBarIcon() {
        return StringUtils2.nullToEmpty(this.zhuantiBarIcon);
    }

    public String getZhuantiShowList() {
        return StringUtils2.nullToEmpty(this.zhuantiShowList);
    }

    public String getZhuantiTitle() {
        return StringUtils2.nullToEmpty(this.zhuantiTitle);
    }

    public void setZhuantiTitle(String zhuantiTitle) {
        this.zhuantiTitle = zhuantiTitle;
    }

    public String getZhuantiWords() {
        return StringUtils2.nullToEmpty(this.zhuantiWords);
    }

    /**
     * Holder of the focus article of a special, mapped from the "focusMap" object.
     */
    public static class FocusMap implements Serializable {
        /**
         * Fixed id for Java serialization of this holder.
         */
        private static final long serialVersionUID = 1L;
        /**
         * A full nested Item, Java-serialized with the holder, so it carries its own fields and
         * its own focusMap.
         */
        public Item focusItem;
    }
}
