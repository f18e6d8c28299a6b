/*
 * Hosts the article detail list. It is a FrameLayout that inflates a layout holding a
 * CascadeScrollListView and joins the section adapters into one MergeCascadeAdapter. Construction
 * only inflates the layout and sets a linear layout manager. ensureInitialized must run before the
 * adapter getters return anything: it builds the view holder pools, then the adapters that take
 * those pools, then the floating "+1" label. The merged adapter's recycled pool is installed on
 * the list, and an optional header scroll observer is registered on the merged adapter. release
 * undoes that wiring and detaches the view, but does not clear the initialized flag.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.commerce.ad.BottomViolaAdAdapter;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.adapter.BaseGameAdapter;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.CommentViewHolder;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.item.CommentCardPresenter;
import com.tencent.reading.module.comment.viewpool.CascadeViewPool;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.cascadecontent.holder.ItemHolderContract;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.utils.AppGlobals;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 媒体化详情页ListView
 */
public class DetailListView extends FrameLayout implements Releasable, ViewTypeProvider {

    /**
     * 父View中Header的View
     */
    private View headerView;

    /**
     * 列表控件
     */
    protected CascadeScrollListView listView;

    /**
     * 顶部媒体卡片Adapter
     */
    protected CascadeCardAdapter mediaCardAdapter;

    /**
     * 热点Adapter
     */
    protected CascadeContentAdapter hotNewsAdapter;

    /**
     * 热点相关新闻Adapter
     */
    protected CascadeDataSource relateNewsAdapter;

    /**
     * 评论Adapter
     */
    protected CommentAdapter commentAdapter;

    /**
     * 实时新闻 Adapter
     */
    protected RumorInfoAdapter rumorAdapter;

    /**
     * 导流类型 Adapter
     */
    protected InduceSubscriptionAdapter induceSubscriptionAdapter;

    /**
     * 横版广告 Adapter
     */
    protected BottomViolaAdAdapter bottomViolaAdViewAdapter;

    /**
     * 表态行 Adapter
     */
    protected ArticleBottomBarAdapter expressionAdapter;

    /**
     * 推荐媒体 Adapter
     */
    protected MediaCardAdapter recommendCardAdapter;

    /**
     * 提及媒体 Adapter
     */
    protected MentionMediaCardAdapter mentionMediaCardAdapter;

    /**
     * 商品列表 Adapter
     */
    protected CommodityAdapter commodityBlockAdapter;
    /**
     * 分割线adapter
     */
    protected SpacerAdapter blockDividerAdapter;

    /**
     * 多Adapter管理Adapter
     */
    protected MergeCascadeAdapter cascadeListAdapter;

    /**
     * 游戏适配器
     */
    protected BaseGameAdapter gameCardAdapter;

    /**
     * +1 动画控件
     */
    protected TextView animPlusTextView;
    /**
     * +1 控件的动画
     */
    protected Animation fadeUpAnim;

    /**
     * Both margins are read from application resources when the class is loaded, so the
     * application object must already be available before DetailListView is first referenced.
     */
    private static final int TOP_MARGIN = (int) AppGlobals.getApplication()
                                                          .getResources()
                                                          .getDimension(2131166549);
    private static final int BOTTOM_MARGIN = (int) AppGlobals.getApplication()
                                                             .getResources()
                                                             .getDimension(2131167151);

    /**
     * 热点复用池
     */
    protected ViewHolderPool hotNewsViewPoolItem;
    /**
     * 热点相关新闻复用池
     */
    protected ViewHolderPool relateNewsViewPoolItem;
    /**
     * 顶部媒体卡片复用池
     */
    protected ViewHolderPool mediaViewPoolItem;
    /**
     * 评论复用池
     */
    protected ViewHolderPool commentViewPoolItem;

    /**
     * 推荐媒体复用池
     */
    protected ViewHolderPool mentionViewPoolItem;

    /**
     * 提及媒体复用池
     */
    protected ViewHolderPool mentionMediaViewPoolItem;

    /**
     * 实时新闻复用池
     */
    protected ViewHolderPool rumorViewPoolItem;

    /**
     * 商品列表复用池
     */
    protected ViewHolderPool commodityViewPoolItem;

    /**
     * 表态行复用池
     */
    protected ViewHolderPool expressionViewPoolItem;

    /**
     * 导流类型复用池
     */
    protected ViewHolderPool induceViewPoolItem;

    /**
     * 游戏复用池
     */
    protected ViewHolderPool gameViewPoolItem;

    protected ViewHolderPool adViewPoolItem;

    /**
     * Taken from the merged adapter at the end of createAdapters and installed on the list;
     * release detaches it.
     */
    protected CascadeRecycledViewPool recycledViewPool;

    protected Context context;

    /**
     * Chooses which ViewType getViewType reports; the three-argument constructor sets it only
     * after the layout has already been inflated.
     */
    private boolean simpleRelate;


    /**
     * Makes ensureInitialized build the pools, adapters and +1 label once per instance; release
     * never resets it, so a released instance that is used again keeps its existing adapters.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holds the last constructor argument; the style given to FrameLayout is styleAttr, not this
     * value.
     */
    public int defStyleRes;

    /**
     * Assigned from outside; attachScrollListener registers it on the merged adapter, and
     * listenerAttached records that registration so it is neither doubled nor removed twice.
     */
    public NestedHeaderScrollView.AdapterObserver headerScrollListener;
    private boolean listenerAttached;

    /**
     * Delegates with 0 as the last constructor value and simpleRelate false.
     */
    public DetailListView(Context context) {
        this(context, 0, false);
    }

    /**
     * The second argument reaches defStyleRes through the four-argument constructor; it does not
     * change the layout chosen by getRootResId.
     */
    public DetailListView(Context context, int rootLayoutResId, boolean simpleRelate) {
        this(context, null, rootLayoutResId);
        this.simpleRelate = simpleRelate;
    }

    public DetailListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, 0, defStyle);
    }

    /**
     * The layout is inflated here, so the list view exists right after construction, while the
     * pools and adapters stay null until ensureInitialized.
     */
    public DetailListView(Context context, AttributeSet attrs, int styleAttr, int defStyle) {
        super(context, attrs, styleAttr);
        this.defStyleRes = defStyle;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateLayout();
    }

    /**
     * The early return makes repeated calls add the label only once. The label starts GONE and is
     * added to the list view's parent, not to the list; if the list has no parent yet, the label
     * and animation are still created but the label is never added.
     */
    private void addAnimPlusTextView() {
        // 建立+1的动画控件
        if (animPlusTextView != null) {
            return;
        }
        animPlusTextView = new TextView(context);
        animPlusTextView.setText("+1");
        animPlusTextView.setTextColor(Color.parseColor("#ff0000"));
        animPlusTextView.setTextSize(18f);
        animPlusTextView.setVisibility(GONE);
        fadeUpAnim = AnimationUtils.loadAnimation(context, 2130772044);
        if (listView != null && listView.getParent() != null) {
            ((ViewGroup) listView.getParent()).addView(animPlusTextView);
        }
    }

    /**
     * Remembers a child that implements NestedScrollHost so that release can remove it; only this
     * addView overload records it.
     */
    @Override
    public void addView(View child, int index) {
        if (child instanceof NestedHeaderScrollView.NestedScrollHost) {
            this.headerView = child;
        }
        super.addView(child, index);
    }


    public TextView getAnimPlusTextView() {
        return animPlusTextView;
    }

    public SpacerAdapter getBlockDividerAdapter() {
        return blockDividerAdapter;
    }

    public BottomViolaAdAdapter getBottomViolaAdViewAdapter() {
        return bottomViolaAdViewAdapter;
    }

    public MergeCascadeAdapter getCascadeListAdapter() {
        return cascadeListAdapter;
    }

    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public CommodityAdapter getCommodityBlockAdapter() {
        return commodityBlockAdapter;
    }

    public ArticleBottomBarAdapter getExpressionAdapter() {
        return expressionAdapter;
    }

    public Animation getFadeUpAnim() {
        return fadeUpAnim;
    }

    /**
     * Delegates to the list; setupListView removes this footer from the list, yet the list still
     * returns it here.
     */
    public LoadAndRetryBar getFootView() {
        return listView.getFootView();
    }

    public BaseGameAdapter getGameCardAdapter() {
        return gameCardAdapter;
    }

    public CascadeContentAdapter getHotNewsAdapter() {
        return hotNewsAdapter;
    }

    public InduceSubscriptionAdapter getInduceSubscriptionAdapter() {
        return induceSubscriptionAdapter;
    }

    public CascadeScrollListView getListView() {
        return listView;
    }

    public CascadeCardAdapter getMediaCardAdapter() {
        return mediaCardAdapter;
    }

    public MentionMediaCardAdapter getMentionMediaCardAdapter() {
        return mentionMediaCardAdapter;
    }

    public MediaCardAdapter getRecommendCardAdapter() {
        return recommendCardAdapter;
    }

    public CascadeDataSource getRelateNewsAdapter() {
        return relateNewsAdapter;
    }

    /**
     * Reached from the constructor through inflateLayout, so an override runs before subclass
     * fields are initialised and must not depend on them. The layout must contain the
     * CascadeScrollListView id that inflateLayout looks up.
     */
    protected int getRootResId() {
        return 2131558593;
    }


    public RumorInfoAdapter getRumorAdapter() {
        return rumorAdapter;
    }

    @Override
    public ViewType getViewType() {
        return simpleRelate ? ViewType.DETAIL_LIST_VIEW_SIMPLE_RELATE : ViewType.DETAIL_LIST_VIEW;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Removes the recorded header first, printing any failure instead of throwing, then
        // detaches this view from its parent so the instance can be placed elsewhere.
        if (headerView != null) {
            try {
                this.removeView(headerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            headerView = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }


        // Drops the comment click handlers and notifies the adapter; the adapter objects
        // themselves are kept.
        if(commentAdapter != null){
            commentAdapter.clickListener = null;
            commentAdapter.longClickListener = null;
            commentAdapter.onDataUpdated();
        }

        // These null checks cover a view released before ensureInitialized, when the pool and
        // adapters do not exist yet.
        if (recycledViewPool != null) {
            recycledViewPool.detach();
        }
        if (listView != null) {
            listView.release();
        }

        // Resets translation and visibility so that a reused instance starts from a neutral state.
        setTranslationY(0);
        setVisibility(VISIBLE);

        // Unregisters only if attachScrollListener actually registered. The reference is then
        // dropped, so a later attach needs a new headerScrollListener assigned first.
        if (headerScrollListener != null) {
            if (listenerAttached) {
                ViewDetachHelper.setAdapterObserverRegistered(cascadeListAdapter,
                        headerScrollListener,
                        false);
            }
            headerScrollListener = null;
            listenerAttached = false;
        }

    }

    /**
     * 设置评论
     */
    public void setCommentEditor(CommentOperator mCommentOperator) {
        // commentAdapter is null until ensureInitialized, so a call made earlier is dropped and
        // not replayed.
        if (commentAdapter != null) {
            commentAdapter.actionHandler = mCommentOperator;
        }

    }

    /**
     * 设置滑动监听
     */
    public void setVideoListOnScrollListener(CascadeScrollListView.OnScrollListener videoListOnScrollListener) {
        if (listView != null) {
            listView.setScrollListener(videoListOnScrollListener);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * 创建所有adapter
     */
    protected void createAdapters() {
        // Extra view holders bound by the merged adapter are set to disabled when the list
        // implements ItemEnableSwitcher.
        cascadeListAdapter = new MergeCascadeAdapter(){
            @Override
            public void onBindExtraViewHolder(RecyclerView.ViewHolder holder) {
                if (listView instanceof ItemEnableSwitcher) {
                    ((ItemEnableSwitcher)listView).setItemEnabled(false, holder.itemView);
                }
            }
        };

        //Mention Media card
        mentionMediaCardAdapter = new MentionMediaCardAdapter(context, mentionMediaViewPoolItem, listView);
        // Each section is registered together with its own holder pool, in the order of these
        // calls.
        cascadeListAdapter.addAdapter(mentionMediaCardAdapter, mentionMediaViewPoolItem);

        //实时新闻
        rumorAdapter = new RumorInfoAdapter(context, rumorViewPoolItem);
        cascadeListAdapter.addAdapter(rumorAdapter, rumorViewPoolItem);

        induceSubscriptionAdapter = new InduceSubscriptionAdapter(context, induceViewPoolItem, listView);
        cascadeListAdapter.addAdapter(induceSubscriptionAdapter, induceViewPoolItem);

        bottomViolaAdViewAdapter = new BottomViolaAdAdapter(context, adViewPoolItem, listView);
        cascadeListAdapter.addAdapter(bottomViolaAdViewAdapter, adViewPoolItem);

        //表态行
        expressionAdapter = new ArticleBottomBarAdapter(context, expressionViewPoolItem);
        cascadeListAdapter.addAdapter(expressionAdapter, expressionViewPoolItem);

        //顶部的推荐媒体卡片
        mediaCardAdapter = new CascadeCardAdapter(context, mediaViewPoolItem, listView);
        cascadeListAdapter.addAdapter(mediaCardAdapter, mediaViewPoolItem);

        hotNewsAdapter = new CascadeContentAdapter(context, hotNewsViewPoolItem);
        cascadeListAdapter.addAdapter(hotNewsAdapter, hotNewsViewPoolItem);

        //相关新闻
        relateNewsAdapter = new RelatedAdapter(context, relateNewsViewPoolItem);
        relateNewsAdapter.setListView(listView);
        // The related adapter is typed as CascadeDataSource, so it joins the merged list only when
        // the instance is also a HeaderFooterAdapter.
        if (relateNewsAdapter instanceof HeaderFooterAdapter) {
            cascadeListAdapter.addAdapter((HeaderFooterAdapter) relateNewsAdapter, relateNewsViewPoolItem);
        }

        //推荐媒体卡片
        recommendCardAdapter = new MediaCardAdapter(context, mentionViewPoolItem, listView);
        cascadeListAdapter.addAdapter(recommendCardAdapter, mentionViewPoolItem);

        //关联商品列表
        commodityBlockAdapter = new CommodityAdapter(context, commodityViewPoolItem);
        cascadeListAdapter.addAdapter(commodityBlockAdapter, commodityViewPoolItem);

        // The game section is created by the IGameService looked up in AppManifest, not by a
        // constructor here.
        gameCardAdapter = AppManifest.getInstance()
                                     .queryService(IGameService.class)
                                     .create(context, gameViewPoolItem, listView);
        cascadeListAdapter.addAdapter(gameCardAdapter, gameViewPoolItem);
        blockDividerAdapter = new SpacerAdapter();
        // The divider section is registered without a holder pool.
        cascadeListAdapter.addAdapter(blockDividerAdapter);


        //评论区
        commentAdapter = new CommentAdapter(context, listView,
                commentViewPoolItem, 0);
        commentAdapter.clickPosition = 0;
        cascadeListAdapter.addAdapter(commentAdapter, commentViewPoolItem);
        // Setting the adapter and reading the merged pool come after every addAdapter call; the
        // pool from getMergedList is installed on the list and kept so release can detach it.
        listView.setAdapter(cascadeListAdapter);
        recycledViewPool = cascadeListAdapter.getMergedList();
        listView.setRecycledViewPool(recycledViewPool);
    }

    /**
     * The first call builds the pools, then the adapters, then the +1 label. The order matters:
     * createAdapters passes the pools into each adapter, and addAnimPlusTextView needs the list in
     * the view tree. compareAndSet makes repeated or concurrent calls run the setup only once.
     * attachScrollListener runs on every call, so a listener assigned after the first
     * initialisation still gets registered.
     */
    public void ensureInitialized() {
        if (initialized.compareAndSet(false, true)) {
            setupListView();
            createAdapters();
            addAnimPlusTextView();
        }
        attachScrollListener();
    }

    protected void inflateLayout(){
        // Inflates the root layout into this view, gives this view a fixed id and finds the list
        // inside it; a layout without that list id makes the cast or setLayoutManager fail.
        LayoutInflater.from(context).inflate(getRootResId(), this);
        this.setId(2131362524);
        listView = (CascadeScrollListView) findViewById(2131362526);
        listView.setLayoutManager(new LinearLayoutManager(context));
    }


    protected void setupListView() {
        // Prepares the footer. Only when ViewHolderPool.isEnabled() is true does it create the
        // per-section pools and the recycle listener; otherwise every pool field stays null and
        // createAdapters passes null pools.
        listView.setHasFooter(true);
        listView.initView();
        listView.setFootViewAddMore(true, false, false);
        // The footer is configured and then removed from the list; getFootView still returns the
        // same view.
        listView.removeFooterView(listView.getFootView());
        if (ViewHolderPool.isEnabled()) {
            // 相关新闻的复用池
            relateNewsViewPoolItem = new CascadeViewPool(162, 8);
            // 评论的复用池
            commentViewPoolItem = new CascadeViewPool(15, 25);
            // 顶部媒体卡片的复用池
            mediaViewPoolItem = new CascadeViewPool(1, 1);
            // 游戏的复用池
            gameViewPoolItem = new CascadeViewPool(1, 1);
            // 文章页，详情页底部导流类型样式复用池
            induceViewPoolItem = new CascadeViewPool(6, 1);
            // 推荐媒体
            mentionViewPoolItem = new CascadeViewPool(1, 1);
            // 关联商品列表
            commodityViewPoolItem = new CascadeViewPool(1, 1);
            // 表态行
            expressionViewPoolItem = new CascadeViewPool(1, 1);

            mentionMediaViewPoolItem = new CascadeViewPool(1, 1);
            // 热点新闻
            hotNewsViewPoolItem = new CascadeViewPool(153, 1);

            rumorViewPoolItem = new CascadeViewPool(1, 1);
            adViewPoolItem = new CascadeViewPool(1, 1);

            // When a holder is recycled, a comment holder lets its presenter run onRecycle and a
            // related-news holder recycles its binder; other holder types get no cleanup here.
            listView.setRecyclerListener(new RecyclerView.RecyclerListener() {

                @Override
                public void onViewRecycled(RecyclerView.ViewHolder holder) {
                    if (holder == null) {
                        return;
                    }
                    if (holder instanceof CommentViewHolder) {
                        CommentCardPresenter presenter = ((CommentViewHolder) holder).adapter;
                        if (presenter != null) {
                            presenter.onRecycle();
                        }
                    } else if (holder instanceof RelatedViewHolder) {
                        ItemHolderContract funcCardView = ((RelatedViewHolder) holder).binder;
                        if (funcCardView != null) {
                            funcCardView.recycle();
                        }
                    } else if (holder instanceof CascadeMediaCardViewHolder) {
                        DetailMediaCardView mediaCardView = ((CascadeMediaCardViewHolder) holder).mediaCardView;
                    }
                }
            });

        }
    }


    /**
     * Registers the header observer on the merged adapter once and asks the host to refresh. It
     * does nothing when no observer is assigned or one is already attached. It expects
     * createAdapters to have run, since the merged adapter is passed to the registration.
     */
    public void attachScrollListener() {
        if (headerScrollListener != null && !listenerAttached) {
            listenerAttached = true;
            ViewDetachHelper.setAdapterObserverRegistered(cascadeListAdapter,
                    headerScrollListener,
                    true);
            headerScrollListener.notifyHostRefresh();
        }
    }


}
