/*
 * Carries ad settings as public String fields; code that reads them through the getters gets each
 * value passed through a StringUtils2 helper instead of the raw field. The two placement ids use
 * nullToEmpty and the other five fields use nullToZero, while direct field reads can still see
 * null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private static final long serialVersionUID = -6702013555449115259L;
    public String SubAdOn;
    public String commentPlacementId;
    public String openAds;
    public String openAdsComment;
    public String openAdsPhotos;
    public String openAdsText;
    public String PlacementId;

    public String getCommentPlacementId() {
        return StringUtils2.nullToEmpty(this.commentPlacementId);
    }

    public String getOpenAds() {
        return StringUtils2.nullToZero(this.openAds);
    }

    public String getOpenAdsComment() {
        return StringUtils2.nullToZero(this.openAdsComment);
    }

    public String getOpenAdsPhotos() {
        return StringUtils2.nullToZero(this.openAdsPhotos);
    }

    public String getOpenAdsText() {
        return StringUtils2.nullToZero(this.openAdsText);
    }

    public String getPlacementId() {
        return StringUtils2.nullToEmpty(this.PlacementId);
    }

    public String getSubAdOn() {
        return StringUtils2.nullToZero(this.SubAdOn);
    }
}
