/*
 * Renders reply comments. For each Comment array it strips HTML from the last comment's reply
 * text, stores it as the shown content, and builds a text Layout at a static maximum width. Text
 * longer than six lines is rebuilt as its first six lines, cut short enough to end with a
 * highlighted suffix. The relative time string is set only when a layout was produced.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class ReplyContentBuilder extends CommentContentBuilder {

   /**
    * Static and shared by all instances. It stays 0 until initMaxWidth runs, and render does not
    * refresh it.
    */
   private static int maxWidth;
   /**
    * Resolved once, when the class loads, from a raw resource id. It colors the last two
    * characters of the truncation suffix.
    */
   public static int highlightColor = AppGlobals.getApplication().getResources().getColor(2131099786);

   protected ReplyContentBuilder() {
      super( 0,  null);
   }

   /**
    * Walks start back one character at a time from end until the measured width of content[start,
    * end) reaches width. For example, with a 40px suffix and 12px characters, four steps give 48px
    * and start = end - 4. If more than 15 characters are needed, or subSequence fails because
    * start went negative, it falls back to end - 4, or to end when end <= 4.
    */
   private int findCutIndex(final int width, final CharSequence content, int end, final Paint paint, final Rect rect) {
      int start = end;
      try {
         // The first pass always runs because w starts at 0. Later passes read the width that
         // getTextBounds just wrote into rect.
         for (int w = 0; w < width; w = rect.width()) {
            start--;
            final CharSequence temp = content.subSequence(start, end);
            paint.getTextBounds(temp.toString(), 0, temp.length(), rect);
         }
         if (end - start > 15) {
            // something must be wrong
            throw new Exception("calculate may be wrong, lineEnd = " + end + " end = " + start);
         }
      } catch (Exception e) {
         e.printStackTrace();
         if (end > 4) {
            start = end - 4;
         } else {
            start = end;
         }
      }
      return start;
   }

   private Layout buildTruncatedLayout(final Layout plainLayout, final CharSequence content, final int textWidth) {
      final int defaultLineEnd = plainLayout.getLineEnd(5);
      int end = defaultLineEnd;

      final Paint paint = plainLayout.getPaint();
      if (paint != null) {
         final Rect rect = new Rect();

         final String suffix = "...全文";
         paint.getTextBounds(suffix, 0, suffix.length(), rect);
         final int suffixWidth = rect.width();

         // suffix width, calculate
         if (suffixWidth > 0) {
            end = findCutIndex(suffixWidth, content, defaultLineEnd, paint, rect);
         } else {
            if (end > 4) {
               end -= 4;
            }
         }
      } else {
         if (end > 4) {
            end -= 4;
         }
      }
      final CharSequence highlightPart = content.subSequence(0, end);
      final String combinedString = new StringBuilder().append(highlightPart.toString()).append("...全文").toString();
      // The combined text is laid out again without recursion through createLayout, so its line
      // count is not re-checked.
      return buildPlainLayout(highlightSuffix(combinedString), textWidth, false);
   }

   private CharSequence buildReplyText(final Comment comment) {
      return ReplyTextHelper.cleanText(comment.getReplyContent());
   }

   private CharSequence highlightSuffix(final String content) {
      // Strings of two characters or fewer are returned without a span, since the span covers
      // exactly the last two characters.
      if (content.length() > 2) {
         final SpannableStringBuilder ssb = new SpannableStringBuilder(content);
         final ForegroundColorSpan redSpan = new ForegroundColorSpan(highlightColor);
         ssb.setSpan(redSpan, content.length() - 2, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         return new SpannableString(ssb);
      }
      return content;
   }

   protected Layout createLayout(final CharSequence content, final int textWidth) {
      final Layout layout = buildPlainLayout(content, textWidth, false);
      if (layout == null) {
         return null;
      }
      final int lineCount = layout.getLineCount();
      // Only text of seven or more lines is truncated; six lines or fewer keep the plain layout.
      if (lineCount > 6) {
         return buildTruncatedLayout(layout, content, textWidth);
      }
      return layout;
   }

   public static void initMaxWidth() {
      // The screen's short side minus the left comment margin on both sides, truncated to int.
      final int newWidth = (int) ((DeviceUtils2.getScreenShortSide() - 2 * AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_left_margin)));
      maxWidth = newWidth;
   }

   @Override
   protected synchronized void initWidths() {
      initMaxWidth();
   }

   @Override
   public void render(final List list, final Context context) {
      initColors(context);
      renderCommentList(list, context);
   }

   @Override
   protected void renderCommentList(final List<Comment[]> commentList, final Context context) {
      if (commentList == null) {
         return;
      }
      final int length = commentList.size();
      if (length == 0) {
         return;
      }
      boolean nightMode;
      boolean hasMore;
      boolean hasReplies;
      // Walks the list from last to first. Each array is processed on its own, so the order does
      // not change the result.
      for (int i = length - 1; i >= 0; i--) {
         final Comment[] comments = commentList.get(i);
         if (comments == null) {
            continue;
         }
         // The last comment in the array is the reply being rendered.
         final Comment comment = comments.length >= 1 ? comments[comments.length - 1] : null;
         if (comment == null || comment == null) {
            continue;
         }
         // Always false here, so layouts are set up and flagged for day mode.
         nightMode = false;
         hasMore = CommentContentBuilder.hasMoreReplies(comments);
         hasReplies = CommentContentBuilder.hasReplies(comments);

         CommentLayoutHelper.setupCommentLayouts(comments, hasMore, nightMode, context);

         final CharSequence replyContent = buildReplyText(comment);
         comment.setCommentContentShow(replyContent);
         comment.setNightMod(nightMode);
         // Uses the static maxWidth, which is 0 if initMaxWidth has not run yet.
         final Layout layout = createLayout(replyContent, maxWidth);

         if (layout != null) {
            comment.setCommentShowLayout(layout);
            comment.setCommentTimeStr(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(comment.getPubTime()) * 1000)));
         }
      }
   }

   private static class ReplyTextHelper {

      public static String cleanText(String replyText) {
         // Converts HTML markup in the reply to plain text before it is measured.
         replyText = StringUtils2.htmlToText(replyText);
         return replyText;
      }

   }

}
