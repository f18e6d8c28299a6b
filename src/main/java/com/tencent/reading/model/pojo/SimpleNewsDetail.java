/*
 * Holds the detail payload of one news item, filled from JSON by fastjson, for the preloading and
 * rendering code. Body text in content carries markers such as <!--IMG_3-->. parseAttribute turns
 * the attribute JSON into typed objects in attr under the same marker names. generateImagesUrl
 * then walks the markers in text order and fills parallel image URL lists from those objects, so
 * parseAttribute must run first. The PreloadItem methods key the item by id, accept it only when
 * ret is "0", and take expiry from cache_seconds. Many getters replace a null list, map or config
 * with an empty one and keep it, so callers can add to what they get back.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.model.pojo.rss.RssNewsFriendInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoReserve;
import com.tencent.reading.module.rad.AdConfig.AdDetailConfig;
import com.tencent.reading.module.rad.model.PropInfo;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.push.feedback.PushFeedbackConfig;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleNewsDetail implements PreloadItem, Serializable {
    /**
     * Fixed so that serialized copies stay readable after compatible changes to the class; any
     * non-null field value must itself be serializable or writing this object fails.
     */
    private static final long serialVersionUID = 2042268644646595576L;
    public AdDetailConfig adConfig;
    public AdInfo adInfo;
    public String answerStatus;
    /**
     * Seconds count kept as a string; setExpiredAt and expiredAt pass it to
     * PreloadItem.ExpiryHelper.
     */
    public String cache_seconds;
    public RssCatListItem card;
    public List<RssCatListItem> cardList;
    public String commentShareTitle;
    /**
     * Filled from the JSON key rumorRefute rather than the field name.
     */
    @JSONField(name = "rumorRefute")
    public RumorInfo rumorInfo;
    public SimpleNewsDetailContent content;
    public GameInfo gameInfo;
    public Item guess;
    public String id;
    public String intro;
    public String intro_name;
    public List<Keywords> keywords;
    public List<RssCatListItem> moreCardList;
    public RssNewsFriendInfo[] newsFriendInfo;
    public String novelReadMoreUrl;
    /**
     * Filled from the JSON key orig_card.
     */
    @JSONField(name = "orig_card")
    public RssCatListItem origMediaCard;
    public PromInfo popuInfo;
    public PullConfig pullConfig;
    public List<PushFeedbackConfig> pushFeedback;
    public String relateDebugInfo;
    public List<Weibo> relate_microblog;
    public String remarks;
    public String remarks_name;
    /**
     * Server status; valid() accepts the item only when this is exactly "0".
     */
    public String ret;
    public String surl;
    public String[] tag;
    public List<TagsInfo> tags_info;
    public String topic;
    public String url;
    public String weiboShareCircleTitle;
    public String weiboShareTitle;
    /**
     * Read by the forbidden checks: "2" blocks sharing and video and shows the tip, "4" blocks
     * them without the tip, and anything else, null included, blocks nothing.
     */
    public String weiboStatus;
    public int disableInfringement;
    public String show_expr_news = "0";
    public Item zhuantiInfo;
    public Item zhuantiList;
    public JumpWording jumpWording;
    /**
     * Attribute objects keyed by marker names such as IMG_0. parseAttribute writes to this field
     * directly rather than through getAttr, so it starts as an empty map.
     */
    public HashMap<String, Object> attr = new HashMap();
    /**
     * Filled from the JSON key is_deleted; 0 when the key is missing.
     */
    @JSONField(name = "is_deleted")
    public int isDeleted = 0;
    /**
     * Preload flag: starts as "0", and markPreloaded sets it to "1" unless it already holds "2".
     */
    public String bPreload = "0";
    /**
     * Counts the single IMG objects parseAttribute stored. Images inside an IMGSET are not
     * counted, and the count is never reset, so a second parse adds on top of the first.
     */
    public int imageCount = 0;
    /**
     * Filled by parseColor with string values under the same keys as the JSON.
     */
    public HashMap<String, String> color = new HashMap();
    public boolean ignoreReport;
    /**
     * Filled from the JSON key innerSwapCardInfo.
     */
    @JSONField(name = "innerSwapCardInfo")
    public MentionMediaInfoModel mentionMediaInfoModel;

    /**
     * Expiry stored by setExpiredAt and handed to the helper by expiredAt; 0 until set.
     */
    private long mExpiredAt;
    /**
     * Filled from the JSON key tagInfo; unlike most lists here it has no empty default and may be
     * null.
     */
    @JSONField(name = "tagInfo")
    public List<SpecialTagInfo> specialTagInfos;
    public TruthPlus truth;

    @Override
    public String getCacheKey() {
        // The id is also the preload cache key, so valid() rejects an item whose id is null or
        // empty.
        return this.id;
    }

    @Override
    public boolean valid() {
        // A null ret fails the equals check. TextUtils.isEmpty is true for both null and "", so a
        // missing id fails as well.
        return "0".equals(getRet()) && !TextUtils.isEmpty(getCacheKey());
    }

    @Override
    public void setExpiredAt() {
        // Stores the expiry the helper computes from cache_seconds and this item; a later call
        // replaces the earlier value.
        setExpiredAt(PreloadItem.ExpiryHelper.computeExpiredAtFromNow(this.cache_seconds, this));
    }

    @Override
    public void setExpiredAt(long expiredAt) {
        this.mExpiredAt = expiredAt;
    }

    @Override
    public long expiredAt(long ts) {
        // Does not change mExpiredAt; the result comes from the helper, given the time passed in,
        // the stored value and cache_seconds.
        return PreloadItem.ExpiryHelper.computeExpiredAt(ts, this.mExpiredAt, this.cache_seconds, this);
    }

    @Override
    public void markPreloaded(boolean ignoreReport) {
        // ignoreReport is overwritten on every call. A "2" in bPreload is kept, and "0" or any
        // other value becomes "1", so a repeated call changes nothing more.
        this.ignoreReport = ignoreReport;
        if (!"2".equals(this.bPreload)) {
            this.bPreload = "1";
        }
    }

    public String getText() {
        // Yields "" when content is absent, so generateImagesUrl can run its matcher on the
        // result.
        if (this.content != null) {
            return StringUtils2.nullToEmpty(this.content.text);
        }
        return "";
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public HashMap<String, Object> getAttr() {
        // Puts a new map in place of a null attr and keeps it, so later puts through the returned
        // map reach this object.
        if (this.attr == null) {
            this.attr = new HashMap();
        }
        return this.attr;
    }

    public TreeMap<String, Object> getOrderAttr() {
        // Builds a new sorted copy on each call. Adding or removing entries in it does not change
        // attr, though both maps share the same value objects. Example: keys IMG_10, MAP_1 and
        // IMG_2 come out as IMG_2, IMG_10, MAP_1. The comparator returns 0 only for equal strings,
        // so no entry is lost as a duplicate. An IMG key with a non-numeric part after its
        // underscore can make putAll throw.
        TreeMap<String, Object> result = new TreeMap(new OrderComparator());
        result.putAll(getAttr());
        return result;
    }

    public HashMap<String, String> getColor() {
        // Same lazy default as getAttr: a null map is replaced by an empty one and kept.
        if (this.color == null) {
            this.color = new HashMap();
        }
        return this.color;
    }

    /**
     * Stores one typed object in attr for each attribute key, using the same key, and chooses the
     * type by which name the key contains. The checks run in a fixed order, and the first branch
     * that stores a value moves on to the next key with continue. So when a key contains more than
     * one name, this order decides its type. A value that is JSON null skips its branch's put and
     * falls through to the later checks. A null argument does nothing.
     */
    public void parseAttribute(JSONObject attribute) {
        if (attribute != null) {
            try {
                for (String key : attribute.keySet()) {
                    // IMGSET keys are excluded here so that they reach their own branch below.
                    // Only this branch raises imageCount: IMG_0 becomes an Image and the count
                    // goes from 0 to 1.
                    if (key.contains("IMG") && !key.contains("IMGSET")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, Image.class));
                                this.imageCount++;
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // VIDEORESERVE keys also contain VIDEO, so they are excluded here and become
                    // VideoReserve further down.
                    if (key.contains("VIDEO") && !key.contains("VIDEORESERVE")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, VideoInfo.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("MAP")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, SosoMap.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("LINK")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, Item.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Here alone the value is a JSON array: each element becomes a QQMusic in
                    // array order, and the whole list is stored under the key.
                    if (key.contains("MUSIC")) {
                        try {
                            JSONArray array = attribute.getJSONArray(key);
                            if (array != null) {
                                int size = array.size();
                                List<QQMusic> list = new ArrayList(size);
                                for (int ii = 0; ii < size; ii++) {
                                    list.add(JSON.toJavaObject(array.getJSONObject(ii), QQMusic.class));
                                }
                                this.attr.put(key, list);
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("VIDEORESERVE")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, VideoReserve.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("VOICE")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, Voice.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("TAG")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, Keywords.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("TABLE")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, TableContent.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("GROUPPIC")) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, GroupPic.class));
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Copies the object's list array into an Image array of the same length. An
                    // element that is not an object stays null at its index. A missing or empty
                    // list stores nothing and lets the key fall through.
                    if (key.contains("IMGSET") && attribute.containsKey(key)) {
                        try {
                            JSONObject imset = attribute.getJSONObject(key);
                            if (imset != null) {
                                JSONArray array3 = imset.getJSONArray("list");
                                if (array3 != null && array3.size() > 0) {
                                    Image[] images = new Image[array3.size()];
                                    for (int i = 0; i < array3.size(); i++) {
                                        if (array3.getJSONObject(i) != null) {
                                            images[i] = JSON.toJavaObject(array3.getJSONObject(i), Image.class);
                                        }
                                    }
                                    this.attr.put(key, images);
                                    continue;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // From here on, each branch catches any Exception, so a bad value only skips
                    // its own branch.
                    if (key.contains("COMMODITY") && attribute.containsKey(key)) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, CommodityInfo.class));
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("NOVEL") && attribute.containsKey(key)) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, Novel.class));
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("POSITION") && attribute.containsKey(key)) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, LocationItem.class));
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (key.contains("CITE") && attribute.containsKey(key)) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, JSON.toJavaObject(obj, CiteInfo.class));
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // FONT and DIV values are stored as the raw JSONObject, with no typed
                    // conversion.
                    if (key.contains("FONT") && attribute.containsKey(key)) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, obj);
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This is the last check, so it needs no continue.
                    if (key.contains("DIV") && attribute.containsKey(key)) {
                        try {
                            JSONObject obj = attribute.getJSONObject(key);
                            if (obj != null) {
                                this.attr.put(key, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Reached by non-JSON exceptions from the earlier branches, which only catch
                // JSONException. Keys not yet visited are then left out of attr.
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each entry into color as the string getString returns, replacing any entry with the
     * same key. Entries already present stay, and a null argument does nothing.
     */
    public void parseColor(JSONObject color) {
        if (color != null) {
            try {
                for (String key : color.keySet()) {
                    if (color.containsKey(key)) {
                        this.color.put(key, color.getString(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends to five lists the caller owns, adding one entry to each list per image found, so
     * index i refers to the same image in every list. The lists are not cleared first. With an
     * empty attr, for example before parseAttribute has run, nothing is added.
     */
    public void generateImagesUrl(Item item, ArrayList<String> images, ArrayList<String> compressImages, ArrayList<String> orImages, ArrayList<String> owImages, ArrayList<String> gifimages) {
        TreeMap<String, Object> map = getOrderAttr();
        String text = getText();
        // Any exception is swallowed, which can leave the lists partly filled, even partway
        // through one image.
        try {
            // Group 1 is the whole marker name, for example IMG_3 from <!--IMG_3-->. Only capital
            // letters, one underscore and digits match. Lists follow the order of the markers in
            // the text, so <!--IMG_1-->…<!--IMG_0--> adds IMG_1 first, and a repeated marker adds
            // its image again.
            Matcher matcher = Pattern.compile("<!--(([A-Z]+)_(\\d+))-->").matcher(text);
            while (matcher.find()) {
                String matherStr = matcher.group(1);
                // IMGSET markers pass the IMG test but map to an Image array, so the instanceof
                // check skips them.
                if (matherStr != null && map.size() > 0 && map.containsKey(matherStr) && matherStr.indexOf("IMG") > -1) {
                    Image image = map.get(matherStr) instanceof Image ? (Image) map.get(matherStr) : null;
                    if (image != null) {
                        String url = image.getUrl();
                        String gifUrl = image.getGifUrl();
                        String compressGifImages = image.getCompressUrl();
                        images.add(url);
                        gifimages.add(gifUrl);
                        // The compressed list takes the compress URL when it is non-empty;
                        // otherwise it takes the plain url, whether or not a GIF URL exists.
                        if (compressGifImages.length() > 0) {
                            compressImages.add(compressGifImages);
                        } else if (gifUrl.length() > 0) {
                            compressImages.add(url);
                        } else {
                            compressImages.add(url);
                        }
                        // The original list prefers the original URL, then the GIF URL, then the
                        // plain url.
                        String orUrl = image.getOrigUrl();
                        if (orUrl.length() > 0) {
                            orImages.add(orUrl);
                        } else if (gifUrl.length() > 0) {
                            orImages.add(gifUrl);
                        } else {
                            orImages.add(url);
                        }
                        // This list gets the image's description, not a URL.
                        owImages.add(image.getDesc());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public Item getZhuantiInfo() {
        return this.zhuantiInfo;
    }

    public void setZhuantiInfo(Item zhuantiInfo) {
        this.zhuantiInfo = zhuantiInfo;
    }

    public Item getGuess() {
        return this.guess;
    }

    public void setGuess(Item guess) {
        this.guess = guess;
    }

    public boolean shouldShareForbidden() {
        // True for "2" or "4"; null or any other status allows sharing.
        return "2".equals(this.weiboStatus) || "4".equals(this.weiboStatus);
    }

    public boolean shouldVideoForbidden() {
        // Same test as shouldShareForbidden, so video and sharing are always blocked together.
        return "2".equals(this.weiboStatus) || "4".equals(this.weiboStatus);
    }

    public boolean showVideoForbiddenTips() {
        // Only "2" shows the tip, so a status of "4" blocks video without one.
        return "2".equals(this.weiboStatus);
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public boolean showZhuantiList() {
        // True only when zhuantiList exists and holds at least one special list item.
        if (this.zhuantiList == null || this.zhuantiList.specialListItems == null || this.zhuantiList.specialListItems.length <= 0) {
            return false;
        }
        return true;
    }

    public List<TagsInfo> getTags_info() {
        // Creates and keeps an empty list when none was parsed, so the result is never null and
        // additions stick.
        if (this.tags_info == null) {
            this.tags_info = new ArrayList();
        }
        return this.tags_info;
    }

    public RssCatListItem getCard() {
        return this.card;
    }

    public void setCard(RssCatListItem card) {
        this.card = card;
    }

    public List<RssCatListItem> getCardList() {
        // Same lazy empty list as getTags_info; setCardList can put null back, and the next call
        // replaces it again.
        if (this.cardList == null) {
            this.cardList = new ArrayList();
        }
        return this.cardList;
    }

    public void setCardList(List<RssCatListItem> cardList) {
        this.cardList = cardList;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getIntro() {
        return StringUtils2.nullToEmpty(this.intro);
    }

    public String getIsNeedShowExprNews() {
        return StringUtils2.nullToEmpty(this.show_expr_news);
    }

    public boolean shouldAnswerShareForbidden() {
        // Blocked for "0" or "2"; a null status allows sharing.
        return "0".equals(this.answerStatus) || "2".equals(this.answerStatus);
    }

    public JumpWording getJumpWording() {
        // Creates a default JumpWording and keeps it, so repeated calls return the same object.
        if (this.jumpWording == null) {
            this.jumpWording = new JumpWording();
        }
        return this.jumpWording;
    }

    public PullConfig getPullConfig() {
        // Same lazy default as getJumpWording, for the pull configuration.
        if (this.pullConfig == null) {
            this.pullConfig = new PullConfig();
        }
        return this.pullConfig;
    }

    public TruthPlus getTruth() {
        return this.truth;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    public AdDetailConfig getAdConfig() {
        // Same lazy default, for the ad detail configuration.
        if (this.adConfig == null) {
            this.adConfig = new AdDetailConfig();
        }
        return this.adConfig;
    }

    public String getCache_seconds() {
        return this.cache_seconds;
    }

    public List<RssCatListItem> getMoreCardList() {
        // Same lazy empty list as getCardList.
        if (this.moreCardList == null) {
            this.moreCardList = new ArrayList();
        }
        return this.moreCardList;
    }

    public String getIntro_name() {
        return StringUtils2.nullToEmpty(this.intro_name);
    }

    public List<Keywords> getKeywords() {
        // Same lazy empty list as getCardList.
        if (this.keywords == null) {
            this.keywords = new ArrayList();
        }
        return this.keywords;
    }

    public String getRemarks() {
        return StringUtils2.nullToEmpty(this.remarks);
    }

    public String getRemarks_name() {
        // Unlike getRemarks, returns the field as it is, so the result may be null.
        return this.remarks_name;
    }

    public String getNovelReadMoreUrl() {
        return StringUtils2.nullToEmpty(this.novelReadMoreUrl);
    }

    public RssCatListItem getOrigMediaCard() {
        return this.origMediaCard;
    }

    public RssNewsFriendInfo[] getNewsFriendInfo() {
        // Stores a zero-length array when the field is null, so callers can loop over the result
        // without a null test.
        if (this.newsFriendInfo == null) {
            this.newsFriendInfo = new RssNewsFriendInfo[0];
        }
        return this.newsFriendInfo;
    }

    public String getWeiboStatus() {
        return this.weiboStatus;
    }

    public String getRelateDebugInfo() {
        return StringUtils2.nullToEmpty(this.relateDebugInfo);
    }

    public List<Weibo> getRelate_microblog() {
        // Same lazy empty list as getCardList.
        if (this.relate_microblog == null) {
            this.relate_microblog = new ArrayList();
        }
        return this.relate_microblog;
    }

    public List<SpecialTagInfo> getSpecialTagInfos() {
        return this.specialTagInfos;
    }

    public PropInfo isValidPropInfo() {
        // Returns propInfo only when popuInfo and its propInfo both exist and propInfo.isValid()
        // is true; otherwise it returns null, so callers must test the result.
        if (this.popuInfo == null || this.popuInfo.propInfo == null || !this.popuInfo.propInfo.isValid()) {
            return null;
        }
        return this.popuInfo.propInfo;
    }

    @Override
    public String toString() {
        // Shows only id, commentShareTitle and cache_seconds.
        return "SimpleNewsDetail{id='" + this.id + '\'' + ", commentShareTitle='" + this.commentShareTitle + '\'' + ", cache_seconds='" + this.cache_seconds + '\'' + '}';
    }

    /**
     * Serializable so that a TreeMap built with it, such as the one from getOrderAttr, can itself
     * be serialized.
     */
    public static class OrderComparator implements Serializable, Comparator<String> {
        public static final long serialVersionUID = 2648791148539994329L;

        @Override
        public int compare(String key1, String key2) {
            // When both keys contain IMG, they are ordered by the integer after the first "_", so
            // IMG_2 sorts before IMG_10, while plain string order would put IMG_10 first. Such
            // keys with an underscore must have an integer in that position, or parseInt throws and
            // so does the TreeMap insert. Keys without an underscore, and two IMG keys with the
            // same number, fall back to string order. Any other pair, including one IMG key with
            // one non-IMG key, uses string order.
            if (key1.indexOf("IMG") > -1 && key2.indexOf("IMG") > -1) {
                String[] str1 = key1.split("_");
                String[] str2 = key2.split("_");
                if (str1 == str2 || str1.length <= 1 || str2.length <= 1) {
                    return key1.compareTo(key2);
                }
                // Example: IMG_2 against IMG_10 gives 2 - 10 = -8, so IMG_2 sorts first.
                int diff = Integer.parseInt(str1[1]) - Integer.parseInt(str2[1]);
                return diff != 0 ? diff : key1.compareTo(key2);
            } else {
                return key1.compareTo(key2);
            }
        }
    }
}
