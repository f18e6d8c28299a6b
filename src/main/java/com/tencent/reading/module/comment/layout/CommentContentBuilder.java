/*
 * Turns lists of comment arrays into precomputed text layouts stored on each Comment, so views can
 * draw without measuring. render copies the fallback width and resolves colors once. It then calls
 * renderCommentList, which walks the list from the end and treats the last element of each array
 * as the comment. For each comment it builds the display text, attaches reply layouts and reply
 * buttons, and then builds the main body layout through buildCommentLayout. Layout widths live in
 * static fields shared by every instance and are recomputed from screen and resource dimensions on
 * each construction. Comment and reply body layouts go through buildSimpleLayout, which applies
 * the instance text color, a text size chosen by mode or reply flag and scaled by the title scale,
 * and the customizeBuilder hook.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.size.CommentSizeSupplier;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.IntegerHolder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Builds and stores body layouts for a comment list; mode selects the text size through
 * CommentSizeSupplier, and subclasses may override getContentWidth, customizeBuilder and the
 * protected build steps.
 */
public class CommentContentBuilder implements LayoutProcessor<Comment[]> {
    /**
     * Full width for top-level comment bodies and the reply labels; it is static, so every
     * instance reads the value written by the most recent updateWidths call.
     */
    public static int contentWidth = 0;
    static int contentWidthNarrow = 0;
    /**
     * Narrower width used for reply bodies built in attachReplies.
     */
    static int subContentWidth = 0;
    /**
     * The colors stay 0 until initColors resolves them; 0 means unresolved, so each is fetched
     * from the context of the first render that sees it unset.
     */
    private int textColor;
    private int replyColor = 0;
    private int secondaryColor = 0;
    /**
     * Copied from contentWidth at the start of each render and returned by getContentWidth, so a
     * width change from updateWidths takes effect on the next render.
     */
    int fallbackWidth = 0;
    private Pattern newlinePattern = Pattern.compile("\n");
    /**
     * Passed to CommentSizeSupplier.getTextSize for non-reply text; the value 4 sets isMedia in
     * renderCommentList.
     */
    protected int mode = 0;
    /**
     * May be null; its media id decides the author flag on replies, and having a video id turns on
     * color logging in initColors.
     */
    private Item item = null;

    protected CommentContentBuilder(int mode, Item item) {
        this.mode = mode;
        this.item = item;
        // Recomputes the shared static widths, so constructing any builder refreshes them for all
        // instances.
        initWidths();
    }

    // Approximate number of characters the image span takes up at the current text size.
    private int getImageSpanCharCount(boolean isReply, ImageSpan imageSpan) {
        float dimension;
        if (imageSpan == null || imageSpan.getDrawable() == null) {
            return 0;
        }
        int intrinsicWidth = imageSpan.getDrawable().getIntrinsicWidth();
        if (isReply) {
            dimension = AppGlobals.getApplication().getResources().getDimension(R.dimen.createhotlistpage_dialog_1);
        } else {
            dimension = CommentSizeSupplier.getTextSize(this.mode);
        }
        // With a zero size the method returns 0 instead of the huge value that float division by
        // zero would produce.
        if (dimension != 0.0f) {
            // Whole characters only: a 48-pixel icon at a 16-pixel text size gives 3, and a
            // 50-pixel icon also gives 3 because the fraction is dropped.
            return (int) (intrinsicWidth / dimension);
        }
        return 0;
    }

    /**
     * Uses the title text color from resources, not the instance color. The size is scaled only
     * when scaled is set: textSize=16 with scale 1.2 gives 19, because the cast truncates.
     */
    public static Layout createTextLayout(Context context, CharSequence charSequence, int width, float textSize, boolean scaled) {
        int color = context.getResources().getColor(R.color.night_mode_title_text_color);
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.setIncludeFontPadding(true);
        textLayoutBuilder.setAntiAlias(true);
        textLayoutBuilder.setTextColor(color);
        textLayoutBuilder.setWidth(width, 2);
        textLayoutBuilder.setWarmer(new LayoutWarmer());
        int size = (int) textSize;
        if (scaled) {
            size = (int) (textSize * FontSizeSetting.getInstance().getTitleTextScale());
        }
        textLayoutBuilder.setTextSize(size);
        // Extra line spacing comes from CommentContentView.contentPadding, the same value
        // buildSimpleLayout uses, so layouts from both paths space lines alike.
        textLayoutBuilder.setTextSpacingExtra((float) CommentContentView.contentPadding);
        textLayoutBuilder.setText(charSequence);
        return textLayoutBuilder.build();
    }

    // Rebuilds the layout with the text cut at the end of the sixth line.
    private Layout buildTruncatedLayout(Layout layout, CharSequence charSequence, int width, boolean isReply, ImageSpan imageSpan) {
        // Precondition: the layout has at least six lines, which holds because callers only get
        // here past a 10- or 15-line threshold. Layout offsets include the image prefix, so the
        // two prefix characters are subtracted to map back into charSequence.
        CharSequence subSequence = charSequence.subSequence(0, layout.getLineEnd(5) - (imageSpan != null ? 2 : 0));
        // A newline right at the cut is dropped so the shortened text does not add a blank line
        // after the sixth.
        if (subSequence.length() > 0 && subSequence.charAt(subSequence.length() - 1) == '\n') {
            subSequence = subSequence.subSequence(0, subSequence.length() - 1);
        }
        // The same image span is reused so the rebuilt layout keeps the two-character prefix that
        // the offset math above assumes; if line six ends at offset 120 with an icon, 118
        // characters of text are kept.
        if (imageSpan != null) {
            return buildSimpleLayout(imageSpan, subSequence, width, isReply);
        }
        return buildPlainLayout(subSequence, width, isReply);
    }

    /**
     * With no loaded replies, "see more" is hidden and the count button shows only when
     * totalReplyCount > 0. With loaded replies, the count button is hidden and "see all" shows
     * only when totalReplyCount exceeds the loaded count. For example, 3 loaded with
     * totalReplyCount=12 shows it, and 3 loaded with totalReplyCount=3 does not.
     */
    public static void updateReplyButtons(Comment comment, int totalReplyCount, int labelColor) {
        // Counts the replies stored by renderCommentList through setTotalReplyList; a null list
        // counts as 0, so size <= 0 means no loaded replies.
        int size = comment.getTotalReplyList() != null ? comment.getTotalReplyList().size() : 0;
        if (size <= 0) {
            comment.setNeedShowSeeMoreReply(false);
            if (totalReplyCount > 0) {
                comment.setNeedShowReplyNumBtn(true);
                if (size == 0 && totalReplyCount > 0) {
                    comment.setNeedShowReplyNumBtn(true);
                    // The count label is a single line at contentWidth, drawn with the time text
                    // size and the caller's labelColor.
                    comment.setReplyNumLayout(CommentLayoutHelper.buildLayout(StringUtils2.formatNumber(totalReplyCount) + "回复", contentWidth, 1, CommentLayoutHelper.timeTextSize, labelColor, false, false, false, true));
                    return;
                }
                return;
            }
            comment.setNeedShowReplyNumBtn(false);
            return;
        }
        comment.setNeedShowReplyNumBtn(false);
        if (totalReplyCount > size) {
            comment.setNeedShowSeeMoreReply(true);
            // The see-all label uses the content text size and CommentLayoutHelper.timeColor
            // rather than labelColor.
            comment.setSeeMoreReplyLayout(CommentLayoutHelper.buildLayout("查看全部" + StringUtils2.formatNumber(totalReplyCount) + "条回复", contentWidth, 1, CommentLayoutHelper.contentTextSize, CommentLayoutHelper.timeColor, false, true, true, true));
            return;
        }
        comment.setNeedShowSeeMoreReply(false);
    }

    /**
     * Each reply's layout goes to the reply fields (isReply true) at the narrower subContentWidth.
     * Arrays that are null or empty, or whose last element is null, are skipped.
     */
    private void attachReplies(Comment[] commentArr, List<Comment[]> list, Context context) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Walks from the last entry down to the first, like renderCommentList; the whole array
        // goes to buildReplyWithOffset, while only its last element receives the layout.
        for (int size = list.size() - 1; size >= 0; size--) {
            Comment[] commentArr2 = list.get(size);
            if (commentArr2 != null) {
                Comment comment = (commentArr2.length < 1 || commentArr2[commentArr2.length + (-1)] == null) ? null : commentArr2[commentArr2.length - 1];
                if (comment != null) {
                    Item item = this.item;
                    boolean isAuthor = true;
                    // isAuthor is true only when the item has a non-empty media id equal to the reply's
                    // media id.
                    if (item == null || StringUtils2.isEmpty(item.getMediaId()) || !this.item.getMediaId().equals(comment.getMediaID())) {
                        isAuthor = false;
                    }
                    IntegerHolder integerHolder = new IntegerHolder(0);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(CommentSpanBuilder.buildReplyWithOffset(context, comment, commentArr2, isAuthor, integerHolder));
                    // The result lands in the reply's replyCommentLayout, plus
                    // replySecondaryShowLayout when it runs past ten lines (fifteen for type 8),
                    // so the return value is not needed here.
                    buildLayoutForComment(spannableStringBuilder, comment, subContentWidth, true);
                }
            }
        }
    }

    /**
     * Comments of type 8 get the 15-line threshold in buildCommentLayout instead of 10; null is
     * never special.
     */
    public static boolean isSpecialType(Comment comment) {
        if (comment == null) {
            return false;
        }
        return 8 == comment.getCommentType();
    }

    /**
     * Returns false for every input, so getContentWidth resolves to fallbackWidth and
     * renderCommentList builds replies and reply buttons.
     */
    public static boolean hasMoreReplies(Comment[] commentArr) {
        return false;
    }

    /**
     * True when the last comment has any loaded or virtual reply or a reply_num above 0; an empty
     * array or a null last element gives false.
     */
    public static boolean hasReplies(Comment[] commentArr) {
        if (commentArr.length > 0) {
            Comment comment = commentArr[commentArr.length - 1];
            return comment != null && (comment.getReplyList().size() > 0 || comment.getVirtualReplyList().size() > 0 || StringUtils2.toIntSafe(comment.getReply_num()) > 0);
        }
        return false;
    }

    /**
     * Each width subtracts resource margins from the screen's short side, so the values do not
     * change with orientation; results are truncated to whole pixels.
     */
    public static void updateWidths() {
        contentWidth = (int) ((DeviceUtils2.getScreenShortSide() - AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin)) - AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin_add_avatar));
        // The narrow width removes the outer and narrow margins on both sides, a shift, one more
        // dimension and a further 2 dp.
        contentWidthNarrow = (int) (((((DeviceUtils2.getScreenShortSide() - (2.0f * AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin))) - (2.0f * AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin_narrow))) - AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin_normal_shift)) - AppGlobals.getApplication().getResources().getDimension(2131165419)) - DeviceUtils2.dipToPx(2));
        subContentWidth = (int) ((((DeviceUtils2.getScreenShortSide() - AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin_add_avatar)) - AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_margin)) - AppGlobals.getApplication().getResources().getDimension(2131165622)) - AppGlobals.getApplication().getResources().getDimension(2131165667));
    }

    /**
     * Subclasses may override this to choose another width for top-level comment bodies.
     */
    protected int getContentWidth(Comment[] commentArr) {
        return hasMoreReplies(commentArr) ? contentWidthNarrow : this.fallbackWidth;
    }

    /**
     * Two spaces are prepended when there is an image. The span covers only the first, with
     * SPAN_INCLUSIVE_EXCLUSIVE, and the second separates the icon from the text. The text
     * size is always multiplied by the title text scale.
     */
    protected Layout buildSimpleLayout(ImageSpan imageSpan, CharSequence charSequence, int width, boolean isReply) {
        float textSize;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (imageSpan != null) {
            spannableStringBuilder.append("  ");
            spannableStringBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(charSequence);
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.setIncludeFontPadding(true);
        textLayoutBuilder.setAntiAlias(true);
        textLayoutBuilder.setWidth(width, 2);
        textLayoutBuilder.setWarmer(new LayoutWarmer());
        // textColor is resolved by initColors during render; a layout built before that gets color
        // 0.
        textLayoutBuilder.setTextColor(this.textColor);
        if (isReply) {
            textSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.createhotlistpage_dialog_1);
        } else {
            textSize = CommentSizeSupplier.getTextSize(this.mode);
        }
        // Example: a 14-pixel reply size at scale 1.5 gives 21, and at scale 1.25 gives 17 after
        // truncation.
        textLayoutBuilder.setTextSize((int) (textSize * FontSizeSetting.getInstance().getTitleTextScale()));
        textLayoutBuilder.setTextSpacingExtra((float) CommentContentView.contentPadding);
        textLayoutBuilder.setText(spannableStringBuilder);
        // The subclass hook runs last, so anything it sets overrides the settings above.
        customizeBuilder(textLayoutBuilder);
        return textLayoutBuilder.build();
    }

    /**
     * isReply selects the reply fields instead of the main comment fields. Old layouts are cleared first
     * so a null build leaves no stale layout behind.
     */
    protected Layout buildCommentLayout(ImageSpan imageSpan, CharSequence charSequence, Comment comment, int width, boolean isReply) {
        int length = charSequence.length();
        int maxLines = 10;
        // Only one trailing newline is removed; earlier newlines stay and still take up lines.
        if (length > 0 && charSequence.charAt(charSequence.length() - 1) == '\n') {
            charSequence = charSequence.subSequence(0, charSequence.length() - 1);
        }
        CharSequence charSequence2 = charSequence;
        if (!isReply) {
            comment.setCommentSecondaryShowLayout(null);
            comment.setCommentShowLayout(null);
        } else {
            comment.setReplyCommentLayout(null);
            comment.setReplySecondaryShowLayout(null);
        }
        Layout buildSimpleLayout = imageSpan != null ? buildSimpleLayout(imageSpan, charSequence2, width, isReply) : buildPlainLayout(charSequence2, width, isReply);
        if (buildSimpleLayout == null) {
            return null;
        }
        // The untruncated line count is saved before any cut, so the full length stays known after
        // truncation.
        int lineCount = buildSimpleLayout.getLineCount();
        if (!isReply) {
            comment.setOrigLineCount(lineCount);
        } else {
            comment.setReplyOrigLineCount(lineCount);
        }
        if (isSpecialType(comment)) {
            maxLines = 15;
        }
        // Example: a normal 12-line comment keeps its 12-line layout as the secondary layout and
        // shows a six-line cut, while a type-8 comment of 12 lines stays whole because 12 is not
        // above 15.
        if (lineCount > maxLines) {
            if (!isReply) {
                comment.setCommentSecondaryShowLayout(buildSimpleLayout);
            } else {
                comment.setReplySecondaryShowLayout(buildSimpleLayout);
            }
            buildSimpleLayout = buildTruncatedLayout(buildSimpleLayout, charSequence2, width, isReply, imageSpan);
        }
        // The shown layout is the truncated one when a cut happened, otherwise the full layout.
        if (!isReply) {
            comment.setCommentShowLayout(buildSimpleLayout);
        } else {
            comment.setReplyCommentLayout(buildSimpleLayout);
        }
        return buildSimpleLayout;
    }

    protected Layout buildPlainLayout(CharSequence charSequence, int width, boolean isReply) {
        return buildSimpleLayout(null, charSequence, width, isReply);
    }

    protected Layout buildLayoutForComment(CharSequence charSequence, Comment comment, int width, boolean isReply) {
        return buildCommentLayout(null, charSequence, comment, width, isReply);
    }

    protected synchronized void initWidths() {
        updateWidths();
    }

    protected void initColors(Context context) {
        if (this.textColor == 0) {
            this.textColor = context.getResources().getColor(R.color.night_mode_title_text_color);
            // Logs the configuration, uiMode and resolved color when the item has a video id and a
            // configuration is available.
            if (VideoItemUtils.hasVid(this.item) && context.getResources().getConfiguration() != null) {
                LogUploader.log("NightModeHelper", "processColors:" + context.getResources().getConfiguration().toString() + "__uiMode:" + context.getResources().getConfiguration().uiMode + "__color:" + Integer.toHexString(this.textColor));
            }
        }
        if (this.replyColor == 0) {
            this.replyColor = context.getResources().getColor(R.color.night_mode_text_comment_blue);
        }
        if (this.secondaryColor == 0) {
            this.secondaryColor = context.getResources().getColor(R.color.night_mode_text_read);
        }
    }

    /**
     * Empty by default; buildSimpleLayout calls it right before build().
     */
    protected void customizeBuilder(TextLayoutBuilder textLayoutBuilder) {
    }

    @Override
    public void render(List<Comment[]> list, Context context) {
        // Takes the width before any layout is built, and colors are resolved next so every layout
        // in this pass gets them.
        this.fallbackWidth = contentWidth;
        initColors(context);
        renderCommentList(list, context);
    }

    protected void renderCommentList(List<Comment[]> list, Context context) {
        Comment comment;
        if (list == null || list.size() == 0) {
            return;
        }
        // Iterates from the last array to the first; arrays that are null or empty, or that end
        // with null, are skipped.
        for (int size = list.size() - 1; size >= 0; size--) {
            Comment[] commentArr = list.get(size);
            if (commentArr != null) {
                boolean isMedia = false;
                CharSequence showContent;
                if (commentArr.length < 1 || commentArr[commentArr.length + (-1)] == null) {
                    comment = null;
                } else {
                    comment = commentArr[commentArr.length - 1];
                }
                if (comment != null && comment != null) {
                    comment.isMine = CommentUtils.isPooledComment(comment);
                    // Cleared up front; buildCommentLayout sets it again only when the body
                    // exceeds its line limit.
                    comment.setCommentSecondaryShowLayout(null);
                    boolean hasMoreReplies = hasMoreReplies(commentArr);
                    hasReplies(commentArr);
                    if (this.mode == 4) {
                        isMedia = true;
                    }
                    if (hasMoreReplies(commentArr)) {
                        Comment comment3 = commentArr[0];
                        CharSequence replyContent = comment3.getReplyContent();
                        CharSequence replyContent2 = comment.getReplyContent();
                        if (buildLayoutForComment(replyContent, comment3, contentWidth, false) == null) {
                            continue;
                        } else {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            if (!StringUtils2.isEmpty(replyContent)) {
                                spannableStringBuilder.append(replyContent);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(CommentSpanBuilder.TEXT_BLACK), 0, replyContent.length(), 0);
                                comment3.setCommentContentShow(spannableStringBuilder);
                            }
                            if (!StringUtils2.isEmpty(replyContent2)) {
                                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                                spannableStringBuilder2.append(replyContent2);
                                spannableStringBuilder2.setSpan(new ForegroundColorSpan(CommentSpanBuilder.TEXT_BLACK), 0, replyContent2.length(), 0);
                                showContent = spannableStringBuilder2;
                            } else {
                                showContent = replyContent2;
                            }
                        }
                    } else {
                        // An empty msg type counts as 0. Type 3 builds the text from the top
                        // replies, and any other value builds it from the comment itself. A
                        // non-numeric msg type throws NumberFormatException out of render.
                        int parseInt = comment.getMsgType().length() > 0 ? Integer.parseInt(comment.getMsgType()) : 0;
                        if (parseInt == 3) {
                            showContent = CommentSpanBuilder.buildTopReplies(context, comment, commentArr, false);
                        } else {
                            showContent = CommentSpanBuilder.buildCommentText(context, comment, commentArr, false, 0, 0);
                        }
                        // Loaded and virtual replies are merged, loaded first, into the list that
                        // becomes the total reply list.
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(comment.getReplyList());
                        arrayList.addAll(comment.getVirtualReplyList());
                        if (arrayList.size() > 0) {
                            attachReplies(commentArr, arrayList, context);
                        }
                        comment.setTotalReplyList(arrayList);
                        // Runs after setTotalReplyList because it compares that list's size with
                        // reply_num.
                        updateReplyButtons(comment, StringUtils2.toIntSafe(comment.getReply_num()), this.replyColor);
                    }
                    comment.setCommentContentShow(showContent);
                    comment.setNightMod(false);
                    CommentLayoutHelper.setupCommentLayouts(commentArr, hasMoreReplies, isMedia, context);
                    if (comment.isGodComment()) {
                        // God comments get a centered icon before the text; the body width comes
                        // from getContentWidth, which is fallbackWidth while hasMoreReplies is
                        // false.
                        buildCommentLayout(new CenteredImageSpan(context.getApplicationContext(), R.drawable.big_v_icon_video), showContent, comment, getContentWidth(commentArr), false);
                    } else {
                        buildLayoutForComment(showContent, comment, getContentWidth(commentArr), false);
                    }
                }
            }
        }
    }
}
