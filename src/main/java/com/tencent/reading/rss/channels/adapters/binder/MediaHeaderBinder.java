/*
 * Wraps an inner channel-list item binder in a container layout that adds a top block divider, an
 * optional media header (icon, name, intro, subscribe button) and an optional separator label.
 * When no convertView is given, bindView inflates the container and asks the delegate for a fresh
 * inner view. initViews adds that inner view to the top group layout below the media header stub,
 * then rebinds the delegate against the container. bindItem lets the delegate render, then sets
 * the divider, the media header and the separator in that order, all using the stored list
 * position. Header and label are inflated lazily from ViewStubs, and the 6dp size is cached in a
 * static field shared by all instances.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.SkinAttrFactory;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.util.FeedItemFilter;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.action.SubscribeOperationTask;
import com.tencent.reading.subscription.card.RecommendMediaCard;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.subscription.report.SubscriptionReporter;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.DebouncedClickListener;

public class MediaHeaderBinder extends DelegatingItemBinder<BaseChannelListItemBinder>
{
    /**
     * Used when an item's separator has no color string or its color cannot be parsed.
     */
    private static final int defaultSeparatorColor = Color.parseColor("#ff9400");
    /**
     * Zero means not loaded yet; it is filled on the first getDp6Size call and shared by all
     * instances.
     */
    private static int dp6Size;
    private ConstraintSet constraintSet;
    protected Context context;
    protected IconFont clipboardIcon;
    protected TextView clipboardText;
    protected View clipboardLineLeft;
    protected View clipboardLineRight;
    protected View clipboardView;
    /**
     * Set in bindItem before the divider and separator logic, both of which look up the item at
     * position - 1.
     */
    protected int position;
    public AsyncImageBroderView userIconView;
    public TextView userNameText;
    public ImageView userVipIcon;
    public TextView introText;
    public SubscribeImageView subscribeView;
    public View itemView;
    public ConstraintLayout topGroupLayout;
    protected ViewStub clipboardStub;
    private View topBlockDivider;
    /**
     * Only assigned when bindView inflates a new container; with a recycled convertView it keeps
     * its earlier value.
     */
    private View innerView;

    private View horBaseline;
    private ConstraintLayout mediaHeaderLayout;
    private ViewStub mediaHeaderStub;

    public MediaHeaderBinder(BaseChannelListItemBinder delegationAdapter)
    {
        super(delegationAdapter);
        // Context comes from the delegate, so the delegate must be non-null here.
        context = delegationAdapter.context;
        ((DelegatingItemBinder)this).bindingDisabled = true;
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup parent)
    {
        super.bindView(convertView, adapter, parent);
        if (convertView == null)
        {
            System.currentTimeMillis();
            // A container is inflated only when there is no view to reuse; otherwise the recycled
            // convertView becomes itemView.
            View view = LayoutInflater.from(this.context).inflate(getLayoutResId(), parent, false);
            itemView = view;

            // 在这里调用内部binder的bindView，确保子布局存在
            System.currentTimeMillis();
            // Passing null asks the delegate for a new inner view, which initViews then places
            // inside the container.
            this.innerView = this.delegate.obtainView(null, parent);
            System.currentTimeMillis();

        }
        else
        {
            itemView = convertView;
        }
        this.initViews(adapter, parent);
    }

    protected void initViews(ChannelListAdapter adapter, ViewGroup parent)
    {
        mediaHeaderStub = (ViewStub) this.itemView.findViewById(MainBaseResources.id.media_header_rl);
        topBlockDivider = this.itemView.findViewById(MainBaseResources.id.top_block_divider);
        // Sets the divider's right margin to the list image edge margin before any style logic
        // runs.
        resetDividerMargin();

        topGroupLayout = (ConstraintLayout) this.itemView.findViewById(MainBaseResources.id.top_group_ll);
        clipboardStub = (ViewStub) itemView.findViewById(MainBaseResources.id.just_watch_from_clipboard);

        constraintSet = new ConstraintSet();
        // 直接在init时将childview添加进来
        if (this.innerView != null)
        {
            this.innerView.setId(MainBaseResources.id.channel_list_item_inner_view);
            // The id is set first because ConstraintSet works by view id, and clone must follow
            // addView so the new child is in the captured constraints.
            this.topGroupLayout.addView(this.innerView); // 将子布局添加到top_group_ll
            constraintSet.clone(topGroupLayout);

            // Pins the inner view's top to the bottom of the media header stub, so the item sits
            // below the header when one is shown.
            constraintSet.connect(this.innerView.getId(), ConstraintSet.TOP,
                    mediaHeaderStub.getId(), ConstraintSet.BOTTOM);
            constraintSet.applyTo(topGroupLayout);
        }

        // The delegate's own top divider is hidden because the container's topBlockDivider
        // replaces it; bindItem hides it again after every bind.
        if (((BaseChannelListItemBinder) this.delegate).topDivider != null)
        {
            ((BaseChannelListItemBinder) this.delegate).topDivider.setVisibility(View.GONE);
        }

        // 调用内部binder的绑定函数，此时内部binder的view指向的是itemview(delegator的布局文件)
        // 所以需要将view指向itemView
        this.delegate.bindView(this.itemView, adapter, parent);
    }

    @Override
    public int getLayoutResId()
    {
        // Container layout; the delegate's layout becomes the inner view inside it.
        return MainBaseResources.layout.item_recommend_channel_wrapper_item;
    }

    @Override
    public void bindItem(Item item, int position)
    {
        // 使用内部binder去渲染,同时把position传递进去
        super.bindItem(item, position);

        // Stored before updateDivider and updateSeparator, since both read the neighbouring item
        // at position - 1.
        this.position = position;
        if (this.topBlockDivider != null)
        {
            this.topBlockDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        // margin至0
        if (((BaseChannelListItemBinder) this.delegate).topDivider != null)
        {
            ((BaseChannelListItemBinder) this.delegate).topDivider.setVisibility(View.GONE);
        }

        // Decides visibility; updateSeparator then decides height, margins and color, but only if
        // the divider ended up visible.
        updateDivider(item.isRssHead(), item.isRssSecond());

        updateMediaHeader(item);

        // separator
        updateSeparator(item);
    }

    protected void updateSeparator(Item item)
    {
        // A null separator or an empty title takes the else branch, which hides the label.
        if (item.separator != null && !TextUtils.isEmpty(item.separator.title))
        {
            // Without a clipboard stub in the container this returns false and no label shows, but
            // the divider still gets the head style.
            if (this.initClipboardView())
            {
                this.clipboardView.setVisibility(View.VISIBLE);
                this.clipboardText.setText(item.separator.title);
                int textColor;
                if (TextUtils.isEmpty(item.separator.color))
                {
                    textColor = defaultSeparatorColor;
                    // Each line fades from the text color to a zero-alpha copy of the color
                    // string, mirrored so both lines fade away from the text.
                    this.applyGradient(GradientDrawable.Orientation.RIGHT_LEFT, this.clipboardLineLeft, textColor, "#ff9400");
                    this.applyGradient(GradientDrawable.Orientation.LEFT_RIGHT, this.clipboardLineRight, textColor, "#ff9400");
                }
                else
                {
                    // If the color string fails to parse, here or inside applyGradient, the text
                    // and icon fall back to the default color.
                    try
                    {
                        textColor = Color.parseColor(item.separator.color);
                        this.applyGradient(GradientDrawable.Orientation.RIGHT_LEFT, this.clipboardLineLeft, textColor, item.separator.color);
                        this.applyGradient(GradientDrawable.Orientation.LEFT_RIGHT, this.clipboardLineRight, textColor, item.separator.color);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        textColor = defaultSeparatorColor;
                    }
                }
                this.clipboardText.setTextColor(textColor);
                this.clipboardIcon.setIconColor(textColor);
            }
            this.setDividerStyle(true);
        }
        else
        {
            if (this.clipboardView != null)
            {
                this.clipboardView.setVisibility(View.GONE);
            }
            // Example: rows A (separator titled), B and C (none); A and B get the head divider
            // style because B's previous row has a separator, while C gets the normal style.
            Item previousItem = this.getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position - 1));
            if (previousItem != null && previousItem.separator != null && !TextUtils.isEmpty(previousItem.separator.title))
            {
                this.setDividerStyle(true);
            }
            else
            {
                this.setDividerStyle(false);
            }
        }
    }

    boolean initClipboardView()
    {
        // Inflated once; later calls reuse the cached child views and only report whether the
        // label exists.
        if (this.clipboardView == null)
        {
            this.clipboardView = this.inflateClipboard();
            if (this.clipboardView != null)
            {
                this.clipboardText = (TextView) this.clipboardView.findViewById(MainBaseResources.id.just_watch_from_clipboard_text);
                this.clipboardIcon = (IconFont) this.clipboardView.findViewById(MainBaseResources.id.just_watch_from_clipboard_icon);
                this.clipboardLineLeft = this.clipboardView.findViewById(MainBaseResources.id.just_watch_from_clipboard_line_left);
                this.clipboardLineRight = this.clipboardView.findViewById(MainBaseResources.id.just_watch_from_clipboard_line_right);
            }
        }
        return this.clipboardView != null;
    }

    protected View inflateClipboard()
    {
        // Returns null when the container has no stub; protected so a subclass can supply the
        // label differently.
        return this.clipboardStub == null ? null : this.clipboardStub.inflate();
    }

    private void applyGradient(GradientDrawable.Orientation orientation, View view, int topColor, String bottomColorStr)
    {
        Drawable lineLeftDrawable = view.getBackground();
        // Only a GradientDrawable background is changed; any other background is left as is.
        if (lineLeftDrawable instanceof GradientDrawable)
        {
            GradientDrawable gradientDrawable = (GradientDrawable) lineLeftDrawable;
            // Inserting "00" after '#' turns "#RRGGBB" into "#00RRGGBB", the same color with zero
            // alpha, so the line fades to transparent; an eight-digit input would become ten
            // digits and parseColor would throw.
            int[] colors = new int[]{topColor, Color.parseColor(new StringBuffer(bottomColorStr).insert(1, "00").toString())};
            // setColors and setOrientation need API 16; on older versions the gradient stays as it
            // was.
            if (Build.VERSION.SDK_INT >= 16)
            {
                gradientDrawable.setColors(colors);
                gradientDrawable.setOrientation(orientation);
            }
        }
    }

    protected void setDividerStyle(boolean head)
    {
        // A hidden divider is left untouched, so updateDivider has to run first.
        if (this.topBlockDivider != null && this.topBlockDivider.getVisibility() == View.VISIBLE)
        {
            SkinAttrFactory.setSkipApply(this.topBlockDivider, null, head);

            ViewGroup.LayoutParams layoutParams = this.topBlockDivider.getLayoutParams();
            int height;
            int left;
            int right;
            getDp6Size(this.context);
            // Re-styles only on a switch between modes, judged by height: head wants dp6Size,
            // non-head any other height. Example: a 1px divider with head true becomes dp6Size
            // tall with zero margins; a second head call sees dp6Size and skips.
            if (layoutParams != null && ((head && layoutParams.height != dp6Size) || (!head && layoutParams.height == dp6Size)))
            {
                // Non-head height and left margin are rounded up with ceil, so a fractional
                // dimension such as 0.5px still yields 1px.
                height = head ? dp6Size : ((int) Math.ceil(
                        SkinManager.getInstance().getDimen(MainBaseResources.dimen.rss_item_divider_height)));
                left = head ? 0 : (int) Math.ceil(
                        SkinManager.getInstance().getDimen(MainBaseResources.dimen.cy_list_item_padding_left));
                right = head ? 0 : ListDimens.listImageEdgeMargin;
                int listItemDividerColor = head ? Color.parseColor("#f7f7fa")
                        : SkinManager.getInstance().getColor(MainBaseResources.color.rss_head_divider_color);
                boolean changed = layoutParams.height != height;
                layoutParams.height = height;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams)
                {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    changed = changed || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                }
                // setLayoutParams triggers a new layout pass, so it is skipped when neither height
                // nor margins changed.
                if (changed)
                {
                    this.topBlockDivider.setLayoutParams(layoutParams);
                }
                this.topBlockDivider.setBackgroundColor(listItemDividerColor);
            }
        }
    }

    public static int getDp6Size(Context context)
    {
        // Loaded from resources on first use only; later calls ignore the given context.
        if (dp6Size == 0)
        {
            dp6Size = context.getResources().getDimensionPixelSize(MainBaseResources.dimen.dp6);
        }
        return dp6Size;
    }

    // 显示媒体头
    protected void updateMediaHeader(final Item item)
    {
        final RssCatListItem mediaItem = item.getCard();
        // Items without a card hide a header left over from a recycled view and return;
        // requestLayout makes the container re-measure after the visibility change.
        if (mediaItem == null)
        {
            if (this.mediaHeaderLayout != null)
            {
                this.mediaHeaderLayout.setVisibility(View.GONE);
                itemView.requestLayout();
            }
            return;
        }
        boolean displayMedia = mediaItem.isShowMediaAsHeader();
        if (displayMedia)
        {
            if (this.mediaHeaderLayout == null)
            {
                // Inflated once per container; its child views are looked up at once and cached in
                // the public fields.
                this.mediaHeaderLayout = (ConstraintLayout) this.mediaHeaderStub.inflate();
                this.horBaseline = this.mediaHeaderLayout.findViewById(MainBaseResources.id.hor_baseline);

                this.userIconView = (AsyncImageBroderView) this.mediaHeaderLayout.findViewById(MainBaseResources.id.user_icon_aibv);
                this.userNameText = (TextView) this.mediaHeaderLayout.findViewById(MainBaseResources.id.user_name_tv);
                this.userVipIcon = (ImageView) this.mediaHeaderLayout.findViewById(MainBaseResources.id.user_v_icon);
                this.introText = (TextView) this.mediaHeaderLayout.findViewById(MainBaseResources.id.intro_tv);
                this.subscribeView = (SubscribeImageView) this.mediaHeaderLayout.findViewById(MainBaseResources.id.subscribe_sv);
            }
            this.mediaHeaderLayout.setVisibility(View.VISIBLE);
            itemView.requestLayout();
            this.bindMediaCard(mediaItem);
        }
        else
        {
            if (this.mediaHeaderLayout != null)
            {
                this.mediaHeaderLayout.setVisibility(View.GONE);
                itemView.requestLayout();
            }
        }
    }

    /**
     * Listeners are set again on every bind, so a recycled view drops those of the previous card.
     */
    private void bindMediaCard(final RssCatListItem listItem)
    {
        this.userNameText.setText(listItem.getChlname());
        String iconUrl = listItem.getIcon();
        userIconView.setUrl(ImageRequestBuilder.create(iconUrl, null, null,
                MainBaseResources.drawable.default_icon_head_round).build());
        userIconView.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                // Icon and name both open the user center for this card with the same source tag.
                UserCenterNavigator.openUserCenter(context, listItem, "daily_timeline");
            }
        });
        userNameText.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                UserCenterNavigator.openUserCenter(context, listItem, "daily_timeline");
            }
        });

        userVipIcon.setVisibility(listItem.isBigV() ? View.VISIBLE : View.GONE);

        setTextOrHide(introText, listItem.shortDesc);

        // horBaseline follows introText: both are shown only when shortDesc is non-empty.
        horBaseline.setVisibility(TextUtils.isEmpty(listItem.shortDesc) ? View.GONE : View.VISIBLE);

        bindSubscribeState(listItem, subscribeView);

        subscribeView.setSubscribeClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                SubscriptionFromHelper.setFrom(listItem, "mediaRecommend");
                // The report uses the delegate's current item and its card and is sent only when
                // one exists; it carries "2" if that card is already subscribed and "1" otherwise,
                // read before the task is posted.
                if (delegate != null && delegate.getCurrentItem() != null)
                {
                    Item actionItem = delegate.getCurrentItem();
                    ElementActionReport.create()
                            .setArea("list_article")
                            .setActionInfo(ElementParamFactory.create100801(
                                    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                                            .isSubscribedRssMedia(actionItem.card)
                                            ? "2"
                                            : "1"))
                            .setElementInfo(ElementInfoHelper.buildElementInfo(actionItem))
                            .addParam("media_id", actionItem.getCard().getRealMediaId())
                            .sendDefault();
                }
                SubscribeOperationTask.builder()
                        .setTargetClass(RecommendMediaCard.class)
                        .setListItem(listItem)
                        .setView(subscribeView)
                        .build()
                        .post();
                // Subscription state is read again after the task is posted and decides whether
                // the event is reported as "cancel" or "sub".
                boolean isSubscribe = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                        .isSubscribedRssMedia(listItem);
                SubscriptionReporter.newBuilder(context)
                        .setChannelId(isSubscribe ? "cancel" : "sub")
                        .setEventName("boss_subscribe_button_clicked")
                        .setCurrentTab("TLSelectedMedia").build().report();
            }
        });
    }

    private void setTextOrHide(TextView textView, String text)
    {
        if (!TextUtils.isEmpty(text))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }

    public static void bindSubscribeState(RssCatListItem item, SubscribeImageView sivSubscribe)
    {
        // A null card hides the button with INVISIBLE, so it still takes up its space in the
        // layout.
        if (item != null)
        {
            boolean subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .isSubscribedRssMedia(item);
            sivSubscribe.setVisibility(View.VISIBLE);
            sivSubscribe.setEnabled(true);
            sivSubscribe.setSubscribedState(subscribed, false);
            // Stores the card on the button as a tag under the subview_rss_cat_listitem id.
            sivSubscribe.setTag(MainBaseResources.id.subview_rss_cat_listitem, item);
        }
        else
        {
            sivSubscribe.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getView()
    {
        // Returns the container rather than the delegate's view, so the list shows the wrapper.
        return this.itemView;
    }

    protected void updateDivider(boolean isTopHead, boolean isRssSecond)
    {
        if (this.topBlockDivider != null)
        {
            // Parsed as (showFooter && isTopHead) ? false : true. The divider is hidden only for
            // the top head row while the list shows its footer.
            boolean shouldShow = this.getAdapter().showFooter && isTopHead ? false : true;
            this.topBlockDivider.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            // With the footer shown the second row goes through shouldHideDivider. A false result means it
            // already hid the divider, so the previous-item check below is skipped.
            if (shouldShow && this.getAdapter().showFooter && isRssSecond)
            {
                shouldShow = this.shouldHideDivider();
            }
            if (shouldShow)
            {
                // Even after the earlier checks pass, the divider stays visible only when the feed
                // item extra at the previous position is displayable.
                com.tencent.reading.rss.feedlist.card.FeedItem<?> result = this.getAdapter().getExtra(new AdapterCommunicator.ItemPosition(this.position - 1));
                boolean isTopDailyRelativeMode = com.tencent.reading.rss.util.FeedListUtils.isDisplayable(result);
                this.topBlockDivider.setVisibility(isTopDailyRelativeMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    private boolean shouldHideDivider()
    {
        // In a vertical channel while the adapter is visible, the divider is hidden and false is
        // returned; otherwise nothing changes and true is returned.
        if (VerticalChannelUtils.isVerticalChannel(this.getAdapter().getChannel()) && this.getAdapter().visible && this.topBlockDivider != null)
        {
            this.topBlockDivider.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    protected void onThemeChanged(Item item)
    {
        super.onThemeChanged(item);
        // After a theme change the right margin is set back to the list image edge margin.
        this.resetDividerMargin();
    }

    private void resetDividerMargin()
    {
        if (this.topBlockDivider != null)
        {
            final ViewGroup.LayoutParams layoutParams = this.topBlockDivider.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
            {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ListDimens.listImageEdgeMargin;
                // Only the right margin is reset; height and left margin stay as setDividerStyle
                // last left them.
                this.topBlockDivider.setLayoutParams(layoutParams);
            }
        }
    }
}
