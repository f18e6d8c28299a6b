/*
 * Hosts a comment list inside a RelativeLayout. The constructors add only a full-size loading
 * view. The public init() builds everything else once, guarded by an AtomicBoolean: the
 * pull-to-refresh layout, the list, the adapter, the empty view and the "+1" view. On every call,
 * init() also re-creates the title and vote headers and adds them to the list again. Listener
 * setters write to the adapter only once it exists, while the editor and the dispatch-draw
 * listener are also kept in fields so they can be applied later. release() detaches the view,
 * clears the listeners, detaches the holder pool and drops cached child references.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.item.CommentCardPresenter;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.adapters.FaceVoteAdapter;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.utils.DeviceUtils2;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommentRecyclerView extends RelativeLayout implements CommentBaseListView, ViewTypeProvider {

    /**
     * 评论 PullToRefreshRecyclerLayout
     */
    protected PullToRefreshRecyclerLayout pullToRefreshFrameLayout;

    /**
     * listview
     */
    protected PullRefreshRecyclerView listView;

    /**
     * 评论页空状态
     */
    protected View emptyView;

    /**
     * 空状态文字
     */
    protected TextView emptyTextView;

    /**
     * listview的顶栏
     */
    protected View titleHeaderView;

    /**
     * header里面的标题
     */
    protected TextView commentTitleTextView;

    /**
     * header里面的评论数
     */
    protected TextView commentNumView;

    /**
     * header里面的关闭按钮
     */
    protected IconFont closeView;

    /**
     * listview的footview
     */
    private LoadAndRetryBar footView;

    /**
     * 编辑框占位符
     */
    protected View writingCommentView;

    /**
     * 编辑框文本
     */
    protected TextView inputView;

    /**
     * ListView的onDispatchDraw回调
     */
    private DispatchDrawCallback listViewDispatchDrawListener;


    /**
     * Found by findHeaderViews after the list layout has been inflated, so it stays null until
     * init().
     */
    protected View titleView;


    /**
     * 提醒显示评论+1动画的view
     */
    protected TextView animPlus;

    /**
     * 自定义动画
     */
    private Animation fadeUpAnim;

    /**
     * 投票区域的gridview
     */
    private GridView voteGridView;

    /**
     * 投票区域的gridview的adapter
     */
    public FaceVoteAdapter gridViewAdapter;

    /**
     * 最近一次触摸的Y轴坐标
     */
    private int lastRawY;

    /**
     * 加载状态view
     */
    protected StatefulLoadingView loadingView;

    /**
     * Created in initAdapter and null before init(), so the click, long-click and reply setters do
     * nothing before then.
     */
    public CommentAdapter commentListAdapter;

    /**
     * Re-inflated on every setupListView call, together with a new FaceVoteAdapter.
     */
    private ViewGroup voteHeader;

    protected Context context;

    /**
     * Makes the one-time part of init() run only on the first call, even if init() is called
     * repeatedly.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Created only when ViewHolderPool.isEnabled() is true; otherwise it stays null and null is
     * what the adapter and the list receive.
     */
    private ViewHolderPool recycledViewPool;

    /**
     * Held so that initAdapter can hand an editor set before init() to the adapter it creates
     * later.
     */
    private CommentOperator commentEditor;

    /**
     * These references are nulled by clearViews, and release and updateTextSize check them for
     * null before touching them.
     */
    private View tempView;
    private LinearLayout tempLinearLayout;
    private TextView tempTextView;
    private RelativeLayout qaLayout;
    private TextView tempTextView2;
    private View qaDivider;

    /**
     * Filled lazily from a ViewStub inside titleHeaderView by initImageDetailHeader.
     */
    private LinearLayout imageDetailHeader;


    private TextView imageDetailTitle;
    private TextView imageDetailOriginal;
    private TextView imageDetailTime;
    private TextView imageDetailCommentCount;
    private TextView imageDetailDot;
    private RelativeLayout imageDetailHeaderInfo;

    private View forbidView;

    public CommentRecyclerView(Context context) {
        this(context, null);
    }

    public CommentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the loading view is built here. The list and headers need a later call to the
        // public init().
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 菊花
        initLoadingView();
    }

    private void initVoteGrid() {
        // Inflated without a parent, so it stays detached until setupListView adds it as a list
        // header.
        this.voteHeader = (ViewGroup) LayoutInflater.from(context).inflate(2131559282, null);
        this.voteGridView = voteHeader.findViewById(2131365185);
        // When a grid cell goes to the scrap heap, its last position and view are passed to the
        // adapter. Cells whose tag is not a FaceVoteAdapter.ViewHolder, or whose position is
        // negative, are skipped.
        this.voteGridView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null && gridViewAdapter != null) {
                    if (view.getTag() instanceof FaceVoteAdapter.ViewHolder) {
                        FaceVoteAdapter.ViewHolder viewHolder = (FaceVoteAdapter.ViewHolder) view.getTag();
                        if (viewHolder != null && viewHolder.position >= 0) {
                            gridViewAdapter.recycleView(viewHolder.position, view);
                        }
                    }
                }
            }
        });
        // The adapter is created after the listener is installed, which is why the listener checks
        // gridViewAdapter for null.
        this.gridViewAdapter = new FaceVoteAdapter(context, voteGridView, voteHeader);
    }

    private void registerReportConsumer() {
        // Each comment text event is marked as reported against the current list adapter.
        ReportNavigator.subscribeCommentEvents(this, new Consumer<CommentTextEvent>() {
            @Override
            public void accept(CommentTextEvent event) throws Exception {
                onCommentEvent(event);
            }

            public void onCommentEvent(CommentTextEvent commentEvent) {
                ReportNavigator.markReported(commentEvent, commentListAdapter);
            }
        });
    }

    private void initLoadingView() {
        // Returns early when the view already exists, so repeated calls do not add a second
        // loading view.
        if (loadingView != null) {
            return;
        }
        loadingView = new StatefulLoadingView(context);
        loadingView.setLoadingBgColor(context.getResources().getColor(2131100030));
        loadingView.setNeedLoadingDelay(false);
        loadingView.setStatus(3);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added before the list layout exists. initViews later brings it to the front, because the
        // content inflated after it would otherwise draw on top.
        addView(loadingView, layoutParams);
    }

    private void initForbidView() {
        if (forbidView != null) {
            return;
        }
        // The view is not attached here. On the first init() call listView is still null, because
        // initListView runs after this, so inflation has no parent to take layout parameters from.
        forbidView = LayoutInflater.from(context).inflate(2131558537,listView,false);
    }

    private void initImageDetailHeader() {
        // Inflation is attempted whenever any cached piece is null, for example after clearViews.
        // titleHeaderView must already exist (setupListView creates it), and a stub that has
        // already been inflated is no longer found, so the fields are left as they are.
        if (imageDetailHeader == null || imageDetailTitle == null || imageDetailOriginal == null || imageDetailTime == null
                || imageDetailCommentCount == null || imageDetailDot == null || imageDetailHeaderInfo ==null) {
            ViewStub viewStub = titleHeaderView.findViewById(2131362942);
            if(viewStub!=null) {
                imageDetailHeader = (LinearLayout) viewStub.inflate();
                if (imageDetailHeader != null) {
                    imageDetailTitle = imageDetailHeader.findViewById(2131362362);
                    imageDetailOriginal = imageDetailHeader.findViewById(2131362355);
                    imageDetailTime = imageDetailHeader.findViewById(2131362359);
                    imageDetailCommentCount = imageDetailHeader.findViewById(2131362349);
                    imageDetailDot = imageDetailHeader.findViewById(2131362337);
                    imageDetailHeaderInfo = imageDetailHeader.findViewById(2131362354);
                }
            }
        }
    }

    /**
     * 显示评论 +1提醒view
     */
    private void initAnimPlus() {
        if (animPlus != null) {
            return;
        }
        // The red "+1" view starts hidden and is placed in this layout. Its fade animation is
        // loaded at the same time.
        animPlus = new TextView(context);
        animPlus.setText("+1");
        animPlus.setTextColor(Color.parseColor("#ff0000"));
        animPlus.setTextSize(18);
        animPlus.setVisibility(View.GONE);
        initFadeUpAnim();
        addView(animPlus);
    }

    private void initFadeUpAnim() {
        if (fadeUpAnim == null) {
            // Loaded lazily and only once; getFadeUpAnim also triggers the load.
            fadeUpAnim = AnimationUtils.loadAnimation(context, 2130772044);
        }
    }

    private void initAdapter() {
        // The adapter receives the same pool, which may be null, that the list is given below.
        commentListAdapter = new CommentAdapter(context, listView, recycledViewPool, 0);
        commentListAdapter.clickPosition = 1;
        listView.setAdapter(commentListAdapter);

        listView.setRecycledViewPool(recycledViewPool);

        // Applies an editor that setCommentEditor stored before the adapter existed.
        if (commentEditor != null) {
            commentListAdapter.actionHandler = commentEditor;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 记录最新一次触摸的Y坐标
        this.lastRawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    public TextView getAnimPlus() {
        return animPlus;
    }

    public IconFont getCloseView() {
        return closeView;
    }

    public CommentAdapter getCommentListAdapter() {
        return commentListAdapter;
    }

    public TextView getCommentNumView() {
        return commentNumView;
    }

    public TextView getCommentTitleTextView() {
        return commentTitleTextView;
    }

    /**
     * The image-detail getters inflate the header on first use and can return null if
     * titleHeaderView holds no stub.
     */
    public TextView getDotImageDetail() {
        initImageDetailHeader();
        return imageDetailDot;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public Animation getFadeUpAnim() {
        initFadeUpAnim();
        return fadeUpAnim;
    }

    public LoadAndRetryBar getFootView() {
        return footView;
    }

    /**
     * Null until init() has run initForbidView.
     */
    public View getForbidView() {
        return forbidView;
    }

    public FaceVoteAdapter getGridViewAdapter() {
        return gridViewAdapter;
    }

    public TextView getHeaderCommentCountImageDetail() {
        initImageDetailHeader();
        return imageDetailCommentCount;
    }

    public TextView getHeaderOriginalImageDetail() {
        initImageDetailHeader();
        return imageDetailOriginal;
    }

    public TextView getHeaderTimeImageDetail() {
        initImageDetailHeader();
        return imageDetailTime;
    }

    public TextView getHeaderTitleImageDetail() {
        initImageDetailHeader();
        return imageDetailTitle;
    }

    public RelativeLayout getHeaderViewInfoImageDetail() {
        initImageDetailHeader();
        return imageDetailHeaderInfo;
    }

    public TextView getInputView() {
        return inputView;
    }

    public PullRefreshRecyclerView getListView() {
        return listView;
    }

    public StatefulLoadingView getLoadingView() {
        return loadingView;
    }

    public PullToRefreshRecyclerLayout getPullToRefreshFrameLayout() {
        return pullToRefreshFrameLayout;
    }

    public View getTitleHeaderView() {
        return titleHeaderView;
    }

    public View getTitleView() {
        return titleView;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.COMMENT_VIEW;
    }

    public GridView getVoteGridView() {
        return voteGridView;
    }

    public ViewGroup getVoteHeader() {
        return voteHeader;
    }

    public View getWritingCommentView() {
        return writingCommentView;
    }

    public int getYPos() {
        return lastRawY;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is detached and attached again subscribes again.
        this.registerReportConsumer();
    }

    @Override
    public void release() {
        // The view is removed from its parent first, so nothing is drawn while the rest is
        // cleared.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // These setters clear the adapter fields only if the adapter exists.
        // setCommentEditor(null) also drops the stored editor.
        setOnItemClickListener(null);
        setOnItemLongClickListener(null);
        setOnReplyBlockClickListener(null);
        setOnListViewDispatchDrawListener(null);
        setCommentEditor(null);
        if (listView != null) {
            listView.setOnDispatchDrawListener(null);
        }
        if (recycledViewPool != null) {
            // Detaches the holder pool that was shared by the adapter and the list.
            recycledViewPool.detach();
        }
        listViewDispatchDrawListener = null;
        if (tempView != null) {
            tempView.setOnClickListener(null);
        }
        if (qaLayout != null) {
            qaLayout.setOnClickListener(null);
        }
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        if (commentNumView != null) {
            commentNumView.setText("");
        }
        if (writingCommentView != null) {
            writingCommentView.setOnClickListener(null);
        }
        // Drops the cached temp and image-detail references. A later getter then tries
        // initImageDetailHeader again.
        clearViews();
    }

    public void setCommentEditor(CommentOperator editor) {
        // Kept even when there is no adapter yet, so initAdapter can apply it later.
        commentEditor = editor;
        if (commentListAdapter != null) {
            commentListAdapter.actionHandler = editor;
        }
    }

    public void setIfShowImageDetailHeader(boolean show) {
        if (show) {
            initImageDetailHeader();
            // Nothing is shown when the header has no stub to inflate.
            if(imageDetailHeader == null) {
                return;
            }
            imageDetailHeader.setVisibility(View.VISIBLE);
        } else {
            // Hiding applies only to a header that was already inflated; otherwise the call does
            // nothing.
            if(imageDetailHeader == null) {
                return;
            }
            imageDetailHeader.setVisibility(View.GONE);
        }
    }

    public void setIfShowQaDivider(boolean show) {
        if (qaDivider != null) {
                qaDivider.setVisibility(View.GONE);
        }
    }

    public void setIfShowQaLayout(boolean show) {
        if (qaLayout != null) {
            qaLayout.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        if (commentListAdapter != null) {
            commentListAdapter.clickListener = listener;
        }
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        if (commentListAdapter != null) {
            commentListAdapter.longClickListener = listener;
        }
    }

    /**
     * 设置ListView的DispatchDrawCallback
     */
    public void setOnListViewDispatchDrawListener(DispatchDrawCallback listener) {
        if (listView != null) {
            listView.setOnDispatchDrawListener(listener);
        }
        // Kept so that initListView applies it to a list created after this call.
        listViewDispatchDrawListener = listener;
    }

    public void setOnReplyBlockClickListener(CommentAdapter.ReplyClickListener listener) {
        if (commentListAdapter != null) {
            commentListAdapter.replyListener = listener;
        }
    }

    protected void setupListView() {
        // The old headers are removed before new ones are inflated, so repeated init() calls do
        // not stack duplicate headers. The title header is always added first and the vote header
        // second.
        if (titleHeaderView != null) {
            listView.removeHeaderView(titleHeaderView);
        }
        if (voteHeader != null) {
            listView.removeHeaderView(voteHeader);
        }
        inflateTitleHeader();
        initVoteGrid();
        listView.addHeaderView(titleHeaderView);
        listView.addHeaderView(voteHeader);
    }

    public void setCommentCount(int commentCount) {
        if (emptyTextView != null) {
            emptyTextView.setText(commentCount <= 0 ? 2131755197 : commentCount);
        }
    }

    /**
     * The alert text gets marginTop and the image gets marginTop2. The parameters are changed in
     * place and take effect at the next layout pass.
     */
    public void setEmptyViewMargins(int marginTop, int marginTop2) {
        if (emptyView != null) {
            TextView commentEmptyAlert = emptyView.findViewById(2131362903);
            if(commentEmptyAlert!=null){
                RelativeLayout.LayoutParams textContainerLayoutParams = (RelativeLayout.LayoutParams) commentEmptyAlert.getLayoutParams();
                if(textContainerLayoutParams != null){
                    textContainerLayoutParams.topMargin = marginTop;
                }
            }
            View commentAdapterEmptyImg = emptyView.findViewById(2131362406);
            if(commentAdapterEmptyImg != null){
                RelativeLayout.LayoutParams imgContainerLayoutParams = (RelativeLayout.LayoutParams) commentAdapterEmptyImg.getLayoutParams();
                if(imgContainerLayoutParams != null){
                    imgContainerLayoutParams.topMargin = marginTop2;
                }
            }
        }
    }

    /**
     * 初始化列表内容布局
     */
    protected void initViews() {
        // Inflates the list layout directly into this view, so findViewById can reach its children
        // afterwards.
        LayoutInflater.from(context).inflate(2131558556, this, true);
        pullToRefreshFrameLayout = (PullToRefreshRecyclerLayout) findViewById(2131362329);
        pullToRefreshFrameLayout.setContentBackground(context.getResources().getColor(2131099805));
        pullToRefreshFrameLayout.getStatefulLoadingView().getErrorStatus().setLayoutId(2131558535);
        // Keeps the loading view, which was added in the constructor, above the newly inflated
        // content.
        if (this.loadingView != null) {
            this.loadingView.bringToFront();
        }
    }

    protected void findHeaderViews() {
        titleView = findViewById(2131364791);
        closeView = (IconFont) findViewById(2131362293);
        commentNumView = (TextView) findViewById(2131362369);
        commentTitleTextView = (TextView) findViewById(R.id.title);
    }

    protected void initEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(2131558532, null);
            emptyTextView = (TextView) emptyView.findViewById(2131362340);
            emptyTextView.setText(2131755197);
        }
    }

    public void init() {
        if (initialized.compareAndSet(false, true)) {
            // The order matters. initListView inflates the layout that the input and header
            // lookups search, and initAdapter needs listView and recycledViewPool to exist.
            initForbidView();//禁止展示
            initListView();
            findInputViews();
            findHeaderViews();
            initAdapter();
            initEmptyView();
            initAnimPlus();
        }
        // Runs on every call, even after the first, so the headers and vote adapter are rebuilt
        // each time.
        setupListView();
    }

    protected void findInputViews() {
        writingCommentView = findViewById(2131365250);
        inputView = (TextView) findViewById(2131362116);
    }

    protected void initListView() {
        // Returns early if the layout already exists, so it is inflated only once.
        if (pullToRefreshFrameLayout != null) {
            return;
        }
        initViews();
        pullToRefreshFrameLayout.setHasTopShadow(false);
        // listview底部
        pullToRefreshFrameLayout.setHasBottomShadow(false);
        pullToRefreshFrameLayout.clearRecycler();
        listView = pullToRefreshFrameLayout.getPullToRefreshRecyclerView();
        listView.setBackgroundColor(Color.TRANSPARENT);

        footView = listView.getFootView();

        // Applies a dispatch-draw listener that may have been set before the list existed; this
        // may be null.
        listView.setOnDispatchDrawListener(listViewDispatchDrawListener);
        listView.setFootViewAddMore(true, false, false);

        if (ViewHolderPool.isEnabled()) {
            recycledViewPool = new ViewHolderPool(11, 25);
            // When a comment holder is recycled, its card presenter's onRecycle is called. This
            // listener is installed only when the pool is enabled.
            listView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
                    if (viewHolder instanceof CommentViewHolder) {
                        CommentCardPresenter cardPresenter = ((CommentViewHolder) viewHolder).adapter;
                        if (cardPresenter != null) {
                            cardPresenter.onRecycle();
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes the title header but keeps the vote header. The vote header's padding is 15 dp on
     * three sides and 35 dp at the bottom, converted to pixels.
     */
    public void updateVotePadding() {
        if (titleHeaderView != null) {
            listView.removeHeaderView(titleHeaderView);
        }
        if (voteHeader != null) {
            voteHeader.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(15),
                    DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(35));
        }
    }

    protected void clearViews() {
        tempView = null;
        tempLinearLayout = null;
        tempTextView = null;
        qaLayout = null;
        tempTextView2 = null;
        qaDivider = null;
        imageDetailHeader = null;
        imageDetailTitle = null;
        imageDetailOriginal = null;
        imageDetailTime = null;
        imageDetailCommentCount = null;
        imageDetailDot = null;
    }

    protected void inflateTitleHeader() {
        // Called on every setupListView, so each call yields a new, detached title header.
        titleHeaderView = LayoutInflater.from(context).inflate(2131559280, null);
    }

    public void showLoading() {
        if (this.loadingView == null) {
            return;
        }
        // Sets the same status as the initial setup in initLoadingView.
        this.loadingView.setStatus(3);
    }
    /*
    更新字体的大小
     */
    public void updateTextSize() {
        // Text size is the base dimension in pixels times the title scale. For example, a base of
        // 48 px and a scale of 1.25 give 60 px.
        if (tempTextView != null) {
            tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131166061) * FontSizeSetting.getInstance().getTitleTextScale());
        }
        if (imageDetailTitle != null) {
            imageDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131166061) * FontSizeSetting.getInstance().getTitleTextScale());
        }
    }

    public interface ItemClickListener {

        void onItemClick(int position, View view);

    }

    public interface ItemLongClickListener {

        /**
         * Returns whether the long click was handled.
         */
        boolean onItemLongClick(int position, View view);

    }
}
