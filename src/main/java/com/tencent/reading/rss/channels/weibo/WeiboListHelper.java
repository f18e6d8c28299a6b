/*
 * Static helpers for feed rows that show a short post with a media header, images and an action
 * bar. The text half builds Android Layouts for titles and body text: an uncapped layout is
 * measured first, and if it runs past maxLines, ellipsizeLayout cuts the text and rebuilds it with
 * a styled ellipsis string through buildTitleLayout. The image half turns an Item's thumbnails
 * into three lists that line up with each other (thumbnail, gif and original urls), which
 * openGallery passes to the gallery screen. The bind methods are called while a row binds: they
 * fill the header and action bar, and attach listeners that keep the row's item, channel and
 * position. Like state is read from InterestPrefs, while the like count lives as a string on the
 * Item. Photo click reports depend on per-binder flags that reportPhotoClick reads and then
 * clears.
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
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.BasePersonCenterActivity;
import com.tencent.reading.mediacenter.BasePersonCenterFragment;
import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.PageLoadingManager;
import com.tencent.reading.report.ArticleReporter2;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.WeiboReporter;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibo.event.ItemEvent;
import com.tencent.reading.rss.channels.weibo.event.ItemViewEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.StaticLayoutHelper;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class WeiboListHelper {

    private static int listItemDimen = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166081);

    /**
     * Computed once, when the class loads, from the screen width at that moment minus the same
     * resource offset taken twice, once for each side. For example, a width of 1080 with an offset
     * of 45 gives 990. A later change to ListDimens.screenWidth does not update it.
     */
    public static final int CONTENT_WIDTH = (ListDimens.screenWidth - ((AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165999)) * 2));

    private static int linkColor = Color.parseColor("#4972a9");

    /**
     * createTextLayoutBuilder passes the param's inSpecialList flag as useCommentScale. Layouts
     * for special lists therefore follow the comment font setting, and all other layouts follow
     * the title font setting.
     */
    protected static int getScaledTextSize(int textSize, boolean useCommentScale) {
        // The result is truncated to an int, so 16 at scale 1.15 gives 18. useCommentScale picks the comment
        // scale, otherwise the title scale is used.
        return (int) (textSize * (useCommentScale ? FontSizeSetting.getInstance().getCommentTextScale() : FontSizeSetting.getInstance().getTitleTextScale()));
    }

    /**
     * Cuts the text at the last allowed line and appends the styled ellipsis string.
     */
    public static Layout ellipsizeLayout(Layout layout, CharSequence charSequence, Item item, ListTitleTextLayoutParam listTitleTextLayoutParam) {
        // keptLines is how many laid-out lines of text survive before the ellipsis is added. Mode
        // 1 keeps one line less than maxLines, so the ellipsis can take the last line. Any other
        // mode keeps maxLines lines. For example, maxLines 3 keeps 2 lines in mode 1 and 3 lines
        // otherwise.
        int keptLines;
        int offset;
        int maxLines = listTitleTextLayoutParam.maxLines;
        if (listTitleTextLayoutParam.ellipsizeLineMode == 1) {
            keptLines = maxLines - 1;
        } else {
            keptLines = maxLines;
        }
        // getLineEnd takes a zero-based line index, so lineEnd is the character offset just past
        // the last kept line. The text is cut at that offset.
        int lineEnd = layout.getLineEnd(keptLines - 1);
        // Only mode 0 asks StaticLayoutHelper for an adjustment. A positive offset is the number
        // of characters taken off the cut, so the ellipsis fits: for example, lineEnd 60 with
        // offset 3 cuts at 57. A negative offset is turned into padding spaces further down. Any
        // other mode uses offset 0, so there is neither trimming nor padding.
        if (listTitleTextLayoutParam.ellipsizeLineMode == 0) {
            offset = StaticLayoutHelper.getEllipsisOffset(layout, listTitleTextLayoutParam.ellipsisStr, lineEnd, listTitleTextLayoutParam.maxLines, charSequence, listTitleTextLayoutParam.ellipsizePosition);
            // Trimming is done only while it leaves at least one character. If the offset is equal
            // to or larger than lineEnd, the cut stays where it was.
            if (offset > 0 && lineEnd > offset) {
                lineEnd -= offset;
            }
        } else {
            offset = 0;
        }
        // The kept part becomes a plain String when it is appended below. Any spans in the source
        // text, such as HTML styling or search highlights, are lost. Only the ellipsis span and
        // the tag prefix from buildTitleLayout are applied again.
        CharSequence subSequence = charSequence.subSequence(0, lineEnd);
        // When the last kept line ends at a hard line break, lineEnd includes the '\n'. Dropping
        // it stops the ellipsis from starting on a new line.
        if (subSequence.length() > 0 && subSequence.charAt(subSequence.length() - 1) == '\n') {
            subSequence = subSequence.subSequence(0, subSequence.length() - 1);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(subSequence.toString());
        // A negative offset pads the text before the ellipsis with that many spaces. For example,
        // an offset of -2 appends two spaces and then the ellipsis string.
        if (offset < 0) {
            for (int i = 0; i < (-offset); i++) {
                sb.append(" ");
            }
        }
        // The rebuild passes uncapped=false, so this time the builder is capped at maxLines. Going
        // through buildTitleLayout applies the read color and the optional tag prefix again, so
        // the result looks like the uncapped attempt.
        return buildTitleLayout(applyEllipsisStyle(listTitleTextLayoutParam.ellipsisStr, sb.append(listTitleTextLayoutParam.ellipsisStr).toString(), listTitleTextLayoutParam), item, listTitleTextLayoutParam, false);
    }

    /**
     * Returns null for empty content and when the layout cannot be built, so callers must handle
     * null. Newlines become <br> tags before the optional HTML parse, because Html.fromHtml treats
     * a raw newline as plain whitespace.
     */
    public static Layout generateContentLayout(String content, Item item, ListTitleTextLayoutParam listTitleTextLayoutParam) {
        CharSequence text = content;
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (content.contains("\n")) {
            content = content.replace("\n", "<br>");
            text = content;
        }
        if (shouldParseHtml(item)) {
            text = Html.fromHtml(content);
        }
        // The layout is built uncapped (true), so its line count shows the full length of the
        // text. If maxLines is 4, a 6-line result goes through ellipsizeLayout, and a result of 4
        // lines or fewer is returned unchanged.
        Layout layout = buildTitleLayout(text, item, listTitleTextLayoutParam, true);
        if (layout == null) {
            return null;
        }
        return layout.getLineCount() > listTitleTextLayoutParam.maxLines ? ellipsizeLayout(layout, text, item, listTitleTextLayoutParam) : layout;
    }

    /**
     * With smallTitle set, the remote-config line count is written into the caller's param object.
     * Anything that uses the same param later sees that maxLines as well.
     */
    public static Layout generateGeneralLayout(Item item, ListTitleTextLayoutParam listTitleTextLayoutParam, String title, boolean smallTitle) {
        CharSequence text = title;
        if (smallTitle) {
            listTitleTextLayoutParam.maxLines = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getListSmallTitleLines();
        }
        int maxLines = listTitleTextLayoutParam.maxLines;
        // A highlighter in setTextMoreColor takes priority over HTML parsing. Only one of the two
        // is applied to the title.
        SearchWordHighlighter highlighter = listTitleTextLayoutParam.setTextMoreColor;
        boolean hasEllipsis = !TextUtils.isEmpty(listTitleTextLayoutParam.ellipsisStr);
        // hasEllipsis is passed as the uncapped flag. With an ellipsis string the builder has no
        // line cap, so overflow can be measured and ellipsizeLayout can append that string.
        // Without one, the cap is set further down and the builder's own END truncation is used.
        TextLayoutBuilder textLayoutBuilder = createTextLayoutBuilder(listTitleTextLayoutParam, hasEllipsis);
        textLayoutBuilder.setIncludeFontPadding(false);
        // The read color replaces the param's textColor that createTextLayoutBuilder already set.
        // Font padding is likewise switched off here, whatever ChannelDimens sets.
        textLayoutBuilder.setTextColor(isItemRead(item, listTitleTextLayoutParam.channel) ? ChannelListItemHelper.titleReadColor : listTitleTextLayoutParam.textColor);
        Layout layout = null;
        if (!TextUtils.isEmpty(title)) {
            if (highlighter != null) {
                text = highlighter.highlight(title);
            } else if (shouldParseHtml(item)) {
                text = Html.fromHtml(title);
            }
            textLayoutBuilder.setText(text);
            if (!hasEllipsis) {
                // The channel whose server id is "kb_news_story" is always capped at 2 lines,
                // whatever maxLines is. Every other channel, and a null channel, uses maxLines.
                textLayoutBuilder.setMaxLines((listTitleTextLayoutParam.channel != null && "kb_news_story".equals(listTitleTextLayoutParam.channel.getServerId())) ? 2 : maxLines);
                if (smallTitle) {
                    // For small titles, TitleLayoutHelper may supply the layout itself. If it
                    // returns null, the layout is built by the normal build step just below.
                    layout = TitleLayoutHelper.getInstance().setBottomTypeByLayout(item, textLayoutBuilder);
                }
            }
            if (layout == null) {
                layout = textLayoutBuilder.build();
            }
            // Overflow is checked against the param's maxLines, which smallTitle may have
            // replaced. The text passed on is the builder's current text, that is, after
            // highlighting or HTML parsing.
            return layout.getLineCount() > listTitleTextLayoutParam.maxLines ? ellipsizeLayout(layout, textLayoutBuilder.getText(), item, listTitleTextLayoutParam) : layout;
        }
        // An empty title is logged together with the item's toString, and no layout is produced.
        LogUploader.log("title", "generateGeneralLayout: title is empty: " + item.toString());
        return null;
    }

    /**
     * Shared by the content path and by ellipsizeLayout's rebuild. The extra spacing from the
     * comment view replaces the list title spacing that createTextLayoutBuilder set. When the read
     * check passes, the read color replaces the param's color.
     */
    protected static Layout buildTitleLayout(CharSequence text, Item item, ListTitleTextLayoutParam listTitleTextLayoutParam, boolean uncapped) {
        TextLayoutBuilder textLayoutBuilder = createTextLayoutBuilder(listTitleTextLayoutParam, uncapped);
        textLayoutBuilder.setTextSpacingExtra((float) CommentContentView.COMMENT_LINE_SPACING);
        if (isItemRead(item, listTitleTextLayoutParam.channel)) {
            textLayoutBuilder.setTextColor(ChannelListItemHelper.titleReadColor);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The tag prefix is added only when highlighting is requested and both the tag color and
        // the tag content are non-empty. The tag span and one space then come before the text.
        if (listTitleTextLayoutParam.needHighLight && !StringUtils2.isEmpty((CharSequence) item.getTag_title_color()) && !StringUtils2.isEmpty((CharSequence) item.getTag_title_content())) {
            spannableStringBuilder.append(ChannelListItemHelper.createTagSpan(item.getTag_title_color(), item.getTag_title_content()));
            spannableStringBuilder.append(" ");
        }
        spannableStringBuilder.append(text);
        textLayoutBuilder.setText(spannableStringBuilder);
        return textLayoutBuilder.build();
    }

    /**
     * The base settings for every title builder in this class: width, scaled size, color, spacing,
     * END truncation, alignment and font padding from the param and from the shared dimensions.
     * Callers may later override color, spacing or padding.
     */
    public static TextLayoutBuilder createTextLayoutBuilder(ListTitleTextLayoutParam listTitleTextLayoutParam, boolean uncapped) {
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.setWidth(listTitleTextLayoutParam.titleWidth, 2);
        textLayoutBuilder.setTextSize(getScaledTextSize(listTitleTextLayoutParam.defaultTextSize, listTitleTextLayoutParam.inSpecialList));
        textLayoutBuilder.setTextColor(listTitleTextLayoutParam.textColor);
        textLayoutBuilder.setTextSpacingExtra(ListDimens.listTitleSpacingExtra);
        textLayoutBuilder.setEllipsize(TextUtils.TruncateAt.END);
        textLayoutBuilder.setAlignment(listTitleTextLayoutParam.alignment);
        textLayoutBuilder.setTextSpacingMultiplier(ListDimens.listTitleSpacingMultiplier);
        textLayoutBuilder.setIncludeFontPadding(ChannelDimens.TITLE_INCLUDE_FONT_PADDING);
        if (listTitleTextLayoutParam.ellipsizeStyle == 1) {
            textLayoutBuilder.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // When uncapped is true the caller wants the uncapped layout, to measure overflow itself.
        if (!uncapped) {
            textLayoutBuilder.setMaxLines(listTitleTextLayoutParam.maxLines);
        }
        // Text warming is turned off only for the read-history channel. It stays on for a null
        // channel and for every other server id.
        if (listTitleTextLayoutParam.channel == null || !ItemTypeUtils.readHistoryName.equals(listTitleTextLayoutParam.channel.getServerId())) {
            textLayoutBuilder.setShouldWarmText(true);
        } else {
            textLayoutBuilder.setShouldWarmText(false);
        }
        return textLayoutBuilder;
    }

    private static CharSequence applyEllipsisStyle(String ellipsis, String text, ListTitleTextLayoutParam listTitleTextLayoutParam) {
        // Texts of two characters or fewer are returned without styling. Otherwise the color and
        // style spans cover the last ellipsis.length() characters, which is exactly the appended
        // ellipsis. For example, "Hello" plus "..." gives spans over indexes 5 to 8.
        if (text.length() > 2) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // ellipsizeStyle is used as a Typeface style constant, the same value that selects bold
            // in createTextLayoutBuilder.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(listTitleTextLayoutParam.ellipsizeColor), text.length() - ellipsis.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(listTitleTextLayoutParam.ellipsizeStyle), text.length() - ellipsis.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The styled builder is copied into a SpannableString before it is handed to
            // buildTitleLayout.
            return new SpannableString(spannableStringBuilder);
        }
        return text;
    }

    /**
     * Thumbnail urls for the gallery; thumbnails that belong to a gif get an empty entry.
     */
    public static ArrayList<String> getThumbnailUrls(Item item) {
        // Null thumbnails get no entry at all, so every list index matches the same index in
        // getGifUrls and getOrigImageUrls. For example, thumbnails [a, b, c] with one gif whose
        // origUrl is b give ["a", "", "c"] here and ["", "b", ""] from getGifUrls.
        ArrayList<String> arrayList = new ArrayList<>();
        if (item == null) {
            return arrayList;
        }
        String[] thumbnails_qqnews = item.getThumbnails_qqnews();
        if (thumbnails_qqnews == null) {
            return arrayList;
        }
        // The gif lookup runs only when hasGif is exactly 1. Otherwise every non-null thumbnail is
        // kept as it is.
        boolean hasGif = item.hasGif == 1;
        PhotoGalleryInfo gif_channel = item.getGif_channel();
        PhotoGalleryItem[] photoGalleryItemArr = gif_channel.getGif_photos();
        for (int i = 0; i < thumbnails_qqnews.length; i++) {
            String thumbnail = thumbnails_qqnews[i];
            if (thumbnail != null) {
                if (hasGif && photoGalleryItemArr != null) {
                    int gifIndex = 0;
                    while (true) {
                        if (gifIndex >= photoGalleryItemArr.length) {
                            break;
                        }
                        if (photoGalleryItemArr[gifIndex] == null || !thumbnail.equals(photoGalleryItemArr[gifIndex].getOrigUrl())) {
                            gifIndex++;
                        } else {
                            arrayList.add("");
                            break;
                        }
                    }
                    // gifIndex stops short of the array length only when a match adds the empty
                    // entry. In that case continue skips adding the thumbnail itself.
                    if (gifIndex != photoGalleryItemArr.length) {
                        continue;
                    }
                }
                arrayList.add(thumbnail);
            }
        }
        return arrayList;
    }

    /**
     * Gif urls matching the thumbnails; thumbnails without a gif get an empty entry.
     */
    public static ArrayList<String> getGifUrls(Item item) {
        // Returns an empty list unless the item has thumbnails and hasGif is 1. openGallery then
        // leaves out the gif extra. Each stored url is the matched origUrl, which by the equality
        // test is the thumbnail string itself.
        ArrayList<String> arrayList = new ArrayList<>();
        if (item == null) {
            return arrayList;
        }
        boolean hasGif = item.hasGif == 1;
        if (item.getThumbnails_qqnews() == null || !hasGif) {
            return arrayList;
        }
        PhotoGalleryInfo gif_channel = item.getGif_channel();
        String[] thumbnails_qqnews = item.getThumbnails_qqnews();
        PhotoGalleryItem[] gif_photos = gif_channel.getGif_photos();
        for (int i = 0; i < thumbnails_qqnews.length; i++) {
            String thumbnail = thumbnails_qqnews[i];
            if (thumbnail != null) {
                if (gif_photos != null) {
                    int gifIndex = 0;
                    while (true) {
                        if (gifIndex >= gif_photos.length) {
                            break;
                        }
                        PhotoGalleryItem photoGalleryItem = gif_photos[gifIndex];
                        if (photoGalleryItem == null || !thumbnail.equals(photoGalleryItem.getOrigUrl())) {
                            gifIndex++;
                        } else {
                            arrayList.add(photoGalleryItem.getOrigUrl());
                            break;
                        }
                    }
                    if (gifIndex != gif_photos.length) {
                        continue;
                    }
                }
                arrayList.add("");
            }
        }
        return arrayList;
    }

    /**
     * Original image urls matching the thumbnails; thumbnails without a slide entry get an empty entry.
     */
    public static ArrayList<String> getOrigImageUrls(Item item) {
        // Each non-null thumbnail is looked up by key in the item's img_slide map. On a match, the
        // entry's origUrl is used when it is non-empty, and the thumbnail itself is used when it
        // is not. Without a match the entry is "". A null or empty map gives an empty list, so
        // openGallery falls back to the thumbnails for original images.
        ArrayList<String> arrayList = new ArrayList<>();
        if (item == null) {
            return arrayList;
        }
        String[] thumbnails_qqnews = item.getThumbnails_qqnews();
        if (thumbnails_qqnews == null) {
            return arrayList;
        }
        Map<String, ImageSlideItem> img_slide = item.getImg_slide();
        if (img_slide == null || img_slide.size() < 1) {
            return arrayList;
        }
        for (int i = 0; i < thumbnails_qqnews.length; i++) {
            String url = thumbnails_qqnews[i];
            if (url != null) {
                boolean matched = false;
                Iterator<Map.Entry<String, ImageSlideItem>> it = img_slide.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ImageSlideItem> next = it.next();
                    if (!TextUtils.isEmpty(next.getKey()) && next.getKey().equals(url)) {
                        matched = true;
                        ImageSlideItem value = next.getValue();
                        if (value != null && !TextUtils.isEmpty(value.getOrigUrl())) {
                            url = value.getOrigUrl();
                        }
                        arrayList.add(url);
                        break;
                    }
                }
                if (!matched) {
                    arrayList.add("");
                }
            }
        }
        return arrayList;
    }

    /**
     * True only when ItemTypeUtils.isType35To37 or isType301 accepts the item. Only these items
     * have their title and content text passed through Html.fromHtml.
     */
    public static boolean shouldParseHtml(Item item) {
        return ItemTypeUtils.isType35To37(item) || ItemTypeUtils.isType301(item);
    }

    /**
     * This changes the passed item. A missing title is filled from the video description, and a
     * card's name and icon are copied onto the item's channel fields, with chlid set from the real
     * media id. Navigation happens only when context is an Activity. Read history is recorded for
     * every article type except "401", whether or not navigation happened.
     */
    public static void openVideoDetail(Context context, int position, Item item, String channelId, String openFrom) {
        if (item != null) {
            if (TextUtils.isEmpty(item.getTitle()) && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                item.setTitle(item.getVideo_channel().getVideo().getDesc());
            }
            if (item.getCard() != null) {
                RssCatListItem card = item.getCard();
                item.setChlid(item.getRealMediaId());
                item.setChlname(StringUtils2.nullToEmpty(card.getChlname()));
                item.setChlicon(StringUtils2.nullToEmpty(card.getIcon()));
                item.setChlsicon(StringUtils2.nullToEmpty(card.getIcon()));
            }
            if (context instanceof Activity) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(item);
                // The clicked item's video is queued for preloading as a one-element list,
                // starting at index 0, before the router opens the detail screen.
                VideoPreloadManager.getInstance().preload(arrayList, 0);
                // The extras carry the item id, the open-from value (null becomes ""), the channel
                // id, and the flag that asks for the immersive mode.
                Router.build(context, ItemConverter.fromOldItem(item)).withString("com.tencent.reading.detail.id", item.getId()).withString("activity_open_from", StringUtils2.nullToEmpty(openFrom)).withString("com.tencent_news_detail_chlid", channelId).withBoolean("JUMP_TO_IMMERSIVE", true).navigate();
            }
            if (!TextUtils.equals(item.getArticletype(), "401")) {
                ReadHistoryHelper.addReadHistory(item);
            }
        }
    }

    /**
     * Nothing happens when thumbnailUrls is empty. Without a network connection, a warning toast
     * is shown instead of the gallery. photoPositions must not be null, because it is iterated
     * directly.
     */
    public static void openGallery(Context context, Item item, int index, String channelId, String startImageUrl, ArrayList<GalleryPhotoPositon> photoPositions, ArrayList<String> thumbnailUrls, ArrayList<String> gifUrls, ArrayList<String> origImageUrls) {
        if (ListUtils.isEmpty(thumbnailUrls)) {
            return;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(context.getResources().getString(2131755889));
            return;
        }
        // Each non-null position is shifted up by the status bar height, and the caller's list is
        // changed in place. For example, posY 500 with a 72 px status bar becomes 428.
        int statusBarHeight = DeviceUtils2.getStatusBarHeight(context);
        Iterator<GalleryPhotoPositon> it = photoPositions.iterator();
        while (it.hasNext()) {
            GalleryPhotoPositon next = it.next();
            if (next != null) {
                next.posY -= statusBarHeight;
            }
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        bundle.putString("com.tencent.reading.newsdetail", item.getTitle());
        // The start index is stored twice, as a string under the list-item key and as an int under
        // "index".
        bundle.putString("com.tencent_news_list_item", "" + index);
        bundle.putInt("index", index);
        bundle.putString("start_image_url", startImageUrl);
        bundle.putBoolean("vertical_gallery_list", true);
        bundle.putSerializable("list_item_photo_position", photoPositions);
        bundle.putBoolean("need_update_cache", false);
        bundle.putBoolean("preview_type", true);
        bundle.putSerializable("clicked_item", new PhotoGalleryItem());
        bundle.putStringArrayList("com.tencent.reading.view_image", thumbnailUrls);
        // Thumbnails are used for both the view key and the compressed-image key. Original images
        // fall back to the thumbnails when origImageUrls is empty, and the gif key is set only
        // when gifUrls has entries.
        bundle.putStringArrayList("com.tencent.reading.view_compress_image", thumbnailUrls);
        if (!ListUtils.isEmpty(origImageUrls)) {
            bundle.putStringArrayList("com.tencent.reading.view_orig_image", origImageUrls);
        } else {
            bundle.putStringArrayList("com.tencent.reading.view_orig_image", thumbnailUrls);
        }
        if (!ListUtils.isEmpty(gifUrls)) {
            bundle.putStringArrayList("com.tencent.reading.view_gif_image", gifUrls);
        }
        intent.setClass(context, GalleryDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The read broadcast and the read-history entry come after startActivity and happen on
        // every successful open.
        BroadcastHelper.sendReadBroadcastForItem(null, channelId, item);
        ReadHistoryHelper.addReadHistory(item);
    }

    /**
     * Reports the first photo click of the given picture type and clears its flag on the binder.
     */
    public static <T extends BaseChannelFunctionBinder> void reportPhotoClick(Context context, Item item, T binder, String channelId, String picType) {
        // picType picks which binder flag allows the report: "onepic" uses needRefresh,
        // "twoorfourpic" uses needRebind and "ninepic" uses recycled. An empty or unknown type
        // never reports. When the flag is set, three reports go out and that flag is then cleared.
        // Later clicks on the same binder stay silent until something sets the flag again.
        boolean flagSet;
        if (TextUtils.isEmpty(picType)) {
            flagSet = false;
        } else if ("onepic".equals(picType)) {
            flagSet = binder.needRefresh;
        } else if ("twoorfourpic".equals(picType)) {
            flagSet = binder.needRebind;
        } else if ("ninepic".equals(picType)) {
            flagSet = binder.recycled;
        } else {
            flagSet = false;
        }
        if (binder != null && item != null && flagSet) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("chlid", channelId);
            properties.put("articleType", item.getArticletype());
            properties.put("newsId", item.getId());
            properties.put("source", "preview");
            properties.put("seq_no", item.getSeq_no());
            BossReporter.reportEvent(context, "boss_channel_list_item_click", properties);
            // The interest report goes out as an HTTP task on the thread pool. It is tagged
            // "image_preview" and carries the sticky state (stick == 1), the sequence number and
            // the algorithm version.
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportInterestFull(item.getServerId(), item.getId(), "image_preview", false, item.getStick() == 1, "", "", "", "", "", "", "", item.getSeq_no(), "", "", "", "", "", item.getAlg_version()), null);
            ArticleReporter2.builder(context).setEventName("boss_list_weibo_cell_click").setChannel(channelId).setArticleId(item.getId()).build().report();
            if (!TextUtils.isEmpty(picType)) {
                if ("onepic".equals(picType)) {
                    binder.needRefresh = false;
                } else if ("twoorfourpic".equals(picType)) {
                    binder.needRebind = false;
                } else if ("ninepic".equals(picType)) {
                    binder.recycled = false;
                }
            }
        }
    }

    /**
     * Nothing is bound when item or adapter is null. The channel id becomes "" when the adapter
     * has no channel or the channel has no real server id. Each of the three image views is
     * optional. Each listener keeps this item and position, so binding the row again replaces
     * them.
     */
    public static <T extends BaseChannelFunctionBinder> void bindPhotoClick(final Context context, final T binder, final Item item, final int position, ChannelListAdapter channelListAdapter, final ArrayList<GalleryPhotoPositon> photoPositions, final String startImageUrl) {
        if (item != null && channelListAdapter != null) {
            Channel channel = channelListAdapter.getChannel();
            final String realServerId = (channel == null || channel.getRealServerId() == null) ? "" : channel.getRealServerId();
            if (binder.singleImageView != null) {
                binder.singleImageView.setItemClickListener(new FeedItemBinder.PhotoClickListener() {
                    @Override
                    public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> clickedPositions, int index, String imageUrl) {
                        String refArea;
                        // The single-image view opens the video detail screen when the item has a
                        // playable video, and the gallery otherwise.
                        if (WeiboListHelper.hasAvailableVideo(item)) {
                            String simpleName = context.getClass().getSimpleName();
                            Fragment fragment = null;
                            if (context instanceof FragmentActivity) {
                                FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                if (supportFragmentManager != null) {
                                    fragment = supportFragmentManager.findFragmentByTag("PersonCenterFragment");
                                }
                            }
                            // The ref area is "list_weibo" inside a person-center activity, or
                            // when a person-center fragment is found by its tag. Anywhere else it
                            // is "list_article". The value is stored on the item before the detail
                            // screen opens.
                            if ((context instanceof BasePersonCenterActivity) || (fragment instanceof BasePersonCenterFragment)) {
                                refArea = "list_weibo";
                            } else {
                                refArea = "list_article";
                            }
                            item.boss_ref_area = refArea;
                            // The context's simple class name is passed as the open-from value.
                            // Navigation uses the clicked view's context, not the captured one.
                            WeiboListHelper.openVideoDetail(view.getContext(), position, item, realServerId, simpleName);
                        } else {
                            // The url lists are worked out again from the item on each click. The
                            // single image always starts the gallery at index 0.
                            WeiboListHelper.openGallery(context, item, 0, realServerId, startImageUrl, clickedPositions, WeiboListHelper.getThumbnailUrls(item), WeiboListHelper.getGifUrls(item), WeiboListHelper.getOrigImageUrls(item));
                        }
                        // The "onepic" report runs after either branch, the video or the gallery.
                        WeiboListHelper.reportPhotoClick(context, item, binder, realServerId, "onepic");
                    }
                });
            }
            if (binder.nineImageView != null) {
                binder.nineImageView.setPhotoClickListener(new FeedItemBinder.PhotoClickListener() {
                    @Override
                    public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> clickedPositions, int index, String imageUrl) {
                        // Multi-image views start the gallery at the clicked index and url, and
                        // report under "ninepic".
                        WeiboListHelper.openGallery(context, item, index, realServerId, imageUrl, clickedPositions, WeiboListHelper.getThumbnailUrls(item), WeiboListHelper.getGifUrls(item), WeiboListHelper.getOrigImageUrls(item));
                        WeiboListHelper.reportPhotoClick(context, item, binder, realServerId, "ninepic");
                    }
                });
            }
            if (binder.fourImageView != null) {
                binder.fourImageView.setPhotoClickListener(new FeedItemBinder.PhotoClickListener() {
                    @Override
                    public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> clickedPositions, int index, String imageUrl) {
                        // The same flow as the nine-image view, but it reports under
                        // "twoorfourpic", so it checks and clears needRebind.
                        WeiboListHelper.openGallery(context, item, index, realServerId, imageUrl, clickedPositions, WeiboListHelper.getThumbnailUrls(item), WeiboListHelper.getGifUrls(item), WeiboListHelper.getOrigImageUrls(item));
                        WeiboListHelper.reportPhotoClick(context, item, binder, realServerId, "twoorfourpic");
                    }
                });
            }
        }
    }

    /**
     * Listeners are attached only when the params hold both an item and a channel. Each one keeps
     * this row's item, channel, position and binder.
     */
    public static void bindFunctionClick(final Context context, final BaseChannelFunctionBinder baseChannelFunctionBinder, ItemViewParams itemViewParams, final int position) {
        if (itemViewParams != null && itemViewParams.item != null && itemViewParams.channel != null) {
            final Channel channel = itemViewParams.channel;
            final Item item = itemViewParams.item;
            if (baseChannelFunctionBinder.subscribeBar != null) {
                baseChannelFunctionBinder.subscribeBar.setOnClickListeners(new ListSubscribeBar.ClickListener() {
                    @Override
                    public void onNameClick(View view) {
                        // Name and avatar clicks do nothing for virtual cards. Otherwise both open
                        // the media's subscription page, and the avatar click also reports first.
                        if (WeiboListHelper.isVirtualCard(item)) {
                            return;
                        }
                        SubscriptionJumper.open(context, item.getCard(), "weibo_detail", 104);
                    }

                    @Override
                    public void onAvatarClick(View view) {
                        if (WeiboListHelper.isVirtualCard(item)) {
                            return;
                        }
                        ArticleReporter2.builder(context).setEventName("weibo_rss_avatar_click").setArticleId(item.getId()).setChannel(channel.getRealServerId()).setCurrentTab(INavigateManager.PROXY.get().getCurrentTab()).build().report();
                        SubscriptionJumper.open(context, item.getCard(), "weibo_detail", 104);
                    }

                    @Override
                    public void onSubscribeClick(View view) {
                        ArticleReporter2.Builder builder;
                        String eventName;
                        if (item == null) {
                            return;
                        }
                        final String realServerId = channel != null ? channel.getRealServerId() : "others";
                        // The subscription state is read before anything changes. The action param
                        // is "2" when the user is already subscribed and "1" when not, and the
                        // same state picks the unsubscribe or subscribe event name below.
                        UserActionReporter.create().setPageArea("list_article").setActionParams(ParamsFactory.createParams100801(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.card) ? "2" : "1")).setElementInfo(ElementInfoFactory.itemElementInfo(item)).addExtra("media_id", item.getCard().getRealMediaId()).report();
                        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.card)) {
                            builder = ArticleReporter2.builder(context).setFrom(realServerId).setChannel(realServerId).setArticleId(item.getId());
                            eventName = "weibo_rss_unsubscribe_click";
                        } else {
                            builder = ArticleReporter2.builder(context).setFrom(realServerId).setChannel(realServerId).setArticleId(item.getId());
                            eventName = "weibo_rss_subscribe_click";
                        }
                        builder.setEventName(eventName).setCurrentTab(INavigateManager.PROXY.get().getCurrentTab()).build().report();
                        // The subscription itself is not changed here. The event carries the item
                        // and channel, for whatever listens on the EventBus.
                        EventBus.getInstance().post(new ItemEvent(PageLoadingManager.class, item, channel));
                    }
                });
            }
            final ChannelFunctionBar functionBar = baseChannelFunctionBinder.functionBar;
            if (functionBar != null) {
                functionBar.setOnClickListener(new ChannelFunctionBar.FunctionClickListener() {
                    @Override
                    public void onLikeClick(View view) {
                        if (item != null && ArticleConfigHelper.isGoodEnabled(item)) {
                            // The report gets the like state from before this click.
                            // handleLikeClick then toggles it and refreshes the bar. The like icon
                            // and the like count behave the same way, and both are ignored when
                            // likes are disabled for the item.
                            WeiboReporter.reportLikeClick(context, item, channel, InterestPrefs.getInterestState(item.getId()) == 1);
                            WeiboListHelper.handleLikeClick(context, item, channel.getServerId(), functionBar.likeAnimation, functionBar.likeCountText);
                        }
                    }

                    @Override
                    public void onLikeCountClick(View view) {
                        if (item != null && ArticleConfigHelper.isGoodEnabled(item)) {
                            WeiboReporter.reportLikeClick(context, item, channel, InterestPrefs.getInterestState(item.getId()) == 1);
                            WeiboListHelper.handleLikeClick(context, item, channel.getServerId(), functionBar.likeAnimation, functionBar.likeCountText);
                        }
                    }

                    @Override
                    public void onCommentClick(View view) {
                        WeiboReporter.reportCommentClick(context, item, channel);
                        if (functionBar.commentCountText != null) {
                            // When the comment count view shows exactly this literal label, the
                            // detail screen opens with show_input_window set to 1. Otherwise it
                            // opens with no extras. In this case the ninth argument is true only
                            // for article type "301".
                            if ("评论".equals(functionBar.commentCountText.getText())) {
                                ChannelItemUtils.openDetailActivity(view.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListHelper.inputWindowExtras(1));
                            } else {
                                ChannelItemUtils.openDetailActivity(view.getContext(), item, 0, 0, channel, "", "", false, "301".equals(item.getArticletype()), WeiboListHelper.noExtras());
                            }
                        }
                    }

                    @Override
                    public void onCommentCountClick(View view) {
                        WeiboReporter.reportCommentClick(context, item, channel);
                        if (functionBar.commentCountText != null) {
                            // Same as the comment icon, except that the ninth argument is always
                            // false here.
                            if ("评论".equals(functionBar.commentCountText.getText())) {
                                ChannelItemUtils.openDetailActivity(view.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListHelper.inputWindowExtras(1));
                            } else {
                                ChannelItemUtils.openDetailActivity(view.getContext(), item, 0, 0, channel, "", "", false, false, WeiboListHelper.noExtras());
                            }
                        }
                    }

                    @Override
                    public void onCloseClick(View view) {
                        WeiboReporter.reportUninterestClick(context, item.getId(), channel);
                        // After the uninterest report, the event carries the position, the row's
                        // convert view and the clicked view, so a subscriber can act on this row.
                        EventBus.getInstance().post(new ItemViewEvent(WeiboListHelper.class, item, channel, position, baseChannelFunctionBinder.convertView, view));
                    }

                    @Override
                    public void onShareClick(View view) {
                        // A null item, or a weiboStatus of 4 or 2, shows a toast instead of
                        // sharing. Sharing also stops silently when it is disabled for the item,
                        // when the adapter has no action listener, or when there are no thumbnail
                        // urls.
                        if (item != null && item.weiboStatus != 4 && item.weiboStatus != 2) {
                            if (ArticleConfigHelper.isShareEnabled(item)) {
                                String[] shareUrls = ChannelItemUtils.getThumbnailUrls(item);
                                if (baseChannelFunctionBinder.getAdapter().actionListener != null && shareUrls != null) {
                                    baseChannelFunctionBinder.getAdapter().actionListener.actionShare(item, shareUrls, view, baseChannelFunctionBinder.getPosition(), baseChannelFunctionBinder.getHeaderPosition());
                                    if (item != null) {
                                        // After a share, a video event is reported with the item's
                                        // vid and the adapter channel's server id. The id is ""
                                        // when the adapter has no channel.
                                        ChannelListItemHelper.reportVideoEvent(context, item.id, VideoItemUtils.getVid3(item), baseChannelFunctionBinder.getAdapter().getChannel() == null ? "" : baseChannelFunctionBinder.getAdapter().getChannel().getServerId(), "boos_share_from_weibo_list", item.getSeq_no());
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        ToastHelper.getInstance().showSuccess(context.getResources().getString(2131756417));
                    }
                });
            }
        }
    }

    /**
     * A like adds 1 and an unlike subtracts 1, with a floor of 0. An empty count counts as 0. For
     * example, "5" liked becomes "6", and "0" unliked stays "0". A count that is not a number
     * throws while parsing; the exception is caught, and the stored count stays as it was.
     */
    private static void updateLikeCount(Item item, boolean liked) {
        int likeCount;
        if (item == null) {
            return;
        }
        try {
            if (liked) {
                if (!TextUtils.isEmpty(item.getLikeCount())) {
                    likeCount = Integer.valueOf(item.getLikeCount()).intValue();
                } else {
                    likeCount = 0;
                }
                item.setLikeCount(String.valueOf(likeCount + 1));
                return;
            }
            int oldCount = TextUtils.isEmpty(item.getLikeCount()) ? 0 : Integer.valueOf(item.getLikeCount()).intValue();
            item.setLikeCount(String.valueOf((oldCount - 1) >= 0 ? oldCount - 1 : 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindItemInfo(BaseChannelListItemBinder baseChannelListItemBinder, Item item, int position) {
        // item must not be null. The article type is always set to "301", whatever type the item
        // has.
        baseChannelListItemBinder.currentItemId = item.id;
        baseChannelListItemBinder.articleType = "301";
        baseChannelListItemBinder.position = position;
    }

    public static void bindTextLayout(BaseChannelFunctionBinder baseChannelFunctionBinder, Item item) {
        // Rows without a post text view are skipped.
        if (baseChannelFunctionBinder.weiboTextView == null) {
            return;
        }
        ChannelListItemHelper.bindTitleLayout(baseChannelFunctionBinder.weiboTextView, item);
    }

    public static void bindSubscribeBar(BaseChannelFunctionBinder baseChannelFunctionBinder, Item item, int position) {
        setSubscribeBarData(baseChannelFunctionBinder.subscribeBar, item, position);
    }

    /**
     * Nothing is bound without an item or a function bar. The same text view is passed for both
     * comment count arguments. The like view is refreshed, with its animation snapped, only when a
     * channel is present. The close icon shows only when the header is shown and the item is not
     * an own-media card.
     */
    public static void bindFunctionBar(BaseChannelFunctionBinder baseChannelFunctionBinder, ItemViewParams itemViewParams, int position) {
        if (itemViewParams != null && itemViewParams.item != null) {
            Item item = itemViewParams.item;
            Channel channel = itemViewParams.channel;
            item.getNotecount();
            final ChannelFunctionBar channelFunctionBar = baseChannelFunctionBinder.functionBar;
            if (channelFunctionBar == null) {
                return;
            }
            channelFunctionBar.setIfShowCommentCount(true);
            ChannelItemUtils.bindCommentCount(channelFunctionBar.commentCountText, channelFunctionBar.commentCountText, item, null, false);
            channelFunctionBar.setIfCanComment(ArticleConfigHelper.isCommentable(item));
            if (channel != null) {
                updateLikeView(channelFunctionBar.likeCountText, channelFunctionBar.likeAnimation, true, item, channel.getServerId());
            }
            channelFunctionBar.setLikeState(ArticleConfigHelper.isGoodEnabled(item));
            if (itemViewParams.showHeader && !ItemTypeUtils.isOwnMediaCard(item)) {
                channelFunctionBar.closeIcon.setVisibility(View.VISIBLE);
            } else {
                channelFunctionBar.closeIcon.setVisibility(View.GONE);
            }
            channelFunctionBar.setShareViewShow(ArticleConfigHelper.isShareEnabled(item));
        }
    }

    /**
     * The bar is hidden when the item has no card. Otherwise it gets the icon, the name, the big-V
     * flag and the current subscription state. Whether the subscribe button shows is finally
     * decided by canFollow, which replaces the earlier setIfShowSubscribeBtn(true).
     */
    public static void setSubscribeBarData(ListSubscribeBar listSubscribeBar, Item item, int position) {
        if (listSubscribeBar != null && item != null) {
            RssCatListItem card = item.getCard();
            if (card == null) {
                listSubscribeBar.setVisibility(View.GONE);
                return;
            }
            listSubscribeBar.setVisibility(View.VISIBLE);
            String icon = card.getIcon();
            String chlname = card.getChlname();
            RssCatListItem card2 = item.getCard();
            if (card2 != null) {
                listSubscribeBar.setIfShowSubscribeBtn(true);
                listSubscribeBar.setData(icon, chlname, card.isBigV(), AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(card2));
                listSubscribeBar.setVisibility(View.VISIBLE);
            } else {
                listSubscribeBar.setVisibility(View.GONE);
            }
            if (canFollow(item)) {
                listSubscribeBar.setIfShowSubscribeBtn(true);
            } else {
                listSubscribeBar.setIfShowSubscribeBtn(false);
            }
        }
    }

    /**
     * Delegates directly to toggleLike and returns its result.
     */
    public static boolean handleLikeClick(Context context, Item item, String channelId, LottieAnimationView lottieAnimationView, TextView textView) {
        return toggleLike(context, item, channelId, lottieAnimationView, textView);
    }

    public static boolean updateLikeView(TextView textView, LottieAnimationView lottieAnimationView, boolean snapAnimation, Item item, String channelId) {
        if (item == null) {
            return false;
        }
        // The channel id goes through getChannelIdOrDefault before the count is looked up. The
        // liked state comes from InterestPrefs, where a value of 1 means liked.
        String channelKey = ChannelListItemHelper.getChannelIdOrDefault(channelId);
        boolean liked = InterestPrefs.getInterestState(item.getId()) == 1;
        int likeCount = ChannelListItemHelper.getLikeCountValue(item, channelKey, false);
        // With snapAnimation true, the animation is snapped to its end frame for liked or its start frame for
        // unliked, without playing.
        if (lottieAnimationView != null && snapAnimation) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setProgress(liked ? 1.0f : 0.0f);
        }
        // A count of 0 shows a fixed literal label. Counts of 10000 or more go through
        // StringUtils2.formatNumber. Anything else is shown as plain digits, so 9999 shows as
        // "9999".
        textView.setText(likeCount == 0 ? "赞" : likeCount >= 10000 ? StringUtils2.formatNumber(likeCount) : likeCount + "");
        return true;
    }

    /**
     * True only when the video channel, its video and the video's isAvailable check are all
     * present and true.
     */
    public static boolean hasAvailableVideo(Item item) {
        if (item == null) {
            return false;
        }
        PhotoGalleryInfo video_channel = item.getVideo_channel();
        return video_channel != null && video_channel.getVideo() != null && video_channel.getVideo().isAvailable();
    }

    public static boolean isItemRead(Item item, Channel channel) {
        if (item == null) {
            return false;
        }
        String readKey = ItemTypeUtils.getItemKey(item, channel == null ? "" : channel.getServerId());
        // Items of article type "102" or "110" whose live info has match_type 3 are never shown as
        // read, and neither are items with picShowType "30". Any other item is read when
        // NewsReadPrefs has its key. The key comes from ItemTypeUtils.getItemKey with the
        // channel's server id, or "" when there is no channel.
        if (((!"102".equals(item.getArticletype()) && !"110".equals(item.getArticletype())) || item.getLive_info() == null || item.getLive_info().match_type != 3) && !"30".equals(item.getPicShowType()) && NewsReadPrefs.isRead(readKey)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null in place of an extras array. The comment handlers pass it to openDetailActivity
     * when the input-window extra is not wanted.
     */
    public static Map.Entry<String, String>[] noExtras() {
        return null;
    }

    public static boolean toggleLike(Context context, Item item, String channelId, LottieAnimationView lottieAnimationView, TextView textView) {
        if (item == null) {
            return false;
        }
        // The like is toggled first, and then the new state is read back, so liked is the state after
        // this click.
        ChannelListItemHelper.doLikeAndReport(context, item, channelId, "");
        boolean liked = InterestPrefs.getInterestState(item.getId()) == 1;
        // lottieAnimationView must not be null here. A new like plays the animation from its
        // current state, and an unlike jumps straight to frame 0.
        lottieAnimationView.cancelAnimation();
        if (liked) {
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.setProgress(0.0f);
        }
        // The item's stored count is changed before updateLikeView reads the count back. The
        // refresh uses snapAnimation false, so the animation that just started is not cut short.
        updateLikeCount(item, liked);
        Fragment fragment = null;
        if (context instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            if (supportFragmentManager != null) {
                fragment = supportFragmentManager.findFragmentByTag("PersonCenterFragment");
            }
        }
        // The extra person-center report uses the same activity check and fragment-tag check as
        // the single-image click. It sends the new like state.
        if ((context instanceof BasePersonCenterActivity) || (fragment instanceof BasePersonCenterFragment)) {
            BossReportHelper.reportUserCenterWeiboUp(context, channelId, item.getId(), liked);
        }
        updateLikeView(textView, lottieAnimationView, false, item, channelId);
        return true;
    }

    /**
     * False for a null item, for a virtual card and for an item without a card. Otherwise the
     * card's own follow ability decides.
     */
    public static boolean canFollow(Item item) {
        if (item == null) {
            return false;
        }
        RssCatListItem card = item.getCard();
        if (isVirtualCard(item)) {
            return false;
        }
        if (card != null) {
            return card.haveFollowAbility();
        }
        return false;
    }

    /**
     * This yields a single extra, "show_input_window", holding showInputWindow as a string.
     */
    public static Map.Entry<String, String>[] inputWindowExtras(int showInputWindow) {
        // Built from a raw array of immutable entries, so callers cannot change the pair. For
        // example, inputWindowExtras(1) gives one entry with the key "show_input_window" and the
        // value "1".
        return new AbstractMap.SimpleImmutableEntry[]{new AbstractMap.SimpleImmutableEntry("show_input_window", String.valueOf(showInputWindow))};
    }

    public static boolean isVirtualCard(Item item) {
        // Reads the item's card field directly, not through getCard(). It is true only when
        // is_virtual is exactly 1, and false for a null item or a null card.
        return item != null && item.card != null && 1 == item.card.is_virtual;
    }
}
