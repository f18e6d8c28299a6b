/*
 * Wraps a channel list item binder in a row that can show a media header, a titled separator and a
 * header divider above the wrapped binder's own view. bindView inflates the row or reuses the
 * given view, places the wrapped view under the media header stub, then lets the wrapped binder
 * bind to the whole row. bindItem stores the position, then sets divider visibility, shows or
 * hides the media header, and shows the separator and styles the divider, in that order. The
 * header and separator come from ViewStubs that are inflated at most once and cached in fields for
 * recycled rows.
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
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.util.FeedListUtils;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.card.RecommendMediaCard;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.ThrottledClickListener;

public class ChannelMediaHeaderBinder extends ChannelBinderDelegate<BaseChannelListItemBinder> {
    /**
     * Used for the separator title and icon when the item gives no color or one that cannot be
     * parsed.
     */
    private static final int defaultSeparatorColor = Color.parseColor("#ff9400");
    /**
     * Static cache filled by getDefaultMargin. A value of 0 means it has not been loaded yet.
     */
    private static int defaultRightMargin = 0;
    public ConstraintLayout rootLayout;
    private ConstraintSet constraintSet;
    protected Context context;
    protected IconFont separatorIcon;
    protected View separatorLeftLine;
    protected View separatorRightLine;
    protected TextView separatorTitle;
    public TextView mediaName;
    public ImageView bigVIcon;
    public TextView mediaDesc;
    public SubscribeImageView subscribeButton;
    protected ViewStub separatorStub;
    protected View separatorView;
    public AsyncImageBroderView mediaAvatar;
    private View headerDivider;
    private View extraView;
    private ViewStub mediaHeaderStub;
    private ConstraintLayout mediaHeaderLayout;
    private View mediaDescContainer;
    protected int position;
    public View itemView;

    /**
     * Reads the dimension once and caches it. If the resource resolves to 0, the read repeats on
     * every call. applyHeaderStyle uses this value as the divider height in channel style.
     */
    public static int getDefaultMargin(Context context) {
        if (defaultRightMargin == 0) {
            defaultRightMargin = context.getResources().getDimensionPixelSize(2131165918);
        }
        return defaultRightMargin;
    }

    public ChannelMediaHeaderBinder(BaseChannelListItemBinder baseChannelListItemBinder) {
        super(baseChannelListItemBinder);
        this.context = baseChannelListItemBinder.context;
        this.skipBinding = true;
    }

    /**
     * Sets the divider's right margin to the shared gutter. Only margin-capable layout params are
     * changed.
     */
    private void applyHeaderMargin() {
        if (this.headerDivider != null) {
            ViewGroup.LayoutParams layoutParams = this.headerDivider.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ChannelDimens.gutterOffset;
                this.headerDivider.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Only a GradientDrawable background is changed. The end color is realColor with "00" inserted
     * after '#', which gives the same RGB at zero alpha: "#ff9400" becomes "#00ff9400". An
     * eight-digit realColor turns into ten digits, and Color.parseColor throws for that, leaving
     * the exception to the caller.
     */
    private void applyGradient(GradientDrawable.Orientation orientation, View view, int color, String realColor) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            // Same color with a fully transparent alpha channel as the gradient end
            StringBuffer stringBuffer = new StringBuffer(realColor);
            String lastColor = stringBuffer.insert(1, "00").toString();
            int[] realColors = {color, Color.parseColor(lastColor)};
            // setColors and setOrientation on GradientDrawable need API 16, so older devices keep
            // the drawable's own colors.
            if (Build.VERSION.SDK_INT >= 16) {
                gradientDrawable.setColors(realColors);
                gradientDrawable.setOrientation(orientation);
            }
        }
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no space.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    /**
     * The avatar and the name both open the media page with the same source tag.
     */
    private void bindMediaCard(final RssCatListItem card) {
        this.mediaName.setText(card.getChlname());
        String imageUrl = card.getIcon();
        this.mediaAvatar.setUrl(ImageRequest.from(imageUrl, null, null, 2131231033).build());
        this.mediaAvatar.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                SubscriptionJumper.open(ChannelMediaHeaderBinder.this.context, card, "daily_timeline");
            }
        });
        this.mediaName.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                SubscriptionJumper.open(ChannelMediaHeaderBinder.this.context, card, "daily_timeline");
            }
        });
        this.bigVIcon.setVisibility(card.isBigV() ? View.VISIBLE : View.GONE);
        setTextOrHide(this.mediaDesc, card.shortDesc);
        // The description container uses the same emptiness test, so no empty block stays visible.
        this.mediaDescContainer.setVisibility(TextUtils.isEmpty(card.shortDesc) ? View.GONE : View.VISIBLE);
        bindSubscribeState(card, this.subscribeButton);
        this.subscribeButton.setSubscribeClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                SubscriptionFromSetter.setFrom(card, "mediaRecommend");
                // The ref is "2" when the current list item's card is already subscribed and "1"
                // otherwise. The state is read before the subscribe event is posted.
                if (ChannelMediaHeaderBinder.this.delegate != null && ChannelMediaHeaderBinder.this.delegate.getCurrentItem() != null) {
                    Item currentItem = ChannelMediaHeaderBinder.this.delegate.getCurrentItem();
                    UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100801(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(currentItem.card) ? "2" : "1")).setElementInfo(ElementInfoFactory.itemElementInfo(currentItem)).addParam("media_id", currentItem.getCard().getRealMediaId()).send();
                }
                SubscribeOperationEvent.builder().setSource(RecommendMediaCard.class).setItem(card).setView(ChannelMediaHeaderBinder.this.subscribeButton).build().post();
                // The state is read after the event is posted. A subscribed result is reported as
                // "cancel", otherwise as "sub".
                boolean nowSubScribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(card);
                MediaReportEvent.newBuilder(ChannelMediaHeaderBinder.this.context).setCategory(nowSubScribed ? "cancel" : "sub").setEventName("boss_subscribe_button_clicked").setFrom("TLSelectedMedia").build().report();
            }
        });
    }

    /**
     * A null card makes the button INVISIBLE, which keeps its space, rather than GONE. The
     * card is stored in the button's tag for later lookup.
     */
    public static void bindSubscribeState(RssCatListItem card, SubscribeImageView subscribeButton) {
        if (card != null) {
            IRssMediaDataManagerService dataManagerService = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
            boolean subscribed = dataManagerService.isSubscribedRssMedia(card);
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setEnabled(true);
            subscribeButton.setSubscribedState(subscribed, false);
            subscribeButton.setTag(R.id.tag_card, card);
            return;
        }
        subscribeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Always true, so the footer-and-second-item case in updateSubscribeVisibility keeps the
     * divider eligible.
     */
    private boolean isMediaHeaderEnabled() {
        return true;
    }

    @Override
    public View getView() {
        return this.itemView;
    }

    @Override
    public int getLayoutResId() {
        return 2131558740;
    }

    @Override
    public void bindView(View view, ChannelListAdapter channelListAdapter, ViewGroup viewGroup) {
        super.bindView(view, channelListAdapter, viewGroup);
        // A null view means a new row. The wrapper layout is inflated, and the wrapped binder
        // builds its own view without a view to reuse. initViews then adds that view to the row
        // when it is set.
        if (view == null) {
            System.currentTimeMillis();
            this.itemView = LayoutInflater.from(this.context).inflate(getLayoutResId(), viewGroup, false);
            System.currentTimeMillis();
            this.extraView = this.delegate.obtainView(null, viewGroup);
            System.currentTimeMillis();
        } else {
            this.itemView = view;
        }
        initViews(channelListAdapter, viewGroup);
    }

    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);
        this.position = position;
        // Sets a first visibility by position; updateSubscribeVisibility below recomputes it for
        // every item.
        if (this.headerDivider != null) {
            this.headerDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        if (((BaseChannelListItemBinder) this.delegate).bottomDivider != null) {
            ((BaseChannelListItemBinder) this.delegate).bottomDivider.setVisibility(View.GONE);
        }
        // Runs before updateSeparator because applyHeaderStyle only restyles a divider that is
        // already VISIBLE.
        updateSubscribeVisibility(data.isRssHead(), data.isRssSecond());
        updateMediaHeader(data);
        updateSeparator(data);
    }

    protected void initViews(ChannelListAdapter channelListAdapter, ViewGroup viewGroup) {
        this.mediaHeaderStub = (ViewStub) this.itemView.findViewById(R.id.cl_media_header_layout_stub);
        this.headerDivider = this.itemView.findViewById(R.id.header_divider);
        applyHeaderMargin();
        this.rootLayout = (ConstraintLayout) this.itemView.findViewById(R.id.recommend_media_info_layout);
        this.separatorStub = (ViewStub) this.itemView.findViewById(R.id.vs_separator);
        this.constraintSet = new ConstraintSet();
        if (this.extraView != null) {
            // Place the delegate's own view below the media header stub
            this.extraView.setId(2131362239);
            this.rootLayout.addView(this.extraView);
            this.constraintSet.clone(this.rootLayout);
            // Ties TOP (3) of the wrapped view to BOTTOM (4) of the stub. clone copies the
            // layout's existing constraints, so applyTo keeps them.
            this.constraintSet.connect(this.extraView.getId(), 3, this.mediaHeaderStub.getId(), 4);
            this.constraintSet.applyTo(this.rootLayout);
        }
        if (((BaseChannelListItemBinder) this.delegate).bottomDivider != null) {
            ((BaseChannelListItemBinder) this.delegate).bottomDivider.setVisibility(View.GONE);
        }
        // The wrapped binder binds against the whole row after its view has been added, so its
        // lookups search both layouts.
        this.delegate.bindView(this.itemView, channelListAdapter, viewGroup);
    }

    /**
     * inChannel picks one of two styles. Channel style uses defaultRightMargin as the height, zero
     * side margins and a fixed color. The other style uses skin dimensions, the gutter as the
     * right margin and a skin color. A missing or non-visible divider is left alone.
     */
    protected void applyHeaderStyle(boolean inChannel) {
        if (this.headerDivider != null && this.headerDivider.getVisibility() == View.VISIBLE) {
            SkinAttrFactory.setSkipApply(this.headerDivider, null, inChannel);
            ViewGroup.LayoutParams params = this.headerDivider.getLayoutParams();
            // Loads defaultRightMargin, so the height test below compares against the real value
            // rather than 0.
            getDefaultMargin(this.context);
            if (params != null) {
                // Only restyle when the divider is not already in the requested style
                if ((!inChannel || params.height == defaultRightMargin) && (inChannel || params.height != defaultRightMargin)) {
                    // Returns when inChannel is true and the height already equals
                    // defaultRightMargin, or when inChannel is false and the height differs from
                    // it. The height alone is what tells the two styles apart.
                    return;
                }
                boolean needNewLayoutParams = true;
                int defaultHeight = inChannel ? defaultRightMargin : (int) Math.ceil(SkinManager.getInstance().getDimension(2131166882));
                int leftMargin = inChannel ? 0 : (int) Math.ceil(SkinManager.getInstance().getDimension(2131165529));
                int rightMargin = inChannel ? 0 : ChannelDimens.gutterOffset;
                int defaultBackground = inChannel ? Color.parseColor("#f7f7fa") : SkinManager.getInstance().getColor(2131100377);
                if (params.height != defaultHeight) {
                    needNewLayoutParams = true;
                } else {
                    needNewLayoutParams = false;
                }
                params.height = defaultHeight;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    if (needNewLayoutParams || marginParams.leftMargin != leftMargin || marginParams.rightMargin != rightMargin) {
                        needNewLayoutParams = true;
                    } else {
                        needNewLayoutParams = false;
                    }
                    marginParams.leftMargin = leftMargin;
                    marginParams.rightMargin = rightMargin;
                }
                // setLayoutParams runs only when the height or a margin actually changed. The
                // background color is set every time.
                if (needNewLayoutParams) {
                    this.headerDivider.setLayoutParams(params);
                }
                this.headerDivider.setBackgroundColor(defaultBackground);
            }
        }
    }

    /**
     * With the footer shown a head item never shows the divider. Otherwise the divider shows only
     * when the previous item is displayable; at position 0 the lookup is for position -1.
     */
    protected void updateSubscribeVisibility(boolean rssHead, boolean rssSecond) {
        if (this.headerDivider != null) {
            boolean show = true;
            if (getAdapter().showFooter && rssHead) {
                show = false;
            }
            this.headerDivider.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && getAdapter().showFooter && rssSecond) {
                show = isMediaHeaderEnabled();
            }
            if (show) {
                // Looks up the previous row, so for position 5 the item at 4 decides, and at
                // position 0 the lookup is for -1. A previous item that is not displayable hides
                // the divider.
                com.tencent.reading.rss.feedlist.card.FeedItem<?> lastItem = getAdapter().getExtra(new AdapterCommunicator.ItemPosition(this.position - 1));
                if (FeedListUtils.isDisplayable(lastItem)) {
                    this.headerDivider.setVisibility(View.VISIBLE);
                } else {
                    this.headerDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inflates the separator stub the first time it is needed and caches its children. Returns
     * false when there is no stub, so callers must check the result before using the separator
     * fields.
     */
    boolean ensureSeparatorViews() {
        if (this.separatorView == null) {
            this.separatorView = inflateSeparator();
            if (this.separatorView != null) {
                this.separatorTitle = (TextView) this.separatorView.findViewById(R.id.separator_title);
                this.separatorIcon = (IconFont) this.separatorView.findViewById(R.id.separator_divider);
                this.separatorLeftLine = this.separatorView.findViewById(R.id.separator_left_line);
                this.separatorRightLine = this.separatorView.findViewById(R.id.separator_right_line);
            }
        }
        return this.separatorView != null;
    }

    /**
     * Returns null when the layout has no separator stub, which makes ensureSeparatorViews return
     * false.
     */
    protected View inflateSeparator() {
        if (this.separatorStub != null) {
            return this.separatorStub.inflate();
        }
        return null;
    }

    @Override
    protected void onItemBound(Item data) {
        super.onItemBound(data);
        // Resets the gutter right margin for each bound item. applyHeaderStyle writes the same
        // margin, so whichever runs last wins.
        applyHeaderMargin();
    }

    /**
     * The header shows only for a card flagged to show its media as the header. In every other
     * case an inflated header is hidden, and one that was never inflated stays a stub.
     */
    protected void updateMediaHeader(Item data) {
        RssCatListItem card = data.getCard();
        if (card != null) {
            if (card.isShowMediaAsHeader()) {
                if (this.mediaHeaderLayout == null) {
                    this.mediaHeaderLayout = (ConstraintLayout) this.mediaHeaderStub.inflate();
                    this.mediaDescContainer = this.mediaHeaderLayout.findViewById(R.id.cl_media_info_container_recommend_media_info_header);
                    this.mediaAvatar = (AsyncImageBroderView) this.mediaHeaderLayout.findViewById(R.id.recommend_media_icon);
                    this.mediaName = (TextView) this.mediaHeaderLayout.findViewById(R.id.recommend_media_name);
                    this.bigVIcon = (ImageView) this.mediaHeaderLayout.findViewById(R.id.v_icon);
                    this.mediaDesc = (TextView) this.mediaHeaderLayout.findViewById(R.id.recommend_media_desc);
                    this.subscribeButton = (SubscribeImageView) this.mediaHeaderLayout.findViewById(R.id.subscribe_btn);
                }
                this.mediaHeaderLayout.setVisibility(View.VISIBLE);
                // A visibility change alters the row height, so a new layout pass is requested.
                this.itemView.requestLayout();
                bindMediaCard(card);
                return;
            }
            if (this.mediaHeaderLayout != null) {
                this.mediaHeaderLayout.setVisibility(View.GONE);
                this.itemView.requestLayout();
                return;
            }
            return;
        }
        if (this.mediaHeaderLayout != null) {
            this.mediaHeaderLayout.setVisibility(View.GONE);
            this.itemView.requestLayout();
        }
    }

    /**
     * The divider gets channel style when this item has a titled separator, or when it has none
     * but the previous item does. Only when neither has one does it get the other style: an
     * untitled item at position 4 after a titled one at 3 calls applyHeaderStyle(true). A titled
     * item without a separator stub still gets channel style.
     */
    protected void updateSeparator(Item data) {
        boolean previousHasSeparator = true;
        if (data.separator == null || TextUtils.isEmpty(data.separator.title)) {
            if (this.separatorView != null) {
                this.separatorView.setVisibility(View.GONE);
            }
            // A null previous item, for example at position 0, counts as having no separator.
            Item lastItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position - 1));
            if (lastItem == null || lastItem.separator == null || TextUtils.isEmpty(lastItem.separator.title)) {
                previousHasSeparator = false;
            }
            if (!previousHasSeparator) {
                applyHeaderStyle(false);
                return;
            }
        } else if (ensureSeparatorViews()) {
            this.separatorView.setVisibility(View.VISIBLE);
            this.separatorTitle.setText(data.separator.title);
            int primaryColor = defaultSeparatorColor;
            // Any exception keeps the default color for the title and icon. That includes an
            // eight-digit color, which applyGradient cannot extend, and it leaves the lines
            // unchanged.
            if (!TextUtils.isEmpty(data.separator.color)) {
                try {
                    primaryColor = Color.parseColor(data.separator.color);
                    applyGradient(GradientDrawable.Orientation.RIGHT_LEFT, this.separatorLeftLine, primaryColor, data.separator.color);
                    applyGradient(GradientDrawable.Orientation.LEFT_RIGHT, this.separatorRightLine, primaryColor, data.separator.color);
                } catch (Exception e) {
                    e.printStackTrace();
                    primaryColor = defaultSeparatorColor;
                }
            }
            this.separatorTitle.setTextColor(primaryColor);
            this.separatorIcon.setIconColor(primaryColor);
        }
        applyHeaderStyle(true);
    }
}
