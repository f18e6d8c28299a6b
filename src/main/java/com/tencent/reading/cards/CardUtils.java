/*
 * Shared helpers for feed cards: gradient backgrounds with rounded top or bottom corners, rounded
 * placeholder images, single-line text views, and video and thumbnail data read from an Item.
 * Drawables and placeholders live in static caches. Every later call with the same key gets back
 * the same instance, so changing one changes it for every card that uses it. The corner radius
 * comes from skin dimensions, and isPlayableVideo combines the item's video fields with the
 * network state.
 */
package com.tencent.reading.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.system.KingCardManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CardUtils {

    /** 占位图缓存 */
    private static final SparseArray<RoundedBitmapDrawable> imageCache = new SparseArray<>();

    /** 默认渐变色值（自上而下，顶部透明），同时用于生成缓存 key */
    private static final int[] imageCornerKey = new int[]{0x00000000, 0x80000000};

    /**
     * Keyed by the string from buildCacheKey. Only getGradientDrawable fills it, and nothing in
     * this class removes entries.
     */
    private static final HashMap<String, GradientDrawable> drawableCache = new HashMap<>();

    /** 视为视频的文章类型 */
    private static final HashSet<String> specialArticleTypes = new HashSet<>(Arrays.asList(
            "110",
            "4",
            "404",
            "37"
    ));

    /**
     * 获取圆角大小
     */
    public static float getCornerRadius() {
        SkinManager skinHelper = SkinManager.getInstance();
        // The style dimension works as a switch. It is rounded to whole pixels, and only a
        // positive result enables the card_corner_jn radius; a value of 0.4 rounds to 0, so the
        // method returns 0.
        int dimension = Math.round(skinHelper.getDimension(R.dimen.card_corner_style));
        return dimension > 0 ? skinHelper.getDimension(R.dimen.card_corner_jn) : 0;
    }

    /**
     * 创建顶部圆角的渐变背景
     *
     * @return          背景图
     */
    public static Drawable createRoundedDrawable(final float radius, int estimateHeight) {
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the first four values round only the top corners.
        final float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};

        // The gradient runs from half-transparent black at the top to fully transparent at the
        // bottom. estimateHeight only becomes part of the cache key and does not size the
        // drawable.
        return getGradientDrawable(new int[]{0x80000000, 0x00000000}, radii, estimateHeight);
    }

    public static TextView createTextView(final Context context, final int text, final int color, final float textSize) {
        final Resources res = context.getResources();
        return createTextView(context, res.getString(text), color, textSize);
    }

    public static TextView createTextView(final Context context, final String text, final int color, final float textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        // The size is taken as raw pixels rather than sp, so callers must pass a value that is
        // already scaled.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * 加载圆角占位图
     */
    public static RoundedBitmapDrawable getPlaceholderImage(final int cardType) {

        // One placeholder per card type is built on first use and then reused, so the radius read
        // below is fixed at that first call.
        RoundedBitmapDrawable loaderImage = imageCache.get(cardType);
        if (loaderImage != null) {
            return loaderImage;
        }

        int bg = com.tencent.reading.job.bitmap.BitmapUtils2.getDefaultColor();
        // Types 7 and 107 get the video placeholder icon; any other type, such as 1, gets the
        // image icon.
        boolean isVideo = cardType == 7 || cardType == 107;
        int ic = isVideo ? R.drawable.ad_video_place_holder : R.drawable.ad_image_place_holder;
        Bitmap placeHolder = com.tencent.reading.job.bitmap.BitmapUtils2.getBitmap(ic);
        float radius = getCornerRadius();
        loaderImage = new RoundedBitmapDrawable(placeHolder, bg);
        // 设置圆角
        loaderImage.setRadii(radius, radius, radius, radius);

        imageCache.put(cardType, loaderImage);

        return loaderImage;
    }

    /**
     * 获取缩略图 URL
     */
    public static String getThumbnailUrl(Item item) {

        if (item == null) {
            return "";
        }

        // Fallback order: type 102 items whose live info has match type 1 use their first photo
        // thumbnail, then the first regular thumbnail, then the video channel's cover image.
        String src = "";
        if ("102".equals(item.getArticletype())) {
            if (1 == item.getLive_info().getMatch_type()) {
                String[] photoUrls = item.getThumbnails_qqnews_photo();
                if (photoUrls != null && photoUrls.length > 0) {
                    src = photoUrls[0];
                }
            }
        }

        if (TextUtils.isEmpty(src)) {
            String[] thumbNails = item.getThumbnails_qqnews();
            if (thumbNails != null && thumbNails.length > 0) {
                src = thumbNails[0];
            } else {
                src = "";
            }
        }

        com.tencent.reading.model.pojo.PhotoGalleryInfo photoGalleryInfo = item.getVideo_channel();
        if (TextUtils.isEmpty(src) && photoGalleryInfo != null) {
            VideoInfo videoInfo = photoGalleryInfo.getVideo();
            src = videoInfo != null ? videoInfo.getImg() : "";
        }

        return src;
    }

    /**
     * Appends each color, each corner and the card type as decimal text with no separator. Colors
     * {0, 0x80000000} with bottom radii 8 and type 1 give "0-2147483648" +
     * "0.00.00.00.08.08.08.08.0" + "1".
     */
    private static String buildCacheKey(int[] colors, float[] corners, int cardType) {
        StringBuilder key = new StringBuilder();
        for (int color : colors) {
            key.append("" + color);
        }
        for (float corner : corners) {
            key.append("" + corner);
        }
        key.append(cardType);

        return key.toString();
    }

    private static GradientDrawable getGradientDrawable(final int[] colors, float[] radii, int cardType) {

        String key = buildCacheKey(colors, radii, cardType);
        GradientDrawable drawable = drawableCache.get(key);
        if (drawable != null) {
            return drawable;
        }

        // Colors are laid out top to bottom in array order. The drawable is cached before it is
        // returned, so later identical requests skip construction.
        drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // 设置圆角
        drawable.setCornerRadii(radii);
        // 矩形
        drawable.setShape(GradientDrawable.RECTANGLE);

        drawableCache.put(key, drawable);

        return drawable;
    }

    public static boolean isNetworkAvailable() {
        // True only when KingCardManager.isKingCard is set and the network is connected.
        return KingCardManager.isKingCard && NetStatusReceiver.isConnected();
    }

    public static Drawable createBottomRoundedDrawable(float radius, int cardType) {
        // Zero top pairs and radius bottom pairs round only the bottom corners. The gradient runs
        // from transparent at the top to half-transparent black at the bottom.
        final float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        return getGradientDrawable(imageCornerKey, radii, cardType);
    }

    public static boolean isVideoItem(Item item) {
        if (item == null) {
            return false;
        }

        // Any one signal marks a video: flag "3", hasVideo "1", a non-empty zhibo_vid, or an
        // article type in specialArticleTypes. Type "404" with no other video field still counts.
        boolean visibility = "3".equals(item.getFlag()) ||
                "1".equals(item.getHasVideo()) ||
                !TextUtils.isEmpty(item.getZhibo_vid()) ||
                specialArticleTypes.contains(item.getArticletype());
        return visibility;
    }

    public static String getVideoDuration(Item item) {

        // Stays null for non-video items, so callers get null rather than an empty string in that
        // case.
        String duration = null;

        if (isVideoItem(item)) {
            // 默认使用总时长
            duration =item.getVideoTotalTime();

            // 文章类型为 101 时取第一个视频的时长
            if ("101".equals(item.getArticletype())) {
                // For type 101, the first entry's duration replaces the total only when that entry
                // has a video; otherwise the total time is kept.
                PhotoGalleryInfo[] picInfo = item.getVideolist();
                if (picInfo != null) {
                    if (picInfo.length > 0) {
                        VideoInfo vInfo = picInfo[0].getVideo();
                        if (vInfo != null) {
                            duration = vInfo.getDuration();
                        }
                    }
                }
            }

            // A zero duration in either form becomes an empty string, so "00:00" returns "" while
            // "01:30" is kept.
            if (duration.equals("0") || duration.equals("00:00")) {
                duration = "";
            }
        }

        return duration;
    }

    /**
     * 是否可以播放视频
     */
    public static boolean isPlayableVideo(Item item) {
        if (item == null) {
            return false;
        }

        // Playback needs both a video item and a true isNetworkAvailable, so a video item is not
        // playable while that check is false.
        return isVideoItem(item) && isNetworkAvailable();
    }
}
