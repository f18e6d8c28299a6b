/*
 * Pairs a text with an integer count; both fields are public and mutable.
 */
package com.tencent.reading.rss.feedlist.view;

public class TextWithNumber {
    public String text;
    public int number;

    public TextWithNumber(String text, int number) {
        this.text = text;
        this.number = number;
    }
}
