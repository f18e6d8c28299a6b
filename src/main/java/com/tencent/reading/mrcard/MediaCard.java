/*
 * Serializable holder for a media recommendation card: an int card type plus a list of catalogue
 * items. The card counts as valid only when that list is non-empty.
 */
package com.tencent.reading.mrcard;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Media recommendation card
 */
public class MediaCard implements Serializable {
    private static final long serialVersionUID = 9196031790856435722L;

    public int mMediaCardType;
    public List<RssCatListItem> list = new ArrayList<>();

    public List<RssCatListItem> getList() {
        return list;
    }

    public int getMediaCardType() {
        return mMediaCardType;
    }

    /**
     * The empty check is delegated to ListUtils.isEmpty; setList can replace the initial empty
     * list with whatever list is passed in.
     */
    public boolean isValid() {
        return !ListUtils.isEmpty(list);
    }

    public void setList(List<RssCatListItem> list) {
        this.list = list;
    }

    public void setMediaCardType(int mediaCardType) {
        mMediaCardType = mediaCardType;
    }

    /**
     * Empty annotation type with no members, so it places no limit on the int card type values.
     */
    public @interface MediaCardType {
    }
}
