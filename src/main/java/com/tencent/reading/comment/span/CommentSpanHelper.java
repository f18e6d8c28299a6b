/*
 * Builds styled comment text for list items (reply quotes, support summaries, reply chains,
 * length-limited comment previews and author replies) and sets comment or image counts on
 * TextViews. Each span builder picks a display nickname with the same rule as getDisplayNick and
 * appends text piece by piece. It records the running end index after each append so that the next
 * LinkSpan or color span covers exactly the piece just added. Clickable names always get their
 * handler from createClickAction. The count helpers turn strings into a long, using 0 when parsing
 * fails, and hide the view when the count is not positive.
 */
package com.tencent.reading.comment.span;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.ui.view.CommentUserClickListener;
import com.tencent.reading.ui.view.LinkSpan;
import com.tencent.reading.user.activity.UserSystemMessageActivity;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.IntegerHolder;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

/**
 * A stateless holder of static helpers. The color constants are resolved once, when the class is
 * initialized.
 */
public class CommentSpanHelper {

    @ColorInt
    private static final int COLOR_GRAY_DARK = Color.parseColor("#74787b");

    @ColorInt
    private static final int COLOR_GRAY = Color.parseColor("#95989c");

    @ColorInt
    private static final int COLOR_GRAY_LIGHT = Color.parseColor("#ced1d5");

    @ColorInt
    public static final int COLOR_BLACK = Color.parseColor("#141414");

    @ColorInt
    private static final int COLOR_NAVY = Color.parseColor("#345176");

    /**
     * Unlike the literal colors, this one is read from the application resources through
     * AppGlobals when the class loads, so the application object must already exist at that point.
     * The value then stays fixed for the life of the process.
     */
    @ColorInt
    private static final int COLOR_LINK = AppGlobals.getApplication()
            .getResources().getColor(MainBaseResources.ColorResources.general_link_text_color);

    @ColorInt
    private static final int COLOR_SLATE = Color.parseColor("#787980");

    @ColorInt
    private static final int COLOR_MID_GRAY = Color.parseColor("#888888");

    @ColorInt
    private static final int COLOR_HIGHLIGHT_DARK = Color.parseColor("#2f3237");

    @ColorInt
    private static final int COLOR_HIGHLIGHT_LIGHT = Color.parseColor("#c6cbce");

    @ColorInt
    private static final int COLOR_BLUE = Color.parseColor("#0090d3");

    /**
     * Uses the mb nickname when isOpenMb() is true, even if that nickname is empty. Otherwise it
     * uses getNick(), falling back to getUin() when the nick is empty. A null comment returns the
     * fixed default label.
     */
    public static String getDisplayNick(Comment comment) {
        if (comment == null) return "快报网友";

        String fallbackUin;
        if (comment.isOpenMb()) {
            fallbackUin = comment.getMb_nick_name();
        } else {
            String nick = comment.getNick();
            if (nick.length() < 1) nick = comment.getUin();
            fallbackUin = nick;
        }
        return fallbackUin;
    }

    /**
     * Every clickable nickname in this class gets its click handler from here, so changing click
     * behavior for names only needs this one place.
     */
    public static LinkSpan.OnLinkClickListener createClickAction(Comment comment, Context context) {
        return new CommentUserClickListener(comment, context);
    }

    /**
     * Produces "refNick : refContent" and then, if present, " || quotedNick : quotedContent". The
     * quoted part comes from comments[length - 2]. For example, ref "Al"/"hi" and quote "Bo" give
     * "Al : hi || Bo : ". The name link covers 0..5, the content color covers 5..7, and the quote
     * link covers 7..16.
     */
    public static SpannableStringBuilder buildReplySpan(Context context, Comment ref, Comment[] comments, boolean colorSwitchSkinOnly) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int contentLength = 0;
        if (ref != null) {
            String nick = getDisplayNick(ref);
            ssb.append(nick);
            ssb.append(" : ");
            // The clickable range includes the " : " separator as well as the nickname.
            int nameClickableLength = ssb.length();
            LinkSpan spanRef = new LinkSpan(
                    ContextCompat.getColor(context, MainBaseResources.ColorResources.general_link_text_color),
                    nick, createClickAction(ref, context)
            );
            ssb.setSpan(spanRef, 0, nameClickableLength, 0);
            String originContent = ref.getReplyContent();
            if (originContent != null && originContent.length() > 0) {
                ssb.append(originContent);
            }
            // This stays 0 when ref is null, so the quoted name's link then starts at index 0.
            contentLength = ssb.length();
            // colorSwitchSkinOnly selects the light gray instead of black for the referenced
            // content.
            if (colorSwitchSkinOnly) {
                ssb.setSpan(new ForegroundColorSpan(COLOR_GRAY_LIGHT), nameClickableLength, contentLength, 0);
            } else {
                ssb.setSpan(new ForegroundColorSpan(COLOR_BLACK), nameClickableLength, contentLength, 0);
            }
        }

        if (comments != null) {
            // Only the second-to-last element is considered, and the last element is never
            // rendered here. The short-circuit checks ensure there are at least two elements
            // before indexing, and that the entry is non-null with non-empty content.
            boolean hasAdditional = comments.length > 1 && comments[comments.length - 2] != null
                    && comments[comments.length - 2].getReplyContent().length() > 0;
            if (hasAdditional) {
                String nick = getDisplayNick(comments[comments.length - 2]);
                ssb.append(" || ");
                ssb.append(nick);
                ssb.append(" : ");
                int len = ssb.length();
                // The quote link starts at contentLength, so it also covers the " || " separator.
                // On the plus version the mid-gray link color is used whatever colorSwitchSkinOnly
                // is.
                if (DeviceIdentityUtil.isPlusVersion()) {
                    LinkSpan link = new LinkSpan(
                            COLOR_MID_GRAY,
                            nick, createClickAction(comments[comments.length - 2], context)
                    );
                    ssb.setSpan(link, contentLength, len, 0);
                } else {
                    if (colorSwitchSkinOnly) {
                        LinkSpan link = new LinkSpan(
                                COLOR_NAVY,
                                nick, createClickAction(comments[comments.length - 2], context)
                        );
                        ssb.setSpan(link, contentLength, len, 0);
                    } else {
                        LinkSpan link = new LinkSpan(
                                COLOR_LINK,
                                nick, createClickAction(comments[comments.length - 2], context)
                        );
                        ssb.setSpan(link, contentLength, len, 0);
                    }
                }
                ssb.append(comments[comments.length - 2].getReplyContent());
                // The quoted content is colored from the end of "nick : " to the current end.
                int quoteEnd = ssb.length();
                if (colorSwitchSkinOnly) {
                    ssb.setSpan(new ForegroundColorSpan(COLOR_SLATE), len, quoteEnd, 0);
                } else {
                    ssb.setSpan(new ForegroundColorSpan(COLOR_MID_GRAY), len, quoteEnd, 0);
                }
            }
        }

        return ssb;
    }

    /**
     * @return 参数为空时返回空 SSB
     */
    public static SpannableStringBuilder buildTopRepliesSpan(
            Context context,
            @Nullable Comment realCommentObj,
            @Nullable Comment[] hotComments,
            boolean isCircleNews) {

        // Summarizes hot comments in two parts. Entries with msgType "3" or isSupportMsg "1"
        // become comma-joined clickable names followed by " : 顶 ". One other entry supplies a
        // trailing "|| nick: content" part. If either argument is null or the array is empty, an
        // empty builder is returned.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (realCommentObj == null || hotComments == null || hotComments.length <= 0) {
            return ssb;
        }

        @ColorInt
        int color = ContextCompat.getColor(context,
                MainBaseResources.ColorResources.general_link_text_color);
        int nameStartIndex = 0;
        String lastReplyCommentNick = "";
        String lastReplyCommentContent = "";
        int lastReplyStartIndex = -1;
        SpannableStringBuilder topComment = new SpannableStringBuilder();
        // The scan runs from the last index down to 0, so support names appear in reverse array
        // order. The kept reply is the highest-index entry that is not a support entry. Null
        // entries are skipped.
        for (int i = hotComments.length - 1; i >= 0; i--) {
            if (hotComments[i] == null) continue;
            if ("3".equals(hotComments[i].getMsgType()) || "1".equals(hotComments[i].getIsSupportMsg())) {
                if (topComment.length() > 0) {
                    topComment.append(", ");
                }
                // After the loop, nameStartIndex points at the start of the last appended support
                // name inside topComment.
                nameStartIndex = topComment.length();
                String supportNick = getDisplayNick(hotComments[i]);
                topComment.append(supportNick);
                int nameEndIndex = topComment.length();
                topComment.setSpan(new LinkSpan(color, supportNick,
                                createClickAction(hotComments[i], context)),
                        nameStartIndex,
                        nameEndIndex,
                        0);
            } else {
                // An empty nick means "no reply chosen yet". If a chosen reply's display nick is
                // itself empty, a later entry can still take the slot.
                if (lastReplyCommentNick.length() < 1) {
                    lastReplyCommentNick = getDisplayNick(hotComments[i]);
                    lastReplyCommentContent = hotComments[i].getReplyContent();
                    lastReplyStartIndex = i;
                }
            }
        }

        // topComment goes in at index 0 of an empty builder, so its offsets stay valid. The
        // link-color span runs from the last support name through " : ". For example, names "A"
        // and "Bo" give "A, Bo : " and a span over 3..8.
        if (topComment.length() > 0) {
            ssb.append(topComment);
            ssb.append(" : ");
            int contentStartIndex = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(color),
                    nameStartIndex,
                    contentStartIndex,
                    0);
            // nameStartIndex now marks the end of the support part, so the reply link that follows
            // also covers the leading "|| ".
            ssb.append("顶 ");
            nameStartIndex = ssb.length();
            if (isCircleNews) {
                ssb.setSpan(new ForegroundColorSpan(COLOR_GRAY_LIGHT),
                        contentStartIndex,
                        nameStartIndex,
                        0);
            } else {
                ssb.setSpan(new ForegroundColorSpan(COLOR_BLACK),
                        contentStartIndex,
                        nameStartIndex,
                        0);
            }
        }

        // When there are no support names, nameStartIndex is still 0 and the reply link starts at
        // the beginning.
        int nameEndIndex;
        if (lastReplyCommentNick.length() > 0) {
            ssb.append("|| ");
            ssb.append(lastReplyCommentNick);
            ssb.append(": ");
            nameEndIndex = ssb.length();

            // The color is navy for circle news and the link color otherwise. On the plus version,
            // mid gray replaces either choice.
            int color2 = isCircleNews ? COLOR_NAVY : COLOR_LINK;
            if (DeviceIdentityUtil.isPlusVersion()) {
                color2 = COLOR_MID_GRAY;
            }

            // lastReplyStartIndex is valid here because a non-empty nick is only set together with
            // that index in the loop.
            ssb.setSpan(new LinkSpan(color2,
                            lastReplyCommentNick,
                            createClickAction(hotComments[lastReplyStartIndex], context)),
                    nameStartIndex,
                    nameEndIndex,
                    0);
        } else {
            // Without a reply name, the content color span begins where the support part ended, or
            // at 0.
            nameEndIndex = nameStartIndex;
        }

        // Content is appended and colored only when it is non-empty. The slate color is used for
        // circle news and mid gray otherwise.
        if (lastReplyCommentContent.length() > 0) {
            ssb.append(lastReplyCommentContent);
            int contentEndIndex = ssb.length();
            if (isCircleNews) {
                ssb.setSpan(new ForegroundColorSpan(COLOR_SLATE),
                        nameEndIndex,
                        contentEndIndex,
                        0);
            } else {
                ssb.setSpan(new ForegroundColorSpan(COLOR_MID_GRAY),
                        nameEndIndex,
                        contentEndIndex,
                        0);
            }
        }
        return ssb;
    }

    /**
     * Starts with the commenter's nickname. For comment type 2 with msgType "1", and a replySet
     * whose second-to-last entry is non-null, it appends " 回复  targetNick : " with both names
     * clickable. For type 2 with msgType "4", the whole "nick : " becomes one link. The reply
     * content follows, colored by isEntityList.
     */
    public static SpannableStringBuilder buildReplyChainSpan(Context context, Comment commentObj, Comment[] replySet, boolean isEntityList) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int nameEndIndex = 0;
        ssb.clear();
        ssb.clearSpans();
        // 基础颜色
        @ColorInt
        int color = ContextCompat.getColor(context,
                MainBaseResources.ColorResources.general_link_text_color);

        if (commentObj != null) {
            String fallbackUin = getDisplayNick(commentObj);
            ssb.append(fallbackUin);
            int pType = commentObj.getCommentType();
            String mType = commentObj.getMsgType();
            if (pType == 2 && "1".equals(mType)) {
                if (replySet != null && replySet.length > 1 && replySet[replySet.length - 2] != null) {
                    // The first link covers just the commenter's nickname, and the separator text
                    // after it gets the plain content color.
                    nameEndIndex = ssb.length();
                    ssb.setSpan(new LinkSpan(color, fallbackUin,
                                    createClickAction(commentObj, context)),
                            0, nameEndIndex,
                            0);

                    ssb.append(" 回复  ");
                    int rangeEnd = ssb.length();
                    if (isEntityList)
                        ssb.setSpan(new ForegroundColorSpan(COLOR_GRAY_LIGHT), nameEndIndex, rangeEnd, 0);
                    else
                        ssb.setSpan(new ForegroundColorSpan(COLOR_BLACK), nameEndIndex, rangeEnd, 0);
                    // Each range end becomes the start of the next segment, so the target-name
                    // link begins right after " 回复  ".
                    nameEndIndex = rangeEnd;
                    fallbackUin = getDisplayNick(replySet[replySet.length - 2]);
                    ssb.append(fallbackUin);
                    ssb.append(" : ");
                    rangeEnd = ssb.length();
                    ssb.setSpan(new LinkSpan(color, fallbackUin,
                                    createClickAction(replySet[replySet.length - 2], context)),
                            nameEndIndex,
                            rangeEnd,
                            0);
                    nameEndIndex = rangeEnd;
                } else {
                    // Without a target, the nickname stays unlinked, and the content span from 0
                    // also colors the nickname.
                    nameEndIndex = 0;
                }
            } else if (pType == 2 && "4".equals(mType)) {
                // In this case the link starts at 0 and covers the nickname plus " : ".
                ssb.append(" : ");
                int rangeEnd = ssb.length();
                ssb.setSpan(new LinkSpan(color, fallbackUin,
                                createClickAction(commentObj, context)),
                        nameEndIndex,
                        rangeEnd,
                        0);
                nameEndIndex = rangeEnd;
            }

            // For any other type combination, no separator is added, and the content follows the
            // nickname directly under a single color span from 0.
            String reason = commentObj.getReplyContent();
            if (reason != null && reason.length() > 0) {
                ssb.append(reason);
            }

            // Despite its name, contentStartIndex holds the end of the appended content, which is
            // where the final color span stops.
            int contentStartIndex = ssb.length();
            if (isEntityList)
                ssb.setSpan(new ForegroundColorSpan(COLOR_GRAY_LIGHT), nameEndIndex, contentStartIndex, 0);
            else
                ssb.setSpan(new ForegroundColorSpan(COLOR_BLACK), nameEndIndex, contentStartIndex, 0);
        }

        return ssb;
    }

    /**
     * Uses the default separator and passes all color arguments as 0. That makes hasColorSpans
     * false, so only the built-in name colors are applied.
     */
    public static SpannableStringBuilder buildCommentSpan(Context context, Comment ref, Comment[] comments, boolean isDarkTheme, int maxLength, int highlightLength) {
        return buildCommentSpan(context, ref, comments, isDarkTheme, maxLength, highlightLength, null, 0,
                0, 0, 0);
    }

    /**
     * Builds "[refNick : ]refContent" and then walks comments from index length-2 down to 0,
     * appending "sep nick : content" for each visible entry. A positive maxLength turns on
     * truncation: once the total length would pass it, "..." is appended and building stops. A
     * positive highlightLength that fits adds a background color from index 0.
     */
    public static SpannableStringBuilder buildCommentSpan(Context context, Comment ref, Comment[] comments, boolean isDarkTheme, int maxLength,
                                                          int highlightLength, String usernameSeperator, @ColorInt int pQuoteColor,
                                                          @ColorInt int pContentColor, @ColorInt int pNameColor, @ColorInt int pQuoteContentColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        boolean hasOverflow = false;
        int nameEndIndex = 0;
        // If any custom color is non-zero, all the custom color spans are used. A color that was
        // left 0 is then applied as a fully transparent color.
        boolean hasColorSpans = pQuoteColor != 0 || pContentColor != 0 || pNameColor != 0 || pQuoteContentColor != 0;
        // A maxLength of 0 or less turns off every truncation check below.
        boolean isSimpleVersion = maxLength > 0;
        String sep = StringFormatUtils.isEmpty(usernameSeperator) ?
                " || " : usernameSeperator;

        if (ref != null) {
            // Because && binds tighter than ||, a name prefix is added in two cases: inside
            // UserMessageActivity when ref has isSupport "1", or inside any
            // UserSystemMessageActivity.
            if (context != null &&
                    (context instanceof UserMessageActivity &&"1".equals(ref.getIsSupport()) ||
                    context instanceof UserSystemMessageActivity)) {

                String fallbackUin;
                if (ref.isOpenMb()) {
                    fallbackUin = ref.getMb_nick_name();
                } else {
                    String nick = ref.getNick();
                    if (nick.length() < 1) nick = ref.getUin();
                    fallbackUin = nick;
                }
                // A badge is shown when ref has a positive media id, or when the current user's
                // guest info does. The nickname plus two spaces is added with an image over the
                // last character. The nickname is then cleared, so only " : " follows.
                if (StringFormatUtils.parseIntOrZero(ref.getMediaID()) > 0 ||
                        ((UserInfoManager.getInstance().getUserInfo().getGuestInfo() != null) &&
                                (StringFormatUtils.parseIntOrZero(UserInfoManager.getInstance().getUserInfo().getGuestInfo().getMediaid()) > 0))) {
                    String nickNameNBSP = fallbackUin + "  ";
                    SpannableString spannableString = new SpannableString(nickNameNBSP);
                    spannableString.setSpan(new CenteredImageSpan(context.getApplicationContext(), MainBaseResources.DrawableRes.icon_media_qiehao),
                            nickNameNBSP.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableString);
                    fallbackUin = "";
                }
                ssb.append(fallbackUin + " : ");
                int nameEndIndex2 = ssb.length();
                // This one color span runs from 0, so it covers the badge, the nickname and " : ".
                if (DeviceIdentityUtil.isPlusVersion()) {
                    ssb.setSpan(new ForegroundColorSpan(COLOR_MID_GRAY), 0, nameEndIndex2, 0);
                } else if (isDarkTheme) {
                    ssb.setSpan(new ForegroundColorSpan(COLOR_NAVY), 0, nameEndIndex2, 0);
                } else {
                    ssb.setSpan(new ForegroundColorSpan(COLOR_LINK), 0, nameEndIndex2, 0);
                }
                nameEndIndex = nameEndIndex2;
            }
            // For "qa" comments the stored reply content is overwritten on the passed Comment
            // itself.
            if ("qa".equals(ref.getCattr())) {
                ref.setReplyContent(ref.getNormalReplyContent());
            }
            String pOriContent = ref.getReplyContent();
            String content;
            // maxLength here applies to the content alone, not to the name prefix. For example,
            // with maxLength 5, "abcdefgh" becomes "abcde...". The method then returns at once,
            // skipping the quotes and the highlight.
            if (pOriContent.length() > maxLength && isSimpleVersion) {
                hasOverflow = true;
                content = pOriContent.substring(0, maxLength) + "...";
            } else {
                content = pOriContent;
            }
            ssb.append(content);
            int contentEndIndex = ssb.length();
            if (hasColorSpans) {
                ssb.setSpan(new ForegroundColorSpan(pContentColor), nameEndIndex, contentEndIndex, 0);
            }
            if (hasOverflow) {
                return ssb;
            }
            nameEndIndex = contentEndIndex;
        }

        if (comments != null) {
            // Starts at the second-to-last index, so the last element is never rendered. With
            // fewer than two elements the loop does not run.
            int length = comments.length - 2;
            for (int i = length; i >= 0; i--) {
                if (comments[i] != null && "qa".equals(comments[i].getCattr())) {
                    comments[i].setReplyContent(comments[i].getNormalReplyContent());
                }
                // An entry is shown if it is non-null and has content or status "1", or if it is
                // non-null with empty content but a non-empty radio list.
                if ((comments[i] != null && (comments[i].getReplyContent().length() > 0 ||
                        "1".equals(comments[i].getStatus())))
                        ||
                        (
                                comments[i] != null && comments[i].getReplyContent().length() == 0 &&
                                        comments[i].getRadio().size() > 0
                        )
                ) {
                    // The hidden-comment text replaces the content, and the voice placeholder,
                    // when isHasRadio(), overrides that in turn. Both are written back into the
                    // Comment.
                    if ("1".equals(comments[i].getStatus())) {
                        comments[i].setReplyContent("该评论被隐藏");
                    }
                    if (comments[i].isHasRadio()) {
                        comments[i].setReplyContent("[ 发表了一段语音 ]");
                    }
                    // With no ref, only an entry at the starting index is shown without a leading
                    // separator. If that entry was skipped, the next shown entry does get a
                    // separator.
                    if (i == length && ref == null) {
                        // do nothing
                    } else {
                        boolean isSpanAdded;
                        // The whole builder length is checked against maxLength. With maxLength
                        // 20, length 18 and " || ": the new length would be 22, so "..." is
                        // appended and the loop stops. At exactly 20 the separator is appended and
                        // the loop stops after it.
                        int sepEndIndex = ssb.length() + sep.length();
                        if (sepEndIndex > maxLength && isSimpleVersion) {
                            hasOverflow = true;
                            ssb.append("...");
                            isSpanAdded = false;
                        } else if (sepEndIndex != maxLength || !isSimpleVersion) {
                            ssb.append(sep);
                            isSpanAdded = true;
                        } else {
                            ssb.append(sep);
                            hasOverflow = true;
                            isSpanAdded = true;
                        }
                        int contentEndIndex = ssb.length();
                        // The quote color is applied only when the separator itself was appended,
                        // not the "...".
                        if (hasColorSpans && isSpanAdded) {
                            ssb.setSpan(new ForegroundColorSpan(pQuoteColor), nameEndIndex, contentEndIndex, 0);
                        }
                        nameEndIndex = contentEndIndex;
                        if (hasOverflow) {
                            break;
                        }
                    }
                    String fallbackUin;
                    if (comments[i].isOpenMb()) {
                        fallbackUin = comments[i].getMb_nick_name();
                    } else {
                        String nick = comments[i].getNick();
                        if (nick.length() < 1) nick = comments[i].getUin();
                        fallbackUin = nick;
                    }

                    // A media badge is shown for this quoted author. The overflow check uses >=,
                    // so reaching maxLength exactly also appends "..." and stops.
                    if (StringFormatUtils.parseIntOrZero(comments[i].getMediaID()) > 0 && context != null) {
                        String nickNameNBSP = fallbackUin + "  ";
                        SpannableString spannableString = new SpannableString(nickNameNBSP);
                        spannableString.setSpan(new CenteredImageSpan(context.getApplicationContext(), MainBaseResources.DrawableRes.icon_media_qiehao),
                                nickNameNBSP.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (ssb.length() + nickNameNBSP.length() >= maxLength && isSimpleVersion) {
                            ssb.append(spannableString);
                            ssb.append("...");
                            hasOverflow = true;
                        } else {
                            ssb.append(spannableString);
                        }
                        int nameNBSPendIndex = ssb.length();
                        // Dark theme uses navy. Otherwise the custom name color is used when
                        // custom colors are on, and the link color when they are not. The plus
                        // version overrides all of these with mid gray.
                        int color = isDarkTheme ? COLOR_NAVY : hasColorSpans ? pNameColor : COLOR_LINK;
                        if (DeviceIdentityUtil.isPlusVersion()){
                            color = COLOR_MID_GRAY;
                        }
                        // The link runs from the previous end, so after an overflow it also covers
                        // the appended "...".
                        ssb.setSpan(new LinkSpan(color, nickNameNBSP,
                                        createClickAction(comments[i], context)),
                                nameEndIndex,
                                nameNBSPendIndex,
                                0);
                        if (hasOverflow) {
                            break;
                        }
                        nameEndIndex = nameNBSPendIndex;
                        // The nickname is cleared so that only " : " is appended after the badge.
                        fallbackUin = "";
                    }

                    String nickStr = fallbackUin + " : ";
                    int sepEndIndex = ssb.length() + nickStr.length();
                    if (sepEndIndex > maxLength && isSimpleVersion) {
                        hasOverflow = true;
                        // The nickname text is cut to fit the remaining room. For example, with
                        // maxLength 10, length 6 and "Bob : " (6 characters), collapsed is 6 - 2 =
                        // 4, which gives "Bob ...".
                        int collapsed = nickStr.length() - (sepEndIndex - maxLength);
                        ssb.append(nickStr.substring(0, collapsed) + "...");
                    } else if (sepEndIndex != maxLength || !isSimpleVersion) {
                        ssb.append(nickStr);
                    } else {
                        ssb.append(nickStr);
                        hasOverflow = true;
                    }
                    int spanEnd = ssb.length();
                    int color = isDarkTheme ? COLOR_NAVY : hasColorSpans ? pNameColor : COLOR_LINK;
                    if (DeviceIdentityUtil.isPlusVersion()){
                        color = COLOR_MID_GRAY;
                    }
                    ssb.setSpan(new LinkSpan(color, nickStr,
                                    createClickAction(comments[i], context)),
                            nameEndIndex,
                            spanEnd,
                            0);
                    if (hasOverflow) {
                        break;
                    }
                    nameEndIndex = spanEnd;
                    //获得评论内容
                    String pCommentContent = comments[i].getReplyContent();
                    int contentStartIndex = ssb.length();
                    int contentEndIndex = contentStartIndex + pCommentContent.length();
                    if (contentEndIndex > maxLength && isSimpleVersion) {
                        hasOverflow = true;
                        // This reduces to maxLength - contentStartIndex characters. For example,
                        // with start 7, maxLength 10 and "hello", the result is "hel...".
                        int collapsed = contentEndIndex - contentStartIndex - (contentEndIndex - maxLength);
                        ssb.append(pCommentContent.substring(0, collapsed) + "...");
                    } else if (contentEndIndex != maxLength || !isSimpleVersion) {
                        ssb.append(pCommentContent);
                    } else {
                        ssb.append(pCommentContent);
                        hasOverflow = true;
                    }
                    contentEndIndex = ssb.length();
                    if (hasColorSpans) {
                        ssb.setSpan(new ForegroundColorSpan(pQuoteContentColor), nameEndIndex, contentEndIndex, 0);
                    }
                    // The loop stops after this entry if the content reached or passed maxLength.
                    // Otherwise the next entry starts from this end index.
                    nameEndIndex = contentEndIndex;
                    if (hasOverflow) {
                        break;
                    }
                }
            }
        }
        // The highlight is skipped if it is longer than the built text, or if the ref content
        // already overflowed and returned early.
        if (highlightLength > 0 && highlightLength <= ssb.length()) {
            if (isDarkTheme) {
                ssb.setSpan(new BackgroundColorSpan(COLOR_HIGHLIGHT_DARK), 0, highlightLength, 0);
            } else {
                ssb.setSpan(new BackgroundColorSpan(COLOR_HIGHLIGHT_LIGHT), 0, highlightLength, 0);
            }
        }

        return ssb;
    }

    /*
     * 支持作者回复
     */
    public static SpannableStringBuilder buildAuthorReply(Context context, Comment pReason, Comment[] pOriginReply, boolean isDarkTheme, IntegerHolder holder) {
        // In dark theme the start is a fixed label, linked with a fixed color and an extra
        // argument 1. Otherwise it is the bidi-wrapped nickname, linked in the reply-name color. A
        // full-width colon follows, linked only in light theme. The full reply content is then
        // appended, and holder receives the index where that content starts.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // 评论中别人名字的颜色
        @ColorInt
        int color = AppGlobals.getApplication()
                .getResources().getColor(MainBaseResources.ColorResources.comment_reply_name_color);
        if (isDarkTheme) {
            SpannableString ss = new SpannableString("作者回复");
            LinkSpan linkSpan = new LinkSpan(
                    0xFFFF9933,
                    "作者回复", 1, createClickAction(pReason, context));
            ss.setSpan(linkSpan, 0, ss.length(),
                    0);
            ssb.append(ss);
        } else {
            String fallbackUin;
            if (pReason.isOpenMb()) {
                fallbackUin = pReason.getMb_nick_name();
            } else {
                String nick = pReason.getNick();
                if (nick.length() < 1) nick = pReason.getUin();
                fallbackUin = nick;
            }
            int nameSpanStartIndex = ssb.length();
            // The nickname is wrapped before it is appended, so the span bounds and the link text
            // both match the wrapped string.
            fallbackUin = StringFormatUtils.wrapBidi(fallbackUin);
            ssb.append(fallbackUin);
            int nameSpanEndIndex = ssb.length();
            LinkSpan linkSpan = new LinkSpan(
                    color,
                    fallbackUin, createClickAction(pReason, context));
            ssb.setSpan(linkSpan, nameSpanStartIndex, nameSpanEndIndex,
                    0);
        }
        int semicolonSpanStartIndex = ssb.length();
        ssb.append("：");
        int semicolonSpanEndIndex = ssb.length();

        if (!isDarkTheme) {
            LinkSpan linkSpan = new LinkSpan(
                    color,
                    "：", createClickAction(pReason, context));
            ssb.setSpan(linkSpan, semicolonSpanStartIndex, semicolonSpanEndIndex,
                    0);
        }
        // Callers get the content start index through holder, because the return value only
        // carries the text.
        holder.value = ssb.length();
        ssb.append(pReason.getReplyContent());
        return ssb;
    }

    /**
     * A null count stays null. Otherwise the formatted count gets the single-character suffix.
     */
    public static final String formatCommentCount(String count) {
        if (count == null) {
            return null;
        } else {
            return StringFormatUtils.formatCountDefault(count) + "评";
        }
    }

    /**
     * A count of 0 or less only hides the view and leaves its old text in place.
     */
    public static final void setCommentCount(TextView view, long count) {
        if (view == null) {
            return;
        }
        if (count <= 0L) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(StringFormatUtils.formatCount(count) + "评");
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * richMedia is unboxed, so it must be non-null whenever count is positive. A true value adds a
     * trailing "/" after the label.
     */
    public static final void setCommentCountText(TextView view, long count, Boolean richMedia) {
        if (view == null) {
            return;
        }
        if (count <= 0L) {
            view.setVisibility(View.GONE);
        } else {
            if (richMedia) {
                view.setText(StringFormatUtils.formatCount(count) + "评论/");
            } else {
                view.setText(StringFormatUtils.formatCount(count) + "评论");
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null, non-numeric or out-of-range string leaves the count at 0, which hides the view.
     */
    public static final void setCommentCountWithSuffix(TextView view, String count, Boolean richMedia) {
        long lcount = 0L;
        try {
            lcount = Long.parseLong(count);
        } catch (Exception ee) {
        }
        setCommentCountText(view, lcount, richMedia);
    }

    /**
     * Uses the same parse-or-zero rule, then delegates to setCountWithLabelAlt.
     */
    public static final void setCountWithLabelFromString(TextView view, String count, String label) {
        long lcount = 0L;
        try {
            lcount = Long.parseLong(count);
        } catch (Exception ee) {
        }
        setCountWithLabelAlt(view, lcount, label);
    }

    /**
     * Uses the same parse-or-zero rule with the fixed single-character comment label.
     */
    public static final void setCommentCountFromString(TextView view, String count) {
        long lcount = 0L;
        try {
            lcount = Long.parseLong(count);
        } catch (Exception ee) {
        }
        setCountWithLabel(view, lcount, "评");
    }

    /**
     * Unlike setCommentCount, the text is always set, even when the view is then hidden for a
     * count of 0 or less.
     */
    public static final void setCountWithLabel(TextView view, long count, String label) {
        if (view == null) {
            return;
        }
        view.setText(StringFormatUtils.formatCount(count) + label);
        if (count <= 0L) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Behaves like setCountWithLabel: the text is set first and the view is hidden for a count of
     * 0 or less.
     */
    public static final void setCountWithLabelAlt(TextView view, long count, String label) {
        if (view == null) {
            return;
        }
        view.setText(StringFormatUtils.formatCount(count) + label);
        if (count <= 0L) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty imageCount leaves the view untouched, including its visibility.
     */
    public static final void setImageCount(TextView view, String imageCount) {
        if ((view == null) || (StringFormatUtils.isEmpty(imageCount))) {
            return;
        }
        view.setText(imageCount + "图");
    }
}
