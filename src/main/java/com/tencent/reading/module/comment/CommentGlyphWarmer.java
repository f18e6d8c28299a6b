/*
 * Builds text layouts ahead of time for comments about to scroll into view. The tracker supplies
 * the scroll direction, first visible position and visible count; warmGlyphs walks the adapter
 * from just outside the visible window in that direction, takes each row's shown comment, and
 * passes the prepared layouts to the layout cache. It then records the start index and count on
 * the tracker. Any exception is printed and swallowed, so a failed warm does not interrupt
 * scrolling.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache;

import java.util.ArrayList;
import java.util.List;

public class CommentGlyphWarmer {
    // Collects up to 10 distinct comment texts in the scroll direction and warms their layouts.
    public void warmGlyphs(CommentAdapter commentListAdapter, TextLayoutCache textLayoutCache, ListGlyphWarmTracker listGlyphWarmTracker, int offset) {
        if (commentListAdapter == null || listGlyphWarmTracker == null || textLayoutCache == null) {
            return;
        }
        try {
            System.currentTimeMillis();
            int itemCount = commentListAdapter.getItemCount();
            ListGlyphWarmTracker.Direction direction = listGlyphWarmTracker.getScrollDirection();
            int position = listGlyphWarmTracker.getFirstVisiblePosition();
            List contents = new ArrayList();
            List warmComments = new ArrayList();
            // Example: position 20, offset 2 and visible count 5 start at 23 going down, or at 17
            // going up.
            int start = position - offset;
            CharSequence lastContent = "";
            if (direction == ListGlyphWarmTracker.Direction.DOWN) {
                start += listGlyphWarmTracker.getVisibleCount();
                // The index is checked against both ends, so a negative start ends the loop at
                // once: position 0, offset 8 and visible count 5 give start -3 and nothing is
                // warmed.
                for (int index = start; index >= 0 && index < itemCount && warmComments.size() < 10; index++) {
                    CommentWrapperImpl commentWrapper = commentListAdapter.getDataAt(index);
                    if (commentWrapper != null) {
                        Comment shownComment;
                        // Each row shows either its first comment or its last one, and the warmed
                        // comment follows the same choice.
                        if (commentWrapper.shouldUseFirstComment()) {
                            shownComment = commentWrapper.getFirstComment();
                        } else {
                            shownComment = commentWrapper.getLast1Comment();
                        }
                        if (shownComment != null) {
                            CharSequence commentContentShow = shownComment.getCommentContentShow();
                            // Text is compared only with the previously collected text, so
                            // repeated content is skipped when adjacent but collected again if
                            // another text came between.
                            if (!lastContent.equals(commentContentShow)) {
                                contents.add(commentContentShow);
                                warmComments.add(shownComment);
                                lastContent = commentContentShow;
                            }
                        }
                    }
                }
            } else if (direction == ListGlyphWarmTracker.Direction.UP) {
                start--;
                // Going up, the walk stops at index 0 or after 10 comments; there is no check
                // against the item count here.
                for (int index = start; index >= 0 && warmComments.size() < 10; index--) {
                    CommentWrapperImpl commentWrapper = commentListAdapter.getDataAt(index);
                    if (commentWrapper != null) {
                        Comment shownComment;
                        if (commentWrapper.shouldUseFirstComment()) {
                            shownComment = commentWrapper.getFirstComment();
                        } else {
                            shownComment = commentWrapper.getLast1Comment();
                        }
                        if (shownComment != null) {
                            CharSequence commentContentShow = shownComment.getCommentContentShow();
                            if (!lastContent.equals(commentContentShow)) {
                                contents.add(commentContentShow);
                                warmComments.add(shownComment);
                                lastContent = commentContentShow;
                            }
                        }
                    }
                }
            }
            // The list is walked backwards, so the comment farthest from the viewport is warmed
            // first; comments with no built layout are skipped.
            for (int index = warmComments.size() - 1; index >= 0; index--) {
                if (warmComments.get(index) != null && ((Comment) warmComments.get(index)).getCommentShowLayout() != null) {
                    textLayoutCache.warm(((Comment) warmComments.get(index)).getCommentShowLayout());
                }
            }
            // The recorded start is the adjusted one, and the count is comments collected, not
            // rows scanned; with neither direction it records position minus offset and a count of
            // 0.
            listGlyphWarmTracker.setWarmRange(start, warmComments.size(), direction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
