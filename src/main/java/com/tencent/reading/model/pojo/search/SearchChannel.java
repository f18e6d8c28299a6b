/*
 * A channel entry in the search results, built with its name, id, words and icon address. All four
 * values are private, are set only through the constructor, and are read back through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo.search;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SearchChannel implements SearchResultItemBase, Serializable {

    private static final long serialVersionUID = -598356731913620972L;
    private String mChilId;
    private String mChilName;
    private String mIconUrl;
    private String mWords;

    public SearchChannel() {
    }

    /**
     * The argument order is name, then id, then words, then icon. This is not the order of the
     * field declarations, so check call sites when adding parameters.
     */
    public SearchChannel(String childName, String chlid, String words, String iconUrl) {
        this.mChilName = childName;
        this.mChilId = chlid;
        this.mWords = words;
        this.mIconUrl = iconUrl;
    }

    public String getChilId() {
        return StringUtils2.nullToEmpty(mChilId);
    }

    public String getChilName() {
        return StringUtils2.nullToEmpty(mChilName);
    }

    @Override
    public int getSearchResultItemType() {
        // A fixed value that tells this entry apart from the other search result item kinds.
        return 158;
    }

    public String getWords() {
        return StringUtils2.nullToEmpty(mWords);
    }

    public String getmIconUrl() {
        return StringUtils2.nullToEmpty(mIconUrl);
    }

}
