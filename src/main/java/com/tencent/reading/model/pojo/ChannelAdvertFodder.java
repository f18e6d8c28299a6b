/*
 * Serializable set of five AdOrder lists, one per slot: comment, focus, photos, pic and text. Each
 * list is created lazily, so no getter returns null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.tad.data.AdOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelAdvertFodder implements Serializable {
    private static final long serialVersionUID = -406262878011508092L;
    private List<AdOrder> comment;
    private List<AdOrder> focus;
    private List<AdOrder> photos;
    private List<AdOrder> pic;
    private List<AdOrder> text;

    /**
     * Lazily creates an empty list and stores it. Callers can add to the returned list and will
     * see the change on the next call.
     */
    public List<AdOrder> getFocus() {
        if (this.focus == null) {
            this.focus = new ArrayList();
        }
        return this.focus;
    }

    /**
     * Passing null resets the field, and the next getFocus call replaces it with a fresh empty
     * list.
     */
    public void setFocus(List<AdOrder> list) {
        this.focus = list;
    }

    /**
     * Same lazy creation as getFocus; the same applies to the photos, text and pic getters below.
     */
    public List<AdOrder> getComment() {
        if (this.comment == null) {
            this.comment = new ArrayList();
        }
        return this.comment;
    }

    public void setComment(List<AdOrder> list) {
        this.comment = list;
    }

    public List<AdOrder> getPhotos() {
        if (this.photos == null) {
            this.photos = new ArrayList();
        }
        return this.photos;
    }

    public void setPhotos(List<AdOrder> list) {
        this.photos = list;
    }

    public List<AdOrder> getText() {
        if (this.text == null) {
            this.text = new ArrayList();
        }
        return this.text;
    }

    public void setText(List<AdOrder> list) {
        this.text = list;
    }

    public List<AdOrder> getPic() {
        if (this.pic == null) {
            this.pic = new ArrayList();
        }
        return this.pic;
    }

    public void setPic(List<AdOrder> list) {
        this.pic = list;
    }
}
