/*
 * Builds ready-made text Layouts for a video item's title, play count, duration and channel name,
 * and stores them on the Item. Each bind method picks its text from the VideosEntity or the Item.
 * Empty text clears the slot with a null layout; otherwise buildLayout is called with the slot's
 * type, which also selects the width and text size from VideoListDimens. buildLayout creates the
 * layout and, if it runs past maxLines, rebuilds it from text cut at the end of the last allowed
 * line. Types 2 to 4 double as the Item's layout slots; the title uses the slotless setter.
 */
package com.tencent.reading.kkvideo.utils;

import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmup.a_2;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.videotab.util.VideoFontHelper;

/**
 * 视频文字绑定
 */
public class VideoTextHelper {
    // 白色
    protected static final int whiteColor = Color.parseColor("#ffffff");
    // 白色
    public static final int whiteColorHex = Color.parseColor("#FFFFFF");
    // 黑字
    protected static final int darkTextColor = Color.parseColor("#1a1a1a");
    // 黑色
    public static final int blackColor = Color.parseColor("#0a0b0c");

    // 绑定标题的文字
    public static void bindTitleLayout(Item item, VideosEntity videoEntity) {
        if (item == null) {
            return;
        }
        // The entity's title wins, and the item's title is used when the entity is null or its
        // title is empty.
        String title = "";
        if (videoEntity != null) {
            title = videoEntity.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = item.getTitle();
        }
        // An empty title clears the stored layout so an earlier title is not kept; debug builds
        // log both candidate titles.
        if (StringFormatUtils.isEmpty(title)) {
            item.setTextLayout(null);
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.error("视频标题预处理失败",
                        (videoEntity == null ? "videoEntity is null " : videoEntity.getTitle()) + item.getTitle());
            }
            return;
        }

        // The title uses type 1 dimensions, the user's title text scale and at most two lines.
        final Layout layout = buildLayout(title, 1,
                SettingsManager.getInstance().getTitleTextScale(), whiteColor, 2);

        // A null layout is still stored below, clearing the title; only the logging depends on a
        // debug build.
        if (layout == null && MobileUtil.isDebuggable()) {
            UploadLogManager.error("视频标题预处理失败",
                    (videoEntity == null ? "videoEntity is null " : videoEntity.getTitle()) + item.getTitle());
        }

        item.setTextLayout(layout);
    }

    public static void bindPlayCountDefault(Item item, VideosEntity videoEntity) {
        bindPlayCount(item, videoEntity, "");
    }

    public static void bindPlayCount(Item item, VideosEntity videoEntity, String suffix) {
        if (item == null) {
            return;
        }
        if (videoEntity != null) {
            String playCountStr = videoEntity.getPlayCountStr();
            // Prefers the entity's preformatted count; if it is empty, the raw playcount is
            // formatted instead. Either way, bindPlayCountLayout runs formatThousands on the
            // string again.
            bindPlayCountLayout(item,
                    StringFormatUtils.isEmpty(playCountStr) ? StringFormatUtils
                            .formatThousands(videoEntity.getPlaycount() + "") : playCountStr, suffix);
        } else {
            bindPlayCountLayout(item, "", suffix);
        }
    }

    public static void bindPlayCountLayout(Item item, String playCount, String suffix) {
        if (item == null) {
            return;
        }
        // An empty count or exactly "0" clears slot 2 rather than showing a zero count.
        if (TextUtils.isEmpty(playCount) || "0".equals(playCount)) {
            item.setTextLayout(null, 2);
            return;
        }
        Layout layout;
        // The suffix is added after formatting, so it never passes through formatThousands.
        playCount = StringFormatUtils.formatThousands(playCount);
        if (!TextUtils.isEmpty(suffix)) {
            playCount = playCount + suffix;
        }
        layout = buildLayout(playCount, 2, 1f, whiteColorHex, 1);
        item.setTextLayout(layout, 2);
    }

    public static void bindDuration(Item item, VideosEntity videoEntity) {
        if (item == null) {
            return;
        }
        String duration = "";
        // The entity's timeDesc wins, then item.videoTotalTime; if both are empty the duration
        // stays "" and slot 3 is cleared.
        if (videoEntity != null && !TextUtils.isEmpty(videoEntity.timeDesc)) {
            duration = videoEntity.timeDesc;
        } else if (!TextUtils.isEmpty(item.videoTotalTime)) {
            duration = item.videoTotalTime;
        }
        bindDurationText(item, duration);
    }

    public static void bindDurationText(Item item, String durationText) {
        if (item == null) {
            return;
        }
        if (StringFormatUtils.isEmpty(durationText)) {
            item.setTextLayout(null, 3);
            return;
        }

        Layout layout = buildLayout(durationText, 3, 1f, whiteColorHex, 1);
        item.setTextLayout(layout, 3);
    }

    /**
     * The color comes from the caller, unlike the other slots, which use fixed white.
     */
    public static void bindChannelName(Item item, int color) {
        if (item == null) {
            return;
        }
        String channelName = item.getChlname();
        if (StringFormatUtils.isEmpty(channelName)) {
            item.setTextLayout(null, 4);
            return;
        }
        Layout layout = buildLayout(channelName, 4, 1f, color, 1);
        item.setTextLayout(layout, 4);
    }

    /**
     * Example: with maxLines 2, a first layout of 3 lines is rebuilt from the text up to the end
     * of its second line. A maxLines of 0 or less skips the check, and a null from the builder is
     * returned as is.
     */
    protected static Layout buildLayout(CharSequence text, int layoutType, float scale, final int color, int maxLines) {
        int width = VideoListDimens.getWidth(layoutType);
        int textSize = VideoListDimens.getTextSize(layoutType);
        final Layout initLayout = createTextLayout(text, width, textSize, scale, color, maxLines, layoutType);
        if (initLayout == null) {
            return null;
        }
        int lineCount = initLayout.getLineCount();
        if (maxLines > 0 && lineCount > maxLines) {
            return trimLayout(initLayout, text, width, textSize, scale, color, maxLines, layoutType);
        }
        return initLayout;
    }

    private static Layout trimLayout(final Layout initLayout, CharSequence text, int width,
            int textSize,
            float scale, int color, int maxLines, int layoutType) {
        // getLineEnd gives the offset just past the last allowed line, so the kept text is the
        // first maxLines lines as wrapped at this width; Math.min keeps the offset within the
        // text.
        int trimLine = maxLines - 1 >= 0 ? maxLines - 1 : 0;
        int end = Math.min(initLayout.getLineEnd(trimLine), text.length());
        final Layout layout = createTextLayout(text.subSequence(0, end), width, textSize, scale, color,
                maxLines, layoutType);
        return layout;
    }

    protected static Layout createTextLayout(CharSequence text, int width, int textSize, float scale,
            int color, int maxLines,int type) {
        // A new builder is made on each call, so no settings carry over from one layout to the
        // next.
        final TextLayoutBuilder builder = new TextLayoutBuilder();
        builder.ʾ(true);
        builder.ʽ(true);
        builder.setWidth(width);
        builder.ʻ(new a_2());
        // Scaling works in pixels and truncates, e.g. 48 px at scale 1.1 gives 52 (52.8 cut down).
        builder.setTextSize((int) (textSize * scale));
        builder.setTextColor(color);
        //视频标题字体处理
        if (1 == type) {
            // Only titles get the extra line spacing and the title font; the font is applied after
            // the text is set.
            builder.setTextSpacingExtra((float) CommentContentView.COMMENT_LINE_SPACING);
            builder.setText(text);
            VideoFontHelper.applyFontTypeToTitle(builder);
        } else {
            builder.setText(text);
            builder.ʾ(0);
        }
        return builder.build();
    }

}
