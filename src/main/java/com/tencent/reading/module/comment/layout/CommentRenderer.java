/*
 * Precomputes text Layouts for comment threads so the list can draw them without measuring each
 * time. render caches colours and the current content width, then walks each thread backwards,
 * builds a styled CharSequence for its last comment, binds reply-count state, lays out nested
 * replies at the inset width and finally lays out the main text. The static widths come from
 * screen size and dimension resources and are shared by every instance and by the static helpers.
 * Long texts get two layouts: the full one is kept as the secondary layout and a cut-down one is
 * stored for display.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.comment.span.CommentUtils;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.util.CommentSizeSupplier;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.IntegerHolder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommentRenderer implements LayoutProcessor<Comment[]> {
    /**
     * Screen width minus the parent padding and item left margin; it is static, so computeWidths
     * updates it for every renderer and for the label layouts built in bindReplyInfo.
     */
    public static int contentWidth;
    private Item item;
    protected int mode;
    /**
     * Snapshot of contentWidth taken at the start of each render; widthFor returns it for ordinary
     * threads.
     */
    int defaultWidth = 0;
    private Pattern newlinePattern = Pattern.compile("\n");
    /**
     * The colour caches start at 0, which initColors treats as not yet resolved.
     */
    private int replyNumColor = 0;
    private int fullButtonColor = 0;
    private int textColor = 0;
    /**
     * Width for reply-group content: screen width minus twice the parent padding, twice the parent
     * margin, the author-reply margin, the inner padding and 2dp.
     */
    static int replyWidth = 0;
    /**
     * Width for nested replies laid out by renderReplies, narrower than contentWidth by the dp12
     * and dp16 dimensions.
     */
    static int insetContentWidth = 0;

    /**
     * Type 8 raises the line limit in buildCommentLayoutWithSpan from 10 to 15; a null comment
     * counts as not hot.
     */
    public static boolean isHotComment(Comment comment) {
        return comment != null && 8 == comment.getCommentType();
    }

    /**
     * Returns false for every input, so widthFor yields defaultWidth and renderComments takes the
     * single-comment branch.
     */
    public static boolean isReplyGroup(Comment[] comments) {
        return false;
    }

    /**
     * Recomputes the shared static widths on each construction, so a renderer built after a
     * screen-size change sees current values.
     */
    protected CommentRenderer(int mode, Item item) {
        this.mode = mode;
        this.item = item;
        initWidths();
    }

    protected void initColors(Context context) {
        // Each colour is read from resources only while its cache is 0; a resolved colour whose
        // value is itself 0 is fetched again on every call.
        if (this.textColor == 0) {
            this.textColor = context.getResources().getColor(MainBaseResources.ColorResources.comment_section_item_text_color);
        }
        if (this.replyNumColor == 0) {
            this.replyNumColor = context.getResources().getColor(MainBaseResources.ColorResources.comment_reply_num_color);
        }
        if (this.fullButtonColor == 0) {
            this.fullButtonColor = context.getResources().getColor(MainBaseResources.ColorResources.comment_section_full_btn_color);
        }
    }

    @Override // com.tencent.reading.module.comment.layout.LayoutProcessor
    public void render(List<Comment[]> list, Context context) {
        // Copied here rather than in the constructor so each pass picks up the latest static
        // contentWidth.
        this.defaultWidth = contentWidth;
        // Colours must be resolved before any layout is built, since createLayoutWithSpan and the
        // reply-number label read the cached values.
        initColors(context);
        renderComments(list, context);
    }

    protected synchronized void initWidths() {
        computeWidths();
    }

    public static void computeWidths() {
        // Example: a 1080px screen with 30px padding and a 90px left margin gives 960; the float
        // result is truncated toward zero by the int cast.
        contentWidth = (int) ((MobileUtil.getScreenWidth() - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_content_parent_left_right_padding)) - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_list_item_content_left_margin));
        replyWidth = (int) (((((MobileUtil.getScreenWidth() - (AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_content_parent_left_right_padding) * 2.0f)) - (AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_content_parent_left_right_margin) * 2.0f)) - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.author_reply_content_left_right_margin)) - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_author_reply_inner_padding)) - MobileUtil.dp2px(2));
        insetContentWidth = (int) (((((MobileUtil.getScreenWidth() - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_list_item_content_left_margin)) - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_content_parent_left_right_padding)) - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.dp12)) - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.dp16)));
    }

    protected void renderComments(List<Comment[]> list, Context context) {
        Comment comment;
        CharSequence contentShow;
        // A null or empty list produces no layouts and leaves every comment untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        // Threads are processed from last to first; the last element of each array is the comment
        // that receives layouts, and an empty array is skipped.
        for (int size = list.size() - 1; size >= 0; size--) {
            Comment[] comments = list.get(size);
            if (comments != null) {
                if (comments.length >= 1) {
                    comment = comments[comments.length - 1];
                } else {
                    comment = null;
                }
                if (comment != null && comment != null) {
                    comment.isMine = CommentUtils.shouldShowComment(comment);
                    // Cleared first so a comment that was long on a previous pass does not keep a
                    // stale full-length layout.
                    comment.setCommentSecondaryShowLayout(null);
                    boolean isReplyGroup = isReplyGroup(comments);
                    hasReplies(comments);
                    // The mode-4 flag is passed to CommentLayoutHelper.buildLayouts together with
                    // the group flag.
                    boolean isMode4 = this.mode == 4;
                    if (isReplyGroup(comments)) {
                        Comment firstComment = comments[0];
                        CharSequence replyContent = firstComment.getReplyContent();
                        CharSequence lastReplyContent = comment.getReplyContent();
                        // The first comment's reply text is laid out first; if that yields no
                        // layout the whole thread is skipped and its content is never set.
                        if (buildCommentLayout(replyContent, firstComment, contentWidth, false) == null) {
                            continue;
                        } else {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            if (!StringFormatUtils.isEmpty(replyContent)) {
                                builder.append(replyContent);
                                // Colours the whole reply text black; the last comment's reply
                                // text gets the same styling below, while empty text is used as
                                // is.
                                builder.setSpan(new ForegroundColorSpan(CommentSpanHelper.COLOR_BLACK), 0, replyContent.length(), 0);
                                firstComment.setCommentContentShow(builder);
                            }
                            if (!StringFormatUtils.isEmpty(lastReplyContent)) {
                                SpannableStringBuilder lastBuilder = new SpannableStringBuilder();
                                lastBuilder.append(lastReplyContent);
                                lastBuilder.setSpan(new ForegroundColorSpan(CommentSpanHelper.COLOR_BLACK), 0, lastReplyContent.length(), 0);
                                contentShow = lastBuilder;
                            } else {
                                contentShow = lastReplyContent;
                            }
                        }
                    } else {
                        int msgType = 0;
                        // An empty message type counts as 0; a non-numeric one makes parseInt
                        // throw NumberFormatException out of render.
                        if (comment.getMsgType().length() > 0) {
                            msgType = Integer.parseInt(comment.getMsgType());
                        }
                        // Type 3 builds a span of top replies instead of the ordinary comment
                        // span.
                        if (msgType == 3) {
                            contentShow = CommentSpanHelper.buildTopRepliesSpan(context, comment, comments, false);
                        } else {
                            contentShow = CommentSpanHelper.buildCommentSpan(context, comment, comments, false, 0, 0);
                        }
                        // Real and virtual replies are merged, real ones first, and laid out
                        // before the merged list is stored on the comment.
                        ArrayList totalReplyList = new ArrayList();
                        totalReplyList.addAll(comment.getReplyList());
                        totalReplyList.addAll(comment.getVirtualReplyList());
                        if (totalReplyList.size() > 0) {
                            renderReplies(comments, totalReplyList, context);
                        }
                        // Must precede bindReplyInfo, which reads getTotalReplyList to choose
                        // between the see-more link and the reply-number button.
                        comment.setTotalReplyList(totalReplyList);
                        bindReplyInfo(comment, StringFormatUtils.parseIntOrZero(comment.getReply_num()), this.replyNumColor);
                    }
                    // Stored before layout so the comment carries both the styled text and the
                    // Layouts built from it.
                    comment.setCommentContentShow(contentShow);
                    comment.setNightMod(false);
                    CommentLayoutHelper.buildLayouts(comments, isReplyGroup, isMode4, context);
                    // God comments get an image span prepended, which also moves the cut point
                    // earlier in buildTruncatedLayout.
                    if (comment.isGodComment()) {
                        buildCommentLayoutWithSpan(new CenteredImageSpan(context.getApplicationContext(), MainBaseResources.DrawableRes.kbhot_shen_comment), contentShow, comment, widthFor(comments), false);
                    } else {
                        buildCommentLayout(contentShow, comment, widthFor(comments), false);
                    }
                }
            }
        }
    }

    /**
     * Lays out each nested reply into that reply comment's own reply layout fields at
     * insetContentWidth, walking the list backwards like renderComments.
     */
    private void renderReplies(Comment[] comments, List<Comment[]> list, Context context) {
        Comment comment;
        if (list == null || list.size() == 0) {
            return;
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            Comment[] replyComments = list.get(size);
            if (replyComments != null) {
                if (replyComments.length >= 1) {
                    comment = replyComments[replyComments.length - 1];
                } else {
                    comment = null;
                }
                if (comment != null) {
                    boolean isSameMedia = false;
                    Item item = this.item;
                    String mediaId;
                    // The author-reply span is told whether the reply's media ID matches the
                    // item's; a null item or an empty item media ID gives false.
                    if (item != null && !StringFormatUtils.isEmpty(mediaId = item.getMediaId()) && mediaId.equals(comment.getMediaID())) {
                        isSameMedia = true;
                    }
                    IntegerHolder integerHolder = new IntegerHolder(0);
                    SpannableStringBuilder authorReply = CommentSpanHelper.buildAuthorReply(context, comment, replyComments, isSameMedia, integerHolder);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append((CharSequence) authorReply);
                    buildCommentLayout(spannableStringBuilder, comment, insetContentWidth, true);
                }
            }
        }
    }

    /**
     * Chooses between a see-more link and a reply-number button. Examples: 25 replies with 3
     * loaded shows the see-more layout; 3 with 3 loaded shows neither; 4 with none loaded builds
     * the reply-number layout; 0 with none loaded hides both.
     */
    public static void bindReplyInfo(Comment comment, int replyNum, int replyNumColor) {
        int replyListSize = comment.getTotalReplyList() != null ? comment.getTotalReplyList().size() : 0;
        if (replyListSize > 0) {
            comment.setNeedShowReplyNumBtn(false);
            // The label is laid out at the static contentWidth, so computeWidths must have run
            // before this static method is called.
            if (replyNum > replyListSize) {
                comment.setNeedShowSeeMoreReply(true);
                comment.setSeeMoreReplyLayout(CommentLayoutHelper.buildTextLayout("查看全部" + StringFormatUtils.formatCount(replyNum) + "条回复", contentWidth, 1, CommentLayoutHelper.replySeeMoreTextSize, CommentLayoutHelper.replySeeMoreColor, false, true, true, true));
                return;
            }
            comment.setNeedShowSeeMoreReply(false);
            return;
        }
        comment.setNeedShowSeeMoreReply(false);
        if (replyNum > 0) {
            comment.setNeedShowReplyNumBtn(true);
            if (replyListSize == 0 && replyNum > 0) {
                comment.setNeedShowReplyNumBtn(true);
                comment.setReplyNumLayout(CommentLayoutHelper.buildTextLayout(StringFormatUtils.formatCount(replyNum) + "回复", contentWidth, 1, CommentLayoutHelper.dimenDp10, replyNumColor, false, false, false, true));
                return;
            }
            return;
        }
        comment.setNeedShowReplyNumBtn(false);
    }

    /**
     * Reply groups use the narrower replyWidth; all other threads use the width snapshotted in
     * render.
     */
    protected int widthFor(Comment[] comments) {
        if (isReplyGroup(comments)) {
            return replyWidth;
        }
        return this.defaultWidth;
    }

    /**
     * Builds the layout for the comment's main fields, or its reply fields when isReply is true,
     * and returns the layout stored for display. Old layouts are cleared first, so a null result
     * from the builder leaves the comment with none.
     */
    protected Layout buildCommentLayoutWithSpan(ImageSpan imageSpan, CharSequence charSequence, Comment comment, int width, boolean isReply) {
        // Strips one trailing newline so it does not add an empty last line; only the final
        // character is checked.
        if (charSequence.length() > 0 && charSequence.charAt(charSequence.length() - 1) == '\n') {
            charSequence = charSequence.subSequence(0, charSequence.length() - 1);
        }
        if (!isReply) {
            comment.setCommentSecondaryShowLayout(null);
            comment.setCommentShowLayout(null);
        } else {
            comment.setReplyCommentLayout(null);
            comment.setReplySecondaryShowLayout(null);
        }
        Layout layout = imageSpan != null ? createLayoutWithSpan(imageSpan, charSequence, width, isReply) : createPlainLayout(charSequence, width, isReply);
        if (layout == null) {
            return null;
        }
        // The full text's line count is recorded before any truncation so it reflects the real
        // length.
        int lineCount = layout.getLineCount();
        if (!isReply) {
            comment.setOrigLineCount(lineCount);
        } else {
            comment.setReplyOrigLineCount(lineCount);
        }
        // Hot comments may show more lines before being truncated.
        if (lineCount > (isHotComment(comment) ? 15 : 10)) {
            if (!isReply) {
                // The full layout is kept as the secondary layout and the truncated one becomes
                // the shown layout.
                comment.setCommentSecondaryShowLayout(layout);
            } else {
                comment.setReplySecondaryShowLayout(layout);
            }
            layout = buildTruncatedLayout(layout, charSequence, width, isReply, imageSpan);
        }
        if (!isReply) {
            comment.setCommentShowLayout(layout);
        } else {
            comment.setReplyCommentLayout(layout);
        }
        return layout;
    }

    protected Layout buildCommentLayout(CharSequence charSequence, Comment comment, int width, boolean isReply) {
        return buildCommentLayoutWithSpan(null, charSequence, comment, width, isReply);
    }

    private Layout buildTruncatedLayout(Layout layout, CharSequence charSequence, int width, boolean isReply, ImageSpan imageSpan) {
        CharSequence truncated = charSequence.subSequence(0, layout.getLineEnd(5) - getSpanCharWidth(isReply, imageSpan));
        // A cut that ends on a newline drops it, matching the trim in buildCommentLayoutWithSpan.
        if (truncated.length() > 0 && truncated.charAt(truncated.length() - 1) == '\n') {
            truncated = truncated.subSequence(0, truncated.length() - 1);
        }
        return imageSpan != null ? createLayoutWithSpan(imageSpan, truncated, width, isReply) : createPlainLayout(truncated, width, isReply);
    }

    // Approximate number of characters the image span occupies at the current text size.
    private int getSpanCharWidth(boolean isReply, ImageSpan imageSpan) {
        // Example: a 48px-wide drawable at a 16px text size counts as 3 characters; a zero text
        // size yields 0 instead of dividing. The size used here is not multiplied by the user text
        // scale.
        int charWidth = 0;
        if (imageSpan != null && imageSpan.getDrawable() != null) {
            int intrinsicWidth = imageSpan.getDrawable().getIntrinsicWidth();
            float textSize;
            if (isReply) {
                textSize = AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_list_reply_text_size);
            } else {
                textSize = CommentSizeSupplier.getTextSize(this.mode);
            }
            if (textSize != 0.0f) {
                charWidth = (int) (intrinsicWidth / textSize);
            }
        }
        return charWidth;
    }

    protected Layout createLayoutWithSpan(ImageSpan imageSpan, CharSequence charSequence, int width, boolean isReply) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (imageSpan != null) {
            // Two spaces are inserted and the image span covers only the first, so the second
            // leaves a gap between the icon and the text.
            spannableStringBuilder.append((CharSequence) "  ");
            spannableStringBuilder.setSpan(imageSpan, 0, 1, 17);
        }
        spannableStringBuilder.append(charSequence);
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.ʾ(true);
        textLayoutBuilder.ʽ(true);
        textLayoutBuilder.setWidth(width, 2);
        textLayoutBuilder.setWarmer(new LayoutWarmer());
        textLayoutBuilder.setTextColor(this.textColor);
        // Reply text uses a fixed dimension and other text the mode's size; either is multiplied
        // by the user's text scale and truncated to int.
        textLayoutBuilder.setTextSize((int) ((isReply ? AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.comment_list_reply_text_size) : CommentSizeSupplier.getTextSize(this.mode)) * SettingsManager.getInstance().getTextSizeScale()));
        textLayoutBuilder.ʻ(CommentContentView.COMMENT_LINE_SPACING);
        textLayoutBuilder.setText((CharSequence) spannableStringBuilder);
        // Called last so an override can change any setting made above before build.
        customizeBuilder(textLayoutBuilder);
        return textLayoutBuilder.build();
    }

    protected Layout createPlainLayout(CharSequence charSequence, int width, boolean isReply) {
        return createLayoutWithSpan(null, charSequence, width, isReply);
    }

    /**
     * Static variant usable without a renderer instance: the colour is read from resources on
     * every call, and the user font scale applies only when applyFontScale is true.
     */
    public static Layout createTextLayout(Context context, CharSequence charSequence, int width, float textSize, boolean applyFontScale) {
        int color = context.getResources().getColor(MainBaseResources.ColorResources.comment_section_item_text_color);
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.ʾ(true);
        textLayoutBuilder.ʽ(true);
        textLayoutBuilder.setTextColor(color);
        textLayoutBuilder.setWidth(width, 2);
        textLayoutBuilder.setWarmer(new LayoutWarmer());
        textLayoutBuilder.setTextSize((int) (applyFontScale ? textSize * SettingsManager.getInstance().getTextSizeScale() : textSize));
        textLayoutBuilder.ʻ(CommentContentView.COMMENT_LINE_SPACING);
        textLayoutBuilder.setText(charSequence);
        return textLayoutBuilder.build();
    }

    public static boolean hasReplies(Comment[] comments) {
        // True when the last comment has real or virtual replies or a positive reply count; an
        // empty array or a null last comment gives false.
        if (comments.length > 0) {
            Comment comment = comments[comments.length - 1];
            if (comment != null && (comment.getReplyList().size() > 0 || comment.getVirtualReplyList().size() > 0 || StringFormatUtils.parseIntOrZero(comment.getReply_num()) > 0)) {
                return true;
            }
        }
        return false;
    }

    // Hook for subclasses to adjust the builder before the layout is built.
    protected void customizeBuilder(TextLayoutBuilder textLayoutBuilder) {
    }
}
