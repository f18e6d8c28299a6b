/*
 * Renders the bottom info row of a feed list cell: up to two expression tags, a sub-channel name,
 * an optional media tag, an authority icon, a comment or live count, a time label, dislike icons
 * and an optional column footer. Each content setter updates its own view and then calls
 * updateTagLayout. That method measures what is currently visible and hides the comment count,
 * then the time, when they no longer fit in availableWidth. The media tag and the footer are
 * inflated lazily from ViewStubs, so their fields stay null until bindMediaTag or bindKdFooter
 * first needs them.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.common.AuthorityIconConfig;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kdcolumn.channel.view.KdColumnCellFooter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * Desc: 通用底部信息 Barview
 * 包含自定义标签 / 子频道名称 / 评论数 / 直播人数 / 时间
 */
public class CommonListFunctionBar extends FrameLayout implements ChannelTagView {

    /**
     * First expression tag pair, filled by ExpressionView.bind in setTag1 and hidden again by
     * hideTagViews; tag2Text and tag2Icon below work the same way through setTag2.
     */
    public TextView tag1Text;
    public IconFont tag1Icon;

    private TextView tag2Text;
    private IconFont tag2Icon;

    /**
     * Both media tag views live inside the inflated media stub and are null until bindMediaTag
     * first inflates it; updateTagLayout reads them only while mediaTagContainer is visible.
     */
    private TextView mediaTagText;
    private ImageLoaderView mediaTagImage; // 媒体图标

    public TextView channelNameView;
    public TextView commentCountView;
    protected TextView timeView;
    private ImageLoaderView vIconView;

    private Context context;

    private IconFont dislikeIcon;
    private IconFont secondaryIcon;
    private KdColumnCellFooter footerView;

    /**
     * Both stubs are located once in findViews; each is inflated at most once, because the
     * inflated view is kept in mediaTagContainer or footerView and reused on later binds.
     */
    private ViewStub mediaTagStub;
    private ViewStub footerStub;
    private ViewGroup mediaTagContainer;

    /**
     * Holds the animated authority icon drawable from the last successful remote load, so
     * onDetachedFromWindow can stop it and drop the reference.
     */
    public Animatable animation;
    /**
     * Key into the ChannelSizeCache width map; while it is -1 or absent from that map,
     * updateTagLayout finds no cached width.
     */
    public int columnId = -1;

    // 为正常评论显示提供宽度上的参考
    private int availableWidth = 0;
    /**
     * Names this bar's width map in ChannelSizeCache; every instance reads the same map and picks
     * its entry by columnId.
     */
    public static String barKey = "function_bar";

    // 是否已显示标签
    private boolean tagShown;

    // 用于计算Tag、评论和TextView的间隙
    private int iconTextGap = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166324);
    private int textGap = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165494);
    /**
     * mediaPadding is counted twice (both sides) plus rightPadding when updateTagLayout measures
     * the media tag.
     */
    private int mediaPadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165918);
    private int rightPadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165929);
    private int dislikeIconSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165645);
    private int footerPadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165894);
    private int footerHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165711);
    private int footerIconSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165918);
    private int footerMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165622);

    /**
     * 根据认证等级展示对应的认证图标
     */
    private void setVIconResources(int authId) {
        // An empty url selects the bundled-resource branch below, which also covers a missing
        // remote config and any authId other than 5 or 4.
        String url = "";
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null) {
            AuthorityIconConfig iconConfig = config.getAuthorityIcon();
            if (authId == 5) {
                url = iconConfig.nameL5;
            } else if (authId == 4) {
                url = iconConfig.nameL4;
            }
        }
        // Remote path: the bundled drawable from getVIconResource is the error image, so a failed
        // download still shows a level-appropriate icon.
        if (!StringUtils2.isEmpty(url)) {
            // 设置loader请求并显示图片
            vIconView.skipMemoryCache(false)
                    .scaleType(ScaleType.CENTER_CROP)
                    .error(AppGlobals.getApplication().getResources().getDrawable(getVIconResource(authId)))
                    .url(url)
                    .grayscale(false)
                    .maxSize(3)
                    .listener(new ImageLoadListener() {
                        @Override
                        public void onLoadSuccess(Object object, int width, int height, String url) {
                            super.onLoadSuccess(object, width, height, url);
                            // Only animated results are stored and started; the start is posted to
                            // the main thread, and the isRunning check keeps an already running
                            // animation from being restarted.
                            if (object instanceof Animatable) {
                                animation = ((Animatable) object);
                                MainThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (animation != null && !animation.isRunning())
                                            animation.start();
                                    }
                                });
                            }
                        }
                    })
                    .recycle();
        } else {
            // Releases any earlier remote request before switching the same view to a local
            // resource id.
            vIconView.release();
            // 显示图片
            vIconView.resourceId(getVIconResource(authId)).recycle();
        }
    }

    /**
     * Level 5 gets its own drawable; every other id, including 4, falls through to the second one.
     */
    private int getVIconResource(int authId) {
        if (authId == 5) {
            return 2131230846;
        } else {
            return 2131231385;
        }
    }

    public CommonListFunctionBar(Context context) {
        super(context);
        init(context);
    }

    public CommonListFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonListFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout's children become children of this
        // FrameLayout; findViews must run afterwards, since the child views exist only once
        // inflation is done.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        findViews();
    }

    /**
     * 隐藏子频道和标签View
     */
    private void hideTagViews() {
        // Each view may be null when the layout returned by getLayoutResId lacks its id, since
        // findViewById returns null then.
        if (tag1Text != null) {
            tag1Text.setVisibility(GONE);
        }
        if (tag1Icon != null) {
            tag1Icon.setVisibility(GONE);
        }
        if (tag2Text != null) {
            tag2Text.setVisibility(GONE);
        }
        if (tag2Icon != null) {
            tag2Icon.setVisibility(GONE);
        }
        if (channelNameView != null) {
            channelNameView.setVisibility(GONE);
        }
    }

    /**
     * 根据可用宽度决定评论数和时间是否显示
     */
    private void updateTagLayout() {
        // The cached width is looked up only while no width has been set; once found it is stored
        // in the field and the cache is not consulted again.
        if (availableWidth == 0
                && null != ChannelSizeCache.getInstance().getSizes(CommonListFunctionBar.barKey)
                && ChannelSizeCache.getInstance().getSizes(CommonListFunctionBar.barKey).containsKey(columnId)) {
            availableWidth = (Integer) ChannelSizeCache.getInstance().getSizes(CommonListFunctionBar.barKey).get(columnId);
        }

        // With no known width, nothing is hidden, so the comment count and time keep the
        // visibility their setters chose.
        if (availableWidth <= 0) {
            return;
        }

        float mediaTagWidth = 0;
        if (mediaTagContainer != null && mediaTagContainer.getVisibility() == VISIBLE) {
            // Media tag width = image width + measured text + 2 * mediaPadding + rightPadding;
            // getWidth is 0 until the image has been laid out.
            mediaTagWidth = mediaTagImage.getWidth() + mediaTagText.getPaint().measureText(mediaTagText.getText().toString())
                    + 2 * mediaPadding + rightPadding;
        }

        float tag1Width = 0;
        if (tag1Text != null && tag1Text.getVisibility() == VISIBLE
                && !TextUtils.isEmpty(tag1Text.getText())
                && tag1Text.getPaint() != null) {
            int marginRight = ((MarginLayoutParams) tag1Text.getLayoutParams()).rightMargin;
            // Tag width = measured text + the text's right margin, plus icon width and iconTextGap
            // when the icon is visible; the cast needs the layout to give tag1Text
            // MarginLayoutParams.
            tag1Width = tag1Text.getPaint().measureText(tag1Text.getText().toString())
                    + marginRight + (tag1Icon != null && tag1Icon.getVisibility() == VISIBLE ? (tag1Icon.getWidth() + iconTextGap) : 0);
        }

        float tag2Width = 0;
        if (tag2Text != null && tag2Text.getVisibility() == VISIBLE
                && !TextUtils.isEmpty(tag2Text.getText())
                && tag2Text.getPaint() != null) {
            int marginRight = ((MarginLayoutParams) tag2Text.getLayoutParams()).rightMargin;
            tag2Width = tag2Text.getPaint().measureText(tag2Text.getText().toString())
                    + marginRight + (tag2Icon != null && tag2Icon.getVisibility() == VISIBLE ? (tag2Icon.getWidth() + iconTextGap) : 0);
        }

        float channelWidth = 0;
        if (channelNameView != null && channelNameView.getVisibility() == VISIBLE
                && !TextUtils.isEmpty(channelNameView.getText())
                && channelNameView.getPaint() != null) {
            channelWidth = textGap + channelNameView.getPaint().measureText(channelNameView.getText().toString());
        }

        float dislikeWidth = 0;
        if (dislikeIcon != null && dislikeIcon.getVisibility() == VISIBLE) {
            dislikeWidth = dislikeIcon.getWidth();
        }

        float commentWidth = 0;
        if (commentCountView != null && commentCountView.getVisibility() == VISIBLE
                && !TextUtils.isEmpty(commentCountView.getText()) && commentCountView.getPaint() != null) {
            commentWidth = textGap + commentCountView.getPaint().measureText(commentCountView.getText().toString());
        }

        float timeWidth = 0;
        // Unlike the other items, the time is not checked for empty text, so a visible but empty
        // time still costs textGap.
        if (timeView != null && timeView.getVisibility() == VISIBLE && timeView.getPaint() != null) {
            timeWidth = textGap + timeView.getPaint().measureText(timeView.getText().toString());
        }
        if (commentCountView != null) {
            // Example: availableWidth 600, tag1 120, channel 150, dislike 40 and no media tag or
            // tag2 leave 290, so an 80px count stays visible. A count that is already GONE
            // measures 0 and stays hidden until setCommentOrLiveCount shows it again.
            if (commentWidth > 0 && availableWidth - mediaTagWidth - tag1Width - tag2Width - channelWidth - dislikeWidth >= commentWidth) {
                commentCountView.setVisibility(VISIBLE);
            } else {
                commentCountView.setVisibility(GONE);
            }
        }
        if (timeView != null) {
            // The time gets whatever remains after the comment's measured width, and that width is
            // taken off even when the line above has just hidden the count; with the example's 290
            // left, the time needs at most 210.
            if (timeWidth > 0 && availableWidth - mediaTagWidth - tag1Width - tag2Width - channelWidth - dislikeWidth - commentWidth >= timeWidth) {
                timeView.setVisibility(VISIBLE);
            } else {
                timeView.setVisibility(GONE);
            }
        }

    }

    /**
     * Both icons get ChannelDimens.sidePaddingSize; this runs from findViews and again from
     * showDislike.
     */
    private void updateIconSizes() {
        if (dislikeIcon != null) {
            dislikeIcon.setIconSize(ChannelDimens.sidePaddingSize);
        }
        if (secondaryIcon != null) {
            secondaryIcon.setIconSize(ChannelDimens.sidePaddingSize);
        }
    }

    /**
     * Returns an empty string when the layout has no channel name view.
     */
    public String getChannelName() {
        return channelNameView != null && channelNameView.getText() != null ? channelNameView.getText().toString() : "";
    }

    @Override
    public View getDislikeView() {
        return dislikeIcon;
    }

    /**
     * Subclasses may return another layout; any id it lacks leaves the matching field null, and
     * every method skips null views.
     */
    protected int getLayoutResId() {
        return 2131558845;
    }

    @Override
    public TextView getTimeTextView() {
        return timeView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animated icon and releases the image when the cell leaves the window; the icon
        // stays GONE until setVIcon shows it again.
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        if (vIconView != null) {
            vIconView.setVisibility(GONE);
            vIconView.release();
        }
    }

    @Override
    public void setChannelName(String name) {
        if (channelNameView == null) {
            return;
        }
        // Applies the default text style before any branch, so the style is set even when the name
        // is empty.
        ChannelItemUtils.setTitleStyleDefault(channelNameView);
        if (!StringUtils2.isEmpty(name)) {
            channelNameView.setText(name);
            channelNameView.setVisibility(VISIBLE);
        } else {
            channelNameView.setText("");
            channelNameView.setVisibility(GONE);
            // Tag views are hidden together with an empty channel name only when no tag has been
            // bound since tagShown was last cleared.
            if (!tagShown) {
                hideTagViews();
            }
        }
        updateTagLayout();
    }

    @Override
    public void setCommentOrLiveCount(String commentCount, String emptyStr) {
        if (commentCountView == null) {
            return;
        } else {
            ChannelItemUtils.setTitleStyleDefault(commentCountView);
            // emptyStr serves two roles: the text kept in a hidden view when there is no count,
            // and a suffix after a real count.
            if (TextUtils.isEmpty(commentCount)) {
                if (!TextUtils.isEmpty(emptyStr)) {
                    commentCountView.setVisibility(GONE);
                    commentCountView.setText(emptyStr);
                } else { //默认空字串 GONE
                    commentCountView.setVisibility(GONE);
                }
            } else {
                long count = 0;
                try {
                    // Non-numeric input leaves count at 0, so it is handled like an empty count.
                    count = Long.parseLong(commentCount);
                } catch (Exception e) {
                }
                if (count != 0) {
                    String c = StringUtils2.formatNumber(count);
                    StringBuilder sb = new StringBuilder(c);
                    commentCountView.setVisibility(VISIBLE);
                    // Example: "1200" is formatted by StringUtils2.formatNumber and emptyStr is
                    // appended directly after the result.
                    commentCountView.setText(sb.append(emptyStr).toString());
                } else if (!TextUtils.isEmpty(emptyStr)) { //返回指定为空字串
                    commentCountView.setVisibility(GONE);
                    commentCountView.setText(emptyStr);
                } else { //默认空字串 GONE
                    commentCountView.setVisibility(GONE);
                }
            }
        }
        updateTagLayout();
    }

    @Override
    public void setTag1(ExpressionView expressionView) {
        if (tag1Icon != null && tag1Text != null && expressionView != null) {
            // bind returns whether the expression produced content; tagShown records this, so a
            // later empty channel name does not hide a bound tag.
            boolean bound = expressionView.bind(tag1Icon, tag1Text);
            ChannelItemUtils.setTitleStyle(tag1Text, false);
            if (bound) {
                tagShown = true;
            } else {
                tagShown = false;
                tag1Text.setText("");
                tag1Text.setVisibility(GONE);
                tag1Icon.setVisibility(GONE);
            }
            updateTagLayout();
        }
    }

    @Override
    public void setTag2(ExpressionView expressionView) {
        if (tag2Text != null && tag2Icon != null && expressionView != null) {
            boolean bound = expressionView.bind(tag2Icon, tag2Text);
            ChannelItemUtils.setTitleStyle(tag2Text, false);
            // This branch only raises tagShown; an unbound tag2 clears and hides its own views but
            // does not change tagShown.
            if (bound) {
                tagShown = true;
            } else {
                tag2Text.setText("");
                tag2Text.setVisibility(GONE);
                tag2Icon.setVisibility(GONE);
            }
            updateTagLayout();
        }
    }

    @Override
    public void setTime(String timeAgo) {
        if (timeView == null) {
            return;
        }
        ChannelItemUtils.setTitleStyleDefault(timeView);
        if (!StringUtils2.isEmpty(timeAgo)) {
            timeView.setText(timeAgo);
            timeView.setVisibility(VISIBLE);
        } else {
            // An empty time hides the view but keeps its old text; updateTagLayout ignores it
            // because it is no longer visible.
            timeView.setVisibility(GONE);
        }
        updateTagLayout();
    }

    protected void setVIcon(int authId) {
        if (vIconView == null) {
            return;
        }
        // Only authority ids 5 and 4 show an icon; any other id hides the view without touching
        // its image.
        if (authId == 5 || authId == 4) {
            setVIconResources(authId);
            vIconView.setVisibility(VISIBLE);
        } else {
            vIconView.setVisibility(GONE);
        }
    }

    /**
     * Returns this for chaining; a nonzero value takes priority over the cached width in
     * updateTagLayout.
     */
    public CommonListFunctionBar setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
        return this;
    }

    protected void findViews() {
        tag1Icon = (IconFont) findViewById(R.id.ifv_common_tag1_icon);
        tag1Text = (TextView) findViewById(R.id.tv_common_tag1_text);
        tag2Icon = (IconFont) findViewById(R.id.ifv_common_tag2_icon);
        tag2Text = (TextView) findViewById(R.id.tv_common_tag2_text);
        vIconView = (ImageLoaderView) findViewById(R.id.iv_common_vicon_view);
        channelNameView = (TextView) findViewById(R.id.tv_common_subchannel_name);
        commentCountView = (TextView) findViewById(R.id.tv_common_commentnums);
        timeView = (TextView) findViewById(R.id.time);
        dislikeIcon = (IconFont) findViewById(R.id.iv_common_dislike_icon);
        secondaryIcon = (IconFont) findViewById(R.id.iv_common_secondary_icon);
        // Sizes the icons as soon as they are found, so they are correct before any bind call.
        updateIconSizes();
        mediaTagStub = (ViewStub) findViewById(R.id.vs_common_media_icon);
        footerStub = (ViewStub) findViewById(R.id.vs_common_bottom_container);
        // Tags and channel name start hidden, and a setter has to show them; the stubs are only
        // located here, not inflated.
        hideTagViews();
    }

    public void setFooterVisible(boolean show) {
        // Does nothing until bindKdFooter has inflated the footer.
        if (footerView == null) {
            return;
        }
        if (show) {
            // Showing the footer hides tags, channel name, count, time, authority icon and media
            // tag; hiding it restores none of them, so they return only through their setters.
            resetTags();
            if (commentCountView != null) {
                commentCountView.setVisibility(GONE);
            }
            if (timeView != null) {
                timeView.setVisibility(GONE);
            }
            if (vIconView != null) {
                vIconView.setVisibility(GONE);
            }
            if (mediaTagContainer != null) {
                mediaTagContainer.setVisibility(GONE);
            }
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    public boolean bindKdFooter(Item item, String channelId) {
        // Only items that ArticleUtils.isVideoLargeImage accepts get the footer. Binding does not
        // change its visibility, which is left to setFooterVisible, and the return value tells the
        // caller whether a footer was bound.
        if (ArticleUtils.isVideoLargeImage(item)) {
            if (footerView == null) {
                footerView = (KdColumnCellFooter) footerStub.inflate();
            }
            footerView.bindItem(item, false);
            footerView.setChannelId(channelId);
            return true;
        }
        return false;
    }

    @Override
    public boolean bindMediaTag(final RssCatListItem item, final int position, int authId) {
        // The authority icon is updated first, whether or not a media tag is shown.
        setVIcon(authId);

        // A media tag appears only for cardType 100 items that ask for it; in every other case an
        // inflated container is hidden and made non-clickable, so a recycled cell keeps no stale
        // click handler.
        if (item == null || item.cardType != 100
                || !item.iShowMediaAsBottomTag()) {
            if (mediaTagContainer != null) {
                mediaTagContainer.setVisibility(GONE);
                mediaTagContainer.setOnClickListener(null);
                mediaTagContainer.setClickable(false);
            }
            return false;
        }

        if (mediaTagContainer == null) {
            mediaTagContainer = (ViewGroup) mediaTagStub.inflate();
            mediaTagImage = (ImageLoaderView) mediaTagContainer.findViewById(R.id.item_media_tag_image);
            mediaTagText = (TextView) mediaTagContainer.findViewById(R.id.item_media_tag_text);
        }

        mediaTagText.setText(item.chlname);
        mediaTagContainer.setVisibility(VISIBLE);
        // A homepage url makes the tag open the partner detail page; otherwise a named wxpkg makes
        // it report a partner show; with neither it is not clickable and gets a different
        // background.
        if (!TextUtils.isEmpty(item.homepage_url)) {
            mediaTagContainer.setBackgroundResource(2131231224);
            mediaTagContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A rapid second tap skips the action, but EventCollector still records the
                    // click.
                    if (!DeviceUtils2.isRapidClick()) {
                        FeedViewBinder.openPartnerDetail(getContext(), item, position);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            if (item.wxpkg != null && !TextUtils.isEmpty(item.wxpkg.name)) {
                mediaTagContainer.setBackgroundResource(2131231224);
                mediaTagContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!DeviceUtils2.isRapidClick()) {
                            FeedViewBinder.reportPartnerShow(getContext(), item, position);
                        }
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            } else {
                mediaTagContainer.setOnClickListener(null);
                mediaTagContainer.setClickable(false);
                mediaTagContainer.setBackgroundResource(2131231222);
            }
        }

        return true;
    }

    @Override
    public void resetTags() {
        // Hides the channel name too, not just the two tag pairs.
        hideTagViews();
    }

    @Override
    public void hideChannelName() {
        // Hides only the channel name; tags are left unchanged and no relayout happens.
        if (channelNameView != null) {
            channelNameView.setVisibility(GONE);
        }
    }

    @Override
    public void showDislike() {
        if (dislikeIcon != null) {
            dislikeIcon.setVisibility(VISIBLE);
        }
        if (secondaryIcon != null) {
            secondaryIcon.setVisibility(VISIBLE);
        }
        updateIconSizes();
    }

    /**
     * Sets the bar up for the detail page's cascade list (CommonNewsHolder), which binds no
     * dislike action: the dislike and secondary icons stay hidden.
     */
    public void initForCascade() {
        hideDislike();
    }

    @Override
    public void hideDislike() {
        if (dislikeIcon != null) {
            dislikeIcon.setVisibility(GONE);
        }
        if (secondaryIcon != null) {
            secondaryIcon.setVisibility(GONE);
        }
    }

}
