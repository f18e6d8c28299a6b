/*
 * Selects a CommentRenderer by mode and forwards render calls to it; for modes other than 0 and 4
 * no renderer is created and render does nothing.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;

import java.util.List;

public class CommentRendererHolder implements LayoutProcessor<Comment[]> {
    private LayoutProcessor delegate = null;

    public static CommentRendererHolder create(int mode, Item item) {
        return new CommentRendererHolder(mode, item);
    }

    public CommentRendererHolder(int mode, Item item) {
        // Only these two modes get a renderer; otherwise the delegate stays null.
        if (mode == 0 || mode == 4) {
            this.delegate = new CommentRenderer(mode, item);
        }
    }

    @Override // com.tencent.reading.module.comment.layout.LayoutProcessor
    public void render(List<Comment[]> list, Context context) {
        LayoutProcessor layoutProcessor = this.delegate;
        if (layoutProcessor != null) {
            layoutProcessor.render(list, context);
        }
    }
}
