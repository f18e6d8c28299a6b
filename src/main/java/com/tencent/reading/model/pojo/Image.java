/*
 * Holds the data for one picture. The server's fields are kept as strings (URLs, size, gif and
 * long-image flags), and int and boolean fields hold display state such as show size, group size
 * and index. Most getters pass the raw string through StringUtils2.nullToEmpty. Width and height
 * use nullToZero instead. getThumb, getIsGif and getIsLongWeibo return the field as stored, so
 * they can return null. The class is only Serializable, not Parcelable.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 图片数据
 */
public class Image implements Serializable {

    private static final long serialVersionUID = -9025148280070900295L;

    public String compressUrl;//压缩图地址

    public String desc;

    public String fullPic;//大图地址

    public String gifSize;//gif图大小

    public String gifUrl;//gif图地址

    /**
     * The server value is kept as text. Use getHeight rather than this field to get the nullToZero
     * mapping.
     */
    public String height;

    public String imgid;

    public String isGif;//是否是gif图

    public String isLong;//是否是长图

    public String isLongWeibo;//是否是多段长图

    public String origUrl;//原图地址

    public String thumb;

    public String url;

    /**
     * Text like height. getWidth applies nullToZero, whereas the int fields below are separate
     * values that are never derived from this one here.
     */
    public String width;

    public int backGroundWidth;

    public int backGroundHeight;

    public boolean isGifPic;

    public boolean isLongImg;

    public boolean isSmallImg;

    public boolean isMediaImg;

    public String imgSrc;

    public boolean fix_center;

    public int totalNum;

    public boolean isShowWidthMargin;

    public boolean isPicGroup;

    public int groupWidth;

    public int groupHeight;

    public int imgIndex;

    public int imgMarginTop;

    public String picDesc;

    public boolean isWifi;

    public boolean needLazyLoad;

    public boolean isisSingleLongWeiBo;

    // 图片展示高度
    public int showHeight;

    // 图片展示宽度
    public int showWidth;

    public String getImgid() {
        return StringUtils2.nullToEmpty(imgid);
    }

    /**
     * Returns the raw field with no null mapping, unlike getUrl and the other URL getters.
     */
    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public String getCompressUrl() {
        return StringUtils2.nullToEmpty(compressUrl);
    }

    public String getFullPic() {
        return StringUtils2.nullToEmpty(fullPic);
    }

    public String getOrigUrl() {
        return StringUtils2.nullToEmpty(origUrl);
    }

    /**
     * Unlike the URL getters, width and height go through nullToZero rather than nullToEmpty.
     */
    public String getWidth() {
        return StringUtils2.nullToZero(width);
    }

    public String getHeight() {
        return StringUtils2.nullToZero(height);
    }

    public String getGifSize() {
        return StringUtils2.nullToEmpty(gifSize);
    }

    public String getIsLong() {
        return StringUtils2.nullToEmpty(isLong);
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(desc);
    }

    /**
     * Returns the stored flag as is, so callers must handle null. getIsLongWeibo behaves the same
     * way.
     */
    public String getIsGif() {
        return isGif;
    }

    public String getGifUrl() {
        return StringUtils2.nullToEmpty(gifUrl);
    }

    public String getIsLongWeibo() {
        return isLongWeibo;
    }
}
