/*
 * Builds styled comment text as SpannableStringBuilder values: reply quotes, length-capped reply
 * chains, author-labelled replies, summaries of "top" votes plus the latest reply, and typed reply
 * lines. It also writes formatted counts into TextViews, hiding them when the count is not
 * positive. Every builder appends segments in order and records ssb.length() after each append, so
 * each span covers one segment as [start, end). Nicknames get LinkSpans whose click listener comes
 * from createSpanListener; other text gets ForegroundColorSpans chosen by night mode. Reply chains
 * in the Comment[] argument are read from index length-2 downward, and some builders rewrite reply
 * content on the Comment objects they are given.
 */
package com.tencent.reading.comment.display;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.ui.view.LinkSpan;
import com.tencent.reading.ui.view.MediaCenterClickListener;
import com.tencent.reading.user.activity.UserSystemMessageActivity;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.IntegerHolder;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class CommentSpanBuilder {

    private static final int GRAY_DARK = Color.parseColor("#74787b");
    private static final int GRAY_MEDIUM = Color.parseColor("#95989c");
    private static final int TEXT_GRAY_LIGHT = Color.parseColor("#ced1d5");

    public static final int TEXT_BLACK = Color.parseColor("#141414");

    private final static int BLUE_DARK    = Color.parseColor("#345176");
    /**
     * Resolved once, at class initialisation, from the application's resources. AppGlobals must
     * already hold the application before this class is first touched, and the value does not
     * follow later resource changes.
     */
    private final static int THEME_COLOR  = AppGlobals.getApplication().getResources().getColor(R.color.comment_box_text_light_color);
    private final static int GRAY_BLUE    = Color.parseColor("#787980");
    private final static int GRAY         = Color.parseColor("#888888");
    private final static int BG_DARK      = Color.parseColor("#2f3237");
    private final static int BG_LIGHT     = Color.parseColor("#c6cbce");
    private final static int BLUE         = Color.parseColor("#0090d3");

    /**
     * Builds "nick : content" for qualityComment, then optionally " || nick2 : content2" from
     * commentSplit[length-2]. The second part is added only when the array has at least two
     * entries and that entry is non-null with non-empty reply content. Example: "Ann" with "hi"
     * gives "Ann : hi", a link over [0,6) and a text colour over [6,8).
     */
    public static SpannableStringBuilder buildReplyQuote(Context context, Comment qualityComment, Comment[] commentSplit, boolean isNightMode) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int splitLen = 0;
        if (qualityComment != null) {
            String nick = getDisplayNick(qualityComment);
            ssb.append(nick);
            ssb.append(" : ");
            int nameLen = ssb.length();
            // This link colour comes from the caller's context through ContextCompat, while the
            // second segment uses the resource-derived constants.
            int linkColor = ContextCompat.getColor(context, R.color.comment_box_text_light_color);
            // The link range ends at nameLen, so the " : " after the nick is clickable too.
            ssb.setSpan(new LinkSpan(linkColor, nick, createSpanListener(qualityComment, context)), 0, nameLen, 0);
            String content = qualityComment.getReplyContent();
            if (content != null && content.length() > 0) {
                ssb.append(content );
            }
            // splitLen is the end of the first segment, or 0 when qualityComment is null. The
            // second link starts here, so it also covers the " || " separator.
            splitLen = ssb.length();
            ForegroundColorSpan fgSpan;
            if (isNightMode) {
                fgSpan = new ForegroundColorSpan(TEXT_GRAY_LIGHT);
            } else {
                fgSpan = new ForegroundColorSpan(TEXT_BLACK);
            }
            ssb.setSpan(fgSpan, nameLen, splitLen, 0);
        }
        if (commentSplit != null && commentSplit.length > 1 && commentSplit[commentSplit.length-2] != null && commentSplit[commentSplit.length-2].getReplyContent().length() > 0) {
            String nick = getDisplayNick(commentSplit[commentSplit.length-2]);
            ssb.append(" || ");
            ssb.append(nick);
            ssb.append(" : ");
            int secondSplitLen = ssb.length();
            // The colour is chosen in this order: isPlus() first, then night mode, then the theme
            // colour.
            if (DeviceIdentities.isPlus()) {
                ssb.setSpan(new LinkSpan(GRAY, nick, createSpanListener(commentSplit[commentSplit.length-2], context)), splitLen, secondSplitLen, 0);
            } else if(isNightMode){
                ssb.setSpan(new LinkSpan(BLUE_DARK, nick, createSpanListener(commentSplit[commentSplit.length-2], context)), splitLen, secondSplitLen, 0);
            }else {
                ssb.setSpan(new LinkSpan(THEME_COLOR, nick, createSpanListener(commentSplit[commentSplit.length-2], context)), splitLen, secondSplitLen, 0);
            }
            ssb.append(commentSplit[commentSplit.length-2].getReplyContent());
            int totalLen = ssb.length();
            ForegroundColorSpan fgSpan;
            if (isNightMode) {
                fgSpan = new ForegroundColorSpan(GRAY_BLUE);
            } else {
                fgSpan = new ForegroundColorSpan(GRAY);
            }
            ssb.setSpan(fgSpan, secondSplitLen, totalLen, 0);
        }
        return ssb;
    }

    /**
     * Uses the default " || " separator and passes four zero colours, which turns custom colouring
     * off.
     */
    public static SpannableStringBuilder buildCommentText(Context context, Comment oneComment, Comment commentSplit[], boolean isNightMode, int maxLen, int topColorLen) {
        return buildCommentText(context, oneComment, commentSplit, isNightMode, maxLen, topColorLen, null, 0, 0, 0, 0);
    }

    /**
     * Appends oneComment's content, optionally after a name prefix. It then walks commentSplit
     * from length-2 down to 0, appending "separator name : content" for each entry that qualifies.
     * With maxLen > 0, the first segment that reaches or passes maxLen is cut, "..." is added
     * where it was cut, and building stops. colorA colours oneComment's content, colorB the
     * separators, colorC chain names in day mode, and colorD chain content.
     */
    public static SpannableStringBuilder buildCommentText(Context context, Comment oneComment, Comment commentSplit[], boolean isNightMode, int maxLen, int topColorLen, String withString, int colorA, int colorB, int colorC, int colorD) {

        boolean openWithColor = false;
        // If any of the four colours is non-zero, all four are applied, so a zero among them still
        // produces a span with colour value 0.
        if (colorA == 0 && colorB == 0 && colorC == 0 && colorD == 0) {
            openWithColor = false;
        } else {
            openWithColor = true;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A maxLen of 0 or below turns off every length check below.
        boolean openMaxLen = maxLen > 0;
        boolean isSplit = false;

        String spliter = " || ";
        if (!StringUtils2.isEmpty(withString)) {
            spliter = withString;
        }

        int currentLength = 0;
        if (oneComment != null) {
            int suoYinLength = 0;
            // The name prefix is added only for a UserMessageActivity context whose comment has
            // isSupport "1", or for any UserSystemMessageActivity context. suoYinLength then
            // records where the content starts, so colorA skips the name.
            if (context != null && ((context instanceof UserMessageActivity && "1".equals(oneComment.getIsSupport())) || context instanceof UserSystemMessageActivity)) {
                String name = "";

                if (oneComment.isOpenMb()) {
                    name = oneComment.getMb_nick_name();
                } else {
                    name = oneComment.getNick();
                    if (name.length() < 1) { //如果匿名用户, 显示 uin
                        name = oneComment.getUin();
                    }
                }

                // The icon is added if the comment's media ID or the current guest's media ID
                // parses to a value above 0; && binds tighter than ||. "Ann" becomes "Ann  "
                // (length 5), and the image span replaces the last space at [4,5). name is then
                // cleared, so only " : " is appended next.
                if (StringUtils2.toIntSafe(oneComment.getMediaID()) > 0 || UserInfoManager.getInstance().getUserInfo().getGuestInfo() != null && StringUtils2.toIntSafe(UserInfoManager.getInstance().getUserInfo().getGuestInfo().getMediaid()) > 0) { //判断媒体账号
                    name = name + "  ";
                    SpannableString spannableString = new SpannableString(name);
                    CenteredImageSpan span = new CenteredImageSpan(context.getApplicationContext(), R.drawable.comment_vip_icon);
                    spannableString.setSpan(span, name.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableString);
                    name = "";
                }

                name = name + " : ";
                ssb.append(name);
                int nameLen = ssb.length();

                // The colour span starts at 0, so it covers the icon part and the " : " as a
                // single range.
                if (DeviceIdentities.isPlus()) {
                    ssb.setSpan(new ForegroundColorSpan(GRAY), 0, nameLen, 0);
                }else if (isNightMode) {
                    ssb.setSpan(new ForegroundColorSpan(BLUE_DARK), 0, nameLen, 0);
                } else {
                    ssb.setSpan(new ForegroundColorSpan(THEME_COLOR), 0, nameLen, 0);
                }
                suoYinLength = nameLen;
            }

            // For "qa" comments the displayed text is swapped for the normal reply content. This
            // writes to the caller's Comment.
            if (("qa").equals(oneComment.getCattr())) {
                oneComment.setReplyContent(oneComment.getNormalReplyContent());
            }

            String content = oneComment.getReplyContent();

            //如果超过最大长度, 需要截取一部分, 而且需要显示...
            if (content.length() > maxLen && openMaxLen) {
                content = content.substring(0, maxLen) + "...";
                ssb.append(content);
                currentLength = ssb.length();
                isSplit = true;
            } else {
                ssb.append(content);
                currentLength = ssb.length();
            }

            if (openWithColor) {
                ssb.setSpan(new ForegroundColorSpan(colorA), suoYinLength, currentLength, 0);
            }

            // This early return skips the chain and also the topColorLen background at the end.
            if (isSplit) {
                return ssb;
            }
        }

        if (commentSplit != null) {

            // The last array entry is never read here. With a one-element array startIndex is -1,
            // so the loop body never runs.
            int startIndex = commentSplit.length - 2;

            for (int index = startIndex; index >= 0; index--) {
                Comment tempComment = commentSplit[index];

                if (tempComment != null && "qa".equals(tempComment.getCattr())) {
                    tempComment.setReplyContent(tempComment.getNormalReplyContent());
                }

                // An entry qualifies when it is non-null and has non-empty content, or has status
                // "1", or has empty content with a non-empty radio list.
                if (// 普通回复
                        (tempComment != null && (tempComment.getReplyContent().length() > 0 || "1".equals(tempComment.getStatus())))
                        // 语音回复
                        || (tempComment != null && tempComment.getReplyContent().length() == 0 && tempComment.getRadio().size() > 0)) {

                    if ("1".equals(tempComment.getStatus())) { //如果是被屏蔽的评论, 则替换内容
                        tempComment.setReplyContent("该评论被隐藏");
                    }

                    // This runs after the status check, so a hidden comment that also has radio
                    // shows the voice placeholder. Both replacements write to the caller's
                    // Comment.
                    if (tempComment.isHasRadio()) {
                        tempComment.setReplyContent("[ 发表了一段语音 ]");
                    }

                    //前面已有内容时先加分隔符
                    if (index != startIndex || oneComment != null) {
                        // The separator is left out only for the entry at startIndex when
                        // oneComment is null. An entry further down still gets one even if every
                        // entry before it was skipped.
                        int spliterLen = spliter.length();
                        boolean colorSpliter = true;
                        // Example: maxLen 20, current length 18, " || " is 4 long. 22 exceeds 20,
                        // so "..." is appended uncoloured instead and the loop stops at length 21.
                        // An exact fit appends the separator and then stops.
                        if ((spliterLen + ssb.length()) > maxLen && openMaxLen) { //如果超过最大值
                            isSplit = true;
                            colorSpliter = false;
                            spliter = "...";
                        } else if ((spliterLen + ssb.length()) == maxLen && openMaxLen) {
                            isSplit = true;
                        }
                        ssb.append(spliter);
                        int spliterLen2 = ssb.length();

                        if (openWithColor && colorSpliter) {
                            // currentLength still marks the end of the previous content here, so
                            // colorB covers exactly the separator.
                            ssb.setSpan(new ForegroundColorSpan(colorB), currentLength, spliterLen2, 0);
                        }

                        if (isSplit) {
                            break;
                        }
                        currentLength = spliterLen2;
                    }
                    // From here currentLength marks where this entry's name begins.
                    currentLength = ssb.length();

                    String name = "";
                    if (tempComment.isOpenMb()) {
                        name = tempComment.getMb_nick_name();
                    } else {
                        name = tempComment.getNick();
                        if (name.length() < 1) { //如果匿名用户, 显示 uin
                            name = tempComment.getUin();
                        }
                    }

                    // The media icon needs a non-null context to build the image span. Its
                    // overflow test uses >=, unlike the other checks here, and on overflow it
                    // appends "..." after the icon and stops once the link is set.
                    if (StringUtils2.toIntSafe(tempComment.getMediaID()) > 0 && context != null) { //判断媒体账号
                        name = name + "  ";
                        SpannableString spannableString = new SpannableString(name);
                        CenteredImageSpan span = new CenteredImageSpan(context.getApplicationContext(), R.drawable.comment_vip_icon);
                        spannableString.setSpan(span, name.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        if ((ssb.length() + name.length()) >= maxLen && openMaxLen) { //如果超过最大值
                            isSplit = true;
                            ssb.append(spannableString);
                            ssb.append("...");
                        } else {
                            ssb.append(spannableString);
                        }
                        int nameLen = ssb.length();
                        int linkColor;
                        if (DeviceIdentities.isPlus()) {
                            linkColor = GRAY;
                        }else if (isNightMode) {
                            linkColor = BLUE_DARK; //夜间模式下为蓝色
                        } else if (openWithColor) {
                            linkColor = colorC;
                        } else {
                            linkColor = THEME_COLOR;
                        }

                        // The link covers the nick, the icon and any "..." that was appended.
                        ssb.setSpan(new LinkSpan(linkColor, name, createSpanListener(tempComment, context)), currentLength, nameLen, 0);

                        if (isSplit) {
                            break;
                        }

                        currentLength = nameLen;
                        name = "";
                    }

                    // name is "nick : " or, after the icon branch cleared it, just " : ".
                    name = name + " : ";
                    int nameLen = ssb.length();
                    // Example: maxLen 20, current length 16, "Bob : " is 6 long. 22 exceeds 20, so
                    // the first 4 chars "Bob " plus "..." are appended, giving length 23.
                    if ((name.length() + nameLen) > maxLen && openMaxLen) { //如果超过最大值
                        isSplit = true;
                        ssb.append(name.substring(0, maxLen - ssb.length()) + "...");
                    } else if ((name.length() + nameLen) == maxLen && openMaxLen) {
                        isSplit = true;
                        ssb.append(name);
                    } else {
                        ssb.append(name);
                    }

                    int nameLen2 = ssb.length();
                    int linkColor;
                    if (DeviceIdentities.isPlus()) {
                        linkColor = GRAY;
                    }else if (isNightMode) {
                        linkColor = BLUE_DARK;
                    } else if (openWithColor) {
                        linkColor = colorC;
                    } else {
                        linkColor = THEME_COLOR;
                    }

                    // The LinkSpan receives the full name string even when the shown text was cut.
                    ssb.setSpan(new LinkSpan(linkColor, name, createSpanListener(tempComment, context)), currentLength, nameLen2, 0);
                    if (isSplit) {
                        break;
                    }
                    // currentLength now marks where this entry's content begins.
                    currentLength = ssb.length();


                    String content = tempComment.getReplyContent();

                    int nameLen3 = ssb.length();
                    // Example: length 17, maxLen 20, content "hello world". 28 exceeds 20, so
                    // "hel..." is appended, giving length 23.
                    if ((nameLen3 + content.length()) > maxLen && openMaxLen) { //如果超过最大值
                        isSplit = true;
                        content = content.substring(0, maxLen - nameLen3) + "...";
                        ssb.append(content);
                    } else if ((nameLen3 + content.length()) == maxLen && openMaxLen) {
                        isSplit = true;
                        ssb.append(content);
                    } else {
                        ssb.append(content);
                    }

                    int contentLen = ssb.length();
                    // currentLength moves only when colours are on. It is read by the next
                    // separator's colorB span, which also exists only in that case.
                    if (openWithColor) {
                        ssb.setSpan(new ForegroundColorSpan(colorD), currentLength, contentLen, 0);
                        currentLength = contentLen;
                    }

                    if (isSplit) {
                        break;
                    }
                }
            }
        }

        // Shades the first topColorLen chars, but only when that range fits inside the built text.
        if (topColorLen > 0 && topColorLen <= ssb.length()) {
            BackgroundColorSpan bgSpan;
            if (isNightMode) {
                bgSpan = new BackgroundColorSpan(BG_DARK); //夜间模式
            } else {
                bgSpan = new BackgroundColorSpan(BG_LIGHT); //日间模式
            }
            ssb.setSpan(bgSpan, 0, topColorLen, 0);
        }
        return ssb;
    }

    /**
     * Builds "name：content", or the fixed author label followed by "：content". The offset where
     * the content begins is written into contentStart, which must be non-null. Example for an
     * author: the 4-char label plus the 1-char colon gives contentStart 5.
     */
    public static SpannableStringBuilder buildReplyWithOffset(Context context, Comment comment, Comment[] commentSplit, boolean isAuthor, IntegerHolder contentStart) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Read from the application's resources on every call, not from the context argument.
        int linkColor = AppGlobals.getApplication().getResources().getColor(R.color.reply_comment_name_color);
        if (isAuthor) { //如果是作者
            SpannableString s = new SpannableString("作者回复");
            // The author label gets a fixed ARGB colour and the four-argument LinkSpan
            // constructor; the colon after it stays unstyled.
            s.setSpan(new LinkSpan(0XFFFF9933, "作者回复", 1, createSpanListener(comment, context)), 0, s.length(), 0);
            ssb.append(s);
        } else {
            String name = "";

            if (comment.isOpenMb()) {
                name = comment.getMb_nick_name();
            } else {
                name = comment.getNick();
                if (name.length() < 1) { //如果匿名用户, 显示 uin
                    name = comment.getUin();
                }
            }

            int nameStartLen = ssb.length();
            // The wrapped name is appended, so its length, not the raw nick's, decides where the
            // colon and the content start.
            name = StringUtils2.wrapBidi(name);
            ssb.append(name);
            int nameLen = ssb.length();
            ssb.setSpan(new LinkSpan(linkColor, name, createSpanListener(comment, context)), nameStartLen, nameLen, 0);
        }

        int ms = ssb.length();
        ssb.append("：");

        int me = ssb.length();

        if (!isAuthor) {
            // For non-authors the full-width colon is a separate link with the same colour and the
            // same listener as the name.
            ssb.setSpan(new LinkSpan(linkColor, "：", createSpanListener(comment, context)), ms, me, 0);
        }

        contentStart.value = ssb.length();
        ssb.append(comment.getReplyContent());
        return ssb;
    }

    /**
     * Every name LinkSpan in this class gets its click behaviour from here, with a new listener
     * instance on each call.
     */
    public static LinkSpan.OnLinkClickListener createSpanListener(final Comment comment, final Context context) {
        return new MediaCenterClickListener(comment, context);
    }

    /**
     * 获取评论的昵称
     */
    public static String getDisplayNick(Comment comment) {
        // A null comment yields the fixed placeholder. Otherwise the mb nickname is used when
        // isOpenMb(), else the nick, falling back to the uin when the nick is empty.
        if (comment == null) {
            return "快报网友";
        }
        String result = "";
        if (comment.isOpenMb()) {
            result = comment.getMb_nick_name();
        } else {
            result = comment.getNick();
            if (result.length() < 1) { //如果匿名用户, 显示 uin
                result = comment.getUin();
            }
        }
        return result;
    }


    /**
     * Null passes through; any other text is shortened by formatCountShort and given the "评"
     * suffix.
     */
    public static final String formatCountText(String text) {
        if (text == null) {
            return null;
        }
        return StringUtils2.formatCountShort(text) + "评";
    }

    /**
     * When the count is not positive the view is only hidden, and its previous text stays in
     * place.
     */
    public static final void setCommentCount(TextView textView, long count) {
        if (textView == null) {
            return;
        }
        int visibility = View.VISIBLE;
        if (count <= 0) {
            visibility = View.GONE;
        } else {
            final String text = StringUtils2.formatNumber(count) + "评";
            textView.setText(text);
        }
        textView.setVisibility(visibility);
    }

    /**
     * append is unboxed, so it must be non-null. true adds a trailing "/" after the label.
     */
    public static final void setCommentCountWithLabel(TextView textView, long count, Boolean append) {
        if (textView == null) {
            return;
        }
        int visibility = View.VISIBLE;
        if (count <= 0) {
            visibility = View.GONE;
        } else {
            final String text = StringUtils2.formatNumber(count);
            textView.setText(append ? (text + "评论/") : (text + "评论"));
        }

        textView.setVisibility(visibility);
    }

    /**
     * Unlike setCommentCount, the text is set even when the view is then hidden.
     */
    public static final void setCountText(TextView textView, long count, String slogan) {
        if (textView == null) {
            return;
        }
        textView.setText(StringUtils2.formatNumber(count) + slogan);

        int visibility = View.VISIBLE;
        if (count <= 0) {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }

    /**
     * A null or unparsable string counts as 0. For example, "12a" throws NumberFormatException,
     * which is caught, and the view ends hidden.
     */
    public static final void setCommentCountFromString(TextView textView, String countString) {
        long count = 0;
        if (countString != null) {
            try {
                count = Long.parseLong(countString);
            } catch (Exception e) {
            ;
            }
        }
        setCountText(textView, count, "评");
    }

    public static final void setCommentCountWithLabelFromString(TextView textView, String countString, Boolean append) {
        long count = 0;
        if (countString != null) {
            try {
                count = Long.parseLong(countString);
            } catch (Exception e) {
                ;
            }
        }
        setCommentCountWithLabel(textView, count, append);
    }

    /**
     * Parses like the other *FromString helpers, then delegates to setCountTextWithSuffix, which
     * behaves the same as setCountText.
     */
    public static final void setCountTextFromString(TextView textView, String countString, String slogan) {
        long count = 0;
        if (countString != null) {
            try {
                count = Long.parseLong(countString);
            } catch (Exception e) {
                ;
            }
        }
        setCountTextWithSuffix(textView, count, slogan);
    }

    /**
     * 获取要显示到评论列表的回复数据
     *
     * @param newComment 最新评论
     * @param commentSplit 扩展评论
     */
    public static SpannableStringBuilder buildTopReplies(Context context, Comment newComment, Comment[] commentSplit, boolean isNightMode) {
        // Builds text only when newComment is non-null and commentSplit is non-empty; otherwise it
        // returns an empty builder. Scanning from the last entry to the first, entries with
        // msgType "3" or isSupportMsg "1" join the list of top names. The first other entry found
        // is taken as the latest reply.
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (newComment != null && commentSplit != null && commentSplit.length > 0) {

            //格式为: 张三,李四 : 顶 || 最新回复人: 最新回复内容
            int linkColor = ContextCompat.getColor(context, R.color.comment_box_text_light_color);

            SpannableStringBuilder topStock = new SpannableStringBuilder();

            String topName = "";
            String latestName = "";
            String latestComment = "";
            int latestIndex = -1;
            int topNameSplitLen = 0; //最后一个名字的起始位置, 用于给颜色
            for (int i = commentSplit.length - 1; i >= 0; i--) {
                if (commentSplit[i] == null) {
                    continue;
                }

                if ("3".equals(commentSplit[i].getMsgType()) || "1".equals(commentSplit[i].getIsSupportMsg())) {
                    if (topStock.length() > 0) {
                        topStock.append(", ");
                    }
                    // ssb is still empty when topStock is appended at offset 0, so this offset is
                    // also valid in ssb. It ends as the start of the last top name.
                    topNameSplitLen = topStock.length();
                    String topNick = getDisplayNick(commentSplit[i]);
                    topStock.append(topNick);
                    int topEndLen = topStock.length();
                    topStock.setSpan(new LinkSpan(linkColor, topNick, createSpanListener(commentSplit[i], context)), topNameSplitLen, topEndLen, 0);
                } else if (latestName.length() < 1) { //只显示最新回复人
                    latestName = getDisplayNick(commentSplit[i]);
                    latestComment = commentSplit[i].getReplyContent();
                    latestIndex = i;
                }
            }
            int topSplitLen = 0;
            if (topStock.length() > 0) {
                // Appending a Spanned copies its LinkSpans into ssb.
                ssb.append(topStock);
                ssb.append(" : ");
                topSplitLen = ssb.length();
                // Colours from the start of the last name through " : ". For "A, B" this is [3,7),
                // which overlaps B's link.
                ssb.setSpan(new ForegroundColorSpan(linkColor), topNameSplitLen, topSplitLen, 0);
                ssb.append("顶 ");
                int topFinalLen = ssb.length();
                ForegroundColorSpan fgSpan;
                if (isNightMode) {
                    fgSpan = new ForegroundColorSpan(TEXT_GRAY_LIGHT);
                } else {
                    fgSpan = new ForegroundColorSpan(TEXT_BLACK);
                }
                ssb.setSpan(fgSpan, topSplitLen, topFinalLen, 0);
                topSplitLen = topFinalLen;
            }

            // With no top names topSplitLen is 0, so the link also covers "|| ". Example: "|| Bob:
            // " gives a span of [0,8).
            if (latestName.length() > 0) {
                ssb.append("|| ");
                ssb.append(latestName);
                ssb.append(": ");
                int latestNameEnd = ssb.length();
                int linkColor2 = 0;
                // As in the other builders, night mode uses BLUE_DARK and day mode THEME_COLOR.
                if (DeviceIdentities.isPlus()) {
                    linkColor2 = GRAY;
                }else if (isNightMode) {
                    linkColor2 = BLUE_DARK;
                } else {
                    linkColor2 = THEME_COLOR;
                }
                // latestIndex is set in the same step that makes latestName non-empty, so it is a
                // valid index here.
                ssb.setSpan(new LinkSpan(linkColor2, latestName, createSpanListener(commentSplit[latestIndex], context)), topSplitLen, latestNameEnd, 0);
                topSplitLen = latestNameEnd;
            }

            // The reply text is coloured from the end of the latest name's ": " to the end of the
            // builder.
            if (latestComment.length() > 0) {
                ssb.append(latestComment);
                int finalSplitLen = ssb.length();
                ForegroundColorSpan fgSpan;
                if (isNightMode) {
                    fgSpan = new ForegroundColorSpan(GRAY_BLUE);
                } else {
                    fgSpan = new ForegroundColorSpan(GRAY);
                }
                ssb.setSpan(fgSpan, topSplitLen, finalSplitLen, 0);
            }
        }

        return ssb;
    }


    /**
     * Sets the formatted text in every case, then hides the view when count is 0 or below.
     */
    public static final void setCountTextWithSuffix(TextView textView, long count, String slogan) {
        if (textView == null) {
            return;
        }
        final String text = StringUtils2.formatNumber(count) + slogan;
        textView.setText(text);
        int visibility = View.VISIBLE;
        if (count <= 0) {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }

    /**
     * Does nothing for a null view or empty text; otherwise the "图" suffix is added.
     */
    public static final void setPictureCountText(TextView textView, String text) {
        if (textView == null || StringUtils2.isEmpty(text)) {
            return;
        }
        textView.setText(text + "图");
    }


    /**
     * @param newComment 最新评论
     * @param commentSplit 扩展评论
     */
    public static SpannableStringBuilder buildTypedReplyText(Context context, Comment newComment, Comment[] commentSplit, boolean isNightMode) {
        // Produces one of three shapes. commentType 2 with msgType "1" and a non-null target at
        // commentSplit[length-2] gives "nick 回复  target : content". commentType 2 with msgType "4"
        // gives "nick : content". In every other case the nick is followed directly by the
        // content, with no separator.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clear();
        ssb.clearSpans();

        int linkColor = ContextCompat.getColor(context, R.color.comment_box_text_light_color);

        int replySplitLen = 0; //回复内容的起始位置

        if (newComment != null) {

            // 谁回复了谁 commentType = 2 && msgType = 1
            // 回复内容
            String replyNick = getDisplayNick(newComment);

            ssb.append(replyNick);
            if (newComment.getCommentType() == 2 &&
                    "1".equals(newComment.getMsgType()) &&
                    commentSplit != null &&
                    commentSplit.length > 1 &&
                    commentSplit[commentSplit.length - 2] != null) {

                // replySplitLen marks the end of the replier's nick; the " 回复  " text after it
                // gets the plain text colour.
                replySplitLen = ssb.length();
                ssb.setSpan(new LinkSpan(linkColor, replyNick, createSpanListener(newComment, context)), 0, replySplitLen, 0);

                ssb.append(" 回复  ");
                int totalLen = ssb.length();
                ForegroundColorSpan fgSpan;
                if (isNightMode) {
                    fgSpan = new ForegroundColorSpan(TEXT_GRAY_LIGHT);
                } else {
                    fgSpan = new ForegroundColorSpan(TEXT_BLACK);
                }
                ssb.setSpan(fgSpan, replySplitLen, totalLen, 0);

                String nick = getDisplayNick(commentSplit[commentSplit.length - 2]);
                ssb.append(nick);
                ssb.append(" : ");

                int secondSplitLen = ssb.length();
                // The target's link starts at totalLen, so it covers the target nick and its " :
                // ".
                ssb.setSpan(new LinkSpan(linkColor, nick, createSpanListener(commentSplit[commentSplit.length - 2], context)), totalLen, secondSplitLen, 0);
                replySplitLen = secondSplitLen;
            } else if (newComment.getCommentType() == 2 &&
                    "4".equals(newComment.getMsgType()))
            {
                ssb.append(" : ");
                replySplitLen = ssb.length();
                ssb.setSpan(new LinkSpan(linkColor, replyNick, createSpanListener(newComment, context)), 0, replySplitLen, 0);
            }

            String content = newComment.getReplyContent();

            if (content != null && content.length() > 0) {
                ssb.append(content);
            }

            int finalSplitLen = ssb.length();
            ForegroundColorSpan fgSpan;
            if (isNightMode) {
                fgSpan = new ForegroundColorSpan(TEXT_GRAY_LIGHT);
            } else {
                fgSpan = new ForegroundColorSpan(TEXT_BLACK);
            }
            // In the third shape replySplitLen is still 0, so the text colour also covers the
            // nick, which has no link.
            ssb.setSpan(fgSpan, replySplitLen, finalSplitLen, 0);

        }

        return ssb;
    }
}
