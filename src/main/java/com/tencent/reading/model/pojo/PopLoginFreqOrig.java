/*
 * Serializable holder of date and page ints, a long seconds and a title, with getters and setters
 * that store values unchanged.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class PopLoginFreqOrig implements Serializable {
    private static final long serialVersionUID = -700548848039099656L;
    public int date;
    public int page;
    public long seconds;
    public String title;

    /**
     * Leaves date, page and seconds at 0 and title null until the setters run.
     */
    public PopLoginFreqOrig() {
    }

    public PopLoginFreqOrig(int date, int page, long seconds, String title) {
        this.date = date;
        this.page = page;
        this.seconds = seconds;
        this.title = title;
    }

    public int getDate() {
        return this.date;
    }

    public int getPage() {
        return this.page;
    }

    public long getSeconds() {
        return this.seconds;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints every field and wraps title in single quotes, so a null title shows as 'null'.
     */
    public String toString() {
        return "PopLoginFreqOrig{date=" + this.date + ", page=" + this.page + ", seconds=" + this.seconds + ", title='" + this.title + '\'' + '}';
    }
}
