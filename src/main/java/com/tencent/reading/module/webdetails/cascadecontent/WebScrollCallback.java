package com.tencent.reading.module.webdetails.cascadecontent;

/**
 * Scroll bar figures of the web part of a nested detail page; NestedHeaderScrollView adds them to
 * the list's own.
 */
public interface WebScrollCallback {
    int getScrollExtent();

    int getScrollOffset();

    int getScrollRange();
}
