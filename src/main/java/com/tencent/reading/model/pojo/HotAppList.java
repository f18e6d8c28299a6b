package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class HotAppList implements Serializable {
    private static final long serialVersionUID = 6361900338021250967L;
    public String bannerIMG;
    public String bannerURL;
    public ArrayList<HotAppListItem> listItem;
    public String remain;

    public String getBannerURL() {
        return StringUtils.safeString(this.bannerURL);
    }

    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    public String getBannerIMG() {
        return StringUtils.safeString(this.bannerIMG);
    }

    public void setBannerIMG(String bannerIMG) {
        this.bannerIMG = bannerIMG;
    }

    /**
     * Stores the new list, so a call such as getListItem().add(item) updates this instance.
     * setListItem(null) resets it until the next call.
     */
    public ArrayList<HotAppListItem> getListItem() {
        if (this.listItem == null) {
            this.listItem = new ArrayList<>();
        }
        return this.listItem;
    }

    public void setListItem(ArrayList<HotAppListItem> listItem) {
        this.listItem = listItem;
    }

    /**
     * Goes through safeNumber instead of safeString.
     */
    public String getRemain() {
        return StringUtils.safeNumber(this.remain);
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
