/*
 * Picks the comments just past the visible part of a rose comment list, in the direction the
 * tracker reports, and asks a LayoutWarmer to pre-build each one's text layout. It reads the first
 * visible position, the visible count and the scroll direction from ListGlyphWarmTracker, then
 * walks the adapter from that point. It writes the scanned start index and the number of gathered
 * comments back to the tracker through setWarmRange. The tracker is the only state kept between
 * calls.
 */
package com.tencent.reading.rose.audio;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.data.RoseConvertCommentsAdapter;
import com.tencent.reading.ui.componment.textlayoutbuilder.LayoutWarmer;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker.Direction;

import java.util.ArrayList;
import java.util.List;

public class RoseCommentLayoutWarmer {
    // Builds the text layouts of up to 10 comments lying ahead in the scroll direction.
    public void warmCommentLayouts(RoseConvertCommentsAdapter adapter, LayoutWarmer layoutWarmer, ListGlyphWarmTracker listGlyphWarmTracker, int offset) {
        // If any argument is null the call does nothing, and the tracker's warm range is left as
        // it was.
        if (adapter != null && listGlyphWarmTracker != null && layoutWarmer != null) {
            try {
                Comment subComment;
                Comment mainComment;
                System.currentTimeMillis();
                int count = adapter.getCount();
                Direction direction = listGlyphWarmTracker.getScrollDirection();
                int position = listGlyphWarmTracker.getFirstVisiblePosition();
                List<CharSequence> contents = new ArrayList<>();
                List<Comment> comments = new ArrayList<>();
                // offset moves the starting point back from the first visible row, e.g. first
                // visible 20 with offset 2 gives 18.
                int startIndex = position - offset;
                // lastContent holds the last text accepted, so a comment equal to the one just
                // added is skipped; only back-to-back duplicates are dropped, not repeats further
                // apart.
                CharSequence lastContent = "";
                if (direction == Direction.DOWN) {
                    // Scrolling down, the scan starts just after the visible rows: first visible
                    // 20, offset 2 and visible count 5 give index 23, then it walks forward to the
                    // end of the adapter.
                    startIndex += listGlyphWarmTracker.getVisibleCount();
                    // The limit is checked only before each row, and a row can add both a main and
                    // a sub comment.
                    for (int index = startIndex; index >= 0 && index < count && comments.size() < 10; index++) {
                        // Every row is cast to RoseDataConvertComments; a row of another type
                        // throws, and the catch below ends the whole call.
                        RoseDataConvertComments roseDataConvertComments = (RoseDataConvertComments) adapter.getItem(index);
                        if (roseDataConvertComments != null) {
                            mainComment = roseDataConvertComments.getMainComment();
                            if (mainComment != null) {
                                CharSequence commentContentShow = mainComment.getCommentContentShow();
                                if (!lastContent.equals(commentContentShow)) {
                                    contents.add(commentContentShow);
                                    comments.add(mainComment);
                                    lastContent = commentContentShow;
                                }
                                // The sub comment is read only when the row has a main comment, so
                                // a row with a null main comment adds nothing.
                                subComment = roseDataConvertComments.getSubComment();
                                if (subComment != null) {
                                    CharSequence commentContentShow2 = subComment.getCommentContentShow();
                                    if (!lastContent.equals(commentContentShow2)) {
                                        contents.add(commentContentShow2);
                                        comments.add(subComment);
                                        lastContent = commentContentShow2;
                                    }
                                }
                            }
                        }
                    }
                } else if (direction == Direction.UP) {
                    // Scrolling up, the scan starts one row above the computed start and walks
                    // toward index 0, e.g. first visible 20 with offset 2 starts at 17.
                    startIndex--;
                    for (int index = startIndex; index >= 0 && comments.size() < 10; index--) {
                        RoseDataConvertComments roseDataConvertComments2 = (RoseDataConvertComments) adapter.getItem(index);
                        if (roseDataConvertComments2 != null) {
                            mainComment = roseDataConvertComments2.getMainComment();
                            if (mainComment != null) {
                                CharSequence commentContentShow3 = mainComment.getCommentContentShow();
                                if (!lastContent.equals(commentContentShow3)) {
                                    contents.add(commentContentShow3);
                                    comments.add(mainComment);
                                    lastContent = commentContentShow3;
                                }
                                subComment = roseDataConvertComments2.getSubComment();
                                if (subComment != null) {
                                    CharSequence commentContentShow4 = subComment.getCommentContentShow();
                                    if (!lastContent.equals(commentContentShow4)) {
                                        contents.add(commentContentShow4);
                                        comments.add(subComment);
                                        lastContent = commentContentShow4;
                                    }
                                }
                            }
                        }
                    }
                }
                // Comments are warmed from the last one gathered back to the first, so in both
                // directions the one farthest from the visible rows goes first.
                int size = comments.size() - 1;
                while (size >= 0) {
                    // Comments that are null or have no show layout are skipped.
                    if (!(comments.get(size) == null || comments.get(size).getCommentShowLayout() == null)) {
                        layoutWarmer.warmUp(comments.get(size).getCommentShowLayout());
                    }
                    size--;
                }
                // startIndex includes the direction adjustment; for a direction other than UP or
                // DOWN no loop runs and the range is recorded with zero comments.
                listGlyphWarmTracker.setWarmRange(startIndex, comments.size(), direction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
