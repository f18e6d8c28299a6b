/*
 * Colors every case-insensitive occurrence of a set of search words within a text. setWords fills
 * the word list, and highlight copies the text into a SpannableStringBuilder and adds a foreground
 * color span over each match, using each word's own hex color.
 */
package com.tencent.reading.search.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHighlighter {
    private List<SearchSingleWord> mSearchSingleWords;
    private boolean useLightColor = true;

    public SearchHighlighter() {
        resetWords();
    }

    private void resetWords() {
        this.mSearchSingleWords = new ArrayList();
    }

    /**
     * Null or empty input is ignored, so the previous words stay in effect; otherwise the existing
     * list is cleared in place and refilled.
     */
    public void setWords(List<SearchSingleWord> keyWords) {
        if (keyWords != null && keyWords.size() > 0) {
            List<SearchSingleWord> list = this.mSearchSingleWords;
            if (list != null) {
                list.clear();
            } else {
                this.mSearchSingleWords = new ArrayList();
            }
            this.mSearchSingleWords.addAll(keyWords);
        }
    }

    /**
     * Returns null for null or empty text, and the unstyled text when no words are set.
     */
    public SpannableStringBuilder highlight(String origSource) {
        if (TextUtils.isEmpty(origSource)) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clear();
        ssb.clearSpans();
        ssb.append((CharSequence) origSource);
        if (CollectionUtils.isEmpty(this.mSearchSingleWords)) {
            return ssb;
        }
        int len = origSource.length();
        int size = this.mSearchSingleWords.size();
        for (int i = 0; i < size; i++) {
            SearchSingleWord singleWord = this.mSearchSingleWords.get(i);
            String w = singleWord.getWrod();
            // The light color is chosen while useLightColor is true; no shown code sets it false.
            String c = this.useLightColor ? singleWord.getCol() : singleWord.getColDark();
            if (len >= w.length()) {
                int pos = 0;
                while (true) {
                    // Matches never overlap: for "Java java" and the word "ja", spans cover 0–2
                    // and 5–7, and the search from 7 then finds nothing.
                    int pos2 = origSource.toLowerCase().indexOf(w.toLowerCase(), pos);
                    if (pos2 >= 0) {
                        try {
                            // A color that Color.parseColor rejects throws
                            // IllegalArgumentException, and that match simply gets no span.
                            int hightlightColorInt = Color.parseColor("#" + c);
                            ForegroundColorSpan span = new ForegroundColorSpan(hightlightColorInt);
                            ssb.setSpan(span, pos2, w.length() + pos2, 0);
                        } catch (IllegalArgumentException e) {
                        }
                        pos = pos2 + w.length();
                        if (pos <= 0 || pos >= len) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return ssb;
    }

    public List<SearchSingleWord> getWords() {
        return this.mSearchSingleWords;
    }
}
