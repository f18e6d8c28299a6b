/*
 * Holds one gallery entry as a mutable, serializable record of type code, title, image URL, text
 * and optional face dimensions. Fields are public, and the getters and setters read and write them
 * directly without validation.
 */
package com.tencent.reading.model.pojo;

import com.tencent.thinker.imagelib.FaceDimen;

import java.io.Serializable;

public class GalleryItem implements Serializable {
    /**
     * Each character is followed by a newline, so the label renders as a vertical column with one
     * character per line.
     */
    public static final String ITEM_MULTI_PHOTO_SHOW_MORE_TEXT = "更\n多\n图\n片";
    public static final String ITEM_SPECIAL_REPORT_SHOW_MORE_TEXT = "更\n多\n内\n容";
    /**
     * Type codes are plain ints, and neither the constructor nor setType checks that a value is
     * one of them.
     */
    public static final int ITEM_TYPE_MULTI_PHOTO = 0;
    public static final int ITEM_TYPE_SHOW_MORE = 3;
    public static final int ITEM_TYPE_SPECIAL_REPORT = 1;
    public static final int ITEM_TYPE_SPECIAL_REPORT_TEXT = 2;
    public static final int MAX_SHOW_ITEMS = 15;
    /**
     * Kept fixed so Java serialization accepts instances written by builds using the same value.
     */
    private static final long serialVersionUID = 1;
    public FaceDimen faceDimen;
    public String image;
    public String text;
    public String title;
    public int type;

    public GalleryItem() {
    }

    public GalleryItem(int type, String title, String imgUrl, String text) {
        this.type = type;
        this.title = title;
        this.image = imgUrl;
        this.text = text;
    }

    public FaceDimen getFaceDimen() {
        return this.faceDimen;
    }

    public void setFaceDimen(FaceDimen faceDimen) {
        this.faceDimen = faceDimen;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String imgUrl) {
        this.image = imgUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
