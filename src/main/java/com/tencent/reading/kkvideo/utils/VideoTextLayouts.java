/*
 * Builds pre-measured Android text Layouts for video items and stores them on the Item under a
 * VideoItemSizes type: title, play count, duration subtitle and channel name. Each setter chooses
 * the text and color and calls buildLayout. buildLayout takes the width and text size for that
 * type from VideoItemSizes and builds through TextLayoutBuilder with caching and warming. When a
 * line limit is exceeded, it cuts the text and builds again. Empty text stores a null layout,
 * which clears any earlier layout for that type.
 */
package com.tencent.reading.kkvideo.utils;

import android.graphics.Typeface;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.videotab.util.VideoFontHelper;

/**
 * 视频播放器和聚合页相关 TextLayout 管理。
 * 主要是封装视频标题的处理
 */
public class VideoTextLayouts {

    protected static final int defaultTextColor = Color.parseColor("#ffffff");
    public static final int whiteColor    = Color.parseColor("#FFFFFF");
    protected static final int darkTextColor = Color.parseColor("#1a1a1a");
    public static final int blackTextColor = Color.parseColor("#0a0b0c");

    /**
     * Here textSize carries the line limit, not a size. The text is cut after the last allowed
     * line: a limit of 2 on a four-line layout keeps characters up to the end of line index 1,
     * then builds a new layout from that prefix.
     */
    private static Layout buildTruncatedLayout(Layout layout, CharSequence text, int width, int maxLen, float textScale, int color,
                                               int textSize, int titleFontSize) {

        // cut the text at the end of the last allowed line
        int lineCount = textSize - 1;
        if (lineCount < 0) {
            lineCount = 0;
        }

        // The min keeps the cut point from going past the end of the text.
        int end = Math.min(layout.getLineEnd(lineCount), text.length());

        CharSequence source = text.subSequence(0, end);

        return createTextLayout(source, width, maxLen, textScale, color, textSize, titleFontSize);
    }

    /**
     * titleFontSize is the VideoItemSizes type key and lineCount is the maximum number of lines,
     * where 0 or less means no limit. Returns null when the builder produces no layout.
     */
    protected static Layout buildLayout(CharSequence text, int titleFontSize, float textScale, int color, int lineCount) {
        int width = VideoItemSizes.getWidth(titleFontSize);
        int maxLen = VideoItemSizes.getDimension(titleFontSize);
        Layout tempLayout = createTextLayout(text, width, maxLen, textScale, color, lineCount, titleFontSize);

        if (null == tempLayout) {
            return null;
        }

        int currentTextSize = tempLayout.getLineCount();
        if (lineCount > 0 && currentTextSize > lineCount) {
            tempLayout = buildTruncatedLayout(tempLayout, text, width, maxLen, textScale, color, lineCount, titleFontSize);
        }

        return tempLayout;
    }

    protected static Layout createTextLayout(CharSequence text, int width, int maxLen, float textScale, int color,
                                             int textSize, int titleFontSize) {
        TextLayoutBuilder builder = new TextLayoutBuilder();
        // The font size is the type's dimension times the scale, truncated to an int; e.g. 36 px
        // at scale 1.25 gives 45.
        builder.setShouldCacheLayout(true)
                .setShouldWarmText(true)
                .setWidth(width)
                .setWarmer(new LayoutWarmer())
                .setTextSize((int) (maxLen * textScale))
                .setTextColor(color);
        // Only titles get extra line spacing and the font from VideoFontHelper; every other type
        // uses the plain default typeface.
        if (VideoItemSizes.TYPE_TITLE == titleFontSize) {
            builder.setTextSpacingExtra((float) CommentContentView.contentPadding);
        }
        builder.setText(text);
        if (VideoItemSizes.TYPE_TITLE == titleFontSize) {
            VideoFontHelper.applyFontLayout(builder);
        }else{
            builder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return builder.build();
    }

    public static void setChannelNameLayout(Item item, int textColor) {
        if (item != null) {
            String channelName = item.getChlname();
            if (StringUtils2.isEmpty(channelName)) {
                item.setTextLayout(null, VideoItemSizes.TYPE_CHANNEL_NAME);
            } else {
                // Channel names use scale 1.0 and are limited to one line.
                Layout textLayout = buildLayout(channelName, VideoItemSizes.TYPE_CHANNEL_NAME, 1.0f, textColor, 1);
                item.setTextLayout(textLayout, VideoItemSizes.TYPE_CHANNEL_NAME);
            }
        }
    }

    public static void setTitleLayout(Item item, VideosEntity videoEntity) {
        if (item != null) {
            // The entity's title wins; the item's own title is used when the entity is null or its
            // title is empty.
            String videoTitle = videoEntity != null ? videoEntity.getTitle() : "";
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = item.getTitle();
            }
            if (StringUtils2.isEmpty(videoTitle)) {
                // When both titles are empty, the title layout is cleared, and an error is logged
                // in debuggable builds only.
                item.setTextLayout(null);
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logError("视频标题预处理失败", (videoEntity != null ? videoEntity.getTitle() : "videoEntity is null " )+ item.getTitle());
                }
            } else {
                // Titles follow the user's font-size scale and are limited to two lines.
                Layout textLayout = buildLayout(videoTitle, VideoItemSizes.TYPE_TITLE, FontSizeSetting.getInstance().getTitleTextScale(), defaultTextColor, 2);
                if (null == textLayout && DeviceUtils2.isDebuggable()) {
                    LogUploader.logError("视频标题预处理失败", (videoEntity != null ? videoEntity.getTitle() : "videoEntity is null " )+ item.getTitle());
                }
                item.setTextLayout(textLayout);
            }
        }
    }

    public static void setPlayCountLayoutWithSuffix(Item item, VideosEntity videoEntity, final String string) {
        if (item != null) {
            if (videoEntity != null) {
                // A preformatted count string from the entity is preferred; otherwise the raw play
                // count is formatted. A null entity passes "", which clears the count layout.
                String playCountStr = videoEntity.getPlayCountStr();
                if (StringUtils2.isEmpty(playCountStr)) {
                    playCountStr = StringUtils2.formatCountWithFloor("" + videoEntity.getPlaycount());
                }
                setCountLayout(item, playCountStr, string);
            } else {
                setCountLayout(item, "", string);
            }
        }
    }

    public static void setSubtitleLayout(Item item, final String subtitle) {
        if (null != item) {
            if (StringUtils2.isEmpty(subtitle)) {
                item.setTextLayout(null, VideoItemSizes.TYPE_SUBTITLE);
            } else {
                Layout textLayout = buildLayout(subtitle, VideoItemSizes.TYPE_SUBTITLE, 1.0f, whiteColor, 1);
                item.setTextLayout(textLayout, VideoItemSizes.TYPE_SUBTITLE);
            }
        }
    }

    public static void setCountLayout(Item item, String counts, String suffix) {
        if (null != item) {
            Layout playCountLayout = null;
            // Empty or "0" counts leave the layout null, so a zero count shows nothing. Otherwise
            // the suffix is appended after the formatted count.
            if (!TextUtils.isEmpty(counts) && !"0".equals(counts)) {
                String countStr = StringUtils2.formatCountWithFloor(counts);
                if (!TextUtils.isEmpty(suffix)) {
                    countStr = countStr + suffix;
                }
                playCountLayout = buildLayout(countStr, VideoItemSizes.TYPE_SPECIAL_STYLE, 1.0f, whiteColor, 1);
            }
            item.setTextLayout(playCountLayout, VideoItemSizes.TYPE_SPECIAL_STYLE);
        }
    }

    public static void setPlayCountLayoutDefault(Item item, VideosEntity videoEntity ) {
        setPlayCountLayoutWithSuffix(item, videoEntity, "");
    }

    public static void setDurationLayout(Item item, VideosEntity videoEntity) {
        if (item != null) {
            // Duration text prefers the entity's timeDesc, then the item's total time; "" clears
            // the subtitle layout.
            String timeStr = videoEntity != null && !TextUtils.isEmpty(videoEntity.timeDesc) ?
                    videoEntity.timeDesc : (!TextUtils.isEmpty(item.videoTotalTime) ? item.videoTotalTime : "");
            setSubtitleLayout(item, timeStr);
        }
    }
}
