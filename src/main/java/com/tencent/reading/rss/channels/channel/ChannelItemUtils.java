/*
 * Static helpers for feed list rows. They read item fields and the locally stored like state to
 * fill like, comment and title views, work out cover, photo and duration values, build dislike
 * dialogs, and open the detail, comment, media-center and publish screens with their routing
 * extras. Like handling has two halves. handleLikeAction sends the interest, video and action
 * reports, and the bind methods then read the InterestPrefs state again, shift the item's stored
 * count and refresh the icons and text. The shared static fields are read from application
 * resources once, when the class loads, so the application object must already exist before first
 * use.
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.dislike.DislikeDialog;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkvideo.KKVideoSearchActivity;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoTag;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.ItemClassifier;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderDelegate;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.formatter.RssChannelContent;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.rss.channels.util.FocusExpressionHelper;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;
import com.tencent.reading.shareprefrence.VideoPlayCountPrefs;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.ScaleType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * Channel 列表页面展示工具类
 */
public class ChannelItemUtils {

    /**
     * These colors and strings are read from the application resources once, when the class loads.
     * Because they are plain public static fields, they keep those values unless some code assigns
     * them again.
     */
    public static int defaultTextColor = AppGlobals.getApplication().getResources().getColor(2131099747);
    public static int highlightTextColor = AppGlobals.getApplication().getResources().getColor(2131100021);
    /**
     * titleHighlightColor is the title color that bindTitleLayoutRecreate uses for top jokes and
     * for item types 142 and 149. highlightTextColor is the color used by applyHighlightTextColor.
     */
    public static int titleHighlightColor = AppGlobals.getApplication().getResources().getColor(2131100680);
    public static int secondaryTextColor = AppGlobals.getApplication().getResources().getColor(2131100645);
    public static int tertiaryTextColor = AppGlobals.getApplication().getResources().getColor(2131100646);
    public static String commentHint = AppGlobals.getApplication().getResources().getString(2131755162);
    public static String likeHint = AppGlobals.getApplication().getResources().getString(2131755161);
    public static String shareHint = AppGlobals.getApplication().getResources().getString(2131755158);
    public static String favoriteHint = AppGlobals.getApplication().getResources().getString(2131755157);
    /**
     * getCommentDisabledText falls back to a built-in literal when this resource string is null or
     * empty.
     */
    public static String commentDisabledText = AppGlobals.getApplication().getResources().getString(2131755201);

    public static int cardPadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165362);
    /**
     * dislike dialog positioning subtracts this from window Y coordinates, so touch positions are
     * measured from below the status bar.
     */
    public static int statusBarHeight = DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());

    public static Drawable cachedCoverDrawable = null;
    public static Drawable cachedAvatarDrawable = null;
    public static Drawable cachedLikeDrawable = null;
    public static Drawable cachedVideoDrawable = null;

    /**
     * Parsed from a literal rather than from resources, so the resource lookups above do not
     * affect it.
     */
    public static final int dividerColor = Color.parseColor("#F4F5F6");

    /**
     * 计算点赞数目
     *
     * @param item Item
     * @param chlid 频道 id
     * @param reportZeroCount 已点赞且数目为 0 时是否返回 1
     * @return 点赞数目
     */
    public static int computeLikeCount(Item item, String chlid, boolean reportZeroCount) {
        // A null item or an empty channel id returns 0 even when the item is liked. The like
        // binders in this class pass their id through getChannelIdOrDefault first, so they never
        // reach this branch with an empty id.
        if (item == null || StringUtils2.isEmpty((CharSequence) chlid)) {
            return 0;
        }
        // An InterestPrefs state of 1 means the item is liked. Every like binder below uses the
        // same test.
        boolean isLiked = (InterestPrefs.getInterestState(item.getId()) == 1);
        int count = 0;
        String itemLikeCount = item.getLikeCount();
        try {
            // A count that is not numeric, such as "abc", prints a stack trace and leaves count at
            // 0. A string like "12" parses to 12.
            if (!TextUtils.isEmpty(itemLikeCount)) {
                count = Integer.valueOf(itemLikeCount);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: the item is liked, its stored count is "0" and reportZeroCount is true, so the
        // result is 1. With reportZeroCount false the result stays 0, and every caller in this
        // class passes false.
        if (isLiked && count == 0 && reportZeroCount) {
            count = 1;
        }
        return count;
    }

    /**
     * 构造视频标签样式
     *
     * @param color 颜色
     * @param content 文案
     * @return 标签样式
     */
    public static SpannableString createTagSpan(String color, String content) {
        // Returns an empty span when either argument is empty, which matches the two fields
        // hasTagTitle checks. Color.parseColor throws IllegalArgumentException for a color string
        // it cannot parse.
        if (StringUtils2.isEmpty((CharSequence) color) || StringUtils2.isEmpty((CharSequence) content)) {
            return new SpannableString("");
        }

        SpannableString spannableContent = new SpannableString(content);
        Paint paint = new Paint();
        // The label text is 12sp scaled by the title font setting. For example, at 3x density with
        // scale 1.0 that is 36px. The same size is reused when drawing, so the measured width and
        // the drawn text agree.
        final int textSize = (int) (DeviceUtils2.spToPx(12) * FontSizeSetting.getInstance().getTitleTextScale());
        paint.setTextSize(textSize);
        GradientDrawable labelDrawable = new GradientDrawable();
        labelDrawable.setCornerRadius(DeviceUtils2.dipToPx(2));
        labelDrawable.setColor(Color.parseColor(color));
        // The background is the measured text width plus 4dp, giving 2dp on each side, and the
        // text size plus 4dp in height, with 2dp rounded corners.
        labelDrawable.setBounds(0, 0, Math.round(paint.measureText(content, 0, content.length())) + DeviceUtils2.dipToPx(4), textSize + DeviceUtils2.dipToPx(4));

        // The ImageSpan draws the rounded background and the draw override then paints the tag
        // text on top. The span covers the whole content, so the original characters are painted
        // only by this override.
        spannableContent.setSpan(new ImageSpan(labelDrawable, ImageSpan.ALIGN_BASELINE) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                // Moves the baseline down 1dp. Passing y plus the font's bottom metric as the
                // bottom makes ImageSpan place the drawable relative to this shifted baseline
                // rather than the line's bottom.
                y += DeviceUtils2.dipToPx(1);
                super.draw(canvas, text, start, end, x, top, y, y + paint.getFontMetricsInt().bottom, paint);
                int DRAW_TOP_OFFSET = DeviceUtils2.dipToPx(3);

                // This changes the color and size of the Paint passed in by the text layout, so
                // the label text is drawn in white at the label size.
                paint.setColor(Color.WHITE);
                paint.setTextSize(textSize);
                // The x offset of 2dp matches the left half of the 4dp padding. The text baseline
                // sits 3dp above the shifted baseline so it lands inside the background.
                canvas.drawText(text.subSequence(start, end).toString(), x + DeviceUtils2.dipToPx(2), y - DRAW_TOP_OFFSET, paint);
            }
        }, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableContent;
    }

    /**
     * 从 view 中获取视频 provider
     *
     * @param view View
     * @return 视频 provider
     */
    public static com.tencent.reading.kkvideo.view.IVideoHolderViewProvider getVideoProviderFromView(View view) {
        // Resolves the holder via the view itself or its tag, and returns null when neither yields
        // an IVideoHolder.
        com.tencent.reading.kkvideo.view.IVideoHolder holder = getVideoHolderFromView(view);
        return holder != null ? holder.getVideoHolderViewProvider() : null;
    }

    /**
     * 从 tag 中获取视频 provider
     *
     * @param viewHolderTag 可能是 ChannelBinderDelegate、IVideoHolder。
     * @return 视频 provider
     */
    public static com.tencent.reading.kkvideo.view.IVideoHolderViewProvider getVideoProviderFromTag(Object viewHolderTag) {
        // Same lookup as getVideoProviderFromView, but starting from a tag object instead of a
        // view.
        com.tencent.reading.kkvideo.view.IVideoHolder holder = getVideoHolderFromTag(viewHolderTag);
        return holder != null ? holder.getVideoHolderViewProvider() : null;
    }

    /**
     * 从 view 中获取视频 holder
     *
     * @param view View
     * @return 视频 holder
     */
    public static com.tencent.reading.kkvideo.view.IVideoHolder getVideoHolderFromView(View view) {
        // The view itself is checked before its tag, so a view that implements IVideoHolder wins
        // over whatever holder its tag carries.
        if (view == null) {
            return null;
        } else if (view instanceof com.tencent.reading.kkvideo.view.IVideoHolder) {
            return (com.tencent.reading.kkvideo.view.IVideoHolder) view;
        } else {
            return getVideoHolderFromTag(view.getTag());
        }
    }

    /**
     * 从 tag 中获取视频 holder。
     * 这里不仅仅支持 IVideoHolder、还支持 ChannelBinderDelegate。
     *
     * @param tag Tag
     * @return 视频 holder
     */
    public static com.tencent.reading.kkvideo.view.IVideoHolder getVideoHolderFromTag(Object tag) {
        // A direct IVideoHolder tag is checked first. A ChannelBinderDelegate tag is unwrapped one
        // level, and any other tag type yields null.
        if (tag == null) {
            return null;
        } else if (tag instanceof com.tencent.reading.kkvideo.view.IVideoHolder) {
            return (com.tencent.reading.kkvideo.view.IVideoHolder) tag;
        } else if (tag instanceof ChannelBinderDelegate) {
            // The delegate must be a ChannelItemBinder or null for this cast to succeed. Only
            // binders that also implement IVideoHolder are returned.
            ChannelItemBinder container = (ChannelItemBinder) ((ChannelBinderDelegate) tag).delegate;
            if (container instanceof com.tencent.reading.kkvideo.view.IVideoHolder) {
                return (com.tencent.reading.kkvideo.view.IVideoHolder) container;
            }
        }

        return null;
    }

    /**
     * 获取表情信息
     *
     * @param item Item
     * @param isFocusMode 是否 focus 模式
     * @return 展示信息
     */
    public static RssExpressionInfo getExpressionInfo(Item item, boolean isFocusMode) {
        // 非焦点模式
        if (!isFocusMode) {
            // item must be non-null on both paths. Outside focus mode the item's own expression
            // info is used without classifying it.
            return item.getRssExpressionInfo();
        }

        // 获取焦点模式数据
        int type = ItemClassifier.getInstance().classify(item);
        // Only the classifier result 2 takes its expression data from FocusExpressionHelper. Every
        // other result falls back to the item's own info.
        if (type != 2) {
            return item.getRssExpressionInfo();
        } else {
            FocusExpressionHelper exp = FocusExpressionHelper.getInstance();
            return exp.getExpressionInfo(item);
        }
    }

    /**
     * 从 view 中获取 container。
     * 目前还支持 ChannelBinderDelegate。
     *
     * @param view View
     * @return binder
     */
    public static ChannelItemBinder getBinderFromView(View view) {
        // Looks only at the tag, never at the view itself. A ChannelBinderDelegate tag is
        // unwrapped to its delegate, and a plain ChannelItemBinder tag is returned as is.
        if (view == null) {
            return null;
        }

        if (view.getTag() instanceof ChannelBinderDelegate) {
            return (ChannelItemBinder) (((ChannelBinderDelegate) view.getTag()).delegate);
        } else if (view.getTag() instanceof ChannelItemBinder) {
            return (ChannelItemBinder) view.getTag();
        }

        return null;
    }

    /**
     * 从 view 中获取播放控制器
     *
     * @param view View
     * @return 微博式播放控制器
     */
    public static com.tencent.reading.rss.channels.weibostyle.PlayerProvider getWeiboHolderFromView(View view) {
        // For a delegate tag, only a VideoListItemBinder delegate is returned and any other
        // delegate gives null. A direct VideoListItemBinder tag is tested before the general
        // PlayerProvider case, so both end up returned as PlayerProvider.
        if (view == null) {
            return null;
        }

        if (view.getTag() instanceof ChannelBinderDelegate) {
            ChannelBinderDelegate delegate = (ChannelBinderDelegate) view.getTag();
            if (delegate.delegate instanceof com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder) {
                return (com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder) (delegate.delegate);
            } else {
                return null;
            }
        } else if (view.getTag() instanceof com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder) {
            return (com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder) view.getTag();
        } else if (view.getTag() instanceof com.tencent.reading.rss.channels.weibostyle.PlayerProvider) {
            return (com.tencent.reading.rss.channels.weibostyle.PlayerProvider) view.getTag();
        }

        return null;
    }

    /**
     * 获取评论禁用文案
     *
     * @return 禁用文案
     */
    public static String getCommentDisabledText() {
        // The literal is used only when the resource string came back null or empty.
        if (commentDisabledText == null || commentDisabledText.length() == 0) {
            return "该文章暂不能评论";
        }
        return commentDisabledText;
    }

    /**
     * 获取顶部图片
     *
     * @param item Item
     * @return 顶部图片
     */
    public static String getCoverImage(Item item) {
        // Sources are tried in a fixed order, and a later one is used only while the result is
        // still empty. Example: a non-live item with no thumbnails but a video image returns that
        // image. The result can be null when the video's image is null.
        if (item == null) {
            return "";
        }

        String ret = "";
        // For article type "102" with live match type 1, the first photo thumbnail is preferred.
        // getLive_info() must be non-null for type "102" items.
        if ("102".equals(item.getArticletype()) && 1 == item.getLive_info().getMatch_type()) {
            if (item.getThumbnails_qqnews_photo() != null && item.getThumbnails_qqnews_photo().length > 0) {
                ret = item.getThumbnails_qqnews_photo()[0];
            }
        }

        // The fallback is the first regular thumbnail, used also when the photo thumbnail entry
        // was itself empty.
        if (StringUtils2.isEmpty((CharSequence) ret)) {
            if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                ret = item.getThumbnails_qqnews()[0];
            }
        }

        // Last resort is the cover image of the video channel's video, when present.
        if (StringUtils2.isEmpty((CharSequence) ret) && (item.getVideo_channel() != null)) {
            VideoInfo info = item.getVideo_channel().getVideo();
            if (info != null) {
                ret = info.getImg();
            }
        }

        return ret;
    }

    /**
     * 获取 channelId，为空时返回默认值
     *
     * @param channelId 频道 id
     * @return id
     */
    public static String getChannelIdOrDefault(String channelId) {
        // Both null and "" become the fixed id "channelId_from_third". For example, a binder
        // called without a channel still reports and counts under that id.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "channelId_from_third";
        }

        return channelId;
    }

    /**
     * 绑定视频标签。显示 & 点击跳转。
     *
     * @param context Context
     * @param tagName 文案
     * @param tag VideoTag
     */
    public static void bindVideoTag(final Context context, TextView tagName, final VideoTag tag) {
        // tag and tagName must be non-null, because the view is shown and filled before any check.
        tagName.setVisibility(View.VISIBLE);
        tagName.setText(tag.getTagname());
        tagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does something only when it is not a rapid repeat and happens inside
                // KKVideoSearchActivity. The event collector is told about every click regardless.
                if (!DeviceUtils2.isRapidClick()) {
                    if (context != null) {
                        if (context instanceof KKVideoSearchActivity) {
                            onVideoTagClick(context, tag);
                            // Records a button click event for this tag inside search.
                            Properties properties = new PropertiesSafeWrapper();
                            properties.setProperty("button_id", "searchVideoBoxDetailTag");
                            BossReporter.reportEvent(context, "boss_button_video_click", properties);
                        }
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 跳转到频道详情
     *
     * @param context Context
     * @param item Item
     */
    public static void openChannelDetail(Context context, Item item) {
        // A rapid repeat click is dropped before any navigation.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }

        // Copies the item's channel fields into a fresh RssCatListItem marked empty, with the
        // chlid type derived from the item, for the media center screen.
        RssCatListItem channelItem = new RssCatListItem();
        channelItem.setChlid(item.getChlid());
        channelItem.setChlname(item.getChlname());
        channelItem.setOm_chlid(item.getOm_chlid());
        channelItem.setIcon(item.getChlicon());
        channelItem.setDesc(item.getChlmrk());
        channelItem.setIntro(item.getIntro());
        channelItem.setWechat(item.getWechat());
        channelItem.setOpenid(item.getOpenid());
        channelItem.setEmpty(true);
        channelItem.chlidType = ChildTypeUtils.getChlidType(item);
        MediaCenterManager.startMediaCenter(context, channelItem, "VideoChannelListItemView");

        // The static NavActivity flag is set only when the caller is not the splash activity.
        if (!KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
            NavActivity.isRelateNews = true;
        }
    }

    /**
     * 跳转到评论详情页面
     *
     * @param context Context
     * @param item Item
     * @param src 导致评论展示的位置
     */
    public static void openCommentDetail(Context context, Item item, String src) {
        // item must be Parcelable because it is passed as a detail extra. The extras ask the
        // comment page to broadcast new comment counts and not to jump on to the detail page.
        Router.build(context, "/detail/comment")
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", src)
                .putExtra("com.need_broadcast_new_comment_num", true)
                .putExtra("com.can_goto_detail", false)
                .start();
    }

    /**
     * 点赞处理。需要上报点赞兴趣和点赞事件。
     *
     * @param context Context
     * @param item Item
     * @param channelId 频道 id
     * @param imageUrl 图片 url
     */
    public static void handleLikeClick(Context context, Item item, String channelId, String imageUrl) {
        // Runs the like reports with animation handling on and the list flag off, so a good event
        // with is_fullscreen "2" is also reported.
        handleLikeAction(context, item, channelId, imageUrl, true, false);
    }

    public static void onVideoTagClick(Context context, VideoTag tag) {
    }

    /**
     * Packs the ids and sequence number into a report under the given event name.
     */
    public static void reportVideoEvent(Context context, String newsId, String vid, String channelId, String boss,
                                        String seqNumber) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("channelId", channelId);
        properties.put("newsId", newsId);
        properties.put("vid", vid);
        properties.put("seq_num", seqNumber);

        // A null context falls back to the application object, so reporting never needs an
        // activity.
        context = context == null ? AppGlobals.getApplication() : context;
        BossReporter.reportEvent(context, boss, properties);
    }

    public static void setCommentTextColor(TextView tv) {
        if (tv != null) {
            tv.setTextColor(defaultTextColor);
        }
    }

    /**
     * Shows a count built from a server string plus a locally stored play count, optionally
     * wrapped in a MessageFormat template.
     */
    public static void setCountText(TextView textView, String countString, String template, boolean ignoreIfZero, String backupKey) {
        if (textView == null) {
            return;
        }

        // Example: countString "120" with a stored play count of 3 for backupKey gives 123. A
        // string that is not numeric goes through toIntSafe.
        int count = StringUtils2.toIntSafe(countString) + VideoPlayCountPrefs.getVideoPlayCount(backupKey);
        VideoPlayCountPrefs.getVideoPlayCount(backupKey);
        String text = "";
        // A zero total with ignoreIfZero hides the view, but the text is still set below, to the
        // template filled with an empty value.
        if (count == 0 && ignoreIfZero) {
            textView.setVisibility(View.GONE);
        } else {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            text = StringUtils2.formatNumber(count);
        }

        // The template takes the formatted number as argument {0}. For example, "{0}次播放" with 123
        // becomes "123次播放". MessageFormat treats single quotes in the template as escapes.
        if (!TextUtils.isEmpty(template)) {
            text = MessageFormat.format(template, text);
        }

        textView.setText(text);
    }

    /**
     * 设置 title 样式
     *
     * @param tv TextView
     * @param isGrey 是否同时设置颜色
     */
    public static void setTitleStyle(TextView tv, boolean isGrey) {
        // The size is set in raw pixels from ChannelDimens. The color is changed only when isGrey
        // is true, so otherwise the view keeps its current color.
        if (tv == null) {
            return;
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.sourceTextSize);
        if (isGrey) {
            tv.setTextColor(ChannelDimens.colorPrimary);
        }
    }

    /**
     * 根据是否是 rss，设置时间展示
     *
     * @param item Item
     * @param channel Channel
     */
    public static void setDisplayTime(Item item, Channel channel) {
        // RSS media channels read the item's second-based timestamp, while other channels read
        // timeStr in milliseconds.
        if (item == null) {
            return;
        }

        boolean isRssChannel = ChannelTypeChecks.isRssMedia(channel);
        boolean needTime
                = isRssChannel
                ? (item != null && !StringUtils2.isEmpty((CharSequence) item.getTimestamp()))
                : (item != null && !StringUtils2.isEmpty((CharSequence) item.getTimeStr()));

        String s = "";
        // Article type "102" never shows a time, even when one is present.
        if (needTime && !"102".equals(item.getArticletype())) {
            try {
                if (isRssChannel) {
                    // Seconds become milliseconds. For example, timestamp "100" formats 100000 ms.
                    // The millisecond value is also written back to timeStr, so later non-RSS
                    // formatting of this item reads a value in the same unit.
                    s = StringUtils2.formatTime((Long.valueOf(item.getTimestamp())) * 1000);
                    item.setTimeStr(String.valueOf((Long.valueOf(item.getTimestamp())) * 1000));
                } else {
                    s = StringUtils2.formatTime(Long.valueOf(item.getTimeStr()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Written on every path, so an item with no time, or of type "102", has any earlier
        // display time cleared.
        item.setTimeToDisplay(s);
    }

    /**
     * 上报兴趣数据
     *
     * @param item Item
     * @param filterType 类型
     * @param checked 是否选中
     * @param createDataSrc 频道 id
     */
    public static void reportLikeInterest(final Item item, String filterType, boolean checked, String createDataSrc) {
        // Items without an id are ignored, and only filterType "like" changes anything.
        if (item == null || StringUtils2.isEmpty((CharSequence) item.getId())) {
            return;
        }

        if ("like".equals(filterType)) {
            // checked is the like state before this click, as handleLikeAction passes it. When a
            // report for this item failed earlier, the local interest entry is removed instead of
            // being set to false.
            if (checked) {
                if ("1".equals(DataPrefs.getData("detail_interest_report_" + item.getId()))) {
                    InterestPrefs.removeInterest(item.getId());
                } else {
                    InterestPrefs.setInterest(item.getId(), false);
                }
            } else {
                // In this branch filterType is always "like", so the expression always stores
                // true.
                InterestPrefs.setInterest(item.getId(), filterType.equalsIgnoreCase("like") ? true : false);
            }
            // The request is sent after the local state change, whichever branch ran. Its sticky
            // flag is true only when stick equals 1.
            ThreadPoolHelper.startHttpTask(
                    NewsApiRequests.buildReportInterestBasic(
                            createDataSrc,
                            item.getId(),
                            filterType,
                            checked,
                            item.getStick() == 1,
                            null,
                            item.getSeq_no(),
                            item.getAlg_version()),
                    new HttpRecvListener() {
                        @Override
                        public void onHttpRecvOK(SignedRequest httpRequest, Object obj) {

                        }

                        @Override
                        public void onHttpRecvError(SignedRequest httpRequest, HttpCode httpError, String errMsg) {
                            // A failed interest report records "1" under this item's key. The next
                            // unlike of the item then removes its interest entry rather than
                            // setting it.
                            if (httpRequest.tag.equals(HttpTag.REPORT_INTEREST)) {
                                DataPrefs.putData("detail_interest_report_" + item.getId(), "1");
                            }
                        }

                        @Override
                        public void onHttpRecvCancelled(SignedRequest httpRequest) {

                        }
                    });

        }
    }

    /**
     * 上报优质内容事件
     *
     * @param item Item
     * @param isFullScreen 是否全屏
     * @param actionAdd 是否为点赞
     */
    public static void reportGoodEvent(Item item, boolean isFullScreen, boolean actionAdd) {
        // Uses the page area "article".
        reportGoodEventWithType(item, isFullScreen, actionAdd, "article");
    }

    /**
     * 上报优质内容事件
     *
     * @param item Item
     * @param isFullScreen 是否全屏
     * @param actionAdd 是否为点赞
     * @param pageType 页面类型
     */
    public static void reportGoodEventWithType(Item item, boolean isFullScreen, boolean actionAdd, String pageType) {
        // An empty page type becomes "article". The action parameter is "1" when adding a like and
        // "2" when removing one, and is_fullscreen is "1" or "2" in the same way.
        if (item == null) {
            return;
        }
        pageType = StringUtils2.isEmpty((CharSequence) pageType) ? "article" : pageType;

        UserActionReporter reporter = UserActionReporter.create();
        reporter.setPageArea(pageType)
                .setActionParams(ParamsFactory.createParams100901(actionAdd ? "1" : "2"))
                .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                .addExtra("is_fullscreen", isFullScreen ? "1" : "2")
                .report();
    }

    /**
     * Recolors the paint of the view's Layout and then redraws. That Layout can be the one cached
     * on the Item by bindTitleLayoutRecreate, in which case the color stays with it on later
     * binds.
     */
    public static void applyDefaultTextColor(TextLayoutView tlv) {
        if (tlv != null && tlv.getLayout() != null && tlv.getLayout().getPaint() != null) {
            tlv.getLayout().getPaint().setColor(defaultTextColor);
            tlv.invalidate();
        }
    }

    /**
     * 设置 item 中的 getTextLayout() 到列表中的标题 view 上，为空时尝试重建
     *
     * 兼容空 Title
     *
     * @param tlv TextLayoutView
     * @param item Item
     */
    public static void bindTitleLayout(TextLayoutView tlv, Item item) {
        // -1 means no list item type: the untyped cached layout is used, and on a rebuild the type
        // is derived from the item.
        bindTitleLayoutRecreate(tlv, item, -1);
    }

    public static void bindTitleLayoutRecreate(TextLayoutView titleView, Item item, int listItemType) {
        if (titleView == null || item == null) {
            return;
        }
        // Divider placeholder items have no title, so the view is left untouched.
        final String ID_DIVIDER = "divider_id";
        if (ID_DIVIDER.equals(item.getId())) {
            return;
        }

        boolean textlayoutIsNull;

        // A known type reads the layout cached for that type, otherwise the untyped cached layout
        // is read. A hit makes the view visible and shows that layout.
        if (listItemType != -1) {
            if (item.getTextLayout(listItemType) != null) {
                textlayoutIsNull = false;
                titleView.setVisibility(View.VISIBLE);
                Layout layout = item.getTextLayout(listItemType);
                titleView.setLayout(layout);
            } else {
                textlayoutIsNull = true;
            }
        } else {
            if (item.getTextLayout() != null) {
                textlayoutIsNull = false;
                titleView.setVisibility(View.VISIBLE);
                Layout layout = item.getTextLayout();
                titleView.setLayout(layout);
            } else {
                textlayoutIsNull = true;
            }
        }

        // Rebuild path: the title comes from ItemNameFormatter and the width from the size cache
        // of the default channel, keyed by list item type.
        if (textlayoutIsNull) {
            String name = new ItemNameFormatter().getName(item);
            if (!TextUtils.isEmpty(name)) {
                if (listItemType == -1) {
                    // With no type given, the type is computed the same way openDetailActivity and
                    // isSpecialLayoutItem compute it.
                    listItemType = ChannelItemTypes.getItemType(0, item);
                }
                boolean isTopJoke = ArticleUtils.isTopJoke(item);
                Map<Integer, Integer> map = ChannelSizeCache.getInstance().getSizes(RssChannelContent.defaultChannel);
                if (map != null) {
                    Integer width = map.get(listItemType);
                    // Top jokes without a cached width use ChannelDimens.innerWidth. Other items
                    // without a width fail below.
                    if (width == null && isTopJoke) {
                        width = ChannelDimens.innerWidth;
                    }
                    if (width != null && width > 0) {
                        ListTitleTextLayoutParam param = new ListTitleTextLayoutParam();
                        TextLayoutBuilder builder = WeiboListHelper.createTextLayoutBuilder(param, false);
                        builder.setText(name);
                        // The text is laid out against the cached width for this item type.
                        builder.setWidth(width, 2);
                        if (isTopJoke) {
                            builder.setTextColor(titleHighlightColor);
                        } else {
                            // Read items get the default color, and unread ones get the color set
                            // on the layout parameters.
                            builder.setTextColor(WeiboListHelper.isItemRead(item, param.channel) ? defaultTextColor : param.textColor);
                        }
                        // Types 142 and 149 always use the highlight color, overriding the read or
                        // unread choice above.
                        if (listItemType == 142 || listItemType == 149) {
                            builder.setTextColor(titleHighlightColor);
                        }
                        Layout layout = builder.build();
                        // The rebuilt layout is cached on the item, so applyDefaultTextColor and
                        // applyHighlightTextColor recolor this same object later.
                        item.setTextLayout(layout);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setLayout(layout);
                        LogUploader.log("title", " item textlayout is null and recreate success " + item.toString());
                    } else {
                        // A missing or non-positive width is reported as a non-fatal exception,
                        // and the view's layout is cleared so no stale title stays on a recycled
                        // row.
                        CrashReporter.getInstance().reportException(new ListItemTitleLayoutNullException("layout null and recreate fail because of 0 width " + item.toString()));
                        LogUploader.log("title", " item textlayout is null and recreate fail because of 0 width " + item.toString());
                        titleView.setLayout(null);
                    }
                } else {
                    // With no size map for the default channel, the failure is reported and the
                    // layout is cleared in the same way.
                    CrashReporter.getInstance().reportException(new ListItemTitleLayoutNullException("layout null and recreate fail because of null widthMap " + item.toString()));
                    LogUploader.log("title", " item textlayout is null and recreate fail because of null widthMap " + item.toString());
                    titleView.setLayout(null);
                }
            } else {
                // An empty title is only logged, not reported as an exception, and the view's
                // layout is cleared.
                LogUploader.log("title", " item textlayout is null and recreate fail because of null title " + item.toString());
                titleView.setLayout(null);
            }
        }
    }

    /**
     * A face rectangle recorded for this url switches to face-based scaling. Otherwise video items
     * use center crop and all others golden-selection scaling.
     */
    public static void loadFaceImage(ImageRequestBuilder requestBuilder, Item data, Map<String, FaceDimen> faceImgRectSetMap, String url) {
        FaceDimen faceimgrect = null;
        if (!ListUtils.isEmpty(faceImgRectSetMap) && faceImgRectSetMap.containsKey(url)) {
            faceimgrect = faceImgRectSetMap.get(url);
        }

        if (faceimgrect != null) {
            requestBuilder.setScaleType(ScaleType.FACE).setFaceDimen(faceimgrect);
        } else {
            if (ChannelItemUtils.isVideoItem(data)) {
                requestBuilder.setScaleType(ScaleType.CENTER_CROP);
            } else {
                requestBuilder.setScaleType(ScaleType.GOLDEN_SELECTION);
            }
        }
    }

    /**
     * Treats the row's video as attached, so the dialog is set up to reset video.
     */
    public static boolean showDislikeDialog(Context context, View clickView, View anchorView, Item item, int newsListItemIndex, String channelId_for_boss) {
        return showDislikeDialogFull(context, clickView, anchorView, item, newsListItemIndex, channelId_for_boss, true);
    }

    public static boolean showDislikeDialogFull(Context context, View clickView, View anchorView, Item item, int newsListItemIndex, String channelId_for_boss, boolean isVideoAttached) {
        // Needs an anchor view and an item with an id. Without a network it shows a toast and
        // returns false, and no dialog is created.
        if (anchorView != null && item != null && !StringUtils2.isEmpty((CharSequence) item.getId())) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showDefault("当前网络不可用");
                return false;
            } else {
                DislikeDialog firstTimeInstantDislke;
                // Without a click view the dialog gets only the item and has feedback off, so no
                // position, channel or anchor is set on it.
                if (clickView == null) {
                    firstTimeInstantDislke = new DislikeDialog(context).setItem(item).setShowFeedback(false);
                } else {
                    int[] location = new int[2];
                    clickView.getLocationInWindow(location);
                    int height = clickView.getMeasuredHeight();
                    // Vertical center of the click view below the status bar. Example: window y
                    // 800, height 60 and status bar 72 give 800 + 30 − 72 = 758.
                    final int offsetY = location[1] + height / 2 - statusBarHeight;

                    // The values go to the setters as written: the vertical center to setTouchX,
                    // the view's right edge to setTouchY, the height to setAnchorX and the width
                    // to setAnchorY. showDislikeDialogAtPosition passes them in the same order.
                    firstTimeInstantDislke = new DislikeDialog(context)
                            .setItem(item)
                            .setTouchX(offsetY)
                            .setTouchY(location[0] + clickView.getMeasuredWidth())
                            .setAnchorX(clickView.getMeasuredHeight())
                            .setAnchorY(clickView.getMeasuredWidth())
                            .setShowFeedback(true)
                            .setPosition(newsListItemIndex)
                            .setChannelId(channelId_for_boss)
                            .setAnchorView(anchorView)
                            .setResetVideo(isVideoAttached);
                }

                firstTimeInstantDislke.show();
                // The open event is tracked only after the dialog is shown. Both network-available
                // branches return true.
                BossReporter.trackEvent(context, "boss_channel_list_function_bar_opt_item");
                return true;
            }
        }
        return false;
    }

    /**
     * 打开详情页
     *
     * @param context 上下文
     * @param item 要打开的Item
     * @param index 所点击的index
     * @param primaryPosition 用来确定是否是Rss类型的目录List的点击进入
     * @param currentChannel 当前频道，可为null
     * @param src 传递的channel的id
     * @param activity_open_from 打开的来源
     * @param fromIntent 是否清除栈顶之上的页面
     * @param needComment 是否需要聚焦评论
     * @param extras 所需要的Extras信息
     */
    public static boolean openDetailActivity(Context context, Item item, int index, int primaryPosition,
                                          Channel currentChannel, String src, String activity_open_from, boolean fromIntent, boolean needComment, Map.Entry<String, String>... extras) {
        // Marks the detail open for boot tracing before any other work.
        BootTracer.getInstance().markDetailOpen();

        int listIndex = index;
        // Without a current channel the channel id is "", which skips both ref-area branches
        // below.
        String chlid = currentChannel != null ? ChannelsDataManager.resolveChannelId(currentChannel.getServerId()) : "";
        // The page is registered with the global page manager using the list index as a string.
        GlobalPageManager.getInstance().openPage(chlid, item, listIndex + "", activity_open_from, null, false, false, null);
        if (ChannelTypeChecks.isNewsSubId(chlid)) {
            item.boss_ref_area = "list_followed";
            if ("1".equals(item.getRssType())) {
                // Rss type "1" needs a non-null focus tag and type "0" needs a non-null card.
                // Other rss types get only the "list_followed" area.
                item.putExtraInfo("ref_topic_id", item.getFocusTag().tagId);
            } else if ("0".equals(item.getRssType())) {
                item.putExtraInfo("ref_media_id", item.card.chlid);
            }
        }
        // Any other channel id gets the default area "list_article", unless an area was already
        // set, for example by the followed branch.
        if (!TextUtils.isEmpty(chlid) && TextUtils.isEmpty(item.boss_ref_area)) {
            item.boss_ref_area = "list_article";
        }
        KBGlobalVideoPlayMgr globaleVideoPlayMgr = (context instanceof IGlobalVideoPlayMgrHost) ? ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr() : null;
        // True only for an article of type "4" while the global player has a current item and is
        // playing. In that case playback continues and the flag is passed to the detail page.
        final boolean isPlayingFullscreenWithoutPaused = TextUtils.equals("4", item.getArticletype()) && globaleVideoPlayMgr != null && globaleVideoPlayMgr.getGlobalVideoPlayer() != null && globaleVideoPlayMgr.getCurrentItem() != null && globaleVideoPlayMgr.getGlobalVideoPlayer().isPlayingVideo();
        // In every other case with a player present, the global player is stopped before leaving
        // the list.
        if (!isPlayingFullscreenWithoutPaused && globaleVideoPlayMgr != null && globaleVideoPlayMgr.getGlobalVideoPlayer() != null) {
            globaleVideoPlayMgr.getGlobalVideoPlayer().stopPlayVideo();
        }

        Bundle extraInfo = new Bundle();
        // 扩展参数
        if (extras != null && extras.length > 0) {
            // Extras with empty keys are logged and skipped. A few keys are handled specially and
            // the rest are passed on as string extras.
            for (Map.Entry<String, String> extra : extras) {
                if (TextUtils.isEmpty(extra.getKey())) {
                    LogUploader.log("doOpenDetailActivity", "");
                    continue;
                }
                if ("boss_ref_area".equals(extra.getKey())) {
                    // A boss_ref_area extra overrides the area set above.
                    item.boss_ref_area = extra.getValue();
                } else if (TextUtils.equals("RSS_TAG", extra.getKey()) && TextUtils.equals("channel_preview", extra.getValue())) {
                    // A channel preview source records the channel id on the item instead of
                    // adding an extra.
                    item.putExtraInfo("channel_id", chlid);
                } else if (TextUtils.equals("is_comment", extra.getKey())) {
                    // is_comment is stored as an int, parsed with a default of 0. For example, "1"
                    // gives 1 and "x" gives 0.
                    extraInfo.putInt(extra.getKey(), ((StringUtils2.parseIntOrDefault(extra.getValue(), 0))));
                } else {
                    extraInfo.putString(extra.getKey(), extra.getValue());
                }
            }
        }
        //如果在cover display状态下，要用这个状态去获取child
        Item goItem = item;
        final int way143CoverDisplay = 143;
        // Items shown in the cover display layout, type 143, open their first special list child,
        // provided that child list is not empty.
        if (ChannelItemTypes.getItemType(0, item) == way143CoverDisplay) {
            if (item.getSpecialListItems() != null && item.getSpecialListItems().length > 0) {
                goItem = item.getSpecialListItems()[0];
            }
        }

        final boolean isFullscreenPlaying = isPlayingFullscreenWithoutPaused;
        // goItem.getChlname() must be non-null. An empty name is replaced with
        // Constants.sPendingTag. FLAG_ACTIVITY_CLEAR_TOP is set only when fromIntent is true.
        Router.build(context, ItemConverter.fromOldItem(goItem))
                .putExtra("com.tencent.reading.detail.id", goItem.getId())
                .putExtra("com.tencent_news_detail_chlid", chlid)
                .putExtra("com.tencent.reading.newsdetail", goItem.getChlname().length() > 0 ? goItem.getChlname() : Constants.sPendingTag)
                .putExtra("com.tencent_news_list_item", listIndex + "")
                .putExtra("com.tencent_news_list_item_read_broadcast", "news_had_read_broadcast" + src)
                .putExtra("activity_open_from", activity_open_from)
                .putExtra("primary_position", primaryPosition)
                .putExtra("is_from_rss_for_image_detail", primaryPosition != -1)
                .putExtra("is_comment", needComment ? 1 : 0)
                .putExtra("need_location_comment", needComment && isVideoOrLiveType(goItem))
                .putExtra("video_tab_playing_item_algoinfo", goItem.getVideoCommon())
                .putExtra("is_playing_video", isFullscreenPlaying)
                .putExtra("welfare_h5_type", TextUtils.equals("1", goItem.is_envelope) ? 0 : -1)
                .putExtras(extraInfo)
                .setFlags(fromIntent ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0)
                .start();
        // Always returns true once the router has been started.
        return true;
    }

    /**
     * Fixes style 258 and showFavoriteText true. The call then goes through bindLikeIconStyled and
     * bindLikeIconDefault to bindLikeView.
     */
    public static boolean bindLikeIcon(final Context context, final Item item, final String channelId, final ImageView icon,
                                       final TextView likeCountView, final View likeCountViewPanel, final String src,
                                       boolean roundStyle, final String imageUrl) {
        return ChannelItemUtils.bindLikeIconStyled(context, item, channelId, icon,
                likeCountView, likeCountViewPanel, src, roundStyle, true, 258, imageUrl);
    }

    public static boolean bindLikeIconStyled(final Context context, final Item item, final String channelId, final ImageView icon,
                                             final TextView likeCountView, final View likeCountViewPanel, final String src,
                                             boolean roundStyle, boolean showFavoriteText, int style, final String imageUrl) {
        // A pure pass-through that keeps every argument unchanged.
        return ChannelItemUtils.bindLikeIconDefault(context, item, channelId, icon,
                likeCountView, likeCountViewPanel, src, roundStyle, showFavoriteText,
                style, imageUrl);
    }

    /**
     * The like reports run first, so the icon and count below are drawn from the InterestPrefs
     * state left by reportLikeInterest. Lottie icons use bindLottieLikeCount and other icons
     * bindLikeIconAndCountStyled.
     */
    public static boolean bindLikeView(final Context context, final Item item, final String channelId, final ImageView icon,
                                       final TextView likeCountView, final View likeCountViewPanel, final String src,
                                       boolean roundStyle, boolean showFavoriteText, int style, final String imageUrl,
                                       boolean handlePlayAnim, boolean fromListType) {
        if (item == null) {
            return false;
        }

        handleLikeAction(context, item, channelId, imageUrl, handlePlayAnim, fromListType);

        if (icon instanceof LottieAnimationView) {
            bindLottieLikeCount(likeCountView, likeCountViewPanel, (LottieAnimationView) icon, item, channelId, roundStyle);
        } else {
            // showFavoriteText is passed as fillIcon and style as type.
            bindLikeIconAndCountStyled(likeCountView, likeCountViewPanel, icon, item, channelId, src, roundStyle, showFavoriteText, style);
        }

        return true;
    }

    /**
     * Passing 0 for both drawables makes bindLikeCountWithListener use its built-in icon
     * resources.
     */
    public static boolean bindLikeCount(final Context context, final Item item, final String channelId, final ImageView icon,
                                        final TextView likeCountView, boolean roundStyle, final String src,
                                        boolean fromListType, boolean handlePlayAnim) {
        return ChannelItemUtils.bindLikeCountStyled(
                context, item, channelId, icon, likeCountView, roundStyle, src,
                fromListType, handlePlayAnim, 0, 0);
    }

    public static boolean bindLikeCountStyled(final Context context, final Item item, final String channelId, final ImageView icon,
                                              final TextView likeCountView, boolean roundStyle, final String src,
                                              boolean fromListType, boolean handlePlayAnim,
                                              int activeDrawable, int inactiveDrawable) {
        // A null listener means a liked Lottie icon with handlePlayAnim set plays its own
        // animation.
        return ChannelItemUtils.bindLikeCountWithListener(
                context, item, channelId, icon, likeCountView, roundStyle, src,
                fromListType, handlePlayAnim, activeDrawable, inactiveDrawable, null);
    }

    public static boolean bindLikeCountWithListener(final Context context, final Item item, final String channelId, final ImageView icon,
                                                    final TextView likeCountView, boolean roundStyle, final String src,
                                                    boolean fromListType, boolean handlePlayAnim,
                                                    int activeDrawable, int inactiveDrawable,
                                                    final ChannelItemUtils.LikeAnimationListener animListener) {
        if (item == null) {
            return false;
        }

        // channelId goes in as handleLikeAction's channel argument and src as its image argument.
        // The like state read below is the one after those reports.
        handleLikeAction(context, item, channelId, src, handlePlayAnim, fromListType);

        String channel_id = getChannelIdOrDefault(channelId);
        boolean isLike = InterestPrefs.getInterestState(item.getId()) == 1;
        // Unlike bindLikeIconAndCountStyled, this method also lowers the count when not liked,
        // clamps it at zero and writes it back. Example: stored "5" becomes "6" when liked and "4"
        // when not liked.
        int likeCount = computeLikeCount(item, channel_id, false);

        // The text shown for a zero count is "0" for plain icons and "赞" for Lottie icons.
        String LIKE_HINT_STRING = "0";
        if (icon instanceof LottieAnimationView) {
            LottieAnimationView lottieIcon = (LottieAnimationView) icon;
            LIKE_HINT_STRING = "赞";
            if (isLike) {
                likeCount++;
                lottieIcon.cancelAnimation();
                // With animation handling on, a listener, when present, gets the Lottie view to
                // control playback itself. With it off, the icon jumps straight to its last frame.
                if (handlePlayAnim) {
                    if (animListener != null) {
                        // 可以通过 listener 拿到 lottie，自行控制播放.
                        animListener.onAnimationReady(lottieIcon, item);
                    } else {
                        lottieIcon.playAnimation();
                    }
                } else {
                    lottieIcon.setProgress(1f);
                }
            } else {
                // For an unliked item any running animation is cancelled and the icon is reset to
                // the first frame.
                likeCount--;
                lottieIcon.cancelAnimation();
                lottieIcon.setProgress(0f);
            }
        } else {
            if (isLike) {
                likeCount++;
                // A 0 active drawable falls back to a built-in resource, and the inactive drawable
                // below is handled the same way.
                int drawableId = activeDrawable != 0 ? activeDrawable : 2131231276;
                icon.setImageResource(drawableId);
            } else {
                likeCount--;
                // IconFont icons show the unliked state with a resource icon code, passed for both
                // code arguments, instead of an image resource.
                if (icon instanceof IconFont) {
                    String iconCode = AppGlobals.getApplication().getResources().getString(2131755591);
                    ((IconFont) icon).setIconCode(iconCode, iconCode);
                } else {
                    int drawableId = inactiveDrawable != 0 ? inactiveDrawable : 2131231275;
                    icon.setImageResource(drawableId);
                }
            }
        }

        if (likeCount < 0) {
            likeCount = 0;
        }
        item.setLikeCount("" + likeCount);
        // The adjusted count is already saved on the item, even when there is no text view to
        // update.
        if (likeCountView == null) {
            return false;
        }

        // Round style hides a zero count completely instead of showing the hint text.
        if (roundStyle && likeCount <= 0) {
            likeCountView.setVisibility(View.GONE);
            return false;
        }

        likeCountView.setVisibility(View.VISIBLE);
        String countText = "";
        if (likeCount <= 0) {
            countText = LIKE_HINT_STRING;
        } else {
            // Counts of 10000 or more use StringUtils2.formatNumber, and smaller ones are plain
            // digits. For example, 9999 shows "9999".
            if (likeCount >= 10000) {
                countText = StringUtils2.formatNumber(likeCount);
            } else {
                countText = "" + likeCount;
            }
        }

        likeCountView.setText(countText);
        return true;
    }

    /**
     * Fixes handlePlayAnim true and fromListType false for the bindLikeView call.
     */
    public static boolean bindLikeIconDefault(final Context context, final Item item, final String channelId, final ImageView icon,
                                              final TextView likeCountView, final View likeCountViewPanel, final String src,
                                              boolean roundStyle, boolean showFavoriteText, int style, final String imageUrl) {
        boolean handlePlayAnim = true;
        boolean fromListType = false;
        return ChannelItemUtils.bindLikeView(
                context, item, channelId, icon, likeCountView, likeCountViewPanel,
                src, roundStyle, showFavoriteText, style, imageUrl, handlePlayAnim, fromListType);
    }

    public static boolean bindLikeIconAndCount(TextView likeCountView, View likeCountViewPanel, ImageView icon,
                                               Item item, String channelId, String src, boolean roundStyle) {
        // Uses style 258 with fillIcon true.
        int style = 258;
        boolean fillIcon = true;
        return ChannelItemUtils.bindLikeIconAndCountStyled(
                likeCountView, likeCountViewPanel, icon, item, channelId,
                src, roundStyle, fillIcon, style);
    }

    /**
     * Draws the icon and count without sending any reports, and adds one for a liked item without
     * writing the count back to the item.
     */
    public static boolean bindLikeIconAndCountStyled(TextView likeCountView, View likeCountViewPanel, ImageView icon, Item item,
                                                     String dataSrc, String src, boolean roundStyle, boolean fillIcon, int type) {
        if (item == null) {
            return false;
        }

        String channel_id = getChannelIdOrDefault(dataSrc);
        boolean liked = (InterestPrefs.getInterestState(item.getId()) == 1);
        int likeCount = ChannelItemUtils.computeLikeCount(item, channel_id, false);

        // Liked items get the liked drawable. For unliked items type 257 picks its own drawable,
        // while 256 and every other type share the default.
        if (icon != null) {
            if (liked) {
                likeCount++;
                icon.setImageResource(2131231204);
            } else {
                if (type != 256) {
                    if (type == 257) {
                        icon.setImageResource(2131231209);
                    } else {
                        icon.setImageResource(2131231203);
                    }
                } else {
                    icon.setImageResource(2131231203);
                }
            }
        }

        // Both the panel and the text view are required, and the icon above is updated even when
        // they are missing.
        if (likeCountViewPanel == null || likeCountView == null) {
            return false;
        }

        if (roundStyle && likeCount <= 0) {
            likeCountViewPanel.setVisibility(View.GONE);
            return false;
        }

        likeCountViewPanel.setVisibility(View.VISIBLE);
        String countText = "";
        // A zero count shows empty text rather than a hint. Example: stored "9" and liked shows
        // "10".
        if (likeCount == 0) {
            countText = "";
        } else if (likeCount >= 10000) {
            countText = StringUtils2.formatNumber(likeCount);
        } else {
            countText = "" + likeCount;
        }
        likeCountView.setText(countText);
        return true;
    }

    /**
     * The panel is hidden when commenting is not allowed for the item, as decided by
     * canShowComment.
     */
    public static boolean bindCommentCount(TextView commentCountView, View commentCountViewPanel, Item item, String imageUrl, boolean roundStyle) {
        if (commentCountView == null || commentCountViewPanel == null || item == null) {
            return false;
        }

        if (!canShowComment(item)) {
            commentCountViewPanel.setVisibility(View.GONE);
            return false;
        }

        // notecount is parsed as an int, and a missing or non-numeric value counts as 0.
        String notecount = item.getNotecount();
        int commentCount = 0;
        if (notecount != null && !"".equals(notecount)) {
            try {
                commentCount = Integer.valueOf(notecount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Round style hides the panel for zero. Otherwise zero shows the placeholder "评论" and
        // positive counts are always passed through formatNumber.
        if (roundStyle && commentCount <= 0) {
            commentCountViewPanel.setVisibility(View.GONE);
            return false;
        }

        commentCountViewPanel.setVisibility(View.VISIBLE);
        String countText = "";
        if (commentCount <= 0) {
            countText = "评论";
        } else {
            countText = StringUtils2.formatNumber(commentCount);
        }
        commentCountView.setText(countText);

        return true;
    }

    /**
     * Sets the Lottie frame and the like text without reports. A liked item adds one, and the
     * count is not written back to the item.
     */
    public static boolean bindLottieLikeText(TextView likeCountText, LottieAnimationView likeAnim,
                                             Item item, String src, boolean shouldHide) {
        if (item == null) {
            return false;
        }

        String channel_id = getChannelIdOrDefault(src);
        boolean isLike = InterestPrefs.getInterestState(item.getId()) == 1;
        int likeCount = computeLikeCount(item, channel_id, false);

        if (likeAnim != null) {
            if (isLike) {
                likeCount++;
                // Any running animation is cancelled first, so the frame set here is final.
                likeAnim.cancelAnimation();
                likeAnim.setProgress(1f);
            } else {
                likeAnim.cancelAnimation();
                likeAnim.setProgress(0f);
            }
        }

        if (likeCountText == null) {
            return false;
        }

        // shouldHide hides the text for zero. Otherwise zero shows "赞", and counts of 10000 or
        // more use formatNumber.
        if (shouldHide && likeCount <= 0) {
            likeCountText.setVisibility(View.GONE);
            return false;
        }

        likeCountText.setVisibility(View.VISIBLE);
        String countText = "";
        if (likeCount == 0) {
            countText = "赞";
        } else {
            if (likeCount >= 10000) {
                countText = StringUtils2.formatNumber(likeCount);
            } else {
                countText = "" + likeCount;
            }
        }

        likeCountText.setText(countText);
        return true;
    }

    /**
     * A Lottie variant for panels. A liked item jumps to the last frame without cancelling a
     * running animation, and an unliked one is cancelled and reset.
     */
    public static boolean bindLottieLikeCount(TextView likeCountView, View likeCountViewPanel, LottieAnimationView likeAnim,
                                              Item item, String src, boolean roundStyle) {
        if (item == null) {
            return false;
        }

        String channel_id = getChannelIdOrDefault(src);
        boolean isLike = InterestPrefs.getInterestState(item.getId()) == 1;
        int likeCount = computeLikeCount(item, channel_id, false);

        if (likeAnim != null) {
            if (isLike) {
                likeCount++;
                likeAnim.setProgress(1f);
            } else {
                likeAnim.cancelAnimation();
                likeAnim.setProgress(0f);
            }
        }

        // Both the panel and the text view are needed for the count display.
        if (likeCountViewPanel == null || likeCountView == null) {
            return false;
        }

        if (roundStyle && likeCount <= 0) {
            likeCountViewPanel.setVisibility(View.GONE);
            return false;
        }

        likeCountViewPanel.setVisibility(View.VISIBLE);
        String countText = "";
        // Zero shows empty text when roundStyle is off. Example: stored "12" and liked shows "13".
        if (likeCount > 0) {
            if (likeCount >= 10000) {
                countText = StringUtils2.formatNumber(likeCount);
            } else {
                countText = "" + likeCount;
            }
        }
        likeCountView.setText(countText);
        return true;
    }

    /**
     * Like showDislikeDialogFull, but the caller supplies the position and size directly instead
     * of a click view.
     */
    public static boolean showDislikeDialogAtPosition(Context context, String channelId, Item item,
                                                      int index, int xoff, int yoff,
                                                      int width, int height,
                                                      boolean fromView, View anchorView) {
        if (item != null && !StringUtils2.isEmpty((CharSequence) item.getId())) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showDefault("当前网络不可用");
                return false;
            }

            // Touch X is yoff + height/2 − statusBarHeight. Example: yoff 500, height 40 and
            // status bar 60 give 460. Touch Y is xoff + width, and feedback shows only when
            // fromView is true.
            new DislikeDialog(context)
                    .setItem(item)
                    .setChannelId(channelId)
                    .setTouchX(yoff + height / 2 - statusBarHeight)
                    .setTouchY(xoff + width)
                    .setAnchorX(height)
                    .setAnchorY(width)
                    .setShowFeedback(fromView)
                    .setPosition(index)
                    .setAnchorView(anchorView)
                    .show();
            return true;
        }
        return false;
    }

    /**
     * A null view or a ratio that is not positive leaves the layout unchanged and returns false.
     */
    public static boolean setViewHeightRatio(View v, float ratio, int leftPadding, int rightPadding) {
        if (v == null || ratio <= 0) {
            return false;
        }

        // Example: screen width 1080 with 30px padding on each side gives width 1020. A ratio of
        // 0.5625 gives 573.75, which is truncated to a height of 573.
        int width = DeviceUtils2.getScreenWidth() - leftPadding - rightPadding;
        int height = (int) (ratio * width);

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // A view without layout params gets plain ViewGroup.LayoutParams, not a parent-specific
        // subclass.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }

        v.setLayoutParams(lp);

        return true;
    }

    public static boolean openCommentPublish(Context context, Item item, String src, String imageUrl, boolean shouldUpdateCommentCount) {
        // A channel source is required, so an empty src fails before any other check.
        if (context == null || item == null || StringUtils2.isEmpty((CharSequence) src)) {
            return false;
        }

        // A disabled comment shows the disabled text as a toast and opens nothing.
        if (!canShowComment(item)) {
            ToastHelper.getInstance().showDefault(getCommentDisabledText());
            return false;
        }

        // The global play manager of the host is cast to FeedVideoPlayManager, so any other
        // type throws ClassCastException. The video is paused before the editor opens.
        FeedVideoPlayManager channelVideoPlayMgr = ((context instanceof IGlobalVideoPlayMgrHost) ? (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr() : null);
        if (channelVideoPlayMgr != null && channelVideoPlayMgr.getScrollVideoHolderView() != null) {
            channelVideoPlayMgr.getScrollVideoHolderView().setPauseState(2);
        }

        // The Intent only collects extras into a Bundle for PublishDialogFragment. The image is added only
        // when non-empty.
        Intent intent = new Intent();
        // The channel and the parcelable item are always added, together with whether the comment
        // count should be increased afterwards.
        intent.putExtra("com.tencent.reading.write.channel", src);
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.write.broadcast.commentnum.plus", shouldUpdateCommentCount);

        if (!StringUtils2.isEmpty((CharSequence) imageUrl)) {
            intent.putExtra("com.tencent.reading.write.img", imageUrl);
        }
        PublishDialogFragment.open(context, intent.getExtras());

        // The publish open is reported with the item's channel, id and article type.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("chlid", item.getChlid());
        properties.put("id", item.getId());
        properties.put("articleType", item.getArticletype());
        BossReporter.reportEvent(context, "boss_channel_list_function_bar_comment_item", properties);
        return true;
    }

    /**
     * Sends every like-related report for one click. The like state is read before any report, so
     * it describes the state before this click.
     */
    public static void handleLikeAction(Context context, Item item, String src, String imageUrl, boolean handlePlayAnim, boolean fromListType) {
        if (item == null) {
            return;
        }

        String channelId = getChannelIdOrDefault(src);
        boolean itemIsLiked = InterestPrefs.getInterestState(item.getId()) == 1;

        // This call writes the new state into InterestPrefs. Later reads, including the one in
        // reportLikeClick and those in the bind methods that called this, see what this call left.
        reportLikeInterest(item, "like", itemIsLiked, channelId);
        //视频点赞 boss 上报
        reportVideoEvent(context, item.id, item.getVideo_channel().getVideo().vid, channelId, "boss_video_click_like", item.getSeq_no());
        // 点赞事件上报
        reportLikeClick(context, item, channelId);
        // A good event is reported only when animation handling is on. The list type reports as
        // full screen with a page type chosen by the detail context, and the others report as not
        // full screen.
        if (handlePlayAnim) {
            if (fromListType) {
                reportGoodEventWithType(item, true, !itemIsLiked, DarkModeHelper.isDetailContext(context) ? "article" : "list_article");
            } else {
                boolean isFullScreen = false;
                reportGoodEvent(item, isFullScreen, !itemIsLiked);
            }
        }
    }

    /**
     * A null item or an empty channel id is never allowed. Example: exclude ids {"a","b"} with
     * channel "b" gives false, and channel "c" gives true.
     */
    public static boolean isChannelAllowed(Item item, String channelId) {
        if (item == null || TextUtils.isEmpty(channelId)) {
            return false;
        }

        // The channel is excluded only when it equals one of the exclude ids. getTitlePre() must
        // be non-null.
        boolean ret = true;
        // The exclude id array must also be non-null, and an empty array allows every channel.
        if (item.getTitlePre().getShowExcludeChlids().length > 0) {
            String[] showExcludeChlids = item.getTitlePre().getShowExcludeChlids();
            for (String tmpId : showExcludeChlids) {
                if (channelId.equals(tmpId)) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    public static boolean canShowComment(Item item) {
        // Article type "301" can be commented only when weiboStatus is 1.
        if (item != null && TextUtils.equals("301", item.getArticletype()) && item.weiboStatus != 1) {
            return false;
        }

        // The item must allow comments and must not be marked as forbidden in the local
        // preferences.
        return item != null && item.canBeCommented() && !ForbiddenCommentPrefs.isForbidden(item.getId());
    }

    /**
     * Called by bindLikeCountWithListener for a liked Lottie icon when animation handling is on,
     * in place of playing the animation.
     */
    public interface LikeAnimationListener {
        void onAnimationReady(LottieAnimationView likeAnim, Item item);
    }

    /**
     * Article type "12" returns the urls of the first gallery group. Type "4" returns two slots,
     * the first thumbnail and the video image. All other types return one slot with the first
     * thumbnail, or "" when there is none.
     */
    public static String[] getPhotoUrls(Item item) {
        if (item == null) {
            return null;
        }

        String articletype = item.getArticletype();
        item.getPicShowType();
        int index = 0;
        if ("12".equals(articletype)) {
            // The gallery info must be non-null for types "12" and "4". A type "12" item with an
            // empty first group falls through to the single thumbnail.
            ArrayList<PhotoGalleryItem[]> photoGalleryInfoImageList = item.getPhotoGalleryInfo().getPhotos();
            if (photoGalleryInfoImageList.size() > 0 && photoGalleryInfoImageList.get(0) != null && photoGalleryInfoImageList.get(0).length > 0) {
                PhotoGalleryItem[] squarePhotoGalleryItems = photoGalleryInfoImageList.get(0);
                if (squarePhotoGalleryItems != null && squarePhotoGalleryItems.length > 0) {
                    String[] urls = new String[squarePhotoGalleryItems.length];
                    for (index = 0; index < squarePhotoGalleryItems.length; ++index) {
                        urls[index] = squarePhotoGalleryItems[index].getUrl();
                    }
                    return urls;
                }
            }
        } else if ("18".equals(articletype)) {
        } else if ("4".equals(articletype)) {
            String[] strings = new String[2];
            // Slot 1 stays null when the gallery has no video.
            strings[0] = item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ? item.getThumbnails_qqnews()[0] : "";
            VideoInfo video = item.getPhotoGalleryInfo().getVideo();
            if (video != null) {
                strings[1] = video.getImg();
            }
            return strings;
        } else if ("19".equals(item.getArticletype())) {
        }
        String[] strings = new String[1];
        strings[0] = item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ? item.getThumbnails_qqnews()[0] : "";
        return strings;
    }

    /**
     * 点赞事件上报
     *
     * @param context 上下文
     * @param item Item
     * @param src 频道 id
     */
    public static void reportLikeClick(Context context, Item item, String src) {
        if (item == null) {
            return;
        }

        // The like state is read after reportLikeInterest has run when called through
        // handleLikeAction.
        boolean isLike = InterestPrefs.getInterestState(item.getId()) == 1;

        Properties properties = new PropertiesSafeWrapper();
        // A missing video gives an empty vid, and a missing sequence number is sent as "-".
        properties.put("vid", item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null ? item.getVideo_channel().getVideo().getVid() : "");
        properties.put("seq_num", item.seq_no != null ? item.seq_no : "-");
        properties.put("channelId", src);
        properties.put("pageId", ReportState.referrerChannel);
        // For these two referrer pages pageInfo is the referrer area. Otherwise it is the video
        // id, and it is omitted when there is no video.
        if (TextUtils.equals(ReportState.referrerChannel, "PAGE_VPLUS")
                || TextUtils.equals(ReportState.referrerChannel, "PAGE_AGGREGATE")) {
            properties.put("pageInfo", ReportState.referrerArea);
        } else if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            properties.put("pageInfo", item.getVideo_channel().getVideo().getVid());
        }
        properties.put("event", "like");
        // The state is "selected" for a liked item and "unselected" otherwise.
        properties.put("state", isLike ? "selected" : "unselected");
        BossReporter.reportEvent(context, "BOSS_LIKE_OR_COLLECT_CLICK", properties);
    }

    /**
     * 获取视频时长
     *
     * @param item Item
     * @return 视频时长
     */
    public static String getVideoDuration(Item item) {
        // Non-video items return "". For video items the total time is used, and
        // getVideoTotalTime() must be non-null for the checks below.
        String time = "";
        if (isVideoItem(item)) {
            time = item.getVideoTotalTime();

            // Type "101" prefers the duration of the first video list entry when it is non-empty.
            if ("101".equals(item.getArticletype())) {
                PhotoGalleryInfo[] videolist = item.getVideolist();
                if (videolist != null && videolist.length > 0 && videolist[0] != null) {
                    VideoInfo video = videolist[0].getVideo();
                    if (video != null) {
                        String duration = video.getDuration();
                        if (!StringUtils2.isEmpty((CharSequence) duration)) {
                            time = duration;
                        }
                    }
                }
            }

            // Zero durations such as "0" or "00:00" are shown as no duration.
            if (time.equals("0") || time.equals("00:00")) {
                time = "";
            }
        }

        return time;
    }

    /**
     * 构造 contentDescription。
     *
     * @param item Item
     * @param channel Channel
     */
    public static void buildContentDescription(Item item, Channel channel) {
        // Builds the accessibility text from a video prefix, the title, the display time and the
        // comment count. Example: a video titled "T" with time "3分钟前" and notecount "12" gives
        // "此篇为视频 T 3分钟前 12条评论".
        if (item == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        String title = item.getTitle();
        if (ChannelItemUtils.isVideoItem(item)) {
            stringBuffer.append("此篇为视频 ");
        }
        if (!StringUtils2.isEmpty((CharSequence) title)) {
            stringBuffer.append(title).append(" ");
        }
        // setDisplayTime runs first, so this also refreshes the item's display time and, for RSS
        // channels, its timeStr.
        setDisplayTime(item, channel);
        if (!StringUtils2.isEmpty((CharSequence) item.getTimeToDisplay())) {
            stringBuffer.append(item.getTimeToDisplay()).append(" ");
        }
        String notecount = item.getNotecount();
        if (!StringUtils2.isEmpty((CharSequence) notecount)) {
            stringBuffer.append(notecount).append("条评论");
        }

        item.setContentDescription(stringBuffer.toString());
    }

    /**
     * Same as applyDefaultTextColor but with the highlight color, and the change also stays on a
     * Layout cached on the item.
     */
    public static void applyHighlightTextColor(TextLayoutView tlv) {
        if (tlv != null && tlv.getLayout() != null && tlv.getLayout().getPaint() != null) {
            tlv.getLayout().getPaint().setColor(highlightTextColor);
            tlv.invalidate();
        }
    }

    /**
     * Always applies the grey color together with the source text size.
     */
    public static void setTitleStyleDefault(TextView tv) {
        if (tv == null) {
            return;
        }

        setTitleStyle(tv, true);
    }

    /**
     * True only when the item has gallery info with at least one photo group.
     */
    public static boolean hasPhotoGallery(Item item) {
        return (item != null && item.getPhotoGalleryInfo() != null && item.getPhotoGalleryInfo().getPhotos() != null && item.getPhotoGalleryInfo().getPhotos().size() > 0);
    }

    /**
     * item must be non-null. A null or empty array is possible.
     */
    public static String[] getThumbnailUrls(Item item) {
        return item.getThumbnails_qqnews();
    }

    /**
     * Types "4" and "101". openDetailActivity uses this to decide whether the comment position is
     * located.
     */
    public static boolean isVideoOrLiveType(Item item) {
        return item != null && ("4".equals(item.getArticletype()) || "101".equals(item.getArticletype()));
    }

    /**
     * Returns the same thumbnail array as getThumbnailUrls, and item must be non-null here as
     * well.
     */
    public static String[] getThumbnailUrlsAlt(Item item) {
        return item.getThumbnails_qqnews();
    }

    /**
     * Both the tag color and the tag content must be non-empty, the same condition createTagSpan
     * needs to draw anything.
     */
    public static boolean hasTagTitle(Item item) {
        return (item != null && !StringUtils2.isEmpty((CharSequence) item.getTag_title_color()) && !StringUtils2.isEmpty((CharSequence) item.getTag_title_content()));
    }

    /**
     * Any one of these marks an item as video: flag "3", the has-video marker, a live video id, a
     * video ad, or article type "110", "4", "404" or "37".
     */
    public static boolean isVideoItem(Item item) {
        if (item == null) {
            return false;
        }

        boolean isVideoItem = "3".equals(item.getFlag()) || "1".equals(item.getHasVideo())
                || (item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0)
                || "110".equals(item.getArticletype()) || "4".equals(item.getArticletype())
                || RadAdHelper.isVideoAd(item) || "404".equals(item.getArticletype()) || "37".equals(item.getArticletype());
        return isVideoItem;
    }

    /**
     * ListView中是否为列表那种样式，类似文章列表
     *
     * @param item Item
     * @return true 表示普通文章样式
     */
    public static boolean isNormalListItem(Item item) {
        // getArticletype() must be non-null, because the first check calls equals on it. The
        // checks run in order, and the first match returns false.
        if (item == null) {
            return false;
        }

        if (item.getArticletype().equals("19")) {
            return false;
        } else if ("201".equals(item.getArticletype())) {
            return false;
        } else if (("200".equals(item.getArticletype()) || "222".equals(item.getArticletype())
                || "100".equals(item.getArticletype())) && "1".equals(item.getZhuantiShowList())) {
            return false;
        } else if (("402".equals(item.getArticletype()) || "405".equals(item.getArticletype()))
                && "1".equals(item.getZhuantiShowList())) {
            return false;
        } else if ("401".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList())) {
            return false;
        } else if (ArticleUtils.isSpecialList(item)) {
            // 特殊列表
            return false;
        } else if (ArticleUtils.isHorizontalCard(item)) {
            return false;
        } else if ("119".equals(item.getArticletype())) {
            return false;
        } else if (ArticleUtils.isModuleCard(item)) {
            return false;
        } else if (ArticleUtils.isSpecialContainer(item) && item.getSpecialListItems().length > 0) {
            return false;
        } else if (ArticleUtils.isBannerCard(item)) {
            return false;
        } else if (ItemExtras.getTopIndex(item) != -1) {
            return false;
        } else if (ChannelItemTypes.isPlaceholderId22(item)) {
            return false;
        } else if (TextUtils.equals("408", item.getArticletype())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True for article types "402" and "405". isNormalListItem treats these specially only when
     * zhuanti show list is "1".
     */
    public static boolean isTopicItem(Item item) {
        return item != null && (TextUtils.equals("402", item.getArticletype())
                || TextUtils.equals("405", item.getArticletype()));
    }

    public static boolean isSpecialLayoutItem(Item item) {
        if (item == null) {
            return false;
        }
        // Type 1 with picShowType "5" is treated as type 4.
        int listItemViewType = ChannelItemTypes.getItemType(0, item);
        if (listItemViewType == 1 && "5".equals(item.picShowType)) {
            listItemViewType = 4;
        }

        // True for types 41, 21, 22, 24, 23 and 4, or for any item flagged as a gif whatever its
        // type.
        return (listItemViewType == 41
                || listItemViewType == 21
                || listItemViewType == 22
                || listItemViewType == 24
                || listItemViewType == 23
                || listItemViewType == 4
                || item.hasGif == 1);
    }
}
