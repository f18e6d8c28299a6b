package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 专题的图片：地址、图标与尺寸
 */
public class SpecialReportImage implements Serializable {
    private static final long serialVersionUID = 28565844022131L;

    public String url;
    public String iconUrl;
    public String title;
    public String width;
    public String height;
    public String[] imageUrls;

    /** 宽高都能解析为正数时尺寸可用 */
    public static boolean isSizeValid(SpecialReportImage image) {
        if (image == null) {
            return false;
        }
        try {
            return Integer.parseInt(image.getWidth()) > 0 && Integer.parseInt(image.getHeight()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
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
        return StringUtils2.nullToEmpty(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return StringUtils2.nullToEmpty(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }
}
