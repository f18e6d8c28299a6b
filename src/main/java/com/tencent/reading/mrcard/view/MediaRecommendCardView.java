/*
 * Shows a horizontally scrolling strip of media cards whose item views are built by an inner
 * adapter. initView runs during construction to inflate the layout, wire the list and install the
 * listeners. setData passes items to the adapter and reports exposure of the first two. Scrolling
 * that settles reports the items that are fully visible, and exposure is sent once per media id
 * for the life of the view. show, expand, collapse and hide animate this view's height between 0
 * and getScaleHeight. Click callbacks are public fields read at click time, and release clears
 * them.
 */
package com.tencent.reading.mrcard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.TextInfo;
import com.tencent.reading.mrcard.ColorDividerDecoration;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizmodule.image.ImageDetailActivity;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.ArrayList;
import java.util.List;

/**
 *          ______________________
 *         |  ______    ______    |  <-----------------  LinearLayoutManager(RecyclerView)
 *         | | cell1 |  | cell2 |  |
 *         | |______|  |______|   |  <-----------------  itemWidth = (screenShortSide - ITEM_SPACING * 3) * 2 / 5
 *         |______________________|
 *                           <-->  ITEM_SPACING 一般是 8dp
 */
public class MediaRecommendCardView extends FrameLayout {

    /** 卡片左右两边空白的宽 */
    public static final int ITEM_SPACING = DeviceUtils2.dipToPx(8);
    /** 卡片高 */
    public static final int CARD_HEIGHT = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.card_height);
    /**
     * Added last in getScaleHeight. Like the other constants, it is read from application
     * resources when the class loads.
     */
    public static final int DEFAULT_BOTTOM_HEIGHT = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.card_bottom_total_height);

    //1. 卡片父视图
    protected View contentView;
    //2. 卡片顶部分割线
    protected View topDividerView;
    //3. 卡片底部分割线
    protected View bottomDivider;
    //4. 卡片不感兴趣按钮
    protected IconFont unInterestView;
    //5. 卡片标题
    protected TextView titleTv;
    //6. recycler view
    private RecyclerViewInListView recyclerView;
    //7. Adapter
    private CardAdapter adapter;
    //8. Dislike 监听
    public View.OnClickListener dislikeListener;
    //9. 监听item及Item部分按钮的点击事件
    public OnCardScribeClickListener scribeClickListener;
    public OnCardItemClickListener itemClickListener;

    /**
     * Height given to the RecyclerView in initView. The field initializer runs before this
     * constructor calls initView, so the value is already set there.
     */
    protected int cardHeight = CARD_HEIGHT;

    /**
     * Media ids already reported. Ids are only ever added, never removed, so each id is reported
     * at most once per view instance. The lookup is a linear scan of the list.
     */
    private List<String> reportedMediaIds = new ArrayList<>();
    /**
     * When set, exposures go to this callback instead of the built-in report event.
     */
    public MrcExposureAction exposureListener;

    public MediaRecommendCardView(Context context) {
        this(context,null);
    }

    public MediaRecommendCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MediaRecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //卡片展开后的完整高度
    public int getScaleHeight() {
        // Card height plus a bottom interval, plus a top interval while the bottom divider is not
        // GONE, plus the bottom height. Animations start or end at this value, so changing divider
        // visibility between expand and collapse changes the height they use.
        int fullHeight = CARD_HEIGHT +
                AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.interval_bottom_18);
        if(bottomDivider != null && bottomDivider.getVisibility() != View.GONE) {
            fullHeight += AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.interval_top_2);
        }
        fullHeight += DEFAULT_BOTTOM_HEIGHT;
        return fullHeight;
    }

    /**
     * Writes each animated value straight into the target's layout params, so the target must
     * already have params, as it does once attached to a parent. After the animation the height
     * stays at the end value in pixels.
     */
    private void animateHeight(final View target, int start, int end,AnimatorListenerAdapter adapter) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = height;
                target.setLayoutParams(params);
            }
        });
        animator.setDuration(300);
        if (adapter != null ) {
            animator.addListener(adapter);
        }
        animator.start();
    }

    private void reportExposure(RssCatListItem rssCatListItem) {
        if(rssCatListItem == null) return;
        // The id is recorded before the report is sent, so a repeated id is never reported twice,
        // even when it comes through a different path.
        if(!reportedMediaIds.contains(rssCatListItem.getRealMediaId())) {
            reportedMediaIds.add(rssCatListItem.getRealMediaId());
            if (exposureListener != null) {
                exposureListener.onExposure(rssCatListItem);
            } else {
                reportCardExposure(rssCatListItem.getRealMediaId());
            }
        }
    }

    /**
     * Picks the event name from the class of the view's context: image detail, media center, the
     * activity looked up by the name "SplashActivity", or else the detail default. A context that
     * wraps an activity fails every instanceof check and gets the default.
     */
    private void reportCardExposure(String mediaId){
        if(getContext() == null) return;
        String action;
        if(getContext() instanceof ImageDetailActivity){
            action = "boss_detail_tuji_recommedcard_cp_exposure";
        }else if(getContext() instanceof MediaHeartCenterActivity){
            action = "boss_cppage_recommedcard_cp_exposure";
        }else if(KBIntentAgent.getActivityClass("SplashActivity").isInstance(getContext())){
            action = "boss_tl_recommedcard_cp_exposure";
        }else {
            action = "boss_detail_recommedcard_cp_exposure";
        }
        MediaReportEvent.newBuilder(getContext())
                .setEventName(action)
                .setMediaId(mediaId)
                .build()
                .report();
    }

    private void initListeners() {
        // Enlarges the touch area of the dislike icon. A click calls dislikeListener if one is
        // set; otherwise the card hides itself. The throttled listener absorbs repeated taps.
        DeviceUtils2.expandTouchArea(unInterestView, BaseChannelListItemBinder.TOUCH_EXPAND_SIZE);

        unInterestView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(dislikeListener != null) {
                    dislikeListener.onClick(view);
                } else {
                    hide();
                }
            }
        });

        //上报可见 item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reports only when scrolling stops, so cards passed over mid-fling are reported
                // only if they end fully visible.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Covers the cards present right after setData, before any scroll event. Positions 0 and 1 are
     * reported if they exist; with one item only position 0 is.
     */
    private void reportFirstItems() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for(int i=0; i<2 ;i++) {
            if (i < count) {
                RssCatListItem item = adapter.getItem(i);
                reportExposure(item);
            }
        }
    }

    /**
     * Like getLayoutResourceId and createAdapter, this is called from initView during
     * construction. A subclass override therefore runs before the subclass's own fields are
     * initialized.
     */
    protected int getItemDecorationWidth(){
        return ITEM_SPACING;
    }

    protected int getLayoutResourceId() {
        return R.layout.view_media_recommendation_card;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getTopDividerView() {
        return topDividerView;
    }

    public IconFont getUnInterestView() {
        return unInterestView;
    }

    /**
     * Takes a View visibility constant. Only GONE versus anything else changes getScaleHeight.
     */
    public void setBottomDividerVisible(int visible){
        if(bottomDivider == null){
            return;
        }
        bottomDivider.setVisibility(visible);
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show up on the
     * next rebind.
     */
    public void setData(List<RssCatListItem> rssCatListItems){
        if(adapter != null){
            adapter.setItems(rssCatListItems);
            adapter.notifyDataSetChanged();
            reportFirstItems();
        }
    }

    /**
     * Rebinds the cards, e.g. after a subscription changed.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDislikeListener(View.OnClickListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /**
     * Exposure deduplication still applies when a custom action is set.
     */
    public void setMrcExplosureAction(MrcExposureAction exposureAction) {
        exposureListener = exposureAction;
    }

    public void setOnCardItemClickListener(OnCardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnCardScribeClickListener(OnCardScribeClickListener scribeClickListener) {
        this.scribeClickListener = scribeClickListener;
    }

    /**
     * The title is parsed as HTML. A null or empty title keeps whatever text was shown before.
     */
    public void setRecomTitle(String title) {
        if(!StringUtils2.isEmpty(title)) {
            titleTv.setText(Html.fromHtml(title));
        }
    }

    protected CardAdapter createAdapter(Context context) {
        return new CardAdapter(context);
    }

    public void scrollToTop() {
        if(recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void expand(AnimatorListenerAdapter adapter) {
        // Animates only when the card is not VISIBLE. If the card is already visible, nothing
        // happens and the listener is never called.
        if (getVisibility() == VISIBLE) return;
        setVisibility(VISIBLE);
        animateHeight(this,0, getScaleHeight(), adapter);
    }

    /**
     *          ______________________
     *         |  ______    ______    |  <-----------------  LinearLayoutManager(RecyclerView)
     *         | | cell1 |  | cell2 |  |
     *         | |______|  |______|   |  <-----------------  itemWidth = (screenShortSide - ITEM_SPACING * 3) * 2 / 5
     *         |______________________|
     *                           <-->  ITEM_SPACING 一般是 8dp
     */
    protected void initView(Context context) {
        // Inflating with attachToRoot true adds the layout under this view, and root is this view.
        View root = LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);

        recyclerView = (RecyclerViewInListView) root.findViewById(R.id.recycler_view);
        // The list height is fixed to cardHeight, which a subclass can change before this call.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = createAdapter(context);
        recyclerView.setAdapter(adapter);
        // The spacing from getItemDecorationWidth is passed to the divider decoration for the
        // space between cards.
        recyclerView.addItemDecoration(new ColorDividerDecoration(
                context,
                0, getItemDecorationWidth()));

        contentView = findViewById(R.id.recommendation_container);
        topDividerView = root.findViewById(R.id.top_divider);
        bottomDivider = root.findViewById(R.id.bottom_divider);
        //显示底部的分割线
        if (bottomDivider != null) bottomDivider.setVisibility(VISIBLE);
        unInterestView = (IconFont) root.findViewById(R.id.uninterest_view);
        titleTv = (TextView) root.findViewById(R.id.recommendation_title);
        // Must come after the lookups above, because it uses unInterestView and recyclerView
        // directly.
        initListeners();
    }

    public void show() {
        // Same as expand without a completion listener.
        if (getVisibility() == VISIBLE) return;
        setVisibility(VISIBLE);
        animateHeight(this,0, getScaleHeight(), null);
    }

    public void collapse(AnimatorListenerAdapter adapter) {
        // Shrinks to 0 but leaves visibility VISIBLE. A later expand or show therefore returns at
        // once, while hide sets GONE when its animation ends.
        if (getVisibility() == GONE) return;
        animateHeight(this,getScaleHeight(), 0, adapter);
    }

    /** 收起并隐藏卡片 */
    public void hide() {
        // Visibility becomes GONE only when the animation ends. A second call during the animation
        // starts another animation from the full height.
        if (getVisibility() == GONE) return;

        animateHeight(this, getScaleHeight(), 0, new AnimatorListenerAdapter() {
            @Override  public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
    }

    /**
     * The parent is cast to ViewGroup before removal, and the card is then released.
     */
    public void removeFromParent(){
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        release();
    }

    /**
     * Clears the three click listeners and detaches the adapter. After recyclerView is nulled,
     * scrollToTop and reportVisibleItems do nothing. The adapter field and exposureListener are
     * kept.
     */
    public void release(){
        setOnCardScribeClickListener(null);
        setOnCardItemClickListener(null);
        setDislikeListener(null);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    public void notifyDataChanged() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void reportVisibleItems(){
        if(recyclerView == null || adapter == null ||
                !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)){
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition, lastVisiblePosition,visibleItemCount;

        // Only completely visible positions count. When none exists, both calls return -1, the
        // count becomes 1, and position -1 is skipped below.
        firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // Example: first 1, last 2 and four children give min(4, 2) = 2, so positions 1 and 2 are
        // reported.
        visibleItemCount = Math.min(recyclerView.getChildCount(), lastVisiblePosition - firstVisiblePosition + 1);

        int dataCount = adapter.getItemCount();
        for (int i = 0; i < visibleItemCount; i++) {
            int posi = firstVisiblePosition + i;
             if (posi < 0 || posi >= dataCount) {
                continue;
            }
            reportExposure(adapter.getItem(posi));
        }
    }

    /**
     * The position and data passed are the ones captured when the card was last bound.
     */
    public interface OnCardScribeClickListener {
        void onScribeClick(ViewGroup parent, View v, int position, RssCatListItem data);
    }

    public interface OnCardItemClickListener {
        void onItemClick(ViewGroup parent, View v, int position, RssCatListItem data);
    }

    public interface MrcExposureAction {
        void onExposure(RssCatListItem data);
    }

    /**
     * descText, reasonText and debugText may be missing from the item layout, and binding checks
     * them for null. headIcon, titleText and subscribeView are used without checks, so the layout
     * must contain them.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {
        //1. 头像
        public HeadIconView headIcon;
        //2. 标题文本
        public TextView titleText;
        //3. 描述
        public TextView descText;
        //4. 关注视图
        public SubscribeImageAndBgView subscribeView;
        //5.推荐原因
        public TextView reasonText;

        //调试信息
        public TextView debugText;

        public View root;

        public MediaViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            headIcon = (HeadIconView) itemView.findViewById(R.id.media_head_portrait_icon);
            titleText = (TextView) itemView.findViewById(R.id.title);
            subscribeView = (SubscribeImageAndBgView) itemView.findViewById(R.id.subscribedBtn);
            descText = (TextView) itemView.findViewById(R.id.description);
            reasonText = (TextView) itemView.findViewById(R.id.reason);
            debugText = (TextView) itemView.findViewById(R.id.debug);
        }
    }

    /**
     * A non-static inner class that reads the card's listener fields when a click happens, so
     * listeners set after binding still take effect.
     */
    class CardAdapter extends RecyclerView.Adapter{

        private List<RssCatListItem> items = new ArrayList<>();

        private Context context;
        public CardAdapter(Context context) {
            this.context = context;
        }

        protected int getItemLayoutId(){
            return R.layout.search_media_recommendation_card_item;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Positions at or past the end return null; a negative position throws from List.get.
         */
        public RssCatListItem getItem(int position) {
            if (position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMediaViewHolder(parent, viewType);
        }

        public MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {

            View root = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);

            return new MediaViewHolder(root);
        }

        protected void adjustItemWidth(View itemView) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Two fifths of the short screen side minus three gaps. For example, 1080 px with a 24
            // px spacing gives (1080 - 72) * 2 / 5 = 403 after integer division. The height is
            // forced to CARD_HEIGHT.
            int itemWidth = (DeviceUtils2.getScreenShortSide() - ITEM_SPACING * 3) * 2/5;
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(itemWidth, CARD_HEIGHT);
            } else {
                layoutParams.width = itemWidth;
                layoutParams.height = CARD_HEIGHT;
            }
            itemView.setLayoutParams(layoutParams);
        }

        public void bindViewHolder(final MediaViewHolder holder, final int position){
            if(holder == null ) return;

            // The list is indexed without a bounds check, so the position must be in range.
            final RssCatListItem item = items.get(position);
            if (item == null) return;

            adjustItemWidth(holder.itemView);
            if (!StringUtils2.isEmpty(item.getIcon())) {
                ImageRequestBuilder headIconBuilder = ImageRequestBuilder.create(item.getIcon()).setWidth(2131231033).setRadius(item.getVipLevel());
                holder.headIcon.setUrlInfo(headIconBuilder.build());
                holder.headIcon.setVisibility(VISIBLE);
            }else {
                holder.headIcon.setVisibility(GONE);
            }
            holder.root.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(itemClickListener != null) itemClickListener.onItemClick((ViewGroup) holder.root,v, position, item);
                }
            });
            // The subscribe state is queried from the media service on every bind, so refresh or
            // notifyDataChanged brings the buttons in line with changed subscriptions.
            holder.subscribeView.setSubscribedState(
                    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item),
                    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(item), false);
            holder.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(scribeClickListener != null) {
                        scribeClickListener.onScribeClick((ViewGroup) holder.root, v, position, item);
                    }
                }
            });

            holder.titleText.setText(item.chlname);

            // The VIP description is used first, with the plain description as the fallback when
            // it is empty.
            String desc = item.vip_desc;
            if (TextUtils.isEmpty(desc)) {
                desc = item.desc;
            }
            if (holder.descText != null) holder.descText.setText(desc);

            if (holder.reasonText != null) bindTextInfo(holder.reasonText,item.recommendReason);
            if (holder.debugText != null) {
                // Debug text appears only when the item has some, the build check passes and the
                // RSS debug preference is on; otherwise it is hidden, including on a recycled
                // view.
                if(TextUtils.isEmpty(item.debug)
                        || !DebugHelperService.PROXY.get().isDebuggableOrRdm()
                        || !ConfigPrefs.isRssDebugEnabled()){
                    holder.debugText.setVisibility(GONE);
                }else {
                    holder.debugText.setVisibility(VISIBLE);
                    holder.debugText.setText(item.debug);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MediaViewHolder) holder,position);
        }

        public void setItems(List<RssCatListItem> items) {
            // A null list becomes a new empty list; any other list is kept by reference.
            this.items = items == null ? new ArrayList<>() : items;
            notifyDataSetChanged();
        }

        private void bindTextInfo(TextView textView, TextInfo info) {
            // The view is hidden when the info is null or its text is empty.
            if(info == null || StringUtils2.isEmpty(info.text)){
                if(textView != null){
                    textView.setVisibility(GONE);
                }
                return;
            }
            textView.setVisibility(VISIBLE);
            textView.setText(StringUtils2.nullToEmpty(info.text));
            // A null or unparsable color makes parseColor throw. The exception is caught and
            // printed, and a recycled view keeps the color of the card it showed before.
            try {
                textView.setTextColor(Color.parseColor(info.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
