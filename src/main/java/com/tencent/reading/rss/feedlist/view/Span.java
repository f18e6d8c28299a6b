/*
 * Holds a start and end index pair; neither their order nor their range is checked.
 */
package com.tencent.reading.rss.feedlist.view;

public class Span {
    public int end;
    public int start;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
