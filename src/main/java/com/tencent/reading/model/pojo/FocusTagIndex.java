/*
 * Serializable holder for a focus-tag index response. It carries the id list, the encyclopedia
 * entry, the related keywords, ret and a has-more flag. The list getter creates an empty list when
 * the field is null, and the has-more flag is read as an int.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusTagIndex implements Serializable {
    private static final long serialVersionUID = 676355507062417688L;
    public FocusTagBaike baike;
    public int hasMore;
    /**
     * Binds the lowercase JSON key "idlist" to this camel-case field, so renaming the field does
     * not change the wire name.
     */
    @JSONField(name = "idlist")
    public List<FocusTagIdsItem> idList;
    public Keywords[] relateKeywords;
    public String ret;

    public FocusTagBaike getBaike() {
        return this.baike;
    }

    public List<FocusTagIdsItem> getIdList() {
        // Lazily stores an empty list, so callers can iterate or append without a null check.
        if (this.idList == null) {
            this.idList = new ArrayList();
        }
        return this.idList;
    }

    /**
     * Unlike getIdList, this can return null when no keywords were set.
     */
    public Keywords[] getRelateKeywords() {
        return this.relateKeywords;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    /**
     * Only the exact value 1 counts as true, so 0, 2 and -1 all give false.
     */
    public boolean hasMore() {
        return this.hasMore == 1;
    }

    public void setBaike(FocusTagBaike focusTagBaike) {
        this.baike = focusTagBaike;
    }

    public void setIdList(List<FocusTagIdsItem> list) {
        this.idList = list;
    }

    public void setRelateKeywords(Keywords[] keywordsArr) {
        this.relateKeywords = keywordsArr;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
