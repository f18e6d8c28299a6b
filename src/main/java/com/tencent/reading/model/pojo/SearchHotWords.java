package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.search.SearchHotWordsSingleWord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a return code and a list of hot search words. The list getter never returns null, and
 * setList appends to the list instead of replacing it.
 */
public class SearchHotWords implements Serializable {
    private static final long serialVersionUID = -4045823101870442669L;
    public int ret;
    public List<SearchHotWordsSingleWord> words;

    public int getRet() {
        return this.ret;
    }

    /**
     * Creates the list on first access, so callers always get a non-null, modifiable list.
     */
    public List<SearchHotWordsSingleWord> getWordsList() {
        if (this.words == null) {
            this.words = new ArrayList();
        }
        return this.words;
    }

    /**
     * Appends each element to the existing words. A null or empty argument changes nothing, and
     * calling it twice duplicates the entries.
     */
    public void setList(List<SearchHotWordsSingleWord> list) {
        int i = 0;
        if (list != null && list.size() > 0) {
            if (this.words == null) {
                this.words = new ArrayList();
            }
            while (i < list.size()) {
                this.words.add(list.get(i));
                i++;
            }
        }
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
