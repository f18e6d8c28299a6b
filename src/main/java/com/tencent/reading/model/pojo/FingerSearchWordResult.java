/*
 * A serializable search-word result holding the word, an index and a main-or-sub marker, all
 * strings that start empty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FingerSearchWordResult implements Serializable{
    private static final long serialVersionUID = 5931760130292329962L;

    public String sWord = "";
    public String iIndex = "";
    public String isMainOrSub = "";

    /**
     * The setters accept null, so each getter routes its field through StringUtils2.nullToEmpty
     * rather than returning it raw.
     */
    public String getIsMainOrSub() {
        return StringUtils2.nullToEmpty(isMainOrSub);
    }

    public String getiIndex() {
        return StringUtils2.nullToEmpty(iIndex);
    }

    public String getsWord() {
        return StringUtils2.nullToEmpty(sWord);
    }

    public void setIsMainOrSub(String isMainOrSub) {
        this.isMainOrSub = isMainOrSub;
    }

    public void setiIndex(String iIndex) {
        this.iIndex = iIndex;
    }

    public void setsWord(String sWord) {
        this.sWord = sWord;
    }
}
