/*
 * Colors each occurrence of a set of keywords inside a string, using each word's light or dark
 * color depending on useLightColor.
 */
package com.tencent.reading.search.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchWordHighlighter {
    public List<SearchSingleWord> singleWords;
    public boolean useLightColor = true;

    public SearchWordHighlighter() {
        initWords();
    }

    /**
     * Returns null for null or empty input, and the plain text when there are no words. Matching
     * ignores case and does not overlap. Example: "Abc abc" with the word "ab" gets spans 0-2 and
     * 4-6, then the search from 6 finds nothing and stops. An empty word stops at once because
     * from stays 0, and a color that fails to parse leaves that occurrence uncolored.
     */
    public SpannableStringBuilder highlight(String sourceString) {
        if (TextUtils.isEmpty(sourceString)) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clear();
        ssb.clearSpans();
        ssb.append((CharSequence) sourceString);
        if (ListUtils.isEmpty(this.singleWords)) {
            return ssb;
        }
        int sourceLength = sourceString.length();
        int wordCount = this.singleWords.size();
        for (int i = 0; i < wordCount; i++) {
            SearchSingleWord w = this.singleWords.get(i);
            String word = w.getWrod();
            String colorStr = this.useLightColor ? w.getCol() : w.getColDark();
            if (sourceLength >= word.length()) {
                int from = 0;
                // color every case-insensitive occurrence of the word
                do {
                    from = sourceString.toLowerCase().indexOf(word.toLowerCase(), from);
                    if (from >= 0) {
                        try {
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#" + colorStr)), from, word.length() + from, 0);
                        } catch (NumberFormatException e) {
                        }
                        from += word.length();
                    }
                } while (from > 0 && from < sourceLength);
            }
        }
        return ssb;
    }

    /**
     * A null or empty list keeps the current words; otherwise its elements replace them in this
     * object's own list.
     */
    public void setWords(List<SearchSingleWord> wrodList) {
        if (wrodList == null || wrodList.size() <= 0) {
            return;
        }
        if (this.singleWords != null) {
            this.singleWords.clear();
        } else {
            this.singleWords = new ArrayList();
        }
        this.singleWords.addAll(wrodList);
    }

    private void initWords() {
        this.singleWords = new ArrayList();
    }
}
