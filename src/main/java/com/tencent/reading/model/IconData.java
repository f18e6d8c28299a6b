/*
 * Serializable pair of an icon image URL and the link it opens, compared by value.
 */
package com.tencent.reading.model;

import java.io.Serializable;

/**
 * Data Model For Icon
 */
public class IconData implements Serializable {

    private static final long serialVersionUID = -6718982401132988263L;

    // 跳转链接
    public String url;

    // 小图标url
    public String img;

    public IconData() {
    }

    public IconData(String img, String url) {
        this.img = img;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IconData))
            return false;
        IconData other = (IconData) o;
        // Requires non-null url and img on this side, so two distinct instances with null fields
        // are never equal.
        return this.url != null && this.url.equals(other.url) && this.img != null && this.img.equals(other.img);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash is 31 plus each field's hash, with null counting as 0; both fields null gives
        // 31.
        int result = prime + ((img == null) ? 0 : img.hashCode());
        result += (url == null) ? 0 : url.hashCode();
        return result;
    }
}
