/*
 * Builds pre-measured text layouts for PK comment entries and stores them on each Comment. process
 * refreshes the shared width, color and size fields from app resources, then, for each array in
 * the list, takes its last comment. It gives that comment a one-line nickname layout and a content
 * layout capped at two lines, both made by buildLayout through TextLayoutBuilder. The single
 * instance keeps these fields between calls, and each call to process overwrites them first.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmup.GlyphWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

import java.util.List;

public class PkCommentLayoutHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PkCommentLayoutHelper sInstance;

    private int contentMaxWidth;
    private int nameMaxWidth;
    private int nameTextColor;
    private int contentTextColor;
    private float nameTextSize;
    private float contentTextSize;

    private PkCommentLayoutHelper() {
    }

    public static PkCommentLayoutHelper getInstance() {
        if(sInstance == null) {
            synchronized (PkCommentLayoutHelper.class) {
                if(sInstance == null) {
                    sInstance = new PkCommentLayoutHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Metrics are reloaded on every call, so a changed screen width or resource value is picked up
     * before any layout is built.
     */
    public void process(final List<Comment[]> tList, Context context) {
        computeWidths();
        loadColors();
        loadSizes();

        for(Comment[] comments: tList) {
            // Only the last comment of each array gets layouts, and each array must be non-empty,
            // or indexing length - 1 throws.
            Comment comment = comments[comments.length - 1];
            applyNameLayout(comment);
            applyContentLayout(comment);
        }
    }

    private void computeWidths(){
        // Padding is the dp24 pixel offset plus 10 raw pixels. For example, a 1080 px screen at 3x
        // density gives padding 72 + 10 = 82, so content width is 998 and name width is 998 - 180
        // = 818.
        int padding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp24) + 10;
        contentMaxWidth = MobileUtil.getScreenWidth() - padding;
        nameMaxWidth = contentMaxWidth - MobileUtil.dp2px(60);
    }

    private void loadColors() {
        Resources resources = AppGlobals.getApplication().getResources();
        contentTextColor = resources.getColor(MainBaseResources.ColorResources.pk_comment_content_text_color);
        nameTextColor = resources.getColor(MainBaseResources.ColorResources.pk_comment_name_color);
    }

    private void loadSizes() {
        Resources resources = AppGlobals.getApplication().getResources();
        nameTextSize = resources.getDimensionPixelSize(MainBaseResources.DimenIds.dp14);

        contentTextSize = resources.getDimensionPixelSize(MainBaseResources.DimenIds.dp14);
    }


    private void applyNameLayout(Comment comment) {
        comment.setUserNameLayout(buildLayout(comment.getNick(),
                nameMaxWidth, nameTextSize, nameTextColor, 1));
    }

    private void applyContentLayout(Comment comment) {
        Layout layout = buildLayout(comment.getReplyContent(), contentMaxWidth, contentTextSize, contentTextColor, 2);
        // The line count comes from the layout built with maxLines 2, so it reflects that cap.
        comment.setOrigLineCount(layout.getLineCount());
        comment.setPkShowLayout(layout);
    }

    private Layout buildLayout(CharSequence content, int maxWidth, float textSize, int textColor, int maxLines) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);

        final TextLayoutBuilder builder = new TextLayoutBuilder();

        builder.setIncludeFontPadding(true);
        builder.setAutoFit(true);
        builder.setWidth(maxWidth, 2);
        builder.setWarmer(new GlyphWarmer());

        builder.setTextColor(textColor);
        builder.setMaxLines(maxLines);
        // The base pixel size is scaled by the user's title text scale and truncated. For example,
        // 42 px * 1.1 = 46.2 becomes 46.
        builder.setTextSize((int) (textSize * SettingsManager.getInstance().getTitleTextScale()));
        builder.setTextSpacingExtra((float) CommentContentView.COMMENT_LINE_SPACING);

        builder.setText(ssb);

        final Layout result = builder.build();

        return result;
    }

}
