package com.tencent.reading.module.comment.layout;

import android.content.Context;

import java.util.List;

/**
 * Lays out the text of a list of comment rows ahead of showing them.
 */
public interface LayoutProcessor<T> {
    void render(List<T> list, Context context);
}
