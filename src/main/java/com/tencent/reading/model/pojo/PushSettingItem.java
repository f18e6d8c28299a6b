/*
 * Pairs an int ret code and a PushSettingStates object with a dirty flag; ret starts at -1 and
 * isDirtyData at true until set.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class PushSettingItem implements Serializable {
    private static final long serialVersionUID = 3113647975528860084L;
    public int ret = -1;
    public PushSettingStates states = null;
    public boolean isDirtyData = true;

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Creates and stores an empty PushSettingStates on first read, so it never returns null.
     */
    public PushSettingStates getStates() {
        if (this.states == null) {
            this.states = new PushSettingStates();
        }
        return this.states;
    }

    public void setStates(PushSettingStates states) {
        this.states = states;
    }

    /**
     * Concatenates five state strings in the order top, finance, ent, sports, tech, leaving
     * news_news_ssh out; values "1", "0", "1", "1", "0" give "10110".
     */
    @Override
    public String toString() {
        if (this.states == null) {
            this.states = new PushSettingStates();
        }
        return this.states.getNews_news_top() + this.states.getNews_news_finance() + this.states.getNews_news_ent() + this.states.getNews_news_sports() + this.states.getNews_news_tech();
    }

    public boolean isDirtyData() {
        return this.isDirtyData;
    }

    public void setDirtyData(boolean isDirtyData) {
        this.isDirtyData = isDirtyData;
    }
}
