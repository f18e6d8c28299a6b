/*
 * Serializable holder for one tab: a resource id, label text, and a tip given both as a resource
 * id and as a string, plus whether the tip shows.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class TabItem implements Serializable {
    private static final long serialVersionUID = -6492648216748336642L;
    private int resId;
    private String text;
    private String tips;
    private int tipsId;
    private boolean isShowTips;

    /**
     * Arguments come in the order resource id, text, show flag, tip id, tip string; both ids are
     * ints, so the compiler cannot catch them being swapped.
     */
    public TabItem(int id, String mText, boolean showTips, int tipsId, String tips) {
        super();
        this.resId = id;
        this.text = mText;
        this.isShowTips = showTips;
        this.tipsId = tipsId;
        this.tips = tips;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }

    public String getTips() {
        return tips;
    }

    public int getTipsId() {
        return tipsId;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShowTips(boolean isShowTips) {
        this.isShowTips = isShowTips;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }
}
