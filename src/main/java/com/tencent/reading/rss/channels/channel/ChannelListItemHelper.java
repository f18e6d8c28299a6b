/*
 * Static helpers for feed list items: they bind item views (title layouts, like and comment
 * counts, live-status tags, tag spans and cover images) and run list actions (liking, opening
 * detail, comment or channel pages, the dislike dialog and the comment writer). Like state is kept
 * in ReportInterestPrefs, keyed by item id. The doLike* and updateLikeState* paths first flip that
 * state and send reports through doLikeAndReportFull, then read it again to redraw the icon and
 * the count. Colors, strings and sizes are static fields read from the application resources when
 * the class loads, and the live-status icons are created lazily and cached in static fields. The
 * view lookups at the end unwrap DelegatingItemBinder tags to reach binders and video hosts.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.bugly.BuglyManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.dislike.DislikeDialog;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkvideo.KKVideoSearchActivity;
import com.tencent.reading.kkvideo.view.VideoPlayerHost;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoTag;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssItemClassifier;
import com.tencent.reading.rss.channels.DefaultNameProvider;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.binder.DelegatingItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssBigImageBinder;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.formatter.RssChannelContent;
import com.tencent.reading.rss.channels.util.AnimationHelper;
import com.tencent.reading.rss.channels.util.ChannelDataStore;
import com.tencent.reading.rss.channels.util.FocusExpressionHolder;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ListItemWidthCache;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibostyle.ItemExtraHelper;
import com.tencent.reading.rss.channels.weibostyle.VideoParamsProvider;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.ForbidCommentPrefs;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.shareprefrence.VideoPlayCountPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.ManuStickHeaderContainer;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.base.model.ItemTypes;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.ScaleType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public class ChannelListItemHelper {
    /**
     * Created on first use by bindRoseLiveStatus and then shared by every later call, in any list.
     * Their bounds are set to the intrinsic size once, when they are created.
     */
    public static Drawable liveEndedIcon = null;
    public static Drawable liveOngoingIcon = null;
    public static Drawable liveSoonIcon = null;
    public static Drawable liveUpcomingIcon = null;
    public static final int lightGrayColor = Color.parseColor("#F4F5F6");
    /**
     * Each of these is resolved once, from the application resources, when the class is
     * initialized. AppGlobals.getApplication() must therefore already return the application at
     * that point, and later changes to the resources do not reach these fields.
     */
    public static int titleReadColor = AppGlobals.getApplication().getResources().getColor(FeedsResources.Colors.channel_list_item_title_readed_textColor);
    public static int titleColor = AppGlobals.getApplication().getResources().getColor(FeedsResources.Colors.list_title_text_color);
    public static int whiteColor = AppGlobals.getApplication().getResources().getColor(FeedsResources.Colors.white);
    public static int videoTitleColor = AppGlobals.getApplication().getResources().getColor(FeedsResources.Colors.video_list_title_color);
    public static int videoTitleReadColor = AppGlobals.getApplication().getResources().getColor(FeedsResources.Colors.video_list_title_color_read);
    public static String upCountZeroText = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.channel_list_item_up_count_zero);
    public static String upCountFormat = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.channel_list_item_up_count_textFormatter);
    public static String commentCountFormat = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.channel_list_item_comment_count_textFormatter);
    public static String commentCountEmptyText = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.channel_list_item_comment_count_empty);
    public static String commentForbiddenText = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.comment_forbidden_text);
    public static int optLayoutHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(FeedsResources.DimenIds.channel_list_item_opt_layout_height);
    /**
     * Status bar height. The dislike dialog helpers subtract it from window coordinates so that
     * the touch point is measured from below the status bar.
     */
    public static int contentTopOffset = MobileUtil.getStatusBarHeight(AppGlobals.getApplication());

    /**
     * Shorthand that passes -1, meaning "use the item's default text layout rather than a layout
     * for a specific key".
     */
    public static void bindTitleLayout(TextLayoutView layoutView, Item item) {
        bindTitleLayoutAt(layoutView, item, -1);
    }

    /**
     * Shows a prebuilt title layout if the item has one. Otherwise it rebuilds a layout from the
     * item's display name and the cached list width, and stores it on the item.
     */
    public static void bindTitleLayoutAt(TextLayoutView layoutView, Item item, int position) {
        // A null view, a null item or the divider placeholder id leaves the view untouched.
        if (layoutView == null || item == null || "divider_id".equals(item.getId())) {
            return;
        }
        boolean hasNoTextLayout = true;
        // Any value other than -1 reads the layout stored for that key. In both branches a layout
        // that already exists is shown directly, and nothing is rebuilt.
        if (position != -1) {
            if (item.getTextLayout(position) != null) {
                layoutView.setVisibility(View.VISIBLE);
                layoutView.setLayout(item.getTextLayout(position));
                hasNoTextLayout = false;
            } else {
                hasNoTextLayout = true;
            }
        } else {
            if (item.getTextLayout() != null) {
                layoutView.setVisibility(View.VISIBLE);
                layoutView.setLayout(item.getTextLayout());
                hasNoTextLayout = false;
            }
        }
        // No layout was found, so one is rebuilt from the display name. Each failure below logs to
        // the upload log and clears the view's layout. The null-width-map and zero-width failures
        // also report an exception to Bugly.
        if (hasNoTextLayout) {
            String title = new DefaultNameProvider().getName(item);
            if (!TextUtils.isEmpty(title)) {
                // Without an explicit key, the item's type from ChannelItemTypes becomes the key
                // into the width cache. An explicit position is used as the key exactly as passed.
                if (position == -1) {
                    position = ChannelItemTypes.getItemType(0, item);
                }
                // Widths are always read from the default channel's category, whichever channel
                // the item is shown in.
                Map<Integer, Integer> widthsMap = ListItemWidthCache.getInstance().getWidthsForCategory(RssChannelContent.defaultChannel);
                if (widthsMap == null) {
                    BuglyManager.getInstance().reportException(new ListItemTitleLayoutNullException("layout null and recreate fail because of null widthMap " + item.toString()));
                    UploadLogManager.error("title", " item textlayout is null and recreate fail because of null widthMap " + item.toString());
                    layoutView.setLayout(null);
                    return;
                }
                // A width missing from the cache is allowed only for top jokes (ArticleUtils.isTopJoke), which fall
                // back to the inner width. Any other item keeps 0 and fails below.
                int width = 0;
                Integer w = widthsMap.get(Integer.valueOf(position));
                if (w != null) {
                    width = w.intValue();
                } else if (ArticleUtils.isTopJoke(item)) {
                    width = ChannelDimens.innerWidth;
                }
                // Example: if the key maps to 600 in the width map, the builder gets setWidth(600,
                // 2). If the key is missing and the item is a top joke, ChannelDimens.innerWidth
                // is used. Otherwise the width stays 0 and the rebuild fails.
                if (width > 0) {
                    ListTitleTextLayoutParam param = new ListTitleTextLayoutParam();
                    TextLayoutBuilder builder = WeiboListHelper.createTextLayoutBuilder(param, false);
                    builder.setText(title);
                    builder.setWidth(width, 2);
                    // Color calls are made in order: white for top jokes, then the read or unread
                    // color, then white again for keys 142 and 149, which are applied last.
                    if (ArticleUtils.isTopJoke(item)) {
                        builder.setTextColor(whiteColor);
                    }
                    // Read state is checked against the channel held in the freshly created layout
                    // param, not against any channel passed in by the caller.
                    if (WeiboListHelper.isItemRead(item, param.channel)) {
                        builder.setTextColor(titleReadColor);
                    } else {
                        builder.setTextColor(param.textColor);
                    }
                    if (position == 142 || position == 149) {
                        builder.setTextColor(whiteColor);
                    }
                    Layout textLayout = builder.build();
                    // The rebuilt layout is stored with setTextLayout, which is the setter paired
                    // with the no-argument getTextLayout checked above, before the view shows it.
                    item.setTextLayout(textLayout);
                    layoutView.setVisibility(View.VISIBLE);
                    layoutView.setLayout(textLayout);
                    UploadLogManager.error("title", " item textlayout is null and recreate success " + item.toString());
                    return;
                }
                // Reached only when no width could be found. Clearing the layout keeps the view
                // from drawing a stale title left over from a recycled row.
                BuglyManager.getInstance().reportException(new ListItemTitleLayoutNullException("layout null and recreate fail because of 0 width " + item.toString()));
                UploadLogManager.error("title", " item textlayout is null and recreate fail because of 0 width " + item.toString());
                layoutView.setLayout(null);
                return;
            }
            // Reached when the name provider returns an empty title. This path is logged but not
            // reported to Bugly.
            UploadLogManager.error("title", " item textlayout is null and recreate fail because of null title " + item.toString());
            layoutView.setLayout(null);
        }
    }

    /**
     * Null-safe. It sets only the read color and never restores the unread color.
     */
    public static void setReadTitleColor(TextView titleView) {
        if (titleView != null) {
            titleView.setTextColor(titleReadColor);
        }
    }

    /**
     * Recolors the paint of the existing layout in place and invalidates the view, so the title
     * changes color without a rebuild. The layout object is the one handed to the view, so the new
     * color stays with that layout wherever it is reused.
     */
    public static void setReadTitleLayoutColor(TextLayoutView titleLayoutView) {
        if (titleLayoutView != null && titleLayoutView.getLayout() != null && titleLayoutView.getLayout().getPaint() != null) {
            titleLayoutView.getLayout().getPaint().setColor(titleReadColor);
            titleLayoutView.invalidate();
        }
    }

    /**
     * Counterpart of setReadTitleLayoutColor that restores the normal title color. It has the same
     * null checks.
     */
    public static void setTitleLayoutColor(TextLayoutView titleLayoutView) {
        if (titleLayoutView != null && titleLayoutView.getLayout() != null && titleLayoutView.getLayout().getPaint() != null) {
            titleLayoutView.getLayout().getPaint().setColor(titleColor);
            titleLayoutView.invalidate();
        }
    }

    /**
     * Shorthand with showNumber set to true and style 258. Style 258 is neither 256, 257, 259 nor
     * 260, so it takes the default icon branches.
     */
    public static boolean bindLikeButton(TextView countView, View countLayout, ImageView upImageView, Item item, String channelId, String channelName, boolean hideWhenZero) {
        return bindLikeButtonWithStyle(countView, countLayout, upImageView, item, channelId, channelName, hideWhenZero, true, 258);
    }

    /**
     * Binds a Lottie like button: the view is set to its end frame when the item is liked and
     * reset to frame 0 otherwise. It returns true only when both count views are present and the
     * count row is shown.
     */
    public static boolean bindLikeAnimation(TextView countView, View countLayout, LottieAnimationView upImageView, Item item, String channelId, boolean hideWhenZero) {
        if (item == null) {
            return false;
        }
        // An empty channel id is replaced with the fallback key. getLikeCountValue would otherwise
        // return 0 for an empty id, whatever count is stored.
        String channelKey = getChannelIdOrDefault(channelId);
        // ReportInterestPrefs holds the user's like. The stored count is read raw (checkInterest
        // false), and one is added below when the item is liked.
        boolean liked = ReportInterestPrefs.getInterest(item.getId()) == 1;
        int likeCount = getLikeCountValue(item, channelKey, false);
        // The like is added to the count only when an icon view exists. With a null icon view, the
        // stored count is shown unchanged.
        if (upImageView != null) {
            if (liked) {
                likeCount++;
                upImageView.setProgress(1.0f);
            } else {
                upImageView.cancelAnimation();
                upImageView.setProgress(0.0f);
            }
        }
        if (countLayout != null && countView != null) {
            // When hiding zero counts, a liked item whose stored count is 0 still shows, because
            // the increment above turns the count into 1.
            if (hideWhenZero && likeCount <= 0) {
                countLayout.setVisibility(View.GONE);
                return false;
            }
            countLayout.setVisibility(View.VISIBLE);
            // Zero or negative counts show empty text. Counts from 1 to 9999 are shown as plain
            // digits, and from 10000 upward the text goes through StringFormatUtils.formatCount.
            // For example, a stored "9999" on a liked item becomes 10000 and is formatted.
            if (likeCount <= 0) {
                countView.setText("");
                return true;
            } else if (likeCount >= 10000) {
                countView.setText(StringFormatUtils.formatCount(likeCount));
                return true;
            } else {
                countView.setText("" + likeCount);
                return true;
            }
        }
        return false;
    }

    // styleType: 256 and 257 select dedicated icons, any other value falls back to the default icons
    public static boolean bindLikeButtonWithStyle(TextView countView, View countLayout, ImageView upImageView, Item item, String channelId, String channelName, boolean hideWhenZero, boolean showNumber, int styleType) {
        // A null item returns false before any view is touched. In every style branch, a liked
        // item adds one to the raw stored count before the icon is chosen.
        if (item == null) {
            return false;
        }
        String channelKey = getChannelIdOrDefault(channelId);
        boolean isLike = ReportInterestPrefs.getInterest(item.getId()) == 1;
        int likeCount = getLikeCountValue(item, channelKey, false);
        if (upImageView != null) {
            if (isLike) {
                likeCount++;
                if (styleType == 256) {
                    upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_selected);
                } else if (styleType == 257) {
                    upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_selected);
                } else if (styleType != 260 && styleType != 259) {
                    upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_selected);
                } else {
                    upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_selected);
                }
            } else if (styleType == 256) {
                upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_nor);
            } else if (styleType == 257) {
                upImageView.setImageResource(FeedsResources.Drawables.global_icon_whitethumbup_nor);
            } else if (styleType != 260 && styleType != 259) {
                upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_nor);
            } else {
                upImageView.setImageResource(FeedsResources.Drawables.global_icon_thumbup_nor);
            }
        }
        // Both count views must be non-null for any text to be set. With a missing view the icon
        // is still updated and the method returns false.
        if (countLayout != null && countView != null) {
            if (hideWhenZero && likeCount <= 0) {
                countLayout.setVisibility(View.GONE);
                return false;
            }
            countLayout.setVisibility(View.VISIBLE);
            // Unlike the Lottie binder, only a count of exactly 0 gives empty text here. A
            // negative stored count is printed as digits.
            if (likeCount == 0) {
                countView.setText("");
                return true;
            } else if (likeCount >= 10000) {
                countView.setText(StringFormatUtils.formatCount(likeCount));
                return true;
            } else {
                countView.setText("" + likeCount);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the comment row is made visible. A null view or item returns false
     * without changing visibility.
     */
    public static boolean bindCommentCount(TextView textView, View commentLayout, Item item, String channelId, boolean hideWhenZero) {
        if (textView == null || commentLayout == null || item == null) {
            return false;
        }
        // Items that may not be commented on hide the whole row, whatever their count is.
        if (!canShowComment(item)) {
            commentLayout.setVisibility(View.GONE);
            return false;
        }
        // The count is stored on the item as a string. Null, empty or non-numeric text is treated
        // as 0, and a parse failure only prints its stack trace.
        String countStr = item.getNotecount();
        int countValue = 0;
        if (countStr != null && !"".equals(countStr)) {
            try {
                countValue = Integer.valueOf(countStr).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (hideWhenZero && countValue <= 0) {
            commentLayout.setVisibility(View.GONE);
            return false;
        }
        commentLayout.setVisibility(View.VISIBLE);
        // A zero count shows a fixed label instead of a number. Positive counts always go through
        // formatCount.
        if (countValue <= 0) {
            textView.setText("评论");
        } else {
            textView.setText(StringFormatUtils.formatCount(countValue));
        }
        return true;
    }

    /**
     * Sizes a view to the screen width minus the two margins, with the height derived from ratio.
     * A null view or a ratio of zero or less changes nothing and returns false.
     */
    public static boolean resizeViewByRatio(View view, float ratio, int leftMargin, int rightMargin) {
        if (view == null || ratio <= 0.0f) {
            return false;
        }
        int w = MobileUtil.getScreenWidth() - leftMargin - rightMargin;
        // Example: a screen 1080 px wide with margins 30 and 30 gives w = 1020. A ratio of 0.5625
        // gives 573.75, which the int cast truncates to h = 573.
        int h = (int) (w * ratio);
        // Existing layout params are changed in place so that their subclass and margins are kept.
        // Fresh plain ViewGroup params are created only when the view has none.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = w;
            lp.height = h;
        } else {
            lp = new ViewGroup.LayoutParams(w, h);
        }
        view.setLayoutParams(lp);
        return true;
    }

    /**
     * Styles a tag TextView from the item's live status flag and returns the text it set. When the
     * item or the view is null, nothing is touched and an empty string is returned.
     */
    public static String bindRoseLiveStatus(Context context, Item item, TextView textTagView) {
        String text = "";
        if (item != null && textTagView != null) {
            int drawableId = 0;
            Drawable drawable = null;
            // The flags "1", "2", "3" and "10" each have their own text, color, icon and
            // background. Any other non-null flag gets the ended-style color, icon and background
            // with empty text.
            String liveStatusFlag = item.getRoseLiveStatus();
            // With a null flag, every value keeps its default: empty text, background resource 0
            // and no compound drawable. The view is therefore still reset below.
            if (liveStatusFlag != null) {
                if (liveStatusFlag.equals("1")) {
                    text = context.getResources().getString(FeedsResources.Strings.rss_rose_before);
                    textTagView.setTextColor(context.getResources().getColor(FeedsResources.Colors.rose_title_text_color_not_begin));
                    // The icon is created only once and kept in the static field. Its bounds are
                    // set at that point because setCompoundDrawables uses the drawable's bounds as
                    // they are.
                    if (liveUpcomingIcon == null) {
                        liveUpcomingIcon = AppGlobals.getApplication().getResources().getDrawable(FeedsResources.Drawables.list_icon_jijiangzhibo);
                        Drawable drawable2 = liveUpcomingIcon;
                        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), liveUpcomingIcon.getIntrinsicHeight());
                    }
                    drawable = liveUpcomingIcon;
                    drawableId = FeedsResources.Drawables.rose_flag_bg_not_begin;
                } else if (liveStatusFlag.equals("2")) {
                    text = context.getResources().getString(FeedsResources.Strings.rss_rose);
                    textTagView.setTextColor(context.getResources().getColor(FeedsResources.Colors.rose_title_text_color_ongoing));
                    if (liveOngoingIcon == null) {
                        liveOngoingIcon = AppGlobals.getApplication().getResources().getDrawable(FeedsResources.Drawables.list_icon_zhibozhong);
                        Drawable drawable3 = liveOngoingIcon;
                        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), liveOngoingIcon.getIntrinsicHeight());
                    }
                    drawable = liveOngoingIcon;
                    drawableId = FeedsResources.Drawables.rose_flag_bg_on_going;
                } else if (liveStatusFlag.equals("3")) {
                    text = context.getResources().getString(FeedsResources.Strings.rss_rose_after);
                    textTagView.setTextColor(context.getResources().getColor(FeedsResources.Colors.rose_title_text_color_gone));
                    if (liveEndedIcon == null) {
                        liveEndedIcon = AppGlobals.getApplication().getResources().getDrawable(FeedsResources.Drawables.list_icon_zhibojieshu);
                        Drawable drawable4 = liveEndedIcon;
                        drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), liveEndedIcon.getIntrinsicHeight());
                    }
                    drawableId = FeedsResources.Drawables.rose_flag_bg_end;
                    drawable = liveEndedIcon;
                } else if (liveStatusFlag.equals("10")) {
                    text = context.getResources().getString(FeedsResources.Strings.rss_rose_soon);
                    textTagView.setTextColor(context.getResources().getColor(FeedsResources.Colors.rose_title_text_color_ongoing));
                    if (liveSoonIcon == null) {
                        liveSoonIcon = AppGlobals.getApplication().getResources().getDrawable(FeedsResources.Drawables.list_icon_zhibozhong);
                        Drawable drawable5 = liveSoonIcon;
                        drawable5.setBounds(0, 0, drawable5.getIntrinsicWidth(), liveSoonIcon.getIntrinsicHeight());
                    }
                    drawable = liveSoonIcon;
                    drawableId = FeedsResources.Drawables.rose_flag_bg_on_going;
                } else {
                    textTagView.setTextColor(context.getResources().getColor(FeedsResources.Colors.rose_title_text_color_gone));
                    if (liveEndedIcon == null) {
                        liveEndedIcon = AppGlobals.getApplication().getResources().getDrawable(FeedsResources.Drawables.list_icon_zhibojieshu);
                        Drawable drawable6 = liveEndedIcon;
                        drawable6.setBounds(0, 0, drawable6.getIntrinsicWidth(), liveEndedIcon.getIntrinsicHeight());
                    }
                    drawableId = FeedsResources.Drawables.rose_flag_bg_end;
                    drawable = liveEndedIcon;
                }
            }
            // These calls run for every non-null item and view, so a recycled row's old tag text,
            // background and icon are always replaced.
            textTagView.setText(text);
            textTagView.setBackgroundResource(drawableId);
            int padding = AppGlobals.getApplication().getResources().getDimensionPixelSize(FeedsResources.DimenIds.list_item_flag_text_left_right_padding);
            textTagView.setPadding(padding, 0, padding, 0);
            textTagView.setCompoundDrawables(drawable, null, null, null);
            // Fixed padding of 2, passed straight to setCompoundDrawablePadding, which takes
            // pixels.
            textTagView.setCompoundDrawablePadding(2);
        }
        return text;
    }

    /**
     * Returns the item's stored like count parsed as an int, or 0 for a null item, an empty
     * channel id, or unparsable text. The channel id is used only for that emptiness check.
     */
    public static int getLikeCountValue(Item item, String channelId, boolean checkInterest) {
        int likeCount = 0;
        if (item == null || StringFormatUtils.isEmpty(channelId)) {
            return 0;
        }
        boolean isLike = ReportInterestPrefs.getInterest(item.getId()) == 1;
        String likeCountStr = item.getLikeCount();
        try {
            if (!TextUtils.isEmpty(likeCountStr)) {
                likeCount = Integer.valueOf(likeCountStr).intValue();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // This applies only when checkInterest is true: a liked item whose stored count is 0 is
        // reported as 1. Every call in this file passes false and adds the user's like on its own
        // side.
        if (isLike && likeCount == 0 && checkInterest) {
            return 1;
        }
        return likeCount;
    }

    /**
     * Lets a caller of updateLikeStateWithStyle replace the default playAnimation call when a like
     * is shown with animation.
     */
    public interface LikeAnimationListener {
        void onLikeAnimate(LottieAnimationView lottieAnimationView, Item item);
    }

    /**
     * Returns the image URLs for an item by article type. It returns null only for a null item.
     * Every other path returns an array, whose elements may be empty strings.
     */
    public static String[] getThumbnailUrls(Item item) {
        String picUrl;
        String picUrl2;
        if (item == null) {
            return null;
        }
        String articleType = item.getArticletype();
        item.getPicShowType();
        // Type "12": the URLs of every picture in the first gallery group. If there are no groups
        // or the first group is empty, control falls through to the default first-thumbnail return
        // at the end. The gallery info itself must not be null.
        if ("12".equals(articleType)) {
            ArrayList<PhotoGalleryItem[]> photoList = item.getPhotoGalleryInfo().getPhotos();
            if (photoList.size() > 0 && photoList.get(0) != null && photoList.get(0).length > 0) {
                PhotoGalleryItem[] firstGalleryList = photoList.get(0);
                if (firstGalleryList != null && firstGalleryList.length > 0) {
                    String[] photoUrlList = new String[firstGalleryList.length];
                    for (int i = 0; i < firstGalleryList.length; i++) {
                        photoUrlList[i] = firstGalleryList[i].getUrl();
                    }
                    return photoUrlList;
                }
            }
        } else if ("18".equals(articleType)) {
            if (item.getThumbnails_qqnews() == null || item.getThumbnails_qqnews().length <= 0) {
                picUrl2 = "";
            } else {
                picUrl2 = item.getThumbnails_qqnews()[0];
            }
            return new String[]{picUrl2};
        } else if ("4".equals(articleType)) {
            String[] result = new String[2];
            if (item.getThumbnails_qqnews() == null || item.getThumbnails_qqnews().length <= 0) {
                picUrl = "";
            } else {
                picUrl = item.getThumbnails_qqnews()[0];
            }
            result[0] = picUrl;
            VideoInfo video = item.getPhotoGalleryInfo().getVideo();
            if (video != null) {
                result[1] = video.getImg();
            }
            return result;
        } else if ("19".equals(item.getArticletype())) {
            return new String[]{item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ? item.getThumbnails_qqnews()[0] : ""};
        }
        // Types "18" and "19" and all other types share this result: a one-element array holding
        // the first thumbnail, or "" when there are none.
        return new String[]{item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ? item.getThumbnails_qqnews()[0] : ""};
    }

    /**
     * Falls back to a fixed text when the resource string is null or empty.
     */
    public static String getCommentForbiddenHint() {
        String hint = commentForbiddenText;
        return (hint == null || hint.length() == 0) ? "该文章暂不能评论" : commentForbiddenText;
    }

    /**
     * False for a null item. Article type "301" is allowed only when weiboStatus is 1. Every item
     * must also pass canBeCommented and must not be marked forbidden in ForbidCommentPrefs. For
     * example, type "301" with weiboStatus 0 gives false even if comments are enabled.
     */
    public static boolean canShowComment(Item item) {
        return !(item != null && TextUtils.equals("301", item.getArticletype()) && item.weiboStatus != 1) && (item != null && item.canBeCommented() && !ForbidCommentPrefs.isForbidden(item.getId()));
    }

    /**
     * Entry point of the like-click chain. Each wrapper fills in defaults (showNumber true, style
     * 258, checkInterest true, recollectSelected false) until doLikeActionFull runs.
     */
    public static boolean doLikeAction(Context context, Item item, String channelId, ImageView upImageView, TextView countView, View countLayout, String channelName, boolean hideWhenZero, String style) {
        return doLikeActionWithStyle(context, item, channelId, upImageView, countView, countLayout, channelName, hideWhenZero, true, 258, style);
    }

    public static boolean doLikeActionWithStyle(Context context, Item item, String channelId, ImageView upImageView, TextView countView, View countLayout, String channelName, boolean hideWhenZero, boolean showNumber, int styleType, String style) {
        return doLikeActionWithAnim(context, item, channelId, upImageView, countView, countLayout, channelName, hideWhenZero, showNumber, styleType, style);
    }

    public static boolean doLikeActionWithAnim(Context context, Item item, String channelId, ImageView upImageView, TextView countView, View countLayout, String channelName, boolean hideWhenZero, boolean showNumber, int styleType, String style) {
        return doLikeActionFull(context, item, channelId, upImageView, countView, countLayout, channelName, hideWhenZero, showNumber, styleType, style, true, false);
    }

    /**
     * Flips the like state and reports it, then redraws the button from the new state. It returns
     * true for any non-null item, even when the redraw had no views to update.
     */
    public static boolean doLikeActionFull(Context context, Item item, String channelId, ImageView upImageView, TextView countView, View countLayout, String channelName, boolean hideWhenZero, boolean showNumber, int styleType, String style, boolean checkInterest, boolean recollectSelected) {
        if (item == null) {
            return false;
        }
        // Must run before the rebind. The binders read ReportInterestPrefs, which
        // doLikeAndReportFull has just flipped.
        doLikeAndReportFull(context, item, channelId, style, checkInterest, recollectSelected);
        // Lottie buttons get the frame-based binder. Any other ImageView, including null, goes to
        // the resource-based binder with the given style.
        if (upImageView instanceof LottieAnimationView) {
            bindLikeAnimation(countView, countLayout, (LottieAnimationView) upImageView, item, channelId, hideWhenZero);
            return true;
        }
        bindLikeButtonWithStyle(countView, countLayout, upImageView, item, channelId, channelName, hideWhenZero, showNumber, styleType);
        return true;
    }

    /**
     * Shorthand with no icon overrides (0 and 0) and no animation listener.
     */
    public static boolean updateLikeState(Context context, Item item, String channelId, ImageView likeView, TextView numView, boolean fromRss, String channelName, boolean isDetail, boolean withAnim) {
        return updateLikeStateWithStyle(context, item, channelId, likeView, numView, fromRss, channelName, isDetail, withAnim, 0, 0, null);
    }

    public static boolean updateLikeStateWithIcons(Context context, Item item, String channelId, ImageView likeView, TextView numView, boolean fromRss, String channelName, boolean isDetail, boolean withAnim, int likeResId, int dislikeResId) {
        return updateLikeStateWithStyle(context, item, channelId, likeView, numView, fromRss, channelName, isDetail, withAnim, likeResId, dislikeResId, null);
    }

    /**
     * Flips and reports the like, redraws the icon, then writes the adjusted count back to the
     * item. Unlike the bind* methods, this one changes the item's stored count.
     */
    public static boolean updateLikeStateWithStyle(Context context, Item item, String channelId, ImageView likeView, TextView numView, boolean fromRss, String channelName, boolean isDetail, boolean withAnim, int likeResId, int dislikeResId, LikeAnimationListener animationListener) {
        if (item == null) {
            return false;
        }
        // The arguments are passed by position: channelName becomes the style, withAnim becomes
        // checkInterest and isDetail becomes recollectSelected. Whether a "good" event is reported
        // therefore depends on withAnim.
        doLikeAndReportFull(context, item, channelId, channelName, withAnim, isDetail);
        String channelKey = getChannelIdOrDefault(channelId);
        boolean isLike = ReportInterestPrefs.getInterest(item.getId()) == 1;
        // The state and count are read after the flip above. Being liked now means the user has
        // just liked the item, so the count goes up by one. Being unliked now means it goes down
        // by one.
        int likeCount = getLikeCountValue(item, channelKey, false);
        // The text shown for a zero count: "0" for image icons, replaced by the like label for
        // Lottie views.
        String zeroLabel = "0";
        // For Lottie, a new like either hands the view to the listener or plays the animation, or
        // jumps to the end frame when withAnim is false. An unlike always resets the view to frame
        // 0.
        if (likeView instanceof LottieAnimationView) {
            LottieAnimationView animationView = (LottieAnimationView) likeView;
            if (isLike) {
                likeCount++;
                animationView.cancelAnimation();
                if (withAnim) {
                    if (animationListener != null) {
                        animationListener.onLikeAnimate(animationView, item);
                    } else {
                        animationView.playAnimation();
                    }
                } else {
                    animationView.setProgress(1.0f);
                }
            } else {
                // Example: a stored "5" that the user now likes becomes 6, and un-liking a stored
                // "6" gives 5. The write-back below makes the stored count include the user's own
                // like.
                likeCount--;
                animationView.cancelAnimation();
                animationView.setProgress(0.0f);
            }
            zeroLabel = "赞";
        } else if (isLike) {
            likeCount++;
            int likeIcon = likeResId;
            if (likeIcon == 0) {
                likeIcon = FeedsResources.Drawables.ic_immersive_video_list_up_red;
            }
            likeView.setImageResource(likeIcon);
        } else {
            likeCount--;
            // Icon-font views switch their glyph instead of an image resource; the same code is
            // passed for both states of setIconCode.
            if (likeView instanceof IconFont) {
                String packUp = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.icon_like48);
                ((IconFont) likeView).setIconCode(packUp, packUp);
            } else {
                int dislikeIcon = dislikeResId;
                if (dislikeIcon == 0) {
                    dislikeIcon = FeedsResources.Drawables.ic_immersive_video_list_up;
                }
                likeView.setImageResource(dislikeIcon);
            }
        }
        // Clamped so that un-liking a stored 0 never writes a negative count.
        if (likeCount < 0) {
            likeCount = 0;
        }
        item.setLikeCount("" + likeCount);
        if (numView == null) {
            return false;
        }
        // From an RSS list, a zero count hides the number view. Elsewhere the zero label is shown.
        if (fromRss && likeCount <= 0) {
            numView.setVisibility(View.GONE);
            return false;
        }
        numView.setVisibility(View.VISIBLE);
        if (likeCount <= 0) {
            numView.setText(zeroLabel);
            return true;
        } else if (likeCount >= 10000) {
            numView.setText(StringFormatUtils.formatCount(likeCount));
            return true;
        } else {
            numView.setText("" + likeCount);
            return true;
        }
    }

    /**
     * Same rules as bindLikeAnimation, but for a single count view that is hidden directly. The
     * animation is always cancelled before the frame is set.
     */
    public static boolean bindLikeAnimationView(TextView countView, LottieAnimationView upImageView, Item item, String channelId, boolean hideWhenZero) {
        if (item == null) {
            return false;
        }
        String channelKey = getChannelIdOrDefault(channelId);
        boolean isLike = ReportInterestPrefs.getInterest(item.getId()) == 1;
        int likeCount = getLikeCountValue(item, channelKey, false);
        if (upImageView != null) {
            if (isLike) {
                likeCount++;
                upImageView.cancelAnimation();
                upImageView.setProgress(1.0f);
            } else {
                upImageView.cancelAnimation();
                upImageView.setProgress(0.0f);
            }
        }
        if (countView == null) {
            return false;
        }
        if (hideWhenZero && likeCount <= 0) {
            countView.setVisibility(View.GONE);
            return false;
        }
        countView.setVisibility(View.VISIBLE);
        // Only exactly 0 shows the like label. Negative stored counts are printed as digits.
        if (likeCount == 0) {
            countView.setText("赞");
            return true;
        } else if (likeCount >= 10000) {
            countView.setText(StringFormatUtils.formatCount(likeCount));
            return true;
        } else {
            countView.setText("" + likeCount);
            return true;
        }
    }

    /**
     * True only when the gallery info, its photo list and at least one entry all exist.
     */
    public static boolean hasPhotoGallery(Item item) {
        return (item == null || item.getPhotoGalleryInfo() == null || item.getPhotoGalleryInfo().getPhotos() == null || item.getPhotoGalleryInfo().getPhotos().size() <= 0) ? false : true;
    }

    /**
     * Only article types "4" and "101" count here. isVideoItem below accepts a wider set of items.
     */
    public static boolean isVideoArticle(Item item) {
        return item != null && ("4".equals(item.getArticletype()) || "101".equals(item.getArticletype()));
    }

    /**
     * Routes to the item's detail page with the list context as extras. The item must be non-null,
     * because it is read without a check. The method always returns true once routing has been
     * requested.
     */
    public static boolean openDetailPage(Context context, Item item, int jumpFromPosition, int jumpToPosition, Channel channel, String broadcastChannelId, String openFrom, boolean clearTop, boolean showComment, Map.Entry<String, String>... entries) {
        BootStartup.getInstance().isEnabled();
        String position = "" + jumpFromPosition;
        // A null channel gives an empty channel id. In that case neither boss_ref_area default
        // below is applied, unless an entry sets one.
        String channelId = channel != null ? ChannelDataStore.resolveChannelId(channel.getServerId()) : "";
        GlobalPageManager.getInstance().openPage(channelId, item, position, openFrom, null, false, false, null);
        // Items in the followed-news channel are tagged before the generic default, so the default
        // that follows only fills an empty area. RSS type "1" records the focus tag id and "0"
        // records the card's channel id.
        if (ChannelTypeChecks.isNewsSubId(channelId)) {
            item.boss_ref_area = "list_followed";
            if ("1".equals(item.getRssType())) {
                item.putExtraInfo("ref_topic_id", item.getFocusTag().tagId);
            } else if ("0".equals(item.getRssType())) {
                item.putExtraInfo("ref_media_id", item.card.chlid);
            }
        }
        if (!TextUtils.isEmpty(channelId) && TextUtils.isEmpty(item.boss_ref_area)) {
            item.boss_ref_area = "list_article";
        }
        KBGlobalVideoPlayMgr playMgr = null;
        if (context instanceof IGlobalVideoPlayMgrHost) {
            playMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        }
        // A type "4" article keeps the global player running only when that player is actively
        // playing an item. In every other case an existing player is stopped before the detail
        // page opens, and the flag is passed along as is_playing_video.
        boolean isPlayingVideo = TextUtils.equals("4", item.getArticletype()) && playMgr != null && playMgr.getGlobalVideoPlayer() != null && playMgr.getCurrentItem() != null && playMgr.getGlobalVideoPlayer().isPlayingVideo();
        if (!isPlayingVideo && playMgr != null && playMgr.getGlobalVideoPlayer() != null) {
            playMgr.getGlobalVideoPlayer().stopPlayVideo();
        }
        Bundle extras = new Bundle();
        // Entries run after the defaults, so a "boss_ref_area" entry replaces any area set above.
        // "is_comment" is parsed as an int with 0 as the fallback. Other non-empty keys become
        // string extras, and empty keys are only logged.
        if (entries != null && entries.length > 0) {
            for (Map.Entry<String, String> entry : entries) {
                String itemKey = entry.getKey();
                if (TextUtils.isEmpty(itemKey)) {
                    UploadLogManager.error("doOpenDetailActivity", "");
                } else if ("boss_ref_area".equals(itemKey)) {
                    item.boss_ref_area = entry.getValue();
                } else if (TextUtils.equals("RSS_TAG", itemKey) && TextUtils.equals("channel_preview", entry.getValue())) {
                    item.putExtraInfo("channel_id", channelId);
                } else if (TextUtils.equals("is_comment", itemKey)) {
                    extras.putInt(itemKey, StringFormatUtils.parseIntOrKeep(entry.getValue(), 0));
                } else {
                    extras.putString(itemKey, entry.getValue());
                }
            }
        }
        Item targetItem = item;
        // Item type 143 with special list items opens its first child instead of the container
        // itself.
        if (ChannelItemTypes.getItemType(0, item) == 143 && item.getSpecialListItems() != null && item.getSpecialListItems().length > 0) {
            targetItem = item.getSpecialListItems()[0];
        }
        // is_from_rss_for_image_detail is true whenever jumpToPosition is not -1. An empty channel
        // name falls back to the pending name. welfare_h5_type is 0 for envelope items and -1
        // otherwise. clearTop adds FLAG_ACTIVITY_CLEAR_TOP.
        Router.routeUrl(context, ItemConverter.renderKey(targetItem)).withExtra("com.tencent.reading.detail.id", targetItem.getId()).withExtra("com.tencent_news_detail_chlid", channelId).withExtra("com.tencent.reading.newsdetail", targetItem.getChlname().length() > 0 ? targetItem.getChlname() : LegacyConfigConstants.pendingName).withExtra("com.tencent_news_list_item", position).withExtra("com.tencent_news_list_item_read_broadcast", "news_had_read_broadcast" + broadcastChannelId).withExtra("activity_open_from", openFrom).withExtra("primary_position", jumpToPosition).withExtra("is_from_rss_for_image_detail", jumpToPosition != -1).withExtra("is_comment", showComment ? 1 : 0).withExtra("need_location_comment", showComment && isVideoArticle(targetItem)).withExtra("video_tab_playing_item_algoinfo", targetItem.getVideoCommon()).withExtra("is_playing_video", isPlayingVideo).withExtra("welfare_h5_type", TextUtils.equals("1", targetItem.is_envelope) ? 0 : -1).withExtras(extras).withFlags(clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0).navigate();
        return true;
    }

    /**
     * Passes the whole item as a Parcelable. It asks the comment page to broadcast new comment
     * counts and not to offer a jump to the detail page.
     */
    public static void openCommentDetail(Context context, Item item, String channelId) {
        Router.routeUrl(context, "/detail/comment").withExtra("com.tencent.reading.detail", (Parcelable) item).withExtra("com.tencent_news_detail_chlid", channelId).withExtra("com.need_broadcast_new_comment_num", true).withExtra("com.can_goto_detail", false).navigate();
    }

    /**
     * Rapid repeated taps are ignored. The item must be non-null, because its fields are copied
     * without a check.
     */
    public static void openChannelPreview(Context context, Item item) {
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        RssCatListItem channelItem = new RssCatListItem();
        channelItem.setChlid(item.getChlid());
        channelItem.setChlname(item.getChlname());
        channelItem.setOm_chlid(item.getOm_chlid());
        channelItem.setIcon(item.getChlicon());
        channelItem.setDesc(item.getChlmrk());
        channelItem.setIntro(item.getIntro());
        channelItem.setWechat(item.getWechat());
        channelItem.setOpenid(item.getOpenid());
        // The channel entry is built only from the item's fields and marked empty before the media
        // center opens it.
        channelItem.setEmpty(true);
        channelItem.chlidType = ItemTypes.getChildType(item);
        MediaCenterManager.startMediaCenter(context, channelItem, "VideoChannelListItemView");
        // The related-news flag is set for every context except the splash activity.
        if (!KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
            NavActivity.isRelateNews = true;
        }
    }

    /**
     * Shows countStr plus the locally stored play count for the channel, optionally wrapped in a
     * MessageFormat pattern. Example: "12" plus a stored 3 shows formatCount(15).
     */
    public static void setCountText(TextView countView, String countStr, String formatTxt, boolean hideWhenZero, String channelId) {
        String tempStr = "";
        if (countView == null) {
            return;
        }
        int count = StringFormatUtils.parseIntOrZero(countStr) + VideoPlayCountPrefs.getVideoPlayCount(channelId);
        VideoPlayCountPrefs.getVideoPlayCount(channelId);
        // When a zero count is hidden, tempStr stays "". The text is still set below, so a pattern
        // is formatted with an empty argument.
        if (count == 0 && hideWhenZero) {
            countView.setVisibility(View.GONE);
        } else {
            if (countView.getVisibility() != View.VISIBLE) {
                countView.setVisibility(View.VISIBLE);
            }
            tempStr = StringFormatUtils.formatCount(count);
        }
        if (TextUtils.isEmpty(formatTxt)) {
            countView.setText(tempStr);
        } else {
            // formatTxt is a MessageFormat pattern. The count is passed as argument {0}.
            countView.setText(MessageFormat.format(formatTxt, tempStr));
        }
    }

    /**
     * Updates the local like state and sends the interest report. It acts only for a non-null item
     * with an id and the action "like". isCancel true means the user is removing a like.
     */
    public static void reportLikeEvent(final Item item, String reportAction, boolean isCancel, String channelId) {
        if (item != null && !StringFormatUtils.isEmpty(item.getId()) && "like".equals(reportAction)) {
            // A cancel removes the stored interest when an earlier report for this item failed.
            // Otherwise it stores "not interested".
            if (isCancel) {
                if ("1".equals(DataPrefs.getData("detail_interest_report_" + item.getId()))) {
                    ReportInterestPrefs.removeInterest(item.getId());
                } else {
                    ReportInterestPrefs.setInterest(item.getId(), false);
                }
            } else {
                // The guard above already requires "like", so this always stores interested.
                ReportInterestPrefs.setInterest(item.getId(), reportAction.equalsIgnoreCase("like"));
            }
            // The report runs asynchronously. The local state is already updated before the
            // request is sent, so the UI never waits for the network.
            TaskExecutor.execute(TencentNewsBase.buildReportInterestRequest(channelId, item.getId(), reportAction, isCancel, item.getStick() == 1, null, item.getSeq_no(), item.getAlg_version()), new HttpCallback() {
                @Override
                public void onHttpRecvOK(HttpRequest3 request, Object response) {
                }

                // Only failures tagged REPORT_INTEREST leave the per-item marker that the cancel
                // branch above checks. Success and cancellation do nothing.
                @Override
                public void onHttpRecvError(HttpRequest3 request, HttpCode code, String msg) {
                    if (request.getTag().equals(HttpTag.REPORT_INTEREST)) {
                        DataPrefs.putData("detail_interest_report_" + item.getId(), "1");
                    }
                }

                @Override
                public void onHttpRecvCancelled(HttpRequest3 request) {
                }
            });
        }
    }

    /**
     * Replaces an empty or null channel id with a fixed key, so that reports and count lookups
     * always have a channel.
     */
    public static String getChannelIdOrDefault(String channelId) {
        return TextUtils.isEmpty(channelId) ? "channelId_from_third" : channelId;
    }

    /**
     * Shorthand with checkInterest true and recollectSelected false.
     */
    public static void doLikeAndReport(Context context, Item item, String channelId, String channelName) {
        doLikeAndReportFull(context, item, channelId, channelName, true, false);
    }

    /**
     * Flips the like and fires the reports in a fixed order: interest report, video click event,
     * then like click event. When checkInterest is true, a "good" event follows. The style
     * argument is not read here.
     */
    public static void doLikeAndReportFull(Context context, Item item, String channelId, String style, boolean checkInterest, boolean recollectSelected) {
        if (item == null) {
            return;
        }
        String channelKey = getChannelIdOrDefault(channelId);
        boolean isLike = ReportInterestPrefs.getInterest(item.getId()) == 1;
        // isLike is the state before the flip, so a liked item sends a cancel and an unliked item
        // sends a like.
        reportLikeEvent(item, "like", isLike, channelKey);
        // The item's video channel and its video must be non-null, because their vid is read
        // without checks.
        reportVideoEvent(context, item.id, item.getVideo_channel().getVideo().vid, channelKey, "boss_video_click_like", item.getSeq_no());
        // Runs after reportLikeEvent, so the state it reports is already the new one.
        reportLikeClick(context, item, channelKey);
        if (!checkInterest) {
            return;
        }
        // goodType is the opposite of the old state, so it is true for a new like.
        // recollectSelected picks the area from dark-mode availability and marks the event as
        // fullscreen. Otherwise the default "article" area is used, not fullscreen.
        if (recollectSelected) {
            reportGoodEvent(item, true, !isLike, DarkModeUtils.isDarkModeAvailable(context) ? "article" : "list_article");
        } else {
            reportGoodEventDefault(item, false, !isLike);
        }
    }

    /**
     * Sends the like click event with the current like state, vid, sequence number, channel and
     * page. A missing vid becomes "" and a missing sequence number becomes "-".
     */
    public static void reportLikeClick(Context context, Item item, String channelId) {
        if (item != null) {
            boolean isLiked = ReportInterestPrefs.getInterest(item.getId()) == 1;
            PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
            prop.put("vid", item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null ? item.getVideo_channel().getVideo().getVid() : "");
            if (item.seq_no != null) {
                prop.put("seq_num", item.seq_no);
            } else {
                prop.put("seq_num", "-");
            }
            prop.put("channelId", channelId);
            prop.put("pageId", PageState.pageUrl);
            // On the aggregate and V-plus pages, pageInfo is the page source. On other pages it is
            // the vid, and it is left out when the item has no video.
            if (!TextUtils.equals(PageState.pageUrl, "PAGE_AGGREGATE") && !TextUtils.equals(PageState.pageUrl, "PAGE_VPLUS")) {
                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                    prop.put("pageInfo", item.getVideo_channel().getVideo().getVid());
                }
            } else {
                prop.put("pageInfo", PageState.pageSource);
            }
            prop.put("event", "like");
            prop.put("state", isLiked ? "selected" : "unselected");
            BossReporter.trackCustomEventWithProps(context, "BOSS_LIKE_OR_COLLECT_CLICK", prop);
        }
    }

    /**
     * An empty area defaults to "article". goodType becomes "1" or "2" in the action info, and
     * is_fullscreen becomes "1" or "2".
     */
    public static void reportGoodEvent(Item item, boolean isFullscreen, boolean goodType, String area) {
        if (item == null) {
            return;
        }
        ElementActionReport.create().setArea(StringFormatUtils.isEmpty(area) ? "article" : area).setActionInfo(ElementParamFactory.create100901(goodType ? "1" : "2")).setElementInfo(ElementInfoHelper.buildElementInfo(item)).addParam("is_fullscreen", isFullscreen ? "1" : "2").sendDefault();
    }

    public static void reportGoodEventDefault(Item item, boolean isFullscreen, boolean goodType) {
        reportGoodEvent(item, isFullscreen, goodType, "article");
    }

    /**
     * Wraps the clicked row into an ItemViewInfo and hands the click animation and the follow-up
     * handling to AnimationHelper. It returns false only for a null view, a null item or an item
     * without an id.
     */
    public static boolean handleItemClick(View itemView, View contentView, Item item, int position, Channel channel, ListView listView, BaseAdapter adapter, RssContentView rssContentView, HomeChannelController.HomeTabListener guideViewCallback, boolean isLoadingAnimal, ChannelListAdapter2.ItemEventListener itemEventListener, View manualStickHeaderView, ManuStickHeaderContainer manuStickHeaderContainer, boolean isMainSubChannel, boolean isSearchList, boolean recordForTime) {
        if (itemView == null || item == null || StringFormatUtils.isEmpty(item.getId())) {
            return false;
        }
        int[] outPos = {itemView.getLeft(), itemView.getTop()};
        ChannelListAdapter2.ItemViewInfo curItemViewInfo = new ChannelListAdapter2.ItemViewInfo();
        curItemViewInfo.item = item;
        curItemViewInfo.itemView = itemView;
        curItemViewInfo.contentView = contentView;
        curItemViewInfo.position = position;
        curItemViewInfo.channel = channel;
        curItemViewInfo.itemType = outPos[0];
        curItemViewInfo.index = outPos[1];
        AnimationHelper.getInstance().playItemClickAnimation(curItemViewInfo, listView, adapter, rssContentView, guideViewCallback, isLoadingAnimal, itemEventListener, manualStickHeaderView, manuStickHeaderContainer, isMainSubChannel, isSearchList, recordForTime);
        return true;
    }

    /**
     * An item is hidden only when channelId equals one of the ids in its exclusion list. Null
     * item or empty channel gives false.
     */
    public static boolean shouldShowInChannel(Item item, String channelId) {
        // The item's title prefix must be non-null, because it is read without a check.
        if (item == null || TextUtils.isEmpty(channelId)) {
            return false;
        }
        String mExcludeChId = "";
        boolean excluded = false;
        // The ids are concatenated only to learn whether any of them is non-empty. Example:
        // exclusions {"a", "b"} and channel "b" give false, and channel "c" gives true.
        if (item.getTitlePre().getShowExcludeChlids().length > 0) {
            String[] tmp = item.getTitlePre().getShowExcludeChlids();
            for (String aTmp : tmp) {
                mExcludeChId = mExcludeChId + aTmp;
                if (channelId.equals(aTmp)) {
                    excluded = true;
                }
            }
        }
        // No non-empty exclusion ids, or no match, means the item is shown.
        if (StringFormatUtils.isEmpty(mExcludeChId) || !excluded) {
            return true;
        }
        return false;
    }

    /**
     * Builds a span that draws tagStr in white on a rounded background of bgColor. An empty color
     * or tag gives an empty SpannableString. bgColor must be a format that Color.parseColor
     * accepts, or that call throws.
     */
    public static SpannableString createTagSpan(final String bgColor, final String tagStr) {
        SpannableString spanableInfo;
        if (!StringFormatUtils.isEmpty(bgColor) && !StringFormatUtils.isEmpty(tagStr)) {
            spanableInfo = new SpannableString(tagStr);
            final Paint paint = new Paint();
            // The tag size is 12 dp scaled by the user's title text scale, so the tag grows
            // together with the titles.
            final int textSize = (int) (MobileUtil.dp2pxInt(12) * SettingsManager.getInstance().getTitleTextScale());
            paint.setTextSize(textSize);
            final GradientDrawable gDrawable = new GradientDrawable();
            gDrawable.setCornerRadius(MobileUtil.dp2px(2));
            gDrawable.setColor(Color.parseColor(bgColor));
            // The background is the measured text width plus 4 dp wide and the text size plus 4 dp
            // high. This leaves 2 dp of padding on each side.
            gDrawable.setBounds(0, 0, Math.round(paint.measureText(tagStr, 0, tagStr.length())) + MobileUtil.dp2px(4), MobileUtil.dp2px(4) + textSize);
            // The span covers the whole tag text.
            spanableInfo.setSpan(new ImageSpan(gDrawable, ImageSpan.ALIGN_BASELINE) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint2) {
                    int top2 = y + MobileUtil.dp2px(1);
                    super.draw(canvas, text, start, end, x, top, top2, top2 + paint2.getFontMetricsInt().bottom, paint2);
                    int height = top2 - MobileUtil.dp2px(3);
                    paint2.setColor(-1);
                    paint2.setTextSize(textSize);
                    canvas.drawText(text.subSequence(start, end).toString(), x + MobileUtil.dp2px(2), height, paint2);
                }
            }, 0, tagStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spanableInfo = new SpannableString("");
        }
        return spanableInfo;
    }

    /**
     * Writes the short relative time for the item into its display-time field. It writes an empty
     * string when there is no time, when the article type is "102", or when the time does not
     * parse.
     */
    public static void formatItemTime(Item item, Channel channel) {
        if (item == null) {
            return;
        }
        boolean isKKMedia = ChannelTypeChecks.isRssMedia(channel);
        boolean hasTime = false;
        String timeToShow = "";
        // In RSS media channels the raw time is the item's timestamp. Everywhere else it is
        // timeStr.
        if (isKKMedia ? item != null && !StringFormatUtils.isEmpty(item.getTimestamp()) : item != null && !StringFormatUtils.isEmpty(item.getTimeStr())) {
            hasTime = true;
        }
        if (hasTime && !"102".equals(item.getArticletype())) {
            try {
                // The timestamp is in seconds and is converted to milliseconds. The millisecond
                // value is also written back into timeStr, so "60" becomes a timeStr of "60000".
                // Outside media channels, timeStr is already taken as milliseconds.
                if (isKKMedia) {
                    timeToShow = StringFormatUtils.formatRelativeTimeShort(Long.valueOf(item.getTimestamp()).longValue() * 1000);
                    item.setTimeStr(String.valueOf(Long.valueOf(item.getTimestamp()).longValue() * 1000));
                } else {
                    timeToShow = StringFormatUtils.formatRelativeTimeShort(Long.valueOf(item.getTimeStr()).longValue());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        item.setTimeToDisplay(timeToShow);
    }

    /**
     * Builds the accessibility text from up to four parts, in this order: a video prefix, the
     * title, the display time and the comment count with its suffix. Each part is skipped when it
     * is empty.
     */
    public static void buildContentDescription(Item item, Channel channel) {
        if (item == null) {
            return;
        }
        StringBuffer strBuf = new StringBuffer();
        String title = item.getTitle();
        if (isVideoItem(item)) {
            strBuf.append("此篇为视频 ");
        }
        if (!StringFormatUtils.isEmpty(title)) {
            strBuf.append(title);
            strBuf.append(" ");
        }
        // Computed here so that the description always uses a fresh display time. This also
        // rewrites the item's display time, and in media channels its timeStr, as a side effect.
        formatItemTime(item, channel);
        if (!StringFormatUtils.isEmpty(item.getTimeToDisplay())) {
            strBuf.append(item.getTimeToDisplay());
            strBuf.append(" ");
        }
        String comments = item.getNotecount();
        if (!StringFormatUtils.isEmpty(comments)) {
            strBuf.append(comments);
            strBuf.append("条评论");
        }
        item.setContentDescription(strBuf.toString());
    }

    /**
     * Picks the cover image through a fallback chain: the live match photo, then the first
     * thumbnail, then the video image. Anything missing gives "" rather than null.
     */
    public static String getCoverImageUrl(Item item) {
        if (item == null) {
            return "";
        }
        String imgUrl = "";
        if ("102".equals(item.getArticletype())) {
            // Only type "102" items whose live match type is 1 and that have photo thumbnails use
            // the first photo. The live info must be non-null for this check.
            if (1 != item.getLive_info().getMatch_type() || item.getThumbnails_qqnews_photo() == null) {
                imgUrl = "";
            } else if (item.getThumbnails_qqnews_photo().length > 0) {
                imgUrl = item.getThumbnails_qqnews_photo()[0];
            }
        }
        if (StringFormatUtils.isEmpty(imgUrl)) {
            imgUrl = item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ? item.getThumbnails_qqnews()[0] : "";
        }
        // The last fallback is the video channel's cover. A missing video also gives "".
        if (StringFormatUtils.isEmpty(imgUrl) && item.getVideo_channel() != null) {
            VideoInfo videoInfo = item.getVideo_channel().getVideo();
            imgUrl = videoInfo != null ? videoInfo.getImg() : "";
        }
        return imgUrl;
    }

    public static String[] getThumbnailsForList(Item item) {
        return item.getThumbnails_qqnews();
    }

    public static String[] getThumbnailsForDetail(Item item) {
        return item.getThumbnails_qqnews();
    }

    /**
     * True only when both the tag color and the tag content are non-empty.
     */
    public static boolean hasTagTitle(Item item) {
        return (item == null || StringFormatUtils.isEmpty(item.getTag_title_color()) || StringFormatUtils.isEmpty(item.getTag_title_content())) ? false : true;
    }

    /**
     * True when any one of several signals is present: flag "3", the has-video marker, a non-empty
     * live video id, one of the listed article types, or RadUtils' image style two.
     */
    public static boolean isVideoItem(Item the_item) {
        if (the_item == null) {
            return false;
        }
        return "3".equals(the_item.getFlag())
                || "1".equals(the_item.getHasVideo())
                || (the_item.getZhibo_vid() != null && the_item.getZhibo_vid().length() > 0)
                || "110".equals(the_item.getArticletype())
                || "4".equals(the_item.getArticletype())
                || RadUtils.isImageStyleTwo(the_item)
                || "404".equals(the_item.getArticletype())
                || "37".equals(the_item.getArticletype());
    }

    /**
     * Chooses how a list image is cropped. A face dimension registered for the channel takes
     * precedence, then video items are center-cropped, and everything else uses golden selection.
     */
    public static void applyFaceScale(ImageRequestBuilder builder, Item item, Map<String, FaceDimen> faceDimensMap, String channelId) {
        FaceDimen faceDimen = null;
        if (!CollectionUtils.isEmpty(faceDimensMap) && faceDimensMap.containsKey(channelId)) {
            faceDimen = faceDimensMap.get(channelId);
        }
        if (faceDimen != null) {
            builder.scaleType(ScaleType.FACE).faceDimen(faceDimen);
        } else if (isVideoItem(item)) {
            builder.scaleType(ScaleType.CENTER_CROP);
        } else {
            builder.scaleType(ScaleType.GOLDEN_SELECTION);
        }
    }

    /**
     * False for null items, vertical items and every special layout listed below: cards, topic
     * lists, banners, pinned items, placeholders and the listed article types. Everything else is
     * a normal list item.
     */
    public static boolean isNormalListItem(Item item) {
        if (item == null) {
            return false;
        }
        if (VerticalChannelUtils.isVerticalItem(item)) {
            return false;
        }
        // getArticletype() must be non-null here, because equals is called on it directly. The
        // later checks call equals on the literal instead.
        if (item.getArticletype().equals("19")) {
            return false;
        }
        if ("201".equals(item.getArticletype())) {
            return false;
        }
        // These article types are excluded only when the topic list flag is "1". Without that flag
        // they remain normal items.
        if (("200".equals(item.getArticletype()) || "222".equals(item.getArticletype()) || "100".equals(item.getArticletype())) && "1".equals(item.getZhuantiShowList())) {
            return false;
        }
        if (("402".equals(item.getArticletype()) || "405".equals(item.getArticletype())) && "1".equals(item.getZhuantiShowList())) {
            return false;
        }
        if ("401".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList())) {
            return false;
        }
        if (ArticleUtils.isSpecialList(item)) {
            return false;
        }
        if (ArticleUtils.isHorizontalCard(item)) {
            return false;
        }
        if ("119".equals(item.getArticletype())) {
            return false;
        }
        if (ArticleUtils.isModuleCard(item)) {
            return false;
        }
        if (ArticleUtils.isSpecialContainer(item) && item.getSpecialListItems().length > 0) {
            return false;
        }
        if (ArticleUtils.isBannerCard(item)) {
            return false;
        }
        // Any pinned index other than -1 marks the item as a top item, so it is not a normal item.
        if (ItemExtraHelper.getTopIndex(item) != -1) {
            return false;
        }
        if (ChannelItemTypes.isPlaceholderId22(item)) {
            return false;
        }
        if (TextUtils.equals("408", item.getArticletype())) {
            return false;
        }
        return true;
    }

    /**
     * Covers only the two topic article types "402" and "405". The ZhuantiShowList flag is not
     * consulted here.
     */
    public static boolean isZhuantiItem(Item item) {
        return item != null && (TextUtils.equals("402", item.getArticletype()) || TextUtils.equals("405", item.getArticletype()));
    }

    /**
     * Finds the video parameter provider behind a row's tag. It checks a delegating binder first,
     * then a direct big-image binder, then any other VideoParamsProvider tag.
     */
    public static VideoParamsProvider getHolderFromView(View view) {
        if (view == null) {
            return null;
        }
        // For a delegating tag, only a big-image delegate is returned. A delegate that is some
        // other VideoParamsProvider gives null.
        if (view.getTag() instanceof DelegatingItemBinder) {
            DelegatingItemBinder delegatingItemBinder = (DelegatingItemBinder) view.getTag();
            if (delegatingItemBinder.getDelegate() instanceof RssBigImageBinder) {
                return (RssBigImageBinder) delegatingItemBinder.getDelegate();
            }
            return null;
        } else if (view.getTag() instanceof RssBigImageBinder) {
            return (RssBigImageBinder) view.getTag();
        } else {
            if (view.getTag() instanceof VideoParamsProvider) {
                return (VideoParamsProvider) view.getTag();
            }
            return null;
        }
    }

    /**
     * Returns the video duration text, or "" for non-video items. It also returns "" when the
     * duration is "0" or "00:00". getVideoTotalTime must be non-null, because equals is called on
     * it.
     */
    public static String getVideoDuration(Item item) {
        if (!isVideoItem(item)) {
            return "";
        }
        String videoInSecond = item.getVideoTotalTime();
        // Type "101" prefers the duration of the first entry in the video list, when that duration
        // is present.
        if ("101".equals(item.getArticletype())) {
            PhotoGalleryInfo[] videoList = item.getVideolist();
            if (videoList != null && videoList.length > 0 && videoList[0] != null) {
                VideoInfo videoInfo = videoList[0].getVideo();
                if (videoInfo != null) {
                    String videoInSecond2 = videoInfo.getDuration();
                    if (!StringFormatUtils.isEmpty(videoInSecond2)) {
                        videoInSecond = videoInSecond2;
                    }
                }
            }
        }
        if (videoInSecond.equals("0") || videoInSecond.equals("00:00")) {
            videoInSecond = "";
        }
        return videoInSecond;
    }

    /**
     * Returns the row's binder, unwrapping a delegating binder to its delegate. Any other tag
     * gives null.
     */
    public static ChannelItemBinder getBinderFromView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getTag() instanceof DelegatingItemBinder) {
            return ((DelegatingItemBinder) view.getTag()).getDelegate();
        }
        if (view.getTag() instanceof ChannelItemBinder) {
            return (ChannelItemBinder) view.getTag();
        }
        return null;
    }

    /**
     * Null-safe chain: find the video host for the view, then ask it for its holder view provider.
     */
    public static VideoHolderProvider getVideoProviderFromView(View view) {
        VideoPlayerHost holder = getVideoHolderFromView(view);
        if (holder != null) {
            return holder.getVideoHolderViewProvider();
        }
        return null;
    }

    public static VideoHolderProvider getVideoProviderFromTag(Object viewTag) {
        VideoPlayerHost holder = getVideoHolderFromTag(viewTag);
        return holder != null ? holder.getVideoHolderViewProvider() : null;
    }

    /**
     * The view itself may be the host. Otherwise the host is looked for through its tag.
     */
    public static VideoPlayerHost getVideoHolderFromView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof VideoPlayerHost) {
            return (VideoPlayerHost) view;
        }
        return getVideoHolderFromTag(view.getTag());
    }

    /**
     * A tag that is itself a host is returned directly. Only a delegating binder is unwrapped, and
     * its delegate counts only if it is a host. All other tags give null.
     */
    public static VideoPlayerHost getVideoHolderFromTag(Object viewTag) {
        if (viewTag == null) {
            return null;
        }
        if (viewTag instanceof VideoPlayerHost) {
            return (VideoPlayerHost) viewTag;
        }
        if (!(viewTag instanceof DelegatingItemBinder)) {
            return null;
        }
        ChannelItemBinder binder = ((DelegatingItemBinder) viewTag).getDelegate();
        if (binder instanceof VideoPlayerHost) {
            return (VideoPlayerHost) binder;
        }
        return null;
    }

    /**
     * Items in the followed feed that match adapter index 2 take their expression info from
     * FocusExpressionHolder. All other items use the info stored on the item.
     */
    public static RssExpressionInfo getExpressionInfo(Item item, boolean isMyFocusFeedsItem) {
        return isMyFocusFeedsItem ? RssItemClassifier.getInstance().indexOfMatchingAdapter(item) == 2 ? FocusExpressionHolder.getInstance().getExpressionInfo(item) : item.getRssExpressionInfo() : item.getRssExpressionInfo();
    }

    /**
     * Decides whether an item uses a GIF-capable layout, based on its item type or its hasGif
     * marker.
     */
    public static boolean isGifStyleItem(Item item) {
        if (item == null) {
            return false;
        }
        int type = ChannelItemTypes.getItemType(0, item);
        // Type 1 with picture show type "5" is treated as type 4, which is in the list below.
        if (type == 1 && "5".equals(item.picShowType)) {
            type = 4;
        }
        return type == 41 || type == 21 || type == 22 || type == 24 || type == 23 || type == 4 || item.hasGif == 1;
    }

    /**
     * Sizes are in pixels, because ListDimens holds pixel values. The color is applied only when
     * setColor is true.
     */
    public static void setTitleTextSize(TextView title, boolean setColor) {
        if (title == null) {
            return;
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.functionBarFontSize);
        if (setColor) {
            title.setTextColor(ListDimens.functionBarFontColor);
        }
    }

    /**
     * Default style: the function-bar size and color together.
     */
    public static void setTitleDefaultStyle(TextView title) {
        if (title == null) {
            return;
        }
        setTitleTextSize(title, true);
    }

    /**
     * Shows the tag name and attaches a click handler. The tag must be non-null, because its name
     * is read immediately.
     */
    public static void bindVideoTagView(final Context context, TextView textView, final VideoTag tag) {
        String tagName = tag.getTagname();
        textView.setVisibility(View.VISIBLE);
        textView.setText(tagName);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks act only inside the video search activity and only when they are not
                // rapid repeats. Each accepted click runs onVideoTagClick and then reports the
                // button event.
                if (!MobileUtil.isRapidRepeat() && context != null && (context instanceof KKVideoSearchActivity)) {
                    ChannelListItemHelper.onVideoTagClick(context, tag);
                    Properties props = new PropertiesSafeWrapper();
                    props.setProperty("button_id", "searchVideoBoxDetailTag");
                    BossReporter.trackCustomEventWithProps(context, "boss_button_video_click", props);
                }
            }
        });
    }

    public static void onVideoTagClick(Context context, VideoTag tag) {
    }

    /**
     * Sends a custom event named by reportAction with the channel, news id, vid and sequence
     * number.
     */
    public static void reportVideoEvent(Context context, String newsId, String vid, String channelId, String reportAction, String seqNo) {
        Properties props = new PropertiesSafeWrapper();
        props.put("channelId", channelId);
        props.put("newsId", newsId);
        props.put("vid", vid);
        props.put("seq_num", seqNo);
        // A null context is replaced by the application, so the event is still sent.
        Context context2 = context;
        if (context2 == null) {
            context2 = AppGlobals.getApplication();
        }
        BossReporter.trackCustomEventWithProps(context2, reportAction, props);
    }

    /**
     * Shorthand with isCancelFromItem set to true.
     */
    public static boolean showDislikeDialog(final Context context, View view, View recyclerView, Item item, int position, String pageSource) {
        return showDislikeDialogFull(context, view, recyclerView, item, position, pageSource, true);
    }

    /**
     * Opens the dislike dialog for an item. It returns false for a null list view, a null item, an
     * item without an id, or no network. The no-network case shows a toast.
     */
    public static boolean showDislikeDialogFull(Context context, View view, View recyclerView, Item item, int position, String pageSource, boolean isCancelFromItem) {
        if (recyclerView == null || item == null || StringFormatUtils.isEmpty(item.getId())) {
            return false;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDislike("当前网络不可用");
            return false;
        }
        DislikeDialog dialog = new DislikeDialog(context);
        // Without an anchor view, the dialog is shown without feedback options or a position.
        if (view == null) {
            dialog.setItem(item).setShowFeedback(false).show();
        } else {
            // The anchor's location in the window, with the status bar height subtracted,
            // positions the dialog. The dialog is also given the list view, the row position, the
            // source page and the video reset flag.
            int[] optPos = new int[2];
            view.getLocationInWindow(optPos);
            int y = (optPos[1] + (view.getMeasuredHeight() / 2)) - contentTopOffset;
            dialog.setItem(item).setTouchX(y).setTouchY(optPos[0] + view.getMeasuredWidth()).setAnchorX(view.getMeasuredHeight()).setAnchorY(view.getMeasuredWidth()).setShowFeedback(true).setPosition(position).setFrom(pageSource).setAnchorView(recyclerView).setResetVideo(isCancelFromItem).show();
        }
        // Tracked only after a dialog has been shown. Both return-false paths skip it.
        BossReporter.trackCustomEvent(context, "boss_channel_list_function_bar_opt_item");
        return true;
    }

    /**
     * Variant that takes a precomputed anchor rectangle instead of a view. Unlike
     * showDislikeDialogFull, it does not require an anchor view and sends no tracking event.
     */
    public static boolean showDislikeDialogAtAnchor(Context context, String pageSource, Item item, int position, int anchorX, int anchorY, int height, int width, boolean isCancelFromItem, View anchorView) {
        if (item == null || StringFormatUtils.isEmpty(item.getId())) {
            return false;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDislike("当前网络不可用");
            return false;
        }
        // The touch values are derived from the rectangle, with contentTopOffset subtracted from
        // the first. isCancelFromItem controls whether feedback options are shown.
        new DislikeDialog(context).setItem(item).setFrom(pageSource).setTouchX((anchorY + (width / 2)) - contentTopOffset).setTouchY(anchorX + height).setAnchorX(width).setAnchorY(height).setShowFeedback(isCancelFromItem).setPosition(position).setAnchorView(anchorView).show();
        return true;
    }

    /**
     * Opens the comment writer for an item. It returns false, without opening anything, when the
     * context, item or channel is missing, or when comments are not allowed.
     */
    public static boolean openCommentWrite(Context context, Item item, String channelId, String wikiImgPath, boolean shouldUploadBroadcast) {
        if (context == null || item == null || StringFormatUtils.isEmpty(channelId)) {
            return false;
        }
        // A blocked comment shows the forbidden hint as a toast instead of opening the writer.
        if (!canShowComment(item)) {
            ToastHelper.getInstance().showDislike(getCommentForbiddenHint());
            return false;
        }
        // The host's manager is cast to FeedVideoPlayManager. A scrolling video holder, if there
        // is one, is put into pause state 2 before the writer opens.
        FeedVideoPlayManager globalVideoPlayMgr = null;
        if (context instanceof IGlobalVideoPlayMgrHost) {
            globalVideoPlayMgr = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        }
        if (globalVideoPlayMgr != null && globalVideoPlayMgr.getScrollVideoHolderView() != null) {
            globalVideoPlayMgr.getScrollVideoHolderView().setPauseState(2);
        }
        // The Intent is used only to collect extras. Its bundle is what the dialog fragment
        // receives. An empty image path is left out.
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write.channel", channelId);
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.write.broadcast.commentnum.plus", shouldUploadBroadcast);
        if (!StringFormatUtils.isEmpty(wikiImgPath)) {
            intent.putExtra("com.tencent.reading.write.img", wikiImgPath);
        }
        PublishDialogFragment.open(context, intent.getExtras());
        // Reported after the writer has been opened, with the item's channel, id and article type.
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("chlid", item.getChlid());
        props.put("id", item.getId());
        props.put("articleType", item.getArticletype());
        BossReporter.trackCustomEventWithProps(context, "boss_channel_list_function_bar_comment_item", props);
        return true;
    }
}
