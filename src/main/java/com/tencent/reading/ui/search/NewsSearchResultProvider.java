/*
 * Serializable search result entry holding an image URL and an integer id; setImage can replace
 * the URL, while the id is fixed by the constructor.
 */
package com.tencent.reading.ui.search;

import java.io.Serializable;

public class NewsSearchResultProvider implements SearchResultItem, Serializable {
    private static final long serialVersionUID = 2102934806965495855L;
    private int id;
    private String mImageUrl;

    public void setImage(String str) {
        this.mImageUrl = str;
    }

    public String getImage() {
        return this.mImageUrl;
    }

    public int getId() {
        return this.id;
    }

    public NewsSearchResultProvider(String imageUrl, int id) {
        this.mImageUrl = imageUrl;
        this.id = id;
    }
}
