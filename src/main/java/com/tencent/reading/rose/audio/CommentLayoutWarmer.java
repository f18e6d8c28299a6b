/*
 * Pre-warms text layouts for comments just beyond the visible part of a rose message list, so they
 * are ready before they scroll into view. The one method reads the scroll direction, first visible
 * position and visible count from a ListGlyphWarmTracker. It then walks adapter items from the
 * edge the list is moving toward and collects the main and sub comment of each item. It passes
 * their show layouts to a TextLayoutCache and finally records the scanned range back on the
 * tracker.
 */
package com.tencent.reading.rose.audio;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.data.RoseMsgListAdapter;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker.Direction;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache;

import java.util.ArrayList;
import java.util.List;

public class CommentLayoutWarmer {
    // Hands up to 10 comment layouts after the tracked position, following the scroll direction, to the layout cache
    public void warmCommentLayouts(RoseMsgListAdapter roseMsgListAdapter, TextLayoutCache textLayoutCache, ListGlyphWarmTracker listGlyphWarmTracker, int firstVisibleItem) {
        // If any collaborator is null the call does nothing, and the tracker's range is left as it
        // was.
        if (roseMsgListAdapter != null && listGlyphWarmTracker != null && textLayoutCache != null) {
            try {
                System.currentTimeMillis();
                Object lastContent;
                int count = roseMsgListAdapter.getCount();
                Direction existDirection = listGlyphWarmTracker.getScrollDirection();
                int existIndex = listGlyphWarmTracker.getFirstVisiblePosition();
                List<CharSequence> contentList = new ArrayList();
                List<Comment> layoutList = new ArrayList();
                // This is the offset of the tracked position from the caller's first visible item,
                // and both scans start from it. Example: tracker position 20, firstVisibleItem 2
                // and visible count 5 give 23 when moving DOWN and 17 when moving UP.
                int startIndex = existIndex - firstVisibleItem;
                CharSequence existContent = "";
                CharSequence tmpContent;
                int j;
                RoseDataConvertComments tmpComment;
                if (existDirection == Direction.DOWN) {
                    startIndex += listGlyphWarmTracker.getVisibleCount();
                    // lastContent holds the last content accepted, so only consecutive identical texts are
                    // skipped; the same text further apart is added again.
                    lastContent = existContent;
                    // Scans forward inside the adapter bounds. The size check runs once per item,
                    // before both its main and sub comment are considered.
                    for (j = startIndex; j >= 0 && j < count && layoutList.size() < 10; j++) {
                        // Every item is cast to RoseDataConvertComments. An item of another type
                        // throws ClassCastException, which the catch below absorbs; that ends the
                        // whole pass before any layout is warmed or the range is recorded.
                        tmpComment = (RoseDataConvertComments) roseMsgListAdapter.getItem(j);
                        if (tmpComment != null) {
                            Comment mainComment = tmpComment.mainComment;
                            if (mainComment != null) {
                                tmpContent = mainComment.getCommentContentShow();
                                if (!lastContent.equals(tmpContent)) {
                                    contentList.add(tmpContent);
                                    layoutList.add(mainComment);
                                    lastContent = tmpContent;
                                }
                                // A sub comment is looked at only when the item also has a main
                                // comment.
                                Comment subComment = tmpComment.subComment;
                                if (subComment != null) {
                                    tmpContent = subComment.getCommentContentShow();
                                    if (!lastContent.equals(tmpContent)) {
                                        contentList.add(tmpContent);
                                        layoutList.add(subComment);
                                        lastContent = tmpContent;
                                    }
                                }
                            }
                        }
                    }
                } else if (existDirection == Direction.UP) {
                    startIndex--;
                    lastContent = existContent;
                    // Scans backward until position 0 is passed or the size check stops it.
                    for (j = startIndex; j >= 0 && layoutList.size() < 10; j--) {
                        tmpComment = (RoseDataConvertComments) roseMsgListAdapter.getItem(j);
                        if (tmpComment != null) {
                            Comment mainComment = tmpComment.mainComment;
                            if (mainComment != null) {
                                tmpContent = mainComment.getCommentContentShow();
                                if (!lastContent.equals(tmpContent)) {
                                    contentList.add(tmpContent);
                                    layoutList.add(mainComment);
                                    lastContent = tmpContent;
                                }
                                Comment subComment = tmpComment.subComment;
                                if (subComment != null) {
                                    tmpContent = subComment.getCommentContentShow();
                                    if (!lastContent.equals(tmpContent)) {
                                        contentList.add(tmpContent);
                                        layoutList.add(subComment);
                                        lastContent = tmpContent;
                                    }
                                }
                            }
                        }
                    }
                }
                // Layouts are warmed in reverse order of collection, so the comment farthest from
                // the visible edge goes first. Comments without a show layout are skipped.
                for (j = layoutList.size() - 1; j >= 0; j--) {
                    if (!(layoutList.get(j) == null || ((Comment) layoutList.get(j)).getCommentShowLayout() == null)) {
                        textLayoutCache.warm(((Comment) layoutList.get(j)).getCommentShowLayout());
                    }
                }
                // Stores the start index, the number of comments collected and the direction. When
                // the direction is neither DOWN nor UP, nothing is scanned and the count stored is
                // 0.
                listGlyphWarmTracker.setWarmRange(startIndex, layoutList.size(), existDirection);
            } catch (Exception e) {
                // Any failure during the pass is only printed, and the caller gets no signal.
                e.printStackTrace();
            }
        }
    }
}
