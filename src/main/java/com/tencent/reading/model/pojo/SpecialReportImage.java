/*
 * Image record with URLs, a title, an integer size and an optional URL list, with string getters
 * routed through StringUtils2.nullToEmpty and size getters returning text.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题的图片：地址、图标与尺寸
 */
public class SpecialReportImage implements Serializable {
    private static final long serialVersionUID = 28565844022131L;

    public String url;
    public String iconUrl;
    public String title;
    public int width;
    public int height;
    public ArrayList<String> imageUrls;

    /** 宽高都是正数时尺寸可用 */
    public static boolean isSizeValid(SpecialReportImage image) {
        // Null counts as invalid, so callers can skip a separate null check; a width of 0 or -1
        // gives false.
        return image != null && image.width > 0 && image.height > 0;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public String getIconUrl() {
        return StringUtils2.nullToEmpty(iconUrl);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWidth() {
        // String.valueOf gives decimal text, so an unset width reads "0".
        return String.valueOf(width);
    }

    public String getHeight() {
        return String.valueOf(height);
    }

    public ArrayList<String> getImageUrls() {
        // Returns the stored list itself, null until assigned, so a caller's changes to it change
        // this object.
        return imageUrls;
    }
}
