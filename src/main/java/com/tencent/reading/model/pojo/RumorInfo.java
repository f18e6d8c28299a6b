/*
 * Holds a rumor check result for an article: an abstract, a status code, an author, verification
 * points and a reference, all serializable and filled from JSON. Validity checks decide whether it
 * should be used, and the list helpers return only non-empty strings.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RumorInfo implements Serializable {
    private static final long serialVersionUID = 8067547353326911579L;
    public String copyrights;
    public String date;
    public String result;
    public String rumorAbstract;
    public String source;
    public int status;
    public List<String> verifiPoints;
    /**
     * author and reference start as empty instances, so validReference does not hit a null
     * reference unless the field is reassigned.
     */
    public Author author = new Author();
    public Reference reference = new Reference();

    /**
     * An inner non-static class, so each instance keeps a reference to its RumorInfo. fastjson
     * fills contents from the JSON key "content".
     */
    public class Reference implements Serializable {
        private static final long serialVersionUID = 1716103690993537695L;
        @JSONField(name = "content")
        public List<String> contents;
        public String title;

        public String toString() {
            return "Reference{title='" + this.title + '\'' + ", contents=" + this.contents + '}';
        }
    }

    public class Author implements Serializable {
        private static final long serialVersionUID = 1084842626576831052L;
        public String desc;
        public String head;
        public String name;

        public String toString() {
            return "Author{head='" + this.head + '\'' + ", name='" + this.name + '\'' + ", desc='" + this.desc + '\'' + '}';
        }
    }

    /**
     * True only when the item's article type is "20" and the detail carries a rumorInfo whose
     * valid() returns true. Any null argument gives false.
     */
    public static boolean valid(Item item, SimpleNewsDetail simpleNewsDetail) {
        return (item == null || simpleNewsDetail == null || !"20".equals(item.getArticletype()) || simpleNewsDetail.rumorInfo == null || !simpleNewsDetail.rumorInfo.valid()) ? false : true;
    }

    /**
     * Drops null and empty strings. If nothing remains, it returns null rather than an empty list;
     * for example, ["", "a"] gives ["a"] and ["", null] gives null.
     */
    private List<String> validList(List<String> list) {
        List arrayList = new ArrayList();
        if (list != null) {
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList.size() == 0 ? null : arrayList;
    }

    public String toString() {
        return "RumorInfo{rumorAbstract='" + this.rumorAbstract + '\'' + ", status=" + this.status + ", author=" + this.author + ", result='" + this.result + '\'' + ", verifiPoints=" + this.verifiPoints + ", date='" + this.date + '\'' + ", source='" + this.source + '\'' + ", reference=" + this.reference + ", copyrights='" + this.copyrights + '\'' + '}';
    }

    /**
     * Requires a non-empty rumorAbstract and a status of 1, 2 or 3. For example, status 0 or 4 is
     * rejected even when an abstract is present.
     */
    public boolean valid() {
        return (TextUtils.isEmpty(this.rumorAbstract) || !(this.status == 1 || this.status == 2 || this.status == 3)) ? false : true;
    }

    public List<String> validReference() {
        return validList(this.reference.contents);
    }

    public List<String> validVerifiPoints() {
        return validList(this.verifiPoints);
    }
}
