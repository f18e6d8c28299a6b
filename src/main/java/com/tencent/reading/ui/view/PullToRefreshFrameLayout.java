/*
 * Wraps a pull-to-refresh list in a frame that also holds top and bottom shadow images, a lazily
 * inflated empty view and a stateful loading view. The constructor reads header, footer, divider
 * and footer-type attributes, inflates the layout, and configures the list before calling its
 * init. It then registers this frame as the list's scroll listener. Each onScroll shows the top
 * shadow once content has moved past the top and the bottom shadow unless the last row sits at the
 * bottom. setListStatus switches between the list and the loading view's states, and an optional
 * left border line is drawn over the children.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.startup.boot.IBootService;
import android.view.LayoutInflater;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.loading.StatefulLoadingHelper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.bizmodule.base.R;

public class PullToRefreshFrameLayout extends FrameLayout implements ScrollListener {

    private View emptyLayout;

    private ImageView topShadow;

    protected ActivityStack sharedConfig;

    private StatefulLoadingHelper statefulHolder;

    protected Context context;

    /** 界面主容器类,包含了PullRefreshListView或者其它的内容 */
    protected FrameLayout contentLayout;

    /** 长列表模块,包含了页面主要的内容和功能 */
    public PullRefreshListView listView;

    /*
     * current state set by setListStatus
     */
    private int stateType;

    private ImageView bottomShadow;

    /*
     * determine whether top shadow may be shown
     */
    private boolean hasTopShadow = true;

    /*
     * determine whether bottom shadow may be shown
     */
    private boolean hasBottomShadow = true;

    /**
     * Fixed from XML in the constructor, unlike footerType, which setFooterType can change later.
     */
    private final boolean hasHeader;

    private final boolean hasFooter;

    private int footerType;

    /*
     * determine whether should draw line at the left side
     */
    private boolean needLBorder;

    private final boolean showDivider;
    private final Paint linePaint = new Paint();

    public PullToRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        sharedConfig = ActivityStack.getInstance();
        TypedArray a = null;
        try {
            a = context
                    .obtainStyledAttributes(attrs, R.styleable.PullToRefreshFrameLayout);
            // Attribute indices 3, 2, 1 and 0 are read as hasHeader, hasFooter, showDivider and
            // footerType; the booleans default to false and footerType to -1. The finally block
            // recycles the TypedArray even if reading throws.
            hasHeader = a.getBoolean(3, false);
            hasFooter = a.getBoolean(2, false);
            showDivider = a.getBoolean(1, false);
            footerType = a.getInt(0, -1);
        } finally {
            if (null != a) {
                a.recycle();
            }
        }
        // Must follow the attribute reads, since initViews passes these flags on to the list.
        initViews();
    }

    private void initPaint() {
        // A 2 px anti-aliased stroke of fixed colour, used only by drawDivider.
        linePaint.setStrokeWidth(2f);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#e4e4e4"));
    }

    private void inflateLayout() {
        // The layout from getResId is attached to this frame and must contain a
        // PullRefreshListView with id list; subclasses can supply another layout by overriding
        // getResId.
        LayoutInflater.from(context).inflate(getResId(), this, true);
        listView = (PullRefreshListView) findViewById(R.id.list);
    }

    private void initViews() {
        inflateLayout();
        initPaint();
        // Header, footer and footer type reach the list before listView.init() runs.
        listView.setHasHeader(this.hasHeader);
        listView.setHasFooter(this.hasFooter);
        listView.setFooterType(this.footerType);
        if (showDivider) {
            // With dividers on, the drawable is set and the list is reselected at its first
            // visible row. With them off, both the drawable and its height are cleared.
            listView.setDivider(context.getResources().getDrawable(2131230998));
            int pos = listView.getFirstVisiblePosition();
            listView.setSelection(pos);
        } else {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        listView.init();
        // Makes this frame a scroll listener of the list, which drives the shadow updates in
        // onScroll.
        listView.setOnScrollPositionListener(this);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        topShadow = (ImageView) findViewById(R.id.top_shadow);
        bottomShadow = (ImageView) findViewById(R.id.bottom_shadow);
        // Both shadows start hidden until the first onScroll.
        bottomShadow.setVisibility(GONE);
        topShadow.setVisibility(GONE);
        statefulHolder = new StatefulLoadingHelper(getContext(), this);
        // The loading animation may play only when the boot service reports this is not a new
        // install.
        getStatefulLoadingView().getLoadingStatus().playable = !AppManifest
                .getInstance().queryService(IBootService.class).isNewInstall();

    }

    /**
     * The ViewStub is inflated on the first call; emptyLayout keeps the inflated view, so later
     * calls just show it.
     */
    private void showEmpty() {
        if (emptyLayout == null) {
            View view = ((ViewStub) this.findViewById(R.id.vs_empty)).inflate();
            if (view != null) {
                emptyLayout = view.findViewById(R.id.empty_layout);
            }
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The left border is drawn after the children so it lies over them, running from the top
        // to the measured height.
        if (needLBorder) {
            drawDivider(canvas, getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * use {@see getStatefulLoadingView#getEmptyStatus().getView()} instead
     */
    @Deprecated
    public View getEmptyLayout() {
        // Returns the loading view's empty status view, not the layout that showEmpty inflates.
        return getStatefulLoadingView().getEmptyStatus().getView();
    }

    public PullRefreshListView getPullToRefreshListView() {
        return listView;
    }

    protected int getResId() {
        return 2131559099;
    }

    public int getStateType() {
        return stateType;
    }

    public StatefulLoadingView getStatefulLoadingView() {
        return statefulHolder.loadingView;
    }

    @Override
    public void onScrolled(ViewGroup view, int x, int y) {

    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstChild = view.getChildAt(0);
        // && binds tighter than ||, so the top shadow shows when the first row is partly above the
        // top edge (first visible 0, child top -12) or any later row is first. With first visible
        // 0 and child top 0 it hides.
        if (firstVisibleItem == 0 && firstChild != null && firstChild.getTop() < 0 || firstVisibleItem > 0) {
            setTopShadowVisible(true);
        } else {
            setTopShadowVisible(false);
        }
        View lastChild = view.getChildAt(view.getChildCount() - 1);
        // The bottom shadow hides only when the last row is visible and its bottom equals the
        // view's bottom; with no children it is shown.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && lastChild != null
                && lastChild.getBottom() == view.getBottom()) {
            setBottomShadowVisible(false);
        } else {
            setBottomShadowVisible(true);
        }

    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {

    }

    public void setBottomShadowVisible(boolean visibility) {
        // hasBottomShadow false forces GONE whatever is asked.
        if (!hasBottomShadow) {
            bottomShadow.setVisibility(View.GONE);
        } else {
            bottomShadow.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyTipsColor(int i) {
        statefulHolder.setTipsColor2(i);
    }

    public void setEmptyTipsText(CharSequence charsequence) {
        statefulHolder.setTips2(charsequence);
    }

    public void setFooterType(int type) {
        this.footerType = type;
        listView.setFooterType(type);
    }

    public void setHasBottomShadow(boolean hasBottomShadow) {
        this.hasBottomShadow = hasBottomShadow;
    }

    public void setHasTopShadow(boolean hasTopShadow) {
        this.hasTopShadow = hasTopShadow;
    }

    public void setImmerseMode(boolean immerseMode) {
        getStatefulLoadingView().setImmerseMode(immerseMode);
    }

    public void setNeedLBorder(boolean needLBorder) {
        this.needLBorder = needLBorder;
    }

    public void setPullListViewTimeTag(String timeTag) {
        listView.setPullTimeTag(timeTag);
    }

    public void setRetryButtonClickedListener(android.view.View.OnClickListener onclicklistener) {
        getStatefulLoadingView().getErrorStatus().setClickListener(onclicklistener);
    }

    public void setTopShadowHeight(int topShadowHeight) {
        // The layout params are changed in place and set back so the new height takes effect.
        ViewGroup.LayoutParams lp = topShadow.getLayoutParams();
        lp.height = topShadowHeight;
        topShadow.setLayoutParams(lp);
    }

    public void setTransparentBg() {
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        listView.setTransparentBg();
    }

    /**
     * Re-applies the current skin: the list's colours, then its divider.
     */
    public void applyTheme() {
        if (listView != null) {
            listView.applyTheme();
        }
        updateDivider();
    }

    public void updateDivider() {
        Resources res = context.getResources();
        // The drawable is re-read only when dividers are on, but refreshDivider runs whenever a
        // list exists.
        if (showDivider && listView != null) {
            listView.setDivider(res.getDrawable(2131230998));
            int pos = listView.getFirstVisiblePosition();
            listView.setSelection(pos);
        }
        if (listView != null) {
            listView.refreshDivider();
        }
    }

    protected void drawDivider(Canvas canvas, float y) {
        canvas.drawLine(0, 0, 0, y, linePaint);
    }

    public void setTopShadowVisible(boolean visibility) {
        if (!hasTopShadow) {
            topShadow.setVisibility(View.GONE);
        } else {
            topShadow.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void showErrorState() {
        // Unlike most codes of setListStatus, this also shows the empty layout. stateType changes
        // only when this runs through setListStatus(6).
        listView.setVisibility(View.GONE);
        getStatefulLoadingView().setStatus(7);
        showEmpty();
    }

    public void showLoading() {
        getStatefulLoadingView().startLoading();
    }

    /**
     * Codes 1 and 2 hide the list and reset its state, and 3 hides it without a reset. Code 0
     * shows the list with its footer, while 4 shows the list but hides the footer. Code 5 keeps
     * the list visible with a footer message from resources, and 6 goes through showErrorState.
     * Codes 0 to 5 hide the empty layout. stateType is stored for any value, including unknown
     * ones that change nothing else.
     */
    public void setListStatus(int stateType) {
        switch (stateType) {
            case 0:
                listView.setFootVisibility(true);
                listView.setVisibility(View.VISIBLE);
                getStatefulLoadingView().setStatus(0);
                hideEmpty();
                break;
            case 1:
                listView.setVisibility(View.GONE);
                listView.resetState();
                getStatefulLoadingView().setStatus(1);
                hideEmpty();
                break;
            case 2:
                listView.setVisibility(View.GONE);
                listView.resetState();
                getStatefulLoadingView().setStatus(2);
                hideEmpty();
                break;
            case 3:
                listView.setVisibility(View.GONE);
                getStatefulLoadingView().setStatus(3);
                hideEmpty();
                break;
            case 4:
                listView.setVisibility(View.VISIBLE);
                listView.setFootVisibility(false);
                getStatefulLoadingView().setStatus(1);
                hideEmpty();
                break;
            case 5:
                listView.setUserDefinedFootView(context.getResources().getString(2131755427), true);
                listView.setVisibility(View.VISIBLE);
                getStatefulLoadingView().setStatus(7);
                hideEmpty();
                break;
            case 6:
                showErrorState();
                break;
            default:
                break;
        }
        this.stateType = stateType;
    }

    public void hideLoading() {
        getStatefulLoadingView().stopLoading();
    }
}
