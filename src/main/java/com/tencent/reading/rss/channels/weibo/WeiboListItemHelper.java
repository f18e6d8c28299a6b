/*
 * Provides static helpers for weibo-style list cells: wiring click handlers on the subscribe bar,
 * function bar and image views, building the image URL lists passed to the gallery, toggling likes
 * and showing like counts, and building ellipsized title Layouts. bindItem and bindImageClicks
 * attach listeners that call toggleLike, openImageGallery, openDetail and reportPreviewClick.
 * Likes go through toggleLikeState, which calls the shared like routine, adjusts the item's stored
 * like count and then redraws through updateLikeView. Titles go through createLayoutBuilder and
 * build; when a layout has more lines than param.maxLines, ellipsizeLayout cuts the text, appends
 * a highlighted tail and rebuilds it through buildTextLayout. Items passed in are changed in
 * place, for example their like count, their channel fields and boss_ref_area.
 */
package com.tencent.reading.rss.channels.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.BasePersonCenterActivity;
import com.tencent.reading.mediacenter.BasePersonCenterFragment;
import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.PagePlaceholderManager;
import com.tencent.reading.report.ArticleReport;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.WeiboRssReporter;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.FunctionBarItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.event.ItemClickEvent;
import com.tencent.reading.rss.channels.weibo.event.ItemViewEvent;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibo.view.WeiboNineImageView;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.search.util.SearchHighlighter;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextEllipsizer;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmup.GlyphWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 微博列表Item公用方法
 */
public class WeiboListItemHelper {

    /**
     * Read once, when the class is first initialised, from the application resources. AppGlobals
     * must therefore already hold the application before any member of this class is touched.
     */
    private static int fontSize = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(MainBaseResources.DimenIds.fontsize32);//正文字体大小
    /**
     * 列表一张图展示宽度
     */
    public static final int itemWidth = ListDimens.screenWidth -
            2 * AppGlobals.getApplication().getResources()
                    .getDimensionPixelOffset(MainBaseResources.DimenIds.ds36);

    private static int highlightColor = Color.parseColor("#4972a9");

    /**
     * 是否有可用视频
     */
    public static boolean isVideoAvailable(Item item) {
        // A null item counts as having no video. Otherwise the video channel, its video object and
        // that video's isAvailable() must all be present and true.
        if (item == null) {
            return false;
        }
        PhotoGalleryInfo videoInfo = item.getVideo_channel();
        return videoInfo != null && videoInfo.getVideo() != null && videoInfo.getVideo().isAvailable();
    }

    /**
     * 绑定Item
     */
    public static void bindItem(final Context context, ChannelItemBinder viewHolder, ItemViewParams params, int position) {
        // All three are needed by the listeners below. When any is missing, nothing is rebound, so
        // whatever listeners the holder already carries stay in place.
        if (params == null || params.item == null || params.channel == null) {
            return;
        }
        // Copied into final locals so the anonymous listeners capture the item and channel of this
        // bind call; a later click acts on these objects.
        final Channel channel = params.channel;
        final Item item = params.item;
        //订阅栏 点击事件
        if (viewHolder.subscribeBar != null) {
            // The listener covers the avatar, the name and the subscribe button of the bar.
            viewHolder.subscribeBar.setOnClickListeners(new ListSubscribeBar.ClickListener() {
                @Override
                public void onAvatarClick(View avatarView) {
                    // Virtual cards (card.is_virtual == 1) ignore avatar taps completely: no
                    // report is sent and no navigation happens.
                    if (WeiboListItemHelper.isVirtualCard(item)) {
                        return;
                    }
                    ArticleReport.builder(context)
                            .setEventName("weibo_rss_avatar_click")
                            .setArticleId(item.getId())
                            .setChannel(channel.getRealServerId())
                            .setCurrentTab(INavigateManager.PROXY.get().getCurrentTab())
                            .build()
                            .report();

                    // Opens the media's user center, passing the item's card with the source tag
                    // "weibo_detail" and the code 104; the name tap below makes the same call
                    // without a report.
                    UserCenterNavigator.openUserCenter(context, item.getCard(), "weibo_detail", 104);
                }

                @Override
                public void onNameClick(View nameView) {
                    // Same virtual-card guard as the avatar tap.
                    if (WeiboListItemHelper.isVirtualCard(item)) {
                        return;
                    }
                    UserCenterNavigator.openUserCenter(
                            context, item.getCard(), "weibo_detail", 104);
                }

                @Override
                public void onSubscribeClick(View subButton) {
                    if (item == null) {
                        return;
                    }
                    // Channel id used as both "from" and "channel" in the article reports below.
                    String channelId;
                    if (channel != null) {
                        channelId = channel.getRealServerId();
                    } else {
                        channelId = "others";
                    }
                    // The element report's action value is "2" when the media is already
                    // subscribed and "1" otherwise. It is computed before the click event is
                    // posted, so it reflects the state before the tap.
                    ElementActionReport.create()
                            .setArea("list_article")
                            .setActionInfo(ElementParamFactory.create100801(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.card) ? "2" : "1"))
                            .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                            .addParam("media_id", item.getCard().getRealMediaId())
                            .sendDefault();
                    // The same subscription query picks the event name: the unsubscribe event for
                    // a subscribed media, the subscribe event otherwise.
                    if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.card)) {
                        ArticleReport.builder(context)
                                .setFrom(channelId)
                                .setChannel(channelId)
                                .setArticleId(item.getId())
                                .setEventName("weibo_rss_unsubscribe_click")
                                .setCurrentTab(INavigateManager.PROXY.get().getCurrentTab())
                                .build()
                                .report();
                    } else {
                        ArticleReport.builder(context)
                                .setFrom(channelId)
                                .setChannel(channelId)
                                .setArticleId(item.getId())
                                .setEventName("weibo_rss_subscribe_click")
                                .setCurrentTab(INavigateManager.PROXY.get().getCurrentTab())
                                .build()
                                .report();
                    }
                    //点击订阅
                    EventBus.getInstance().post(new ItemClickEvent(PagePlaceholderManager.class, item, channel));
                }
            });
        }
        //底部功能栏 点击事件
        if (viewHolder.functionBar3 != null) {
            // Captured as final so each callback can reach the bar's like animation, like count
            // text and comment count text.
            final ChannelFunctionBar functionBar = viewHolder.functionBar3;
            functionBar.setOnClickListener(new ChannelFunctionBar.FunctionClickListener() {
                @Override
                public void onLikeClick(View likeView) {
                    Item clickedItem = item;
                    if (clickedItem == null) {
                        return;
                    }
                    // Likes are ignored entirely, with no report, when the item's config disables
                    // them.
                    if (!ArticleConfigChecks.isGoodEnabled(clickedItem)) {
                        return;
                    }
                    // Interest is read before toggleLike runs, so the like report carries the
                    // state from before the tap (1 means liked).
                    boolean interested = ReportInterestPrefs.getInterest(clickedItem.getId()) == 1;
                    WeiboRssReporter.reportLikeClick(context, clickedItem, channel, interested);
                    // Uses the channel's server id, not the real server id used by the subscribe
                    // reports.
                    WeiboListItemHelper.toggleLike(context, clickedItem, channel.getServerId(), functionBar.likeAnimation, functionBar.likeCountText);
                }

                @Override
                public void onLikeCountClick(View likeCountView) {
                    // Tapping the like count behaves exactly like tapping the like icon.
                    Item clickedItem = item;
                    if (clickedItem == null) {
                        return;
                    }
                    if (!ArticleConfigChecks.isGoodEnabled(clickedItem)) {
                        return;
                    }
                    boolean interested = ReportInterestPrefs.getInterest(clickedItem.getId()) == 1;
                    WeiboRssReporter.reportLikeClick(context, clickedItem, channel, interested);
                    WeiboListItemHelper.toggleLike(context, clickedItem, channel.getServerId(), functionBar.likeAnimation, functionBar.likeCountText);
                }

                @Override
                public void onCommentClick(View commentView) {
                    // The comment report is sent first, whether or not a detail page opens below.
                    WeiboRssReporter.reportCommentClick(context, item, channel);
                    //无评论时唤起键盘
                    if (functionBar.commentCountText != null) {
                        // When the count text equals this fixed label, the detail page opens with
                        // show_input_window=1 extras; any other text opens it with no extras. If
                        // the count text view is absent, no page opens at all.
                        if ("\u8bc4\u8bba".equals(functionBar.commentCountText.getText())) {
                            ChannelListItemHelper.openDetailPage(
                                    commentView.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListItemHelper.buildShowInputExtras(1));
                        } else {
                            // Only for articletype "301" is the ninth openDetailPage argument
                            // true; other types pass false with the same empty extras.
                            boolean isMedia = "301".equals(item.getArticletype());
                            if (isMedia) {
                                ChannelListItemHelper.openDetailPage(
                                        commentView.getContext(), item, 0, 0, channel, "", "", false, true, WeiboListItemHelper.buildEmptyExtras());
                            } else {
                                ChannelListItemHelper.openDetailPage(
                                        commentView.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListItemHelper.buildEmptyExtras());
                            }
                        }
                    }
                }

                @Override
                public void onShareClick(View shareView) {
                    Item clickedItem = item;
                    // 该状态下不可转发
                    if (clickedItem == null || clickedItem.weiboStatus == 4 || clickedItem.weiboStatus == 2) {
                        ToastManager.ToastHelper.getInstance()
                                .showWarning(context.getResources().getString(MainBaseResources.StringResources.weibo_not_allow_share));
                        return;
                    }
                    // 文章是否可分享
                    if (!ArticleConfigChecks.isShareEnabled(clickedItem)) {
                        // When the config disables sharing, the tap is dropped without a toast.
                        return;
                    }

                    // 分享封面图
                    String[] thumbnailUrlArray = ChannelListItemHelper.getThumbnailUrls(clickedItem);
                    // Sharing needs both an action listener on the adapter and a non-null
                    // thumbnail array; otherwise the tap has no effect.
                    if (viewHolder.getAdapter().actionListener != null && thumbnailUrlArray != null) {
                        viewHolder.getAdapter().actionListener
                                .actionShare(clickedItem, thumbnailUrlArray, shareView, viewHolder.getBinderType(), viewHolder.getSubPosition());
                        if (clickedItem != null) {
                            // The video share event uses the adapter's channel server id, or ""
                            // when the adapter has no channel.
                            ChannelListItemHelper.reportVideoEvent(context, clickedItem.id,
                                    VideoItemUtils.getVid(clickedItem),
                                    viewHolder.getAdapter().getChannel() == null ? "" : viewHolder.getAdapter().getChannel().getServerId(),
                                    "boos_share_from_weibo_list",
                                    clickedItem.getSeq_no());
                        }
                    }
                }

                @Override
                public void onCommentCountClick(View commentCountView) {
                    WeiboRssReporter.reportCommentClick(context, item, channel);
                    //无评论时唤起键盘
                    if (functionBar.commentCountText != null) {
                        // Same choice as the comment icon, except that articletype "301" gets no
                        // separate path here.
                        if ("\u8bc4\u8bba".equals(functionBar.commentCountText.getText())) {
                            ChannelListItemHelper.openDetailPage(
                                    commentCountView.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListItemHelper.buildShowInputExtras(1));
                        } else {
                            ChannelListItemHelper.openDetailPage(
                                    commentCountView.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListItemHelper.buildEmptyExtras());
                        }
                    }
                }

                @Override
                public void onCloseClick(View closeView) {
                    // Reports the dislike first, then posts an event carrying the position, the
                    // cell's root view and the tapped close view for whichever subscriber handles
                    // it.
                    WeiboRssReporter.reportUninterestClick(context, item.getId(), channel);
                    EventBus.getInstance().post(new ItemViewEvent(WeiboListItemHelper.class, item, channel, position, viewHolder.itemView, closeView));
                }
            });
        }

    }

    /**
     * 绑定图片点击事件
     */
    public static <T extends ChannelItemBinder> void bindImageClicks(final Context context, final T holder,
                                                                     final Item item, final int position, ChannelListAdapter adapter, final ArrayList<GalleryPhotoPositon> initialPositions, final String realStartUrl) {
        // Without an item or an adapter no image listener is attached. channelId below falls back
        // to "" when the channel or its real server id is null.
        if (item == null || adapter == null) {
            return;
        }
        Channel channel = adapter.getChannel();
        final String channelId = (channel == null || channel.getRealServerId() == null) ? "" : channel.getRealServerId();
        // A single image opens the video detail page when the item has a playable video, and the
        // image gallery starting at index 0 otherwise.
        if (holder.singleImageView != null) {
            holder.singleImageView.setOnImageClickListener(
                    new FunctionBarItemBinder.GalleryItemClickListener() {
                        @Override
                        public void onItemClick(View clickedView, ArrayList<GalleryPhotoPositon> positions, int index, String url) {
                            if (isVideoAvailable(item)) {
                                // The context's simple class name is passed as the group, which
                                // openDetail stores as "activity_open_from".
                                String topicId = context.getClass().getSimpleName();
                                //如果是个人中心，设置boss拆分参数, 点击上报区域为list_weibo
                                Fragment fragment = null;
                                // Looks up a fragment tagged "PersonCenterFragment"; it or a
                                // BasePersonCenterActivity context marks the click area as
                                // "list_weibo" instead of "list_article".
                                if (context instanceof FragmentActivity) {
                                    FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                                    if (manager != null) {
                                        fragment = manager.findFragmentByTag("PersonCenterFragment");
                                    }
                                }
                                if (context instanceof BasePersonCenterActivity || fragment instanceof BasePersonCenterFragment) {
                                    item.boss_ref_area = "list_weibo";
                                } else {
                                    item.boss_ref_area = "list_article";
                                }
                                // The cell position, not an image index, is passed as imgId.
                                openDetail(clickedView.getContext(), position, item, channelId, topicId);
                            } else {
                                //点击打开预览页面
                                openImageGallery(context, item, 0, channelId, realStartUrl, positions, collectImageUrls(item),
                                        collectGifOriginalUrls(item), collectSlideImageUrls(item));
                            }
                            // The preview report runs after either path, under the "onepic" cell
                            // type.
                            reportPreviewClick(context, item, holder, channelId, "onepic");
                        }
                    }
            );
        }

        if (holder.nineImageView != null) {
            holder.nineImageView.setOnImageClickListener(
                    new FunctionBarItemBinder.GalleryItemClickListener() {
                        @Override
                        public void onItemClick(View clickedView, ArrayList<GalleryPhotoPositon> positions, int index, String url) {
                            // The nine-image grid opens the gallery at the tapped index and URL.
                            openImageGallery(context, item, index, channelId, url, positions, collectImageUrls(item),
                                    collectGifOriginalUrls(item), collectSlideImageUrls(item));
                            reportPreviewClick(context, item, holder, channelId, "ninepic");
                        }
                    }
            );
        }

        if (holder.gridImageView != null) {
            holder.gridImageView.setOnImageClickListener(
                    new FunctionBarItemBinder.GalleryItemClickListener() {
                        @Override
                        public void onItemClick(View clickedView, ArrayList<GalleryPhotoPositon> positions, int index, String url) {
                            openImageGallery(context, item, index, channelId, url, positions, collectImageUrls(item),
                                    collectGifOriginalUrls(item), collectSlideImageUrls(item));
                            // The grid view reports under the "twoorfourpic" cell type.
                            reportPreviewClick(context, item, holder, channelId, "twoorfourpic");
                        }
                    }
            );
        }
    }

    /**
     * 收集缩略图链接，需要gif原图时，gif对应位置填空串
     */
    public static ArrayList<String> collectImageUrls(Item listItem) {
        // Returns one entry per non-null thumbnail and an empty list for a null item or null
        // thumbnail array.
        ArrayList<String> list = new ArrayList<>();

        if (listItem == null) return list;

        if (listItem.getThumbnails_qqnews() == null) return list;

        // Only when hasGif == 1 are thumbnails that match a gif replaced by "".
        boolean bNeedOrigGif = (listItem.hasGif == 1);

        PhotoGalleryInfo gifChannelInfo = listItem.getGif_channel();
        String[] smallImagesArr = listItem.getThumbnails_qqnews();
        PhotoGalleryItem[] gifPhotosArr = gifChannelInfo.getGif_photos();

        int nSmall, nGif;
        // Null thumbnails are skipped, so list positions can shift relative to the thumbnail
        // array.
        for (nSmall = 0; nSmall < smallImagesArr.length; nSmall++) {
            String smallImg = smallImagesArr[nSmall];

            if (smallImg == null) continue;

            if (!bNeedOrigGif) {
                list.add(smallImg);
                continue;
            }

            if (gifPhotosArr != null) {
                // A thumbnail equal to some gif photo's original URL becomes "". The break leaves
                // nGif below the array length, so the fallback after the loop adds nothing more.
                for (nGif = 0; nGif < gifPhotosArr.length; nGif++) {
                    if (gifPhotosArr[nGif] == null) continue;
                    String gifImg = gifPhotosArr[nGif].getOrigUrl();
                    if (smallImg.equals(gifImg)) {
                        list.add("");
                        break;
                    }
                }
                // The scan ran to the end without a match, so the thumbnail itself is kept.
                // Example: thumbnails [a, b] with one gif whose original URL is b give ["a", ""].
                if (nGif == gifPhotosArr.length) list.add(smallImg);
            } else {
                list.add(smallImg);
            }
        }

        return list;
    }

    /**
     * 收集等长的gif原图数组，并保证和getThumbnails_qqnews中的图片一一对应，即使有些图片没有orig链接。
     */
    public static ArrayList<String> collectGifOriginalUrls(Item listItem) {
        ArrayList<String> list = new ArrayList<>();

        if (listItem == null) return list;

        boolean bNeedOrigGif = (listItem.hasGif == 1);

        // Without thumbnails, or when hasGif is not 1, the list is empty, and openImageGallery
        // then leaves out the gif extra.
        if (listItem.getThumbnails_qqnews() == null || !bNeedOrigGif) return list;

        PhotoGalleryInfo gifChannelInfo = listItem.getGif_channel();
        String[] smallImagesArr = listItem.getThumbnails_qqnews();
        PhotoGalleryItem[] gifPhotosArr = gifChannelInfo.getGif_photos();

        int nSmall, nGif;
        // Mirrors collectImageUrls position by position: a match yields the gif's original URL, a
        // miss yields "". Example: thumbnails [a, b] with a gif for b give ["", "b"], the
        // complement of ["a", ""].
        for (nSmall = 0; nSmall < smallImagesArr.length; nSmall++) {
            String smallImg = smallImagesArr[nSmall];
            if (smallImg == null) continue;
            if (gifPhotosArr != null) {
                for (nGif = 0; nGif < gifPhotosArr.length; nGif++) {
                    if (gifPhotosArr[nGif] == null) continue;
                    String gifImg = gifPhotosArr[nGif].getOrigUrl();
                    if (smallImg.equals(gifImg)) {
                        list.add(gifPhotosArr[nGif].getOrigUrl());
                        break;
                    }
                }
                // No gif matched this thumbnail, so "" keeps the list aligned with the thumbnails.
                if (nGif == gifPhotosArr.length) list.add("");
            } else {
                list.add("");
            }
        }

        return list;
    }

    //用户上传原图, 收集原图数组，并保证和getThumbnails_qqnews中的图片一一对应，即使有些图片没有orig链接。
    public static ArrayList<String> collectSlideImageUrls(Item listItem) {
        ArrayList<String> list = new ArrayList<>();

        if (listItem == null) return list;
        if (listItem.getThumbnails_qqnews() == null) return list;

        Map<String, ImageSlideItem> map = listItem.getImg_slide();

        // A missing or empty slide map yields an empty list, and openImageGallery then uses the
        // thumbnails as the original images.
        if (map == null || map.size() < 1) return list;

        String[] smallImages = listItem.getThumbnails_qqnews();

        int n;
        // For each non-null thumbnail, the map entries are scanned for a key equal to it. A match
        // adds the entry's original URL, or the thumbnail when that URL is empty. A miss adds "".
        // Example: thumbnails [a, b] with map {a: original A} give [A, ""].
        for (n = 0; n < smallImages.length; n++) {
            String smallImg = smallImages[n];
            if (smallImg == null) continue;

            boolean isMach = false;
            Iterator entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String key = (String) entry.getKey();
                // Empty keys never match.
                if (!TextUtils.isEmpty(key)) {
                    if (key.equals(smallImg)) {
                        ImageSlideItem item = (ImageSlideItem) entry.getValue();
                        isMach = true;
                        if (item != null && !TextUtils.isEmpty(item.getOrigUrl())) {
                            list.add(item.getOrigUrl());
                        } else {
                            list.add(smallImg);
                        }
                        break;
                    }
                }
            }

            if (!isMach) list.add("");
        }
        return list;
    }

    /**
     * Starts the gallery activity for the item's images. imgId is the start index, listItemCellId
     * is the channel id, and the three lists are the thumbnail, gif and original-image URLs
     * aligned by position.
     */
    public static void openImageGallery(Context context, Item item, int imgId, String listItemCellId, String realImgUrl, ArrayList<GalleryPhotoPositon> photoPositions,
                                        ArrayList<String> smallImages, ArrayList<String> gifImages, ArrayList<String> bigImages) {
        // With no thumbnails there is nothing to show, so no activity starts and no read state is
        // recorded.
        if (CollectionUtils.isEmpty(smallImages)) {
            return;
        }
        // Offline, a warning toast is shown and the gallery is not opened.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.ToastHelper.getInstance().showWarningAlt(context.getResources().getString(MainBaseResources.StringResources.network_error));
            return;
        }
        //photoPositions中的y坐标是元素的绝对坐标，需要减去状态栏高度，用于计算元素相对于窗口的坐标
        int statusHeight = MobileUtil.getStatusBarHeight(context);
        // Positions are shifted in place, so passing the same list twice subtracts the status bar
        // height twice.
        for (GalleryPhotoPositon item1 : photoPositions) {
            if (item1 != null) {
                item1.posY -= statusHeight;
            }
        }

        Intent intent = new Intent();
        // Brings an existing gallery instance to the top and clears the activities above it rather
        // than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", listItemCellId);
        bundle.putString("com.tencent.reading.newsdetail", item.getTitle());
        // The start index is stored both as a string and as the int "index".
        bundle.putString("com.tencent_news_list_item", "" + imgId);
        bundle.putInt("index", imgId);
        bundle.putString("start_image_url", realImgUrl);
        bundle.putBoolean("vertical_gallery_list", true);
        bundle.putSerializable("list_item_photo_position", photoPositions);
        bundle.putBoolean("need_update_cache", false);
        bundle.putBoolean("preview_type", true);
        bundle.putSerializable("clicked_item", new PhotoGalleryItem());
        bundle.putStringArrayList("com.tencent.reading.view_image", smallImages);
        // The thumbnail list serves as both the displayed and the compressed image set.
        bundle.putStringArrayList("com.tencent.reading.view_compress_image", smallImages);
        // Original images come from the slide list when it has entries, and otherwise fall back to
        // the thumbnails.
        if (!CollectionUtils.isEmpty(bigImages)) {
            bundle.putStringArrayList("com.tencent.reading.view_orig_image", bigImages);
        } else {
            bundle.putStringArrayList("com.tencent.reading.view_orig_image", smallImages);
        }
        // The gif list is attached only when it has entries.
        if (!CollectionUtils.isEmpty(gifImages)) {
            bundle.putStringArrayList("com.tencent.reading.view_gif_image", gifImages);
        }

        intent.setClass(context, GalleryDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

        // Once the gallery is started, the item is broadcast as read for this channel and added to
        // the read history.
        BroadcastHelper.sendReadBroadcastForItem(null, listItemCellId, item);

        ReadHistoryHelper.addReadHistory(item);
    }

    /**
     * A null extras array means openDetailPage gets no extra pairs.
     */
    public static Map.Entry<String, String>[] buildEmptyExtras() {
        return null;
    }

    /**
     * Builds a one-entry array with show_input_window mapped to the text of extra;
     * buildShowInputExtras(1) gives "show_input_window" = "1".
     */
    public static Map.Entry<String, String>[] buildShowInputExtras(int extra) {
        return new AbstractMap.SimpleImmutableEntry[]{new AbstractMap.SimpleImmutableEntry<>("show_input_window", String.valueOf(extra))};
    }

    /**
     * 设置Item基础字段
     */
    public static void bindItemFields(BaseChannelListItemBinder viewHolder, Item item, int position) {
        // The holder's articleType is always set to "301", whatever the item's own article type
        // is.
        viewHolder.itemId = item.id;
        viewHolder.articleType = "301";
        viewHolder.position = position;
    }

    public static void bindSourceLabel(ChannelItemBinder viewHolder, Item item) {
        // Cells without a content text view get no title layout.
        if (viewHolder.contentTextView == null) {
            return;
        }
        ChannelListItemHelper.bindTitleLayout(viewHolder.contentTextView, item);
    }

    /**
     * 绑定订阅bar
     */
    public static void bindSubscribeBar(ChannelItemBinder viewHolder, Item item, int position) {
        // A null bar or a null item makes updateSubscribeBar do nothing.
        updateSubscribeBar(viewHolder.subscribeBar, item, position);
    }

    /**
     * 绑定功能栏
     */
    public static void bindFunctionBar(ChannelItemBinder viewHolder, ItemViewParams params, int position) {
        // Returns when there is no params, no item or no function bar. Otherwise it sets the
        // comment count, the commentable state, the like view, the like state, the close icon and
        // the share button.
        if (params == null) {
            return;
        }
        Item item = params.item;
        if (item == null) {
            return;
        }
        Channel channel = params.channel;
        item.getNotecount();
        final ChannelFunctionBar functionBar = viewHolder.functionBar3;
        if (functionBar == null) {
            return;
        }
        // Comment count text is always shown. Both count arguments get the same text view, and
        // commentability comes from the item's config.
        functionBar.setIfShowCommentCount(true);
        ChannelListItemHelper.bindCommentCount(functionBar.commentCountText, functionBar.commentCountText, item, null, false);
        functionBar.setIfCanComment(ArticleConfigChecks.isCommentable(item));
        //更新点赞数目
        if (channel != null) {
            // syncIcon is true here, so the like icon is snapped to the stored interest state
            // without animating. This step is skipped when there is no channel.
            updateLikeView(functionBar.likeCountText, functionBar.likeAnimation, true, item, channel.getServerId());
        }
        functionBar.setLikeState(ArticleConfigChecks.isGoodEnabled(item));
        // The close icon shows only when the params are selected and the item is not the user's
        // own media card.
        if (params.isSelected() && !ItemTypeUtils.isOwnMediaCard(item)) {
            functionBar.closeIcon.setVisibility(View.VISIBLE);
        } else {
            functionBar.closeIcon.setVisibility(View.GONE);
        }

        //是否可分享
        functionBar.setShareViewShow(ArticleConfigChecks.isShareEnabled(item));
    }

    /**
     * Same result as toggleLikeState: false for a null item, true otherwise.
     */
    public static boolean toggleLike(Context context, Item item, String channelId, LottieAnimationView likeView, TextView likeCountView) {
        return toggleLikeState(context, item, channelId, likeView, likeCountView);
    }


    /**
     * 切换赞的状态
     *
     * @param context       activity
     * @param item          article item
     * @param channelId     channel id
     * @param likeView      light icon
     * @param likeCountView count
     * @return is 切换赞的状态
     */
    public static boolean toggleLikeState(Context context, final Item item, final String channelId, LottieAnimationView likeView, TextView likeCountView) {
        // A null item returns false before any view or count is touched. Every other path returns
        // true.
        if (item == null) {
            return false;
        }
        // The interest read right after this call is treated as the post-toggle state: 1 plays the
        // like animation and raises the count, anything else resets the icon and lowers it.
        ChannelListItemHelper.doLikeAndReport(context, item, channelId, "");
        boolean isCurrentlyLiked = ReportInterestPrefs.getInterest(item.getId()) == 1;
        if (isCurrentlyLiked) {
            // Cancelling first restarts the animation from the beginning even if a previous run is
            // still playing.
            likeView.cancelAnimation();
            likeView.playAnimation();
        } else {
            //取消喜欢
            likeView.cancelAnimation();
            // Progress 0 puts the icon back in its unliked frame.
            likeView.setProgress(0);
        }
        // Adjusts the item's stored like count by one, so the redraw below shows the new number.
        updateLikeCount(item, isCurrentlyLiked);

        Fragment f = null;
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (fm != null) {
                f = fm.findFragmentByTag("PersonCenterFragment");
            }
        }
        // The user-center like report is sent only inside a person-center activity or a fragment
        // of that kind tagged "PersonCenterFragment".
        if (context instanceof BasePersonCenterActivity
                || f instanceof BasePersonCenterFragment) {
            BossReportHelper.reportUserCenterWeiboUp(context, channelId, item.getId(), isCurrentlyLiked);
        }
        // syncIcon is false, so the animation started above is not overwritten by a fixed
        // progress.
        updateLikeView(likeCountView, likeView, false, item, channelId);
        return true;
    }

    private static void updateLikeCount(Item item, boolean interestChecked) {
        if (item == null) {
            return;
        }
        try {
            // An empty count counts as 0. Liked adds one; unliked subtracts one but never below 0.
            // Example: "5" becomes "6" or "4", and "" when unliked stays "0". A non-numeric count
            // throws inside the try and leaves the stored value unchanged.
            if (interestChecked) {
                int likeCount = 0;
                if (!TextUtils.isEmpty(item.getLikeCount())) {
                    likeCount = Integer.valueOf(item.getLikeCount());
                }
                likeCount = likeCount + 1;
                item.setLikeCount(String.valueOf(likeCount));
            } else {
                int likeCount = 0;
                if (!TextUtils.isEmpty(item.getLikeCount())) {
                    likeCount = Integer.valueOf(item.getLikeCount());
                }
                likeCount = likeCount - 1 < 0 ? 0 : likeCount - 1;
                item.setLikeCount(String.valueOf(likeCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新赞状态、赞数目
     */
    public static boolean updateLikeView(TextView likeCountView, LottieAnimationView likeView, boolean syncIcon, Item item, String currentChanelId) {
        if (item == null) {
            return false;
        }
        // The channel id is normalized before the count lookup.
        currentChanelId = ChannelListItemHelper.getChannelIdOrDefault(currentChanelId);
        boolean isChecked = ReportInterestPrefs.getInterest(item.getId()) == 1;
        // The count comes from getLikeCountValue with the normalized channel id, not straight from
        // the item field.
        int likeCount = ChannelListItemHelper.getLikeCountValue(item, currentChanelId, false);
        // The icon is changed only when syncIcon is true and a like view exists. It snaps to the
        // full frame (1f) when liked and to the start (0f) when not.
        if (likeView != null && syncIcon) {
            //区分是第一次点赞还是取消点赞
            if (isChecked) {
                likeView.cancelAnimation();
                likeView.setProgress(1f);
            } else {
                //取消喜欢
                likeView.cancelAnimation();
                likeView.setProgress(0f);
            }
        }
        // A zero count shows a fixed label. Counts of 10000 or more go through formatCount, and
        // smaller ones print as plain digits. Example: 9999 shows "9999", while 12000 is passed to
        // formatCount.
        if (likeCount == 0) {
            likeCountView.setText("\u8d5e");
        } else {
            int count = likeCount;
            if (count >= 10000) {
                likeCountView.setText(StringFormatUtils.formatCount((long) count));
            } else {
                likeCountView.setText("" + likeCount);
            }
        }
        return true;
    }

    /**
     * Each cell type is tied to one holder flag: "onepic" to hasFunctionBar, "twoorfourpic" to
     * contentLoaded and "ninepic" to subscribeEnabled. Reports are sent only while that flag is
     * true, and the flag is then cleared, so a holder reports at most once until the flag is set
     * again. Unknown types never report.
     */
    private static <T extends ChannelItemBinder> void reportPreviewClick(Context context, Item item, T holder, String channel, String listCellItemType) {
        boolean clickable = false;
        if (!TextUtils.isEmpty(listCellItemType)) {
            if ("onepic".equals(listCellItemType)) {
                clickable = holder.hasFunctionBar;
            } else if ("twoorfourpic".equals(listCellItemType)) {
                clickable = holder.contentLoaded;
            } else if ("ninepic".equals(listCellItemType)) {
                clickable = holder.subscribeEnabled;
            }
        }
        if ((holder != null) && (item != null) && clickable) {
            PropertiesSafeWrapper props = new PropertiesSafeWrapper();
            props.put("chlid", channel);
            props.put("articleType", item.getArticletype());
            props.put("newsId", item.getId());
            props.put("source", "preview");
            props.put("seq_no", item.getSeq_no());
            // Channel click event tagged with the "preview" source.
            BossReporter.trackCustomEventWithProps(context, "boss_channel_list_item_click", props);

            // Sends an "image_preview" news request on the task executor. The sticky flag is true
            // when item.getStick() == 1.
            TaskExecutor.execute(TencentNewsBase.buildNewsRequest(
                    item.getServerId(), item.getId(), "image_preview",
                    false, item.getStick() == 1, "", "",
                    "", "", "", "",
                    "", item.getSeq_no(), "", "",
                    "", "", "", item.getAlg_version()), null);

            // Weibo cell click report, the last of the three reports.
            ArticleReport.builder(context)
                    .setEventName("boss_list_weibo_cell_click")
                    .setChannel(channel)
                    .setArticleId(item.getId())
                    .build()
                    .report();

            // Clears the flag that allowed this report.
            if (!TextUtils.isEmpty(listCellItemType)) {
                if ("onepic".equals(listCellItemType)) {
                    holder.hasFunctionBar = false;
                } else if ("twoorfourpic".equals(listCellItemType)) {
                    holder.contentLoaded = false;
                } else if ("ninepic".equals(listCellItemType)) {
                    holder.subscribeEnabled = false;
                }
            }
        }
    }

    /**
     * A null item does nothing. Otherwise the item is filled in and, for an Activity context, the
     * detail page is routed with the item id, the group as "activity_open_from", the channel id
     * and the immersive flag.
     */
    public static void openDetail(Context context, int imgId, Item item, String listItemCellId, String group) {
        if (null != item) {
            // An empty title is replaced by the video description when a video exists.
            if (TextUtils.isEmpty(item.getTitle()) && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                item.setTitle(item.getVideo_channel().getVideo().getDesc());
            }
            RssCatListItem card = item.getCard();
            // When the item has a card, its media id, name and icon are copied into the item's
            // channel fields, with nulls turned into "". The icon fills both chlicon and chlsicon.
            if (card != null) {
                item.setChlid(item.getRealMediaId());
                item.setChlname(StringFormatUtils.nullToEmpty(card.getChlname()));
                item.setChlicon(StringFormatUtils.nullToEmpty(card.getIcon()));
                item.setChlsicon(StringFormatUtils.nullToEmpty(card.getIcon()));
            }
            // Routing needs an Activity context; with any other context only the read history
            // below is updated.
            if (context instanceof Activity) {
                List<Item> list = new ArrayList<>();
                list.add(item);
                // Preloads video for just this item, as a one-element list starting at index 0.
                KkVideoPreloadManager.getInstance().startPreload(list, 0);
                Router.routeUrl(context, ItemConverter.renderKey(item))
                        .putExtra("com.tencent.reading.detail.id", item.getId())
                        .putExtra("activity_open_from", StringFormatUtils.nullToEmpty(group))
                        .putExtra("com.tencent_news_detail_chlid", listItemCellId)
                        .putExtra("JUMP_TO_IMMERSIVE", true)
                        .start();
            }
            // Items of articletype "401" are not added to the read history.
            if (!TextUtils.equals(item.getArticletype(), "401")) {
                ReadHistoryHelper.addReadHistory(item);
            }
        }
    }

    /**
     * 构建Layout
     *
     * @param limitedLayout
     *     是否限制行数
     */
    public static Layout buildGeneralLayout(Item item, ListTitleTextLayoutParam param, String rawTitle, boolean limitedLayout) {
        // When limitedLayout is true, param.maxLines is overwritten from remote config, and the
        // change stays on param after this call.
        CharSequence title = rawTitle;
        if (limitedLayout) {
            //小标题要限制最大行数
            param.maxLines = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()
                    .getListSmallTitleLines();
        }
        int maxLines = param.maxLines;
        // A non-empty ellipsisStr means the first pass is built without a line limit, so the full
        // line count can be measured before ellipsizeLayout trims it.
        boolean ellipsisized = !TextUtils.isEmpty(param.ellipsisStr);
        SearchHighlighter highLighter = param.setTextMoreColor;
        TextLayoutBuilder builder = createLayoutBuilder(param, ellipsisized);
        builder.setIncludeFontPadding(false);
        // Items that shouldShowTitle reports as read get the read title colour; others use
        // param.textColor.
        if (shouldShowTitle(item, param.channel)) {
            builder.setTextColor(ChannelListItemHelper.titleReadColor);
        } else {
            builder.setTextColor(param.textColor);
        }
        Layout layout = null;
        if (!TextUtils.isEmpty(rawTitle)) {
            // A search highlighter takes precedence, and HTML parsing is skipped in that case.
            if (highLighter != null) {
                builder.setText(highLighter.highlight(rawTitle));
            } else {
                boolean needsParse = needsHtmlParse(item);
                title = needsParse ? Html.fromHtml(rawTitle) : title;
                builder.setText(title);
            }
            //第一次计算Layout(如果设置了省略号，不会设置MaxLine)
            if (!ellipsisized) {
                // The "kb_news_story" channel is capped at 2 lines; all other channels use
                // maxLines.
                if (param.channel != null && "kb_news_story".equals(param.channel.getServerId())) {
                    // 故事列表改为2行
                    builder.setMaxLines(2);
                } else {
                    builder.setMaxLines(maxLines);
                }
                // With a limited layout, TitleLayoutHelper may produce the layout instead of a
                // plain build.
                if (limitedLayout) {
                    layout = TitleLayoutHelper.getInstance().setBottomTypeByLayout(item, builder);
                }
            }
            // setBottomTypeByLayout may return null, and in that case the plain builder layout is
            // used.
            if (layout == null) {
                layout = builder.build();
            }
            //最终文本行数超过最大行数
            if (layout.getLineCount() > param.maxLines) {
                // Compared with param.maxLines, which the story channel's cap of 2 does not
                // change.
                layout = ellipsizeLayout(layout, builder.getText(), item, param);
            }
        } else {
            //通用标题控件return null,在外部再进行判空
            UploadLogManager.error("title", "generateGeneralLayout: title is empty: " + item.toString());
        }
        // Returns null for an empty title, so callers must check the result.
        return layout;
    }

    /**
     * 构建Layout
     */
    public static Layout buildTitleLayout(String title, Item item, ListTitleTextLayoutParam param) {
        // Empty titles give null.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if (title.contains("\n")) {//解决标题中换行问题
            // Html.fromHtml collapses raw newlines into spaces, so they are turned into <br> tags
            // first to keep the line breaks.
            title = title.replace("\n", "<br>");
        }
        CharSequence finalContent = title;
        boolean needsParse = needsHtmlParse(item);
        if (needsParse) {
            finalContent = Html.fromHtml(title);
        }
        // useEllipsize is true, so no line limit applies in this pass and the true line count can
        // be compared below.
        Layout layout = buildTextLayout(finalContent, item, param, true);
        if (layout == null) {
            return null;
        }
        //最终文本行数超过最大行数
        if (layout.getLineCount() > param.maxLines) {
            // Cuts to the allowed lines and rebuilds with the highlighted ellipsis tail.
            layout = ellipsizeLayout(layout, finalContent, item, param);
        }
        return layout;
    }

    /**
     * 使用TextLayoutBuilder构建Layout
     */
    protected static Layout buildTextLayout(CharSequence title, Item item, ListTitleTextLayoutParam param, boolean useEllipsize) {
        // Builds a layout from the title with an optional tag prefix. useEllipsize true leaves out
        // the maxLines limit.
        TextLayoutBuilder builder = createLayoutBuilder(param, useEllipsize);
        // Uses the comment line spacing here on top of the spacing that createLayoutBuilder sets.
        builder.setTextSpacingExtra((float) CommentContentView.COMMENT_LINE_SPACING);
        // Read items get the read colour; otherwise the param.textColor set by createLayoutBuilder
        // stays.
        if (shouldShowTitle(item, param.channel)) {
            builder.setTextColor(ChannelListItemHelper.titleReadColor);
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        //标签前缀
        if (param.needHighLight && !StringFormatUtils.isEmpty((CharSequence) item.getTag_title_color())
                && !StringFormatUtils.isEmpty((CharSequence) item.getTag_title_content())) {
            // The tag span and a space are prepended only when needHighLight is set and both the
            // tag colour and the tag content are non-empty.
            spanBuilder.append(ChannelListItemHelper.createTagSpan(item.getTag_title_color(), item.getTag_title_content()));
            spanBuilder.append(" ");
        }
        spanBuilder.append(title);
        builder.setText(spanBuilder);
        return builder.build();
    }


    /**
     * Common builder setup: wrapping width, scaled text size, colour, spacing, END truncation and
     * alignment.
     */
    public static TextLayoutBuilder createLayoutBuilder(ListTitleTextLayoutParam param, boolean ellipsisLayout) {
        TextLayoutBuilder builder = new TextLayoutBuilder();
        builder.setAutoWrap(true);
        builder.setWidth(param.titleWidth, 2);
        builder.setWarmer(new GlyphWarmer());
        // Size is scaled by the user's text setting; see scaleTextSize.
        builder.setTextSize(scaleTextSize(param.defaultTextSize, param.inSpecialList));
        builder.setTextColor(param.textColor);
        builder.setTextSpacingExtra((float) ListDimens.dp2);
        builder.setEllipsize(TextUtils.TruncateAt.END);
        builder.setAlignment(param.alignment);
        builder.setTextSpacingMultiplier(ListDimens.listTitleSpacingMultiplier);
        builder.setTextSpacingExtra(ListDimens.listTitleSpacingExtra);

        // A bold ellipsize style makes the whole layout bold, not just the tail.
        if (param.ellipsizeStyle == Typeface.BOLD) {
            builder.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Ellipsis layouts leave the line count open so the full text can be measured.
        if (!ellipsisLayout) {
            builder.setMaxLines(param.maxLines);
        }
        // Lists in the read-history channel get a disabled builder; all other channels get an
        // enabled one.
        if (param.channel != null && ItemTypeUtils.readHistoryName.equals(param.channel.getServerId())) {
            builder.setEnabled(false);
        } else {
            builder.setEnabled(true);
        }
        return builder;
    }


    /**
     * 根据用户设置，调整字号大小
     */
    protected static int scaleTextSize(int defalutSize, boolean isFollow) {
        // isFollow selects the comment text scale, otherwise the title scale is used. The result
        // is truncated, e.g. 32 × 1.15 = 36.8 gives 36.
        if (isFollow) {
            return (int) (defalutSize * SettingsManager.getInstance().getCommentTextScale());
        }
        return (int) (defalutSize * SettingsManager.getInstance().getTitleTextScale());
    }


    /**
     * Finds the character offset where the kept lines end. ellipsizeLineMode 1 keeps maxLines - 1
     * lines, any other mode keeps maxLines. Example: maxLines 3 in mode 1 cuts at the end of line
     * index 1.
     */
    public static Layout ellipsizeLayout(Layout layout, CharSequence titleText, Item item, ListTitleTextLayoutParam param) {
        int maxLines = param.maxLines;
        int status = param.ellipsizeLineMode;
        //最后一行字符断点
        int lastLineEnd = layout.getLineEnd((status == 1 ? maxLines - 1 : maxLines) - 1);
        int finalOffset = 0;
        // In mode 0 the ellipsizer gives an offset. A positive value smaller than the cut point
        // moves the cut back by that many characters to make room for the tail; a negative value
        // adds that many spaces instead.
        if (status == 0) {
            finalOffset = TextEllipsizer.computeEllipsisOffset(layout, param.ellipsisStr, lastLineEnd, param.maxLines, titleText, param.ellipsizePosition);
            if (finalOffset > 0 && lastLineEnd > finalOffset) {
                lastLineEnd = lastLineEnd - finalOffset;
            }
        }
        //标题完整内容截取
        CharSequence textResult = titleText.subSequence(0, lastLineEnd);
        //去除最后一个回车
        if (textResult.length() > 0 && textResult.charAt(textResult.length() - 1) == '\n') {
            // A trailing newline is dropped so the tail stays on the last kept line.
            textResult = textResult.subSequence(0, textResult.length() - 1);
        }
        StringBuilder builder = new StringBuilder();
        // toString drops any spans in the cut text, such as HTML styling, before the tail is
        // added.
        builder.append(textResult.toString());
        //结果文字行补空格到新行
        if (finalOffset < 0) {
            // A negative offset pads spaces, e.g. -3 adds three spaces before the tail.
            for (int i = 0; i < -finalOffset; i++) {
                builder.append(" ");
            }
        }
        builder.append(param.ellipsisStr);//tail
        textResult = highlightEllipsis(param.ellipsisStr, builder.toString(), param);
        // Rebuilt with useEllipsize false so the line limit applies to the shortened text.
        layout = buildTextLayout(textResult, item, param, false);
        return layout;
    }

    private static CharSequence highlightEllipsis(String ellipsisStr, String text, ListTitleTextLayoutParam param) {
        // Texts of two characters or fewer are returned without spans. Longer texts get the
        // ellipsize colour and style on their last ellipsisStr.length() characters.
        if (text.length() > 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(
                    new ForegroundColorSpan(param.ellipsizeColor),
                    text.length() - ellipsisStr.length(),
                    text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(
                    new StyleSpan(param.ellipsizeStyle),
                    text.length() - ellipsisStr.length(),
                    text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Wrapped as a SpannableString, so the returned text keeps the spans but can no longer
            // be edited.
            return new SpannableString(builder);
        }
        return text;
    }


    /**
     * False for a null item or a virtual card. Otherwise an item with a card follows the card's
     * haveFollowAbility, and an item without one returns false.
     */
    public static boolean canFollow(Item item) {
        if (item == null) {
            return false;
        }
        RssCatListItem catListItem = item.getCard();
        if (isVirtualCard(item)) {
            return false;
        }
        if (catListItem != null) {
            return catListItem.haveFollowAbility();
        }
        if (item.card == null) {
        }
        return false;
    }

    private static boolean isVirtualCard(Item item) {
        // An item is virtual only when its card exists and card.is_virtual equals 1.
        return item != null && item.card != null && 1 == item.card.is_virtual;
    }

    /**
     * The bar is hidden when the item has no card. Otherwise it shows the card's icon, name, big-V
     * flag and subscription state.
     */
    public static void updateSubscribeBar(ListSubscribeBar barView, Item item, int position) {
        if (barView != null && item != null) {
            RssCatListItem mediaItem = item.getCard();
            if (mediaItem == null) {
                barView.setVisibility(View.GONE);
                return;
            }
            barView.setVisibility(View.VISIBLE);
            String icon = mediaItem.getIcon();
            String name = mediaItem.getChlname();
            RssCatListItem card = item.getCard();
            if (card != null) {
                barView.setIfShowSubscribeBtn(true);
                // Subscription state is queried from the media data service for this card.
                boolean isSubscribe = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(card);
                barView.setData(icon, name, mediaItem.isBigV(), isSubscribe);
                barView.setVisibility(View.VISIBLE);
            } else {
                barView.setVisibility(View.GONE);
            }
            // canFollow makes the final call on the subscribe button, overriding the earlier
            // setting, so virtual cards and cards without follow ability hide it.
            if (canFollow(item)) {
                barView.setIfShowSubscribeBtn(true);
            } else {
                barView.setIfShowSubscribeBtn(false);
            }
        }
    }

    /**
     * True only when the read prefs mark the item's key as read. Live items of article type 102 or
     * 110 with match_type 3, and picShowType "30", always return false.
     */
    public static boolean shouldShowTitle(Item item, Channel currentChannel) {
        if (item == null) {
            return false;
        }
        String currentChannelId = currentChannel == null ? "" : currentChannel.getServerId();
        // The read key is built from the item together with the current channel's server id, which
        // is "" without a channel.
        String id = ItemTypeUtils.getItemKey(item, currentChannelId);

        if ("102".equals(item.getArticletype()) || "110".equals(item.getArticletype())) {
            if (item.getLive_info() != null && item.getLive_info().match_type == 3) {
                return false;
            }
        }
        if ("30".equals(item.getPicShowType())) {
            return false;
        }
        //这里是看看阅读过没有
        if (NewsReadPrefs.isRead(id)) {
            return true;
        }
        return false;
    }

    /**
     * HTML parsing applies to items where isType35To37 or isType301 is true.
     */
    public static boolean needsHtmlParse(Item item) {
        boolean result = ItemTypeUtils.isType35To37(item);
        result = result || ItemTypeUtils.isType301(item);
        return result;
    }
}
