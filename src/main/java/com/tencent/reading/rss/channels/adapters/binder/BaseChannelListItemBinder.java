/*
 * Base binder for one news list row. It holds the row's views and the last bound item, and gets
 * shared state and neighbouring rows' data from a ChannelListAdapter. bindView must run first: it
 * stores the adapter, records orientation, skin version and smallest screen width, runs initViews,
 * obtains or inflates the row view and runs bindViews. bindItem or bindItemWithState then records
 * the position and item, refreshes visibility tracking and compares the recorded configuration
 * with the current one to relayout. Subclasses supply the layout id and the view hooks, and call
 * the helpers here for dividers, dislike, corner tips and an enlarged touch area.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.channels.view.ChannelTagView;
import com.tencent.reading.rss.channels.view.CommonListFunctionBar;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.util.FeedListUtils;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

/**
 * Description: 新闻列表中的每一个子项，所对应的Binder
 * <p>
 *     实现了Binder的基本功能。
 * </p>
 *
 */

public abstract class BaseChannelListItemBinder implements ChannelItemBinder<Item> {


    /**
     * Both paddings are converted from dp once, when the class loads.
     */
    public static final int PADDING_SMALL = DeviceUtils2.dipToPx(20);
    public static final int PADDING_LARGE = DeviceUtils2.dipToPx(25);
    /** How far a small control such as the dislike button takes touches beyond its bounds. */
    public static final int TOUCH_EXPAND_SIZE = PADDING_LARGE;

    /**
     * 子View所在列表的位置,如果存在子View的话
     */
    public int headerPosition = -1;
    /**
     * Set together with headerPosition by bindItemWithState and passed back by bindPart; this
     * class reads it nowhere else.
     */
    public int footerPosition = -1;

    public int position;
    /**
     * True while the current gesture inside the enlarged touch area still counts as a tap.
     * ACTION_DOWN sets it, a move past the touch slop clears it, and ACTION_UP acts on it.
     */
    protected boolean clickPending;
    protected ViewVisibilityTracker rapidView;

    protected String className;
    public Context context;

    public View convertView;
    public String currentItemId;
    /**
     * The item from the last bindItem; bindPart rebinds from it. getCurrentItem asks the adapter
     * again instead.
     */
    protected Item currentItem;
    /**
     * Set by bindView or attachAdapter. If neither ran, getAdapter puts an empty
     * ChannelListAdapter here.
     */
    protected ChannelListAdapter adapter;
    /**
     * -1 until a subclass assigns it. getBinderType returns it and bindItem copies it into a
     * CommonListFunctionBar's columnId.
     */
    public int viewType = -1;
    protected View touchTargetView;

    /**
     * A copy of the previous touch event, used to measure how far the finger moved.
     */
    protected MotionEvent lastTouchEvent;
    protected AdActionBar adActionBar;

    public View clickableView;
    public View dislikeView;
    public ChannelSmallTipsView smallTipsView;
    public ChannelSmallTipsView smallTipsViewAlt;
    /** 视频时长、图片数等角标，由各子类在bindViews里找到 */
    public ChannelSmallTipsView videoFlagView;
    public TextView titleView;
    public TextLayoutView textLayoutView;
    public ChannelTagView functionBar;
    public RelativeLayout contentLayout;
    public View topDivider;
    public View bottomDivider;
    public String articleType;
    public boolean visible = true;


    /**
     * Configuration recorded in bindView and compared again in checkConfigChanged.
     */
    private int skinVersion;
    protected int screenOrientation;
    private int smallestScreenSize;


    public @interface stickState {

    }

    protected void bindTitle(Item currentItem) {
        // Article types "102" and "110" get the fixed icon tip. Other items show getTitleText, by
        // default the video duration, and the tip is hidden when that is empty.
        if (isSpecialArticle(currentItem)) {
            showSmallTips();
        } else {
            setTips(getTitleText(currentItem));
        }
    }

    /**
     * 同样也是子类所需要实现的接口；这里不做任何事，子类可先调用super再设置自己的view类型
     */
    protected void initViews() {
    }

    /**
     * 绑定底部分割线状态
     *
     * @param isFooter  是否为footer,footer为特殊数据对象
     * @param isLast    是否为最后一项数据
     */
    protected void updateBottomDivider(boolean isFooter, boolean isLast) {
        if (bottomDivider != null) {
            boolean isVisible = true;
            // footer下的分割线隐藏
            if (getAdapter().showFooter && isFooter) {
                isVisible = false;
            }
            bottomDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            // isAlwaysVisible returns true, so the last row keeps its divider at this step.
            if (isVisible && getAdapter().showFooter && isLast) {
                isVisible = isAlwaysVisible();
            }

            // Visibility then depends on the row before this one (position - 1), looked up inside
            // the header when headerPosition >= 0. A feed extra decides through isDisplayable;
            // without one, the plain item decides through isNormalListItem. For example, row 5
            // with headerPosition -1 asks for ItemPosition(4), and with headerPosition 2 it asks
            // for ItemPosition(4, 2). getItem throws if the adapter has no communicator.
            if (isVisible) {
                FeedItem extra =
                    (headerPosition >= 0) ?
                        getAdapter().getExtra(
                            new AdapterCommunicator.ItemPosition(this.position - 1, headerPosition)) :
                        getAdapter().getExtra(new AdapterCommunicator.ItemPosition(this.position - 1));

                if (null == extra) {
                    // 根据上一项数据决定是否显示
                    isVisible = ChannelItemUtils.isNormalListItem(
                        (headerPosition >= 0) ?
                            getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position - 1, headerPosition))
                                              :
                            getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position - 1)));
                } else {
                    // 根据上一项的扩展数据决定是否显示
                    isVisible = FeedListUtils.isDisplayable(extra);
                }
                bottomDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按rss头部标记更新顶部分隔区域：rss头部的第一项不显示
     *
     * @param isRssHead   是否为rss头部的第一项
     * @param isRssSecond 是否为rss头部的第二项
     */
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {
        if (topDivider != null) {
            topDivider.setVisibility(isRssHead ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 是否在底部始终展示分割线
     */
    private boolean isAlwaysVisible() {
        return true;
    }


    public BaseChannelListItemBinder(Context context) {
        // className holds the simple name of the runtime subclass, not of this base class.
        this.context = context;
        className = this.getClass().getSimpleName();
    }

    @Override
    public void prepare(Item item) {

    }

    @Override
    public int getBinderType() {
        return viewType;
    }

    @Override
    public View getView() {
        return convertView;
    }

    /**
     * 复用convertView，为空时加载布局或创建占位View
     */
    public View obtainView(View convertView, ViewGroup parent) {
        // A non-null convertView comes back untouched, so recycled rows skip inflation. Otherwise
        // a positive layout id is inflated, from the scrap pool when one exists, and may be
        // replaced by wrapView's result. An id of 0 or less falls back to createPlaceholderView,
        // which returns null by default, and bindView then substitutes an empty View.
        View v = convertView;
        if (null == v) {
            if (getLayoutResId() > 0) {

                System.currentTimeMillis();
                v = inflateView(parent);
                System.currentTimeMillis();


                //封装一层，获取子类自定义的View
                View wrapped = wrapView(v);
                if (null != wrapped) {
                    v = wrapped;
                }
            } else {
                v = createPlaceholderView();
            }
        }
        return v;
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup parent) {
        //初始化真正可用的adapter
        this.adapter = adapter;
        // Recorded on every bindView, before any bindItem, so checkConfigChanged compares against
        // the configuration at this bind.
        screenOrientation = ChannelDimens.screenOrientation;
        skinVersion = SkinManager.getInstance().skinVersion;
        smallestScreenSize = DeviceUtils2.getSmallestScreenWidthDp();

        // Runs before this.convertView is replaced, so it must not look up child views of the new
        // row.
        initViews();
        this.convertView = obtainView(convertView, parent);
        // In every build a null row view is first replaced by an empty View, so the list still has
        // a view for the row; debuggable builds then throw.
        if (this.convertView == null) {
            this.convertView = new View(context);
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("convert view should not be null inBaseChannelListItemBinder");
            }
        }

        System.currentTimeMillis();
        // Runs last, once convertView is set, so subclasses can find their child views here.
        bindViews();
        System.currentTimeMillis();
    }


    protected View createPlaceholderView() {
        return null;
    }

    protected View wrapView(View v) {
        return null;
    }

    protected View inflateView(ViewGroup parent) {
        View convertView = null;
        // The adapter's scrapViewPool is tried first for a view of this layout id; only on a miss
        // is the layout inflated.
        if (getAdapter() != null && getAdapter().scrapViewPool != null) {
            ScrapViewPool parentViewPool = getAdapter().scrapViewPool;
            if (parentViewPool != null) {
                convertView = parentViewPool.obtain(getLayoutResId());
            }
            if (null != convertView) {
                return convertView;
            }
        }

        // attachToRoot is false: parent only supplies layout params, because the list adds its
        // rows itself.
        convertView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
        return convertView;
    }

    /**
     * 将子View需要绑定的数据，调用此方法，否则子View无法完成数据加载；这里不做任何事，子类可先调用super再找自己的view
     */
    protected void bindViews() {
    }

    public ListView getListView() {
        ChannelListAdapter channelListAdapter = getAdapter();
        return channelListAdapter == null ? null : channelListAdapter.getListView();
    }


    public TextView getTimeView() {
        return null;
    }

    /**
     * Asks the adapter again at position instead of returning the cached currentItem, so it
     * reflects data changed since the last bind. It throws through getItem when the adapter has no
     * communicator.
     */
    public Item getCurrentItem() {
        ChannelListAdapter channelListAdapter = getAdapter();
        return channelListAdapter == null ? null : channelListAdapter.getItem(new AdapterCommunicator.ItemPosition(position));
    }

    protected ViewVisibilityTracker getRapidView() {
        return null;
    }

    @Override
    public ChannelListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ChannelListAdapter();
        }
        return adapter;
    }

    @Override
    public void attachAdapter(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getTitle() {
        return currentItemId;
    }

    protected String getTitleText(Item item) {
        return ChannelItemUtils.getVideoDuration(item);
    }


    @Override
    public void bindItemWithState(Item currentItem, int position, int headerOffset, int footerOffset) {
        // Stored before bindItem so that subclass code run from bindItem sees them. Plain bindItem
        // keeps whatever offsets were stored before.
        this.headerPosition = headerOffset;
        this.footerPosition = footerOffset;
        bindItem(currentItem, position);
    }

    @Override
    public void bindItem(Item currentItem, int position) {
        // A null item leaves position, the item fields and the views as they were after the
        // previous bind.
        if (currentItem == null) {
            return;
        }
        this.position = position;
        this.currentItemId = currentItem.getId();
        this.currentItem = currentItem;
        this.articleType = currentItem.getArticletype();

        if (functionBar instanceof CommonListFunctionBar) {
            ((CommonListFunctionBar)functionBar).columnId = viewType;
        }
        // The tracker refresh comes first; checkConfigChanged may then relayout margins and
        // trigger onConfigChanged.
        refreshRapidView();
        //检测皮肤、横竖屏和屏幕尺寸的变化
        checkConfigChanged(currentItem);
    }

    @Override
    public void bindPart(DataPart part) {
        // Does nothing before the first successful bindItem. Only DataPart.ALL rebinds, reusing
        // the stored item, position and offsets.
        if (currentItem == null) {
            return;
        }
        if (part == DataPart.ALL) {
            bindItemWithState(currentItem, position, headerPosition, footerPosition);
        }
    }

    public int getPosition() {
        return position;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }


    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener videoPlayListener) {
        // Do nothing.
    }

    protected void bindDislikeClick(final View dislikeIcon, final Item currentItem, final View anchorView) {
        if (dislikeIcon != null) {
            // Replaces any earlier click listener on the icon. The item is the one captured here,
            // but position is read from the field at click time.
            dislikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hidden icon or a rapid repeat click skips the dialog and the report, but
                    // EventCollector still hears about every click.
                    if (dislikeIcon.getVisibility() == View.VISIBLE) {
                        if (!DeviceUtils2.isRapidClick()) {
                            ChannelItemUtils.showDislikeDialog(context, v, anchorView, currentItem, position, getAdapter().getServerId2());
                            UserActionReporter.create().setArea("list_article")
                                    .setRef(ParamsFactory.createParams100201())
                                    .setElementInfo(ElementInfoFactory.buttonElement("dislike", currentItem.getId()))
                                    .addParams(currentItem.boss_extra_info).addParam("article_type", currentItem.getArticletype())
                                    .send();
                        }
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }

            });
        }
    }

    protected void setupTouchListener() {

        // The system touch slop in pixels, the largest move that still counts as a tap.
        final int touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();

        if (convertView != null) {
            // Makes convertView an enlarged hit area for touchTargetView. Touches within 10dp of
            // the target's visible rect are consumed, and an ACTION_UP clicks the target if the
            // gesture stayed a tap. A move counts as a tap only when it is under the slop in both
            // axes from the previous event: with a 16px slop, moving 10px across and 3px down
            // keeps clickPending, while 20px across clears it. Touches outside return false so the
            // row handles them as usual.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * 在touchTargetView扩大后的区域内消费事件，并把点击转发给touchTargetView
                 */
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (touchTargetView != null) {
                        Rect hitRect = new Rect();
                        touchTargetView.getGlobalVisibleRect(hitRect);

                        // A negative inset grows the rect by 10dp on each side before the raw
                        // touch point is tested.
                        hitRect.inset(-DeviceUtils2.dipToPx(10), -DeviceUtils2.dipToPx(10));
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        //如果事件处于view的范围内
                        if (hitRect.contains(rawX, rawY)) {

                            //判断本次是否点击事件
                            if (event.getAction() == MotionEvent.ACTION_UP && clickPending) {
                                touchTargetView.performClick();
                            }

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                clickPending = true;
                            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                //与上一次Touch点比较移动距离
                                if (lastTouchEvent != null) {

                                    float fistX = lastTouchEvent.getX();
                                    float firstY = lastTouchEvent.getY();

                                    float x = event.getX();
                                    float y = event.getY();

                                    // 判断是否为点击事件
                                    if ((Math.abs(x - fistX) < touchSlop) && (Math.abs(y - firstY) < touchSlop)) {
                                        clickPending = true;
                                    } else {
                                        clickPending = false;
                                    }
                                }
                            }
                            // obtain makes a copy, because the system recycles the original event
                            // after dispatch.
                            lastTouchEvent = MotionEvent.obtain(event);
                            return true;
                        }
                    }
                    // Also recorded outside the area, so a finger that slides into it is measured
                    // from its last real position.
                    lastTouchEvent = MotionEvent.obtain(event);
                    return false;
                }
            });
        }
    }


    protected void updateDislikeState(Item item, View anchorView, int position, View dislikeIcon, ChannelTagView bottomView) {
        // 列表允许不感兴趣且文章支持不感兴趣时才显示
        if (getAdapter().showDislike && ArticleConfigHelper.isDislikeEnabled(item)) {
            if (clickableView != null) {
                clickableView.setVisibility(View.VISIBLE);
                if (bottomView != null) {
                    bottomView.showDislike();
                }
                clickableView.setClickable(true);
            }
            if (dislikeIcon != null) {
                bindDislikeClick(dislikeIcon, item, anchorView);
            }
        }else if (clickableView != null) {
            if (bottomView != null) {
                bottomView.hideDislike();
            }
            clickableView.setClickable(false);
        }
    }


    /**
     * 检测皮肤、横竖屏和屏幕尺寸的变化
     */
    protected void checkConfigChanged(Item itemData) {

        // Two separate checks. The binder's recorded values against the current ones trigger
        // onLayoutChanged. The item's stored text-layout values against the current ones trigger
        // onConfigChanged. After a rotation both can fire: the binder recorded the old
        // orientation, and so did an item laid out before it. Nothing in this class writes the
        // item's fields, so the item check fires again on each bind until an override updates
        // them.
        int sV = ChannelDimens.screenOrientation;
        int tV = SkinManager.getInstance().skinVersion;
        boolean screenTurned = getScreenOrientation() != sV;
        boolean skinTurned = getSkinVersion() != tV;
        boolean screenSizeTurned = getSmallestScreenSize() != DeviceUtils2.getSmallestScreenWidthDp();

        if (screenTurned || skinTurned || screenSizeTurned) {

            if (screenTurned) {
                this.screenOrientation = sV;
            }
            if (skinTurned) {
                this.skinVersion = tV;
            }
            this.smallestScreenSize = DeviceUtils2.getSmallestScreenWidthDp();
            onLayoutChanged(itemData);
        }

        //itemData上记录的排版配置可能和当前配置不一致，需要重置一次
        if (null != itemData
                && (itemData.screenOrientationForTextLayout != ChannelDimens.screenOrientation
                || itemData.skinVersionForTextLayout != SkinManager.getInstance().skinVersion
                || itemData.smallestScreenSize != DeviceUtils2.getSmallestScreenWidthDp())) {

            onConfigChanged(itemData);
        }

    }


    /**
     * 布局改变回调方法
     *
     * @see #checkConfigChanged(Item)
     */
    protected void onLayoutChanged(Item itemData) {
        // An override that skips super loses the divider margin update.
        updateMargins();
    }

    protected void onConfigChanged(Item itemData) {
    }

    protected boolean isSpecialArticle(Item item) {
        // item must be non-null, because its article type is read directly.
        return "102".equals(item.getArticletype()) || "110".equals(item.getArticletype());
    }

    protected void showSmallTips() {
        if (smallTipsView != null) {
            smallTipsView.setVisibility(View.VISIBLE);
            // Shows the tip with empty text, so only its icon appears on the corner background.
            smallTipsView.setTextAndIcon("", 2131755646, getCornerBackground(), 0);
        }
    }

    /**
     * Looks up the corner tip (video duration, gif or image count) when the subclass has not
     * found it in its own bindViews.
     */
    protected void findVideoFlag() {
        if (videoFlagView == null && convertView != null) {
            // The cast needs R.id.video_flag in the layout to be a ChannelSmallTipsView.
            videoFlagView = (ChannelSmallTipsView) convertView.findViewById(R.id.video_flag);
        }
    }

    /**
     * Shows the video duration in the corner tip; an item without one hides it. Subclasses show
     * gif, image count or long picture tips and come back here for videos.
     */
    protected void updateTips(Item item) {
        // Does nothing until videoFlagView has been found by the subclass or by findVideoFlag.
        if (videoFlagView == null || item == null) {
            return;
        }
        String duration = ChannelItemUtils.getVideoDuration(item);
        if (TextUtils.isEmpty(duration)) {
            videoFlagView.setVisibility(View.GONE);
        } else {
            videoFlagView.setVisibility(View.VISIBLE);
            videoFlagView.setTextAndIcon(duration, R.string.icon_play, getIconDrawable(), 0);
        }
    }

    /**
     * Background of the corner tip.
     */
    protected Drawable getIconDrawable() {
        // A separate hook from getCornerBackground, which setTips and showSmallTips use, so
        // subclasses can change only the duration tip.
        return getCornerBackground();
    }

    /**
     * Hook for views that only some rows have; runs at the end of bindViews of the binders that
     * call it.
     */
    protected void initExtraViews() {
    }

    protected void hideSmallTips() {
        // Looks up smallTipsView again, replacing any reference the subclass stored; convertView
        // must be non-null.
        smallTipsView = (ChannelSmallTipsView) convertView.findViewById(R.id.small_tip);
        if (smallTipsView != null) {
            smallTipsView.setVisibility(View.GONE);
        }
    }

    protected void setTips(String title) {
        if (smallTipsView != null) {
            // A null or empty title hides the tip instead of showing an empty one.
            if (TextUtils.isEmpty(title)) {
                smallTipsView.setVisibility(View.GONE);
            } else {
                smallTipsView.setVisibility(View.VISIBLE);
                smallTipsView.setTextAndIcon(title, 2131755621, getCornerBackground(), 0);
            }
        }
    }

    /**
     * Gives the row's right-margin view the list gutter, as SubscribeCardBinder does for its card.
     * Rows without that view keep their layout.
     */
    protected void applyRightMargin() {
        View marginView = convertView != null ? convertView.findViewById(R.id.right_margin_view) : null;
        if (marginView != null) {
            ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ChannelDimens.gutterOffset;
                // setLayoutParams is called again so the changed margin takes effect in layout.
                marginView.setLayoutParams(layoutParams);
            }
        }
    }

    public String getChannelServerId() {
        ChannelListAdapter adapter = getAdapter();
        if (null == adapter) {
            return "";
        }

        Channel channel = adapter.getChannel();
        // Never returns null: a null server id becomes an empty string.
        return channel != null ? StringUtils2.nullToEmpty(channel.getServerId()) : "";
    }

    protected float getTextSize() {
        // Returns the title text scale from the font setting, not a pixel size.
        return FontSizeSetting.getInstance().getTitleTextScale();
    }


    protected Drawable getCornerBackground() {
        return ChannelDimens.getTopCornerBackground();
    }

    protected void refreshRapidView() {

        // getRapidView returns null here, so this does nothing unless a subclass supplies a
        // tracker. Only a list that implements VisibilityScheduler can then drive it.
        ViewVisibilityTracker rapidView = getRapidView();
        if (rapidView != null && convertView != null) {
            ListView listView = getListView();

            if (listView != null && listView instanceof VisibilityScheduler) {
                rapidView.setScheduler((VisibilityScheduler)listView);

                rapidView.postVisibilityCheck();
            }
        }
    }

    protected void updateMargins() {
        if (bottomDivider != null) {
            ViewGroup.LayoutParams params = bottomDivider.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).rightMargin = ChannelDimens.gutterOffset;
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(ChannelDimens.gutterOffset);
                bottomDivider.setLayoutParams(params);
            }
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getSkinVersion() {
        return skinVersion;
    }

    public int getSmallestScreenSize() {
        return smallestScreenSize;
    }
}
