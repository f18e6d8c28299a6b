/*
 * Prebuilds the text Layouts a rose comment cell draws: user name, role badge, time, sports step
 * or score, and upvote count. Each build method reads its text through RoseCommentHelper and
 * stores the result on the comment. All of them go through createLayout with fixed sizes and
 * colors. createLayout ellipsizes at the end and trims characters until the text fits within
 * maxLines.
 */
package com.tencent.reading.rose.data;

import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataSports;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmup.GlyphWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

public class RoseCommentLayouts {

    /**
     * Read once at class load from the screen width, so it does not follow later size changes.
     */
    private static int userNameMaxWidth = (MobileUtil.getScreenWidth() / 2);

    private static int userNameMaxWidthAlt = userNameMaxWidth;

    private static int userNameColor = -9922086;

    public static final float USER_NAME_TEXT_SIZE = AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_inner_comment_user_name_text_size);

    private static final float ROLE_TEXT_SIZE = AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_comment_role_text_size);

    private static final float TIME_ADDRESS_TEXT_SIZE = AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_comment_time_address_text_size);

    private static final float SCORE_TEXT_SIZE = ((float) MobileUtil.dp2pxInt(15));

    private static final float STEP_TEXT_SIZE = ((float) MobileUtil.dp2pxInt(12));

    private static final float UP_NUM_TEXT_SIZE = AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_frame_flower_num_text_size);

    protected static void buildUserNameLayout(Comment comment, boolean useAltWidth) {
        if (comment != null) {
            // The name is capped at half the screen width with width mode 2 and one line; it is
            // not scaled with the title text setting.
            comment.setUserNameLayout(createLayout(RoseCommentHelper.getCommentNick(comment), useAltWidth ? userNameMaxWidthAlt : userNameMaxWidth, 2, 1, USER_NAME_TEXT_SIZE, userNameColor, false, false, false));
        }
    }

    public static void buildRoleLayout(RoseComment roseComment, String type) {
        String roleName = RoseCommentHelper.getRoleName(roseComment);
        // No badge is built for type "16". The background drawable is chosen by matching the label
        // returned by getRoleName.
        if (roleName.length() > 0 && !"16".equals(type)) {
            roseComment.setRoseRoleLayout(createLayout(roleName, MobileUtil.dp2px(32), 1, 1, ROLE_TEXT_SIZE, -1, false, true, true));
            if ("主持人".equals(roleName)) {
                roseComment.setTxtRoleBg(MainBaseResources.DrawableRes.rose_cell_role_compere_bg);
            } else if ("嘉宾".equals(roleName)) {
                roseComment.setTxtRoleBg(MainBaseResources.DrawableRes.rose_cell_role_guest_bg);
            } else if ("直播员".equals(roleName)) {
                roseComment.setTxtRoleBg(MainBaseResources.DrawableRes.rose_cell_role_broadcast_bg);
            }
        }
    }

    public static void buildAddressTimeLayout(RoseComment roseComment, String type, boolean emphasized, boolean onDarkBackground) {
        String timeText = RoseCommentHelper.getPubTimeText(roseComment, type);
        if (!StringFormatUtils.isEmpty(timeText)) {
            // Three tones: emphasized on dark, emphasized on light, and the plain tone whenever
            // emphasized is false.
            int rgb = emphasized ? onDarkBackground ? -1275068417 : -10066330 : -7829368;
            // Integer.MAX_VALUE lets the time text take its natural width.
            roseComment.setAddressTimeDistanceLayout(createLayout(timeText, Integer.MAX_VALUE, 2, 1, TIME_ADDRESS_TEXT_SIZE, rgb, false, false, false));
        }
    }

    public static void buildSportLayout(RoseComment roseComment) {
        // Needs non-null rose data and sports objects, and a non-null step string.
        RoseDataSports sports = roseComment.getRose_data().getSports();
        if (sports.getStep().length() > 0) {
            roseComment.setSportStepLayout(createLayout(sports.getStep(), Integer.MAX_VALUE, 2, 1, STEP_TEXT_SIZE, -7829368, false, true, false));
        }
        if (!StringFormatUtils.isEmpty(sports.getScore())) {
            roseComment.setSportStepLayout(createLayout(sports.getScore(), Integer.MAX_VALUE, 2, 1, SCORE_TEXT_SIZE, -9255273, false, true, false));
        }
    }

    public static void buildUpNumLayout(RoseComment roseComment, boolean emphasized, boolean onDarkBackground) {
        int parseIntOrZero = StringFormatUtils.parseIntOrZero(roseComment.getAgreeCount());
        boolean isCommentUp = UserCommentPrefs.isCommentUp(roseComment.getCommentID(), roseComment.getReplyId());
        // If the user has upvoted locally but the server count is below 1, the count is raised to
        // "1" so the user's own vote shows.
        if (parseIntOrZero < 1 && isCommentUp) {
            roseComment.setAgreeCount("1");
            parseIntOrZero = 1;
        }
        roseComment.setHadUp(isCommentUp);
        roseComment.setUpNum(StringFormatUtils.formatCountDefault(roseComment.getAgreeCount()));
        // A count of zero clears the layout to null so no number is drawn.
        if (parseIntOrZero > 0) {
            int rgb = emphasized ? onDarkBackground ? -1275068417 : -10066330 : -7829368;
            roseComment.setUpNumLayout(createLayout(roseComment.getUpNum(), Integer.MAX_VALUE, 2, 1, UP_NUM_TEXT_SIZE, rgb, false, true, false));
            return;
        }
        roseComment.setUpNumLayout(null);
    }

    public static Layout createLayout(CharSequence text, int width, int widthMode, int maxLines, float textSize, int textColor, boolean scaleTextSize, boolean includeFontPadding, boolean alignCenter) {
        // Empty or null text returns null, and callers store that null as "no layout".
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.setTrimSpaces(true);
        textLayoutBuilder.setAutoSpacing(true);
        textLayoutBuilder.setWarmer(new GlyphWarmer());
        textLayoutBuilder.setEllipsize(TextUtils.TruncateAt.END);
        // A maxLines of 1 or less switches to single-line mode instead of setting a line cap.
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
        // Extra line spacing matching comment content is applied only on API level 21 and above.
        if (MobileUtil.getSdkInt() >= 21) {
            textLayoutBuilder.setTextSpacingExtra((float) CommentContentView.COMMENT_LINE_SPACING);
        }
        // A size of 0 or less keeps the builder's default. When scaling is on, the size is
        // multiplied by the user's title text scale and then truncated to an int.
        if (textSize > 0.0f) {
            if (scaleTextSize) {
                textSize *= SettingsManager.getInstance().getTitleTextScale();
            }
            textLayoutBuilder.setTextSize((int) textSize);
        }
        textLayoutBuilder.setText(text);
        Layout build = textLayoutBuilder.build();
        int lineCount = build.getLineCount();
        // Each extra pass shortens the text by one character. For example, a 10-character string
        // that still takes 2 lines with maxLines 1 is laid out again at 9, then 8, and so on until
        // it fits.
        if (TextUtils.isEmpty(text) || lineCount <= maxLines) {
            return build;
        }
        // Too many lines: drop the last character and lay out again
        return createLayout(text.subSequence(0, text.length() - 1), width, 2, maxLines, textSize, textColor, scaleTextSize, includeFontPadding, alignCenter);
    }
}
