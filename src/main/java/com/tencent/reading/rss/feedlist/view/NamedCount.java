/*
 * Read-only pair of a name and a count, with no validation: name may be null and count may be any
 * int.
 */
package com.tencent.reading.rss.feedlist.view;

public class NamedCount {
    private String name;
    private int count;


    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
