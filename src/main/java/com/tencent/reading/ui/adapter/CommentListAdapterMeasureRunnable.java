/*
 * Precomputes the display text and the width of each comment group in a range of the adapter's
 * comment list, so that later drawing can reuse them. For each index from start up to dataSize, it
 * takes the last Comment in the group and builds styled content from its message type. It stores
 * that content together with the current night mode, then measures it with the adapter's paint.
 * The adapter's pattern decides whether the measured width is kept or reset to 0.
 */
package com.tencent.reading.ui.adapter;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.ui.view.CommentContent;
import com.tencent.reading.utils.ListTextUtils;

import java.util.regex.Matcher;

class CommentListAdapterMeasureRunnable implements Runnable {

    final CommentListAdapter adapter;

    final int start;

    final int dataSize;

    CommentListAdapterMeasureRunnable(CommentListAdapter outer, int start, int dataSize) {
        this.adapter = outer;
        this.start = start;
        this.dataSize = dataSize;
    }

    @Override // java.lang.Runnable
    public void run() {
        CharSequence charSequence;
        int msgTypeValue;
        int maxLineWidth = CommentContent.getMaxLineWidth();
        boolean nightMode = this.adapter.themeHelper.isNightMode();
        // dataSize is an exclusive end index, so the loop does nothing when start is not below
        // dataSize.
        for (int m = this.start; m < this.dataSize; m++) {
            Comment[] comments = this.adapter.commentList.get(m);
            if (comments != null && comments.length >= 1) {
                // Only the last comment of each group is prepared, but the whole group is passed
                // to the builders.
                Comment comment = comments[comments.length - 1];
                if (comment != null) {
                    // An empty message type counts as type 0; a non-numeric one makes parseInt
                    // throw NumberFormatException, which ends the loop.
                    if (comment == null || comment.getMsgType().length() <= 0) {
                        msgTypeValue = 0;
                    } else {
                        msgTypeValue = Integer.parseInt(comment.getMsgType());
                    }
                    // Types 1 and 4 share a builder, and types 2 and 3 each have their own. Every
                    // other value goes to the generic builder with two zero arguments.
                    if (msgTypeValue == 1 || msgTypeValue == 4) {
                        charSequence = ListTextUtils.buildContentForMsgType1(this.adapter.context, comment, comments, nightMode);
                    } else if (msgTypeValue == 2) {
                        charSequence = ListTextUtils.buildContentForMsgType2(this.adapter.context, comment, comments, nightMode);
                    } else if (msgTypeValue == 3) {
                        charSequence = ListTextUtils.buildContentForMsgType3(this.adapter.context, comment, comments, nightMode);
                    } else {
                        charSequence = ListTextUtils.buildContent(this.adapter.context, comment, comments, nightMode, 0, 0);
                    }
                    comment.setCommentContentShow(charSequence);
                    comment.setNightMod(nightMode);
                    // Null or empty content gets a width of 0.
                    if (charSequence == null || charSequence.length() <= 0) {
                        comment.setTextShowWidth(0);
                    } else {
                        String s = charSequence.toString();
                        Matcher matcher = this.adapter.pattern.matcher(s);
                        int width = (int) this.adapter.paint.measureText(s);
                        // Matching texts keep their width only when they span more than ten lines
                        if (matcher.find()) {
                            // Take maxLineWidth 300: a 3300-pixel text gives 11 and keeps its
                            // width, while a 3000-pixel text gives 10 and is set to 0. A
                            // non-positive maxLineWidth also gives 0 and avoids dividing by zero.
                            if (maxLineWidth <= 0 || width / maxLineWidth <= 10) {
                                comment.setTextShowWidth(0);
                            } else {
                                comment.setTextShowWidth(width);
                            }
                        } else {
                            comment.setTextShowWidth(width);
                        }
                    }
                }
            }
        }
    }
}
