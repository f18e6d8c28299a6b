/*
 * Precomputes the text layouts for a comment's header row (like count, commenter name, and the
 * location, time and distance lines) and stores each one on the Comment. setupCommentLayouts picks
 * the main comment from the array and refreshes the shared colors from the context. It then runs
 * the like-state, media-flag, replied-state, name, address/time/distance and location steps in
 * that order. The name step reads the replied flag that the step before it sets. Every text goes
 * through buildLayout, which makes a one-line or capped-line layout and drops trailing characters
 * until the line limit holds. Colors are mutable statics shared by all calls, while sizes and
 * widths are fixed once when the class loads.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.ReplyCommentPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class CommentLayoutHelper {

    /**
     * These colors are static and not final: refreshColors rewrites nameColor, upColor, timeColor
     * and distanceColor, and updateUpState rewrites upColor. Later calls from any caller therefore
     * see the newest values. titleColor and locationColor keep the values read when the class
     * loaded.
     */
    public  static int titleColor = AppGlobals.getApplication().getResources().getColor(R.color.tk_blue_color); // 评论标题颜色
    public static  int nameColor = AppGlobals.getApplication().getResources().getColor(R.color.comment_header_name_color); // 评论人名称
    public static  int upColor = AppGlobals.getApplication().getResources().getColor(R.color.comment_up_color);  // 赞数颜色
    public static  int locationColor = AppGlobals.getApplication().getResources().getColor(R.color.comment_location_color); // 评论区 地点描述 颜色
    public static  int timeColor = AppGlobals.getApplication().getResources().getColor(R.color.comment_time_color); // 评论区 时间描述 颜色
    public static  int distanceColor = AppGlobals.getApplication().getResources().getColor(R.color.comment_distance_color); // 评论区 位置相关信息 颜色

    // 文本大小
    public static final float nameTextSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_header_name_tv_size); // 评论用户名字体大小
    public static final float upTextSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_up_tv_size); // 赞数文字大小
    public static final float addressTextSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_address_tv_size); // 评论地点描述文字大小
    public static final float contentTextSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_content_tv_size); // 评论区文字大小
    public static final float timeTextSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_time_tv_size); // 评论区时间文字大小
    public static final float distanceTextSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_distance_tv_size); // 评论区位置文字大小

    /**
     * Uses the screen's short side, so the width does not change with rotation; for example, a
     * short side of 1080 px gives 540, and nameMaxWidth is 540 minus 25dp in pixels.
     */
    public static final int halfScreenWidth = DeviceUtils2.getScreenShortSide() / 2;  //屏幕一半的长度
    public static final int nameMaxWidth = halfScreenWidth - DeviceUtils2.dipToPx(25); // 评论人名字最大长度
    /**
     * The short side minus the avatar size and the content margin, all in pixels.
     */
    public static final int locationMaxWidth = DeviceUtils2.getScreenShortSide() - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.user_photo_size) - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_content_margin); // 评论区位置内容最大长度



    /**
     * 构建评论的赞、用户名、位置与时间等布局
     */
    public static void setupCommentLayouts(Comment[] comments, boolean isForwardComment,
                                           boolean isMedia, Context context) {

        // A null array returns with no layouts set; an empty array is handled by pickComment,
        // which returns null.
        if (comments == null) return;

        // Without a context the colors from the previous refresh, or from class load, are used.
        if (context != null) refreshColors(context);

        final UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        // For a forward comment the first element is used, otherwise the last; for example, three
        // comments that are not forwarded give comments[2].
        Comment mainCom = pickComment(comments, isForwardComment);
        if (mainCom == null) return;

        updateUpState(mainCom, userInfo, context); // 更新赞状态
        // A positive media id marks the comment as media; zero or an unparseable id leaves the
        // flag as it was.
        int mediaId = StringUtils2.toIntSafe(mainCom.getMediaID());
        if (mediaId > 0) {
            mainCom.setMedia(true);
        }
        // Must run before updateUserNameLayout, which reads isCommentReplyed to choose the name
        // width.
        updateReplyedState(mainCom, userInfo); // 更新回复状态
        updateUserNameLayout(mainCom, comments, isForwardComment, mainCom.isCommentReplyed(), isMedia, context);


        // Both location lines are built; buildLocationLayout adds its layout only when address,
        // latitude and longitude are all present.
        buildAddressTimeDistanceLayout(mainCom); // 创建位置，时间，距离的布局

        buildLocationLayout(mainCom);  //创建位置、时间布局


    }

    private static void refreshColors(Context context) {
        nameColor = context.getResources().getColor(R.color.comment_header_name_color); // 评论用户名字体颜色
        upColor = context.getResources().getColor(R.color.comment_up_color); //赞数颜色
        timeColor = context.getResources().getColor(R.color.comment_time_color); // 时间字体，
        distanceColor = context.getResources().getColor(R.color.comment_distance_color); // 地点颜色
    }

    private static Comment pickComment(Comment[] comments, boolean isForwardComment) {
        if (comments == null || comments.length == 0) return null;
        Comment mainCom = null;
        int tempIndex = 0;
        // The length check always passes here, because an empty array returned above.
        if (comments.length >= 1 && !isForwardComment) tempIndex = comments.length - 1;
        mainCom = comments[tempIndex];
        if (mainCom == null) return null;
        return mainCom;
    }

    /**
     * Falls back from mb_nick_name to nick to uin, taking the first non-empty one, and returns an
     * empty string when all are empty or the comment is null.
     */
    private static String getDisplayName(final Comment mainCom) {
        String displayName = "";
        if (mainCom == null) {
            return displayName;
        }
        if (mainCom.getMb_nick_name() != null && mainCom.getMb_nick_name().length() > 0) {
            displayName = mainCom.getMb_nick_name();
        } else if (mainCom.getNick() != null && mainCom.getNick().length() > 0) {
            displayName = mainCom.getNick();
        } else if (mainCom.getUin() != null && mainCom.getUin().length() > 0) {
            displayName = mainCom.getUin();
        }
        return displayName;
    }


    /**
     * 创建用户名字布局
     */
    protected static void updateUserNameLayout(final Comment mainCom, Comment[] comments,
                                               boolean isForwardComment, boolean hasReplied, boolean isMedia, Context context) {

        // The name is laid out on one line and ellipsized at the end, with width nameMaxWidth when
        // the comment was replied to and halfScreenWidth otherwise. An empty name makes
        // buildLayout return null.
        String displayName = getDisplayName(mainCom);
        // A forwarded comment's name is wrapped in parentheses, e.g. "Tom" becomes "(Tom)".
        if (isForwardComment) {
            displayName = "(" + displayName + ")";
        }

        int color;
        // A per-comment color string of two or more characters, such as "#FF0000", is parsed with
        // Color.parseColor; a shorter string falls back to the shared nameColor.
        if (mainCom.getUserNameColor().length() > 1) { // 指定了用户名颜色
            color = Color.parseColor(mainCom.getUserNameColor());
        } else {
            color = nameColor;
        }
        //评论名字
        mainCom.setUserNameLayout(buildLayout(displayName, hasReplied ? (nameMaxWidth) :
                        halfScreenWidth,
                1,
                nameTextSize,
                color,
                false,
                false,
                true,
                true));
    }

    private static void buildLocationLayout(Comment mainCom){
        // On this device class the location layout is never set.
        if(DeviceIdentities.isPlus()){
            return;
        }

        if (mainCom != null) {
            LocationItem locationItem = mainCom.getFirstLocationInfo();

            // The location line is built only when address, latitude and longitude are all
            // non-empty.
            if (!TextUtils.isEmpty(locationItem.getAddress()) && !TextUtils.isEmpty(locationItem.getLat()) &&
                    !TextUtils.isEmpty(locationItem.getLng())) {

                SpannableStringBuilder ssb = new SpannableStringBuilder("");
                if(mainCom.getExtInfo() != null) {
                    // The tag type adds a prefix, "附近·" for "nearby" or "事发地·" for "newslocalte".
                    // The color span is set over the label before the dot is appended, so only the
                    // label is colored.
                    if (mainCom.getExtInfo().getType().equals("nearby")) {
                        ssb.append("附近");
                        ForegroundColorSpan fcs = new ForegroundColorSpan(0xffea2e2b);
                        ssb.setSpan(fcs, 0, ssb.length(), 0);
                        ssb.append("·");
                    } else if (mainCom.getExtInfo().getType().equals("newslocalte")) {
                        ssb.append("事发地");
                        ForegroundColorSpan fcs = new ForegroundColorSpan(0xffea2e2b);
                        ssb.setSpan(fcs, 0, ssb.length(), 0);
                        ssb.append("·");
                    }
                }

                ssb.append(locationItem.getAddress());
                // These two spaces plus the two appended before the time put four spaces between
                // address and time.
                ssb.append("  ");

                if (!StringUtils2.isEmpty(mainCom.getPubTime())) {
                    String formatTimeStr = "";
                    try {
                        // pubTime is in seconds, possibly fractional, and is converted to
                        // milliseconds, e.g. "12.5" becomes 12500. If parsing fails the time
                        // string stays empty, but the spaces are still appended.
                        long pubtime = (long)(Double.parseDouble(mainCom.getPubTime())*1000);
                        formatTimeStr = StringUtils2.formatTimeAgoShort(pubtime);
                    } catch (NumberFormatException e) {

                    }
                    mainCom.setCommentTimeStr(formatTimeStr);
                    ssb.append("  ");
                    ssb.append(mainCom.getCommentTimeStr());
                }

                int maxw;
                // Width is a third of the short side when the reply-count button shows and half
                // otherwise; for 1080 px that is 360 or 540.
                if (mainCom.isNeedShowReplyNumBtn()) {
                    maxw = DeviceUtils2.getScreenShortSide() / 3 * 1;
                } else {
                    maxw = DeviceUtils2.getScreenShortSide() / 2;
                }
                mainCom.setLocationTextLayout(buildLayout(ssb,
                        maxw,
                        1,
                        addressTextSize,
                        distanceColor,
                        false,
                        false,
                        false,
                        true));
            }
        }



    }

    /**
     * 更新点赞状态及赞数布局
     */
    public static void updateUpState(final Comment mainCom, UserInfo userInfo, Context context) {
        // "赞" is shown in place of a count when the trimmed agree count is "0" and the user has
        // not liked the comment.
        String notUpCount = "赞";
        if (context != null)
            upColor = context.getResources().getColor(R.color.comment_up_color);
        boolean hadUp;
        // Like state is looked up per user when a logged-in user with a cache key exists,
        // otherwise in the user-independent store.
        if (userInfo != null && userInfo.isAvailable() && !StringUtils2.isEmpty(userInfo.getUserCacheKey())) {
            hadUp = CommentPrefs.isCommentUpForUser(mainCom.getCommentID(), mainCom.getReplyId(), userInfo.getUserCacheKey());
        } else {
            hadUp = CommentPrefs.isCommentUp(mainCom.getCommentID(), mainCom.getReplyId());
        }
        mainCom.setHadUp(hadUp);
        // The count and icon are hidden for a reply id starting with "request_publish", for
        // isSupport "2", or for a non-empty status that is not "0" after trimming. These checks
        // win over every later branch.
        if (mainCom.getReplyId().startsWith("request_publish") ||
                "2".equals(mainCom.getIsSupport()) ||
                (!StringUtils2.isEmpty(mainCom.getStatus()) && !mainCom.getStatus().trim().equals("0"))) {
            mainCom.setShowUpCountAndIcon(false);
        } else if (hadUp && mainCom.getAgreeCount().equals("0")) {
            mainCom.setShowUpCountAndIcon(true);
            mainCom.setUpNum("1");
        } else if (mainCom.getAgreeCount().length() <= 0) {
            mainCom.setShowUpCountAndIcon(false);
        } else {
            mainCom.setShowUpCountAndIcon(true);
            if (mainCom.getAgreeCount().trim().equals("0")) {
                mainCom.setUpNum(notUpCount);
            } else {
                mainCom.setUpNum(StringUtils2.formatCountShort(mainCom.getAgreeCount()));
            }
        }
        // The like count has the full content width; if upNum was never set to non-empty text, the
        // layout becomes null.
        mainCom.setUpNumLayout(buildLayout(
                mainCom.getUpNum(),
                CommentContentBuilder.contentWidth,
                1,
                upTextSize,
                upColor,
                false,
                false,
                false,
                true
        ));
    }

    /**
     * 创建评论 position layout
     */
    private static void buildAddressTimeDistanceLayout(Comment mainCom) {

        // The media id decides whether the province and city appear: they are shown only when it
        // is empty or "0".
        String isPublicLocation = mainCom.getMediaID();
        StringBuilder tempDistance = new StringBuilder(20);

        // 无媒体ID时才显示省市
        if (TextUtils.isEmpty(isPublicLocation) || TextUtils.equals("0", isPublicLocation)) {
            tempDistance.append(mainCom.getProvinceCity());
        }

        if (!StringUtils2.isEmpty(mainCom.getPubTime())) {
            String formatTimeStr = "";
            try {
                // Uses the same seconds-to-milliseconds conversion as buildLocationLayout; an
                // index error from the formatter also leaves the time string empty.
                formatTimeStr = StringUtils2.formatTimeAgoShort((long)(Double.parseDouble(mainCom.getPubTime())*1000));
            } catch (NumberFormatException e){

            } catch (ArrayIndexOutOfBoundsException aie){

            }
            mainCom.setCommentTimeStr(formatTimeStr);
            tempDistance.append("  ");
            tempDistance.append(mainCom.getCommentTimeStr());
        }



        // Only the distance of the first coordinate entry is shown.
        if (mainCom.getXy().size() > 0) {
            tempDistance.append("  ");
            tempDistance.append(mainCom.getXy().get(0).getDistince());
        }

        String tempPosString = tempDistance.toString();
        int maxw;
        // Width is a third of the short side when the reply-count button shows and two thirds
        // otherwise; for 1080 px that is 360 or 720.
        if (mainCom.isNeedShowReplyNumBtn()) {
            maxw = DeviceUtils2.getScreenShortSide() / 3 * 1;
        } else {
            maxw = DeviceUtils2.getScreenShortSide() * 2 / 3;
        }
        mainCom.setAddressTimeDistanceLayout(buildLayout(tempPosString,
                maxw,
                1,
                addressTextSize,
                distanceColor,
                false,
                false,
                false,
                true));
    }
    /**
     * 检测评论是否被回复过
     */
    protected static void updateReplyedState(Comment mainCom, UserInfo userInfo) {
        boolean replied;
        // Uses the per-user reply record when a logged-in user with a cache key exists, otherwise
        // the user-independent one.
        if (userInfo != null && userInfo.isAvailable() && !StringUtils2.isEmpty(userInfo.getUserCacheKey())) {
            replied = ReplyCommentPrefs.hasReplyForUser(mainCom.getCommentID(), mainCom.getReplyId(), userInfo.getUserCacheKey());
        } else {
            replied = ReplyCommentPrefs.hasReply(mainCom.getCommentID(), mainCom.getReplyId());
        }
        // true makes updateUserNameLayout use the narrower nameMaxWidth.
        mainCom.setCommentReplyed(replied);
    }

    /**
     * Returns null for null or empty text. Font padding is always included; isIncludePadding only
     * adds CommentContentView.contentPadding as extra spacing. A maxlines of 1 or less forces a
     * single line.
     */
    public static Layout buildLayout(CharSequence text, int maxw, int maxlines, float textsize,
                                     int textcolor, boolean isScale, boolean isBold,
                                     boolean isIncludePadding, boolean isEllipsis) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextLayoutBuilder builder = new TextLayoutBuilder();
        builder.setIncludeFontPadding(true);
        builder.setAntiAlias(true);
        builder.setWarmer(new LayoutWarmer());
        if (isEllipsis) {
            builder.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (maxlines <= 1) {
            builder.setSingleLine(true);
        } else {
            builder.setMaxLines(maxlines);
        }
        builder.setBold(isBold);
        builder.setWidth(maxw, 2);
        if (isIncludePadding) {
            builder.setTextSpacingExtra(CommentContentView.contentPadding);
        }
        builder.setTextColor(textcolor);
        // A size of zero or less leaves the builder's default size. With isScale the size is
        // multiplied by the title font scale, and the result is truncated to int, e.g. 15.6
        // becomes 15.
        if (textsize > 0) {
            float scaledSize = textsize;
            if (isScale) {
                scaledSize = FontSizeSetting.getInstance().getTitleTextScale() * textsize;
            }
            builder.setTextSize((int) scaledSize);
        }
        builder.setText(text);
        Layout layout = builder.build();

        // A null layout counts as zero lines, so it is returned as null without retrying.
        int line = 0;
        if (layout != null) {
            line = layout.getLineCount();
        }
        // When the layout exceeds maxlines, the last character is dropped and the method recurses,
        // e.g. "abc" on two lines with maxlines 1 retries "ab". Each removal adds one recursion
        // level, and text trimmed to empty ends with null.
        if (!TextUtils.isEmpty(text) && line > maxlines) {
            CharSequence subText = text.subSequence(0, text.length() - 1);
            layout = buildLayout(subText, maxw, maxlines, textsize, textcolor, isScale, isBold, isIncludePadding, isEllipsis);
        }
        return layout;
    }
}
