/*
 * Maps the remote app-font config's videoFontType to styling for video-channel items: text size,
 * footer visibility and typeface. Each method reads the config again on every call, so results
 * follow config changes without caching. Type values other than 0, 1 and 2 make the size method
 * return -1 and make the other two methods do nothing.
 */
package com.tencent.reading.videotab.util;

import android.graphics.Typeface;
import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.utils.AppGlobals;

public class VideoFontHelper {
    /**
     * Type 0 gives the normal dimension and types 1 and 2 the large one, with the float dimension
     * truncated to int pixels; -1 signals an unrecognised type.
     */
    public static int getVideoTextSize(Context context) {
        switch (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAppFontConfig().videoFontType) {
            case 0:
                return (int) context.getResources().getDimension(R.dimen.video_channel_item_desc_normal_normal);
            case 1:
            case 2:
                return (int) context.getResources().getDimension(R.dimen.video_channel_item_desc_large);
            default:
                return -1;
        }
    }

    public static int getDefaultVideoMargin() {
        return AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_channel_item_margin_large_for_default);
    }

    /**
     * The footer shows only for type 0; the large-text types 1 and 2 hide it.
     */
    public static void updateFooterVisibility(ChannelSpecialListItemView channelSpecialListItemView) {
        switch (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAppFontConfig().videoFontType) {
            case 0:
                channelSpecialListItemView.setShowFooter(true);
                return;
            case 1:
            case 2:
                channelSpecialListItemView.setShowFooter(false);
                return;
            default:
                return;
        }
    }

    /**
     * Only type 2 is bold; types 0 and 1 both get the default normal typeface.
     */
    public static void applyFontLayout(TextLayoutBuilder builder) {
        switch (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAppFontConfig().videoFontType) {
            case 0:
            case 1:
                builder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                return;
            case 2:
                builder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return;
            default:
                return;
        }
    }
}
