/*
 * Builds cached, pre-warmed text layouts for the parts of a comment cell: user name, sport step or
 * score, role badge, publish time and upvote count. Each apply method gets its text from
 * CommentDataHelper or the comment and calls buildTextLayout with a text size, colour and line
 * limit. It then stores the resulting Layout, which may be null, back on the comment. Widths and
 * text sizes come from screen metrics and app resources read once, when the class loads.
 */
package com.tencent.reading.rose.data;

import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataSports;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class CommentLayoutHelper2 {
    private static int halfScreenWidth;
    private static int highlightNameWidth;
    private static int nickNameColor;
    public static final float nameTextSize;
    private static final float addressTextSize = AppGlobals.getApplication().getResources().getDimension(2131166691);
    private static final float roleTextSize = AppGlobals.getApplication().getResources().getDimension(2131166690);
    private static final float upNumTextSize = AppGlobals.getApplication().getResources().getDimension(2131166697);
    private static final float sportScoreTextSize = DeviceUtils2.dipToPxRounded(15);
    private static final float sportStepTextSize = DeviceUtils2.dipToPxRounded(12);

    static {
        // A name is limited to half of the screen's short side, with or without highlighting.
        halfScreenWidth = DeviceUtils2.getScreenShortSide() / 2;
        highlightNameWidth = halfScreenWidth;
        nickNameColor = -9922086;
        nameTextSize = AppGlobals.getApplication().getResources().getDimension(2131166705);
    }

    /**
     * Returns null for empty text. maxLines of 1 or less gives a single ellipsized line. A
     * textSize of 0 or less leaves the builder's default size.
     */
    public static Layout buildTextLayout(CharSequence text, int width, int widthMode, int maxLines, float textSize, int textColor, boolean scaleTextSize, boolean includeFontPadding, boolean alignCenter) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.setShouldCacheLayout(true);
        textLayoutBuilder.setShouldWarmText(true);
        textLayoutBuilder.setWarmer(new LayoutWarmer());
        textLayoutBuilder.setEllipsize(TextUtils.TruncateAt.END);
        if (maxLines <= 1) {
            textLayoutBuilder.setSingleLine(true);
        } else {
            textLayoutBuilder.setMaxLines(maxLines);
        }
        if (alignCenter) {
            textLayoutBuilder.setAlignment(Layout.Alignment.ALIGN_CENTER);
        }
        textLayoutBuilder.setIncludeFontPadding(includeFontPadding);
        textLayoutBuilder.setWidth(width, widthMode);
        textLayoutBuilder.setTextColor(textColor);
        // Extra line spacing is applied only on API 21 and above.
        if (DeviceUtils2.getSdkVersion() >= 21) {
            textLayoutBuilder.setTextSpacingExtra(CommentContentView.contentPadding);
        }
        if (textSize > 0.0f) {
            if (scaleTextSize) {
                // Multiplies the size by the user's title font scale. The retry below passes false
                // so the already-scaled size is not scaled again.
                textSize *= FontSizeSetting.getInstance().getTitleTextScale();
            }
            textLayoutBuilder.setTextSize((int) textSize);
        }
        textLayoutBuilder.setText(text);
        Layout layout = textLayoutBuilder.build();
        int lineCount = layout.getLineCount();
        // Too many lines: drop the last character and try again
        return (TextUtils.isEmpty(text) || lineCount <= maxLines) ? layout : buildTextLayout(text.subSequence(0, text.length() - 1), width, 2, maxLines, textSize, textColor, false, includeFontPadding, alignCenter);
    }

    protected static void applyUserNameLayout(Comment comment, boolean highlight) {
        int width;
        if (comment == null) {
            return;
        }
        String displayName = CommentDataHelper.getDisplayName(comment);
        if (highlight) {
            width = highlightNameWidth;
        } else {
            width = halfScreenWidth;
        }
        // Builds a single line in the fixed nickname colour and name size, with no font padding.
        comment.setUserNameLayout(buildTextLayout(displayName, width, 2, 1, nameTextSize, nickNameColor, false, false, false));
    }

    public static void applySportLayouts(RoseComment roseComment) {
        // Requires attached data whose sports block is non-null, with a non-null step string.
        RoseDataSports sports = roseComment.getRose_data().getSports();
        if (sports.getStep().length() > 0) {
            roseComment.setSportStepLayout(buildTextLayout(sports.getStep(), Integer.MAX_VALUE, 2, 1, sportStepTextSize, -7829368, false, true, false));
        }
        if (!StringUtils2.isEmpty(sports.getScore())) {
            roseComment.setSportStepLayout(buildTextLayout(sports.getScore(), Integer.MAX_VALUE, 2, 1, sportScoreTextSize, -9255273, false, true, false));
        }
    }

    public static void applyRoseRoleLayout(RoseComment roseComment, String type) {
        String roleName = CommentDataHelper.getRoleName(roseComment);
        // Builds no badge when there is no role or when the type is "16".
        if (roleName.length() <= 0 || "16".equals(type)) {
            return;
        }
        // A centred, single-line badge 32 dp wide; the background drawable is then chosen by
        // matching the same label strings getRoleName returns.
        roseComment.setRoseRoleLayout(buildTextLayout(roleName, DeviceUtils2.dipToPx(32), 1, 1, roleTextSize, -1, false, true, true));
        // Role badge backgrounds
        if ("主持人".equals(roleName)) {
            roseComment.setTxtRoleBg(2131231778);
        } else if ("嘉宾".equals(roleName)) {
            roseComment.setTxtRoleBg(2131231780);
        } else if ("直播员".equals(roleName)) {
            roseComment.setTxtRoleBg(2131231777);
        }
    }

    /**
     * Builds nothing when no publish time resolves. The colour is a default grey unless
     * useCustomColor is set, in which case onDarkBackground chooses between two alternatives.
     */
    public static void applyAddressTimeLayout(RoseComment roseComment, String type, boolean useCustomColor, boolean onDarkBackground) {
        String formattedPubTime = CommentDataHelper.getFormattedPubTime(roseComment, type);
        if (StringUtils2.isEmpty(formattedPubTime)) {
            return;
        }
        int color = -7829368;
        if (useCustomColor) {
            if (onDarkBackground) {
                color = -1275068417;
            } else {
                color = -10066330;
            }
        }
        roseComment.setAddressTimeDistanceLayout(buildTextLayout(formattedPubTime, Integer.MAX_VALUE, 2, 1, addressTextSize, color, false, false, false));
    }

    public static void applyUpNumLayout(RoseComment roseComment, boolean useCustomColor, boolean onDarkBackground) {
        int agreeCount = StringUtils2.toIntSafe(roseComment.getAgreeCount());
        boolean isCommentUp = CommentPrefs.isCommentUp(roseComment.getCommentID(), roseComment.getReplyId());
        // If the user has upvoted this reply locally but the server count is below 1, the count is
        // raised to "1" so the display agrees with the highlighted state.
        if (agreeCount < 1 && isCommentUp) {
            roseComment.setAgreeCount("1");
            agreeCount = 1;
        }
        roseComment.setHadUp(isCommentUp);
        roseComment.setUpNum(StringUtils2.formatCountShort(roseComment.getAgreeCount()));
        Layout layout = null;
        // A count of 0 stores a null layout, clearing any earlier count text; the colour follows
        // the same rule as applyAddressTimeLayout.
        if (agreeCount > 0) {
            int color = -7829368;
            if (useCustomColor) {
                if (onDarkBackground) {
                    color = -1275068417;
                } else {
                    color = -10066330;
                }
            }
            layout = buildTextLayout(roseComment.getUpNum(), Integer.MAX_VALUE, 2, 1, upNumTextSize, color, false, true, false);
        }
        roseComment.setUpNumLayout(layout);
    }
}
