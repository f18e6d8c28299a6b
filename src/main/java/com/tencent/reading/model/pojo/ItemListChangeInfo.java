/*
 * Holds a list of photo changes and an array of relation recommendations. Both getters replace
 * null with an empty list or array and store it.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表的变化信息：图集变化与关系推荐
 */
public class ItemListChangeInfo implements Serializable {
    private static final long serialVersionUID = 26854284569892L;

    public ArrayList<PhotoChangeInfo> photolist;
    public FocusRelationRecommentList[] relationRecommlist;

    public ArrayList<PhotoChangeInfo> getPhotolist() {
        if (photolist == null) {
            photolist = new ArrayList<>();
        }
        return photolist;
    }

    /**
     * Only the photo list has a setter. relationRecommlist is assigned through its public field.
     */
    public void setPhotolist(ArrayList<PhotoChangeInfo> photolist) {
        this.photolist = photolist;
    }

    public FocusRelationRecommentList[] getRelationRecommlist() {
        if (relationRecommlist == null) {
            relationRecommlist = new FocusRelationRecommentList[0];
        }
        return relationRecommlist;
    }
}
