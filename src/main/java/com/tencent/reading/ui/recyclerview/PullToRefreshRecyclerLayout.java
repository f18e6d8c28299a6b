/*
 * Wraps a PullRefreshRecyclerView in a frame that also holds top and bottom shadows, a placeholder
 * stub and a StatefulLoadingView, and switches among them through setState. The constructor reads
 * the XML flags first; setup then inflates the layout and pushes those flags into the recycler
 * before initView. Registered as the recycler's pull scroll listener, onScroll shows or hides each
 * shadow by where the list sits, unless that side's flag is turned off. A left border line can be
 * drawn over the children.
 */
package com.tencent.reading.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.ui.view.loading.StatefulLoadingHelper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.bizmodule.base.R;

public class PullToRefreshRecyclerLayout extends FrameLayout implements ScrollListener {
    protected Context context;
    private FrameLayout mBackgroundLayout;
    private ImageView mBottomShadow;
    private ImageView mTopShadow;
    private View placeholderView;
    protected PullRefreshRecyclerView recyclerView;
    protected ActivityStack themeManager;
    private StatefulLoadingHelper mStatusController = null;
    private boolean mHasHeader = false;
    private boolean mHasFooter = false;
    private int footerType = 0;
    private boolean darkMode = false;
    private int darkBgColor = Color.parseColor("#0a0b0c");
    private boolean mHasTopShadow = true;
    private boolean mHasBottomShadow = true;
    private boolean mNeedLBorder = false;
    /**
     * Its stroke settings come from initPaint, and only drawBorder uses it.
     */
    private Paint oPaint = new Paint();
    /**
     * Holds the last value passed to setState, including values that match no case.
     */
    private int stateType = 0;
    private boolean mHasPlaceholder = false;

    public PullToRefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.themeManager = ActivityStack.getInstance();
        TypedArray typedArray = null;
        try {
            // Attributes are read by styleable index. An absent footer type leaves -1, every
            // boolean defaults to false, and the array is recycled in finally even if reading
            // throws.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshRecyclerLayout);
            this.mHasHeader = typedArray.getBoolean(3, false);
            this.mHasFooter = typedArray.getBoolean(2, false);
            this.mHasPlaceholder = typedArray.getBoolean(5, false);
            this.footerType = typedArray.getInt(1, -1);
            this.darkMode = typedArray.getBoolean(0, false);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // setup runs last because it forwards the flags just read to the recycler and picks the
        // background from darkMode.
        setup();
    }

    private void initPaint() {
        this.oPaint.setStrokeWidth(2.0f);
        this.oPaint.setDither(true);
        this.oPaint.setAntiAlias(true);
        this.oPaint.setColor(Color.parseColor("#e4e4e4"));
    }

    private void setup() {
        // inflateLayout must come first: it creates recyclerView, which every later line uses.
        inflateLayout();
        initPaint();
        // The helper is created before the darkMode branch, which reaches its loading view through
        // getStatefulLoadingView.
        this.mStatusController = new StatefulLoadingHelper(getContext(), this);
        this.recyclerView.setHasHeader(this.mHasHeader);
        this.recyclerView.setHasFooter(this.mHasFooter);
        this.recyclerView.setFooterType(this.footerType);
        this.recyclerView.setDarkmode(this.darkMode);
        // initView runs after the header, footer, footer-type and dark-mode setters, so those
        // values are already set when it runs.
        this.recyclerView.initView();
        this.recyclerView.addPullScrollListener(this);
        if (this.darkMode) {
            this.recyclerView.setBackgroundColor(this.darkBgColor);
            getStatefulLoadingView().setLoadingBgColor(this.darkBgColor);
        }
        // The layout itself is the background target, so setContentBackground and setTransparentBg
        // recolor this frame.
        this.mBackgroundLayout = this;
        this.mTopShadow = (ImageView) findViewById(R.id.pull_to_refresh_recycler_topshadow);
        this.mBottomShadow = (ImageView) findViewById(R.id.pull_to_refresh_recycler_bottomshadow);
        // Both shadows start hidden until the first onScroll decides.
        this.mBottomShadow.setVisibility(View.GONE);
        this.mTopShadow.setVisibility(View.GONE);
    }

    private void showPlaceholder() {
        // The stub is inflated on the first call only; later calls reuse the view found inside it.
        if (this.placeholderView == null) {
            View inflate = ((ViewStub) findViewById(R.id.pull_to_refresh_recycler_placeholderview)).inflate();
            if (inflate != null) {
                this.placeholderView = inflate.findViewById(R.id.ll_toutiao_for_girl_guide);
            }
        }
        View view = this.placeholderView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlaceholder() {
        View view = this.placeholderView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showNoMoreFooter() {
        // Puts the non_more_comment_tips string into a user-defined footer and keeps the list
        // visible.
        this.recyclerView.setUserDefinedFootView(this.context.getResources().getString(R.string.non_more_comment_tips), true);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.setFootVisibility(false);
    }

    private void resetAndHideRecycler() {
        // Hides the list and calls hideGirlViewDelayed on it; hideContent and setState case 2 both
        // take this path.
        this.recyclerView.setVisibility(View.GONE);
        this.recyclerView.hideGirlViewDelayed();
    }

    private void hideContent() {
        resetAndHideRecycler();
    }

    private void hideRecycler() {
        this.recyclerView.setVisibility(View.GONE);
    }

    private void showFooter() {
        this.recyclerView.setFootVisibility(true);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after the children, so it sits on top of them.
        super.dispatchDraw(canvas);
        if (this.mNeedLBorder) {
            drawBorder(canvas, getMeasuredHeight());
        }
    }

    public PullRefreshRecyclerView getPullToRefreshRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Subclasses may return another layout, which must still contain the recycler, shadow and
     * placeholder-stub ids that setup and showPlaceholder look up.
     */
    protected int getResId() {
        return R.layout.pulltorefresh_normal_recycler_layout;
    }

    public int getStateType() {
        return this.stateType;
    }

    public StatefulLoadingView getStatefulLoadingView() {
        return this.mStatusController.loadingView;
    }

    @Override // com.tencent.reading.ui.view.ScrollListener
    public void onScroll(ViewGroup listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstChild = listView.getChildAt(0);
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        // The shadow is hidden only when firstVisibleItem is 0 or less and, at 0, the first child
        // is missing or its top is not above 0. Position 0 with a top of -12 shows the shadow, as
        // does any position above 0.
        if ((firstVisibleItem != 0 || firstChild == null || firstChild.getTop() >= 0) && firstVisibleItem <= 0) {
            setTopShadowVisible(false);
        } else {
            setTopShadowVisible(true);
        }
        // The bottom shadow hides only once the last item is in view and the last child's bottom
        // equals listView.getBottom(). Every other case shows it, including a list with no last
        // child.
        if (firstVisibleItem + visibleItemCount == totalItemCount && lastChild != null && lastChild.getBottom() == listView.getBottom()) {
            setBottomShadowVisible(false);
        } else {
            setBottomShadowVisible(true);
        }
    }

    @Override // com.tencent.reading.ui.view.ScrollListener
    public void onScrollStateChanged(ViewGroup listView, int scrollState) {
    }

    @Override // com.tencent.reading.ui.view.ScrollListener
    public void onScrolled(ViewGroup listView, int scrolledY, int deltaY) {
    }

    public void setFooterType(int i) {
        // Stores the type and forwards it, so the recycler and this layout stay in step.
        this.footerType = i;
        this.recyclerView.setFooterType(i);
    }

    public void setHasBottomShadow(boolean hasBottomShadow) {
        this.mHasBottomShadow = hasBottomShadow;
    }

    public void setHasTopShadow(boolean z) {
        this.mHasTopShadow = z;
    }

    public void setImmerseMode(boolean immerseMode) {
        getStatefulLoadingView().setImmerseMode(immerseMode);
    }

    public void setNeedLBorder(boolean needLBorder) {
        this.mNeedLBorder = needLBorder;
    }

    public void setPullListViewTimeTag(String timeTag) {
        this.recyclerView.setPullTimeTag(timeTag);
    }

    @Deprecated
    public void setRetryButtonClickedListener(View.OnClickListener onClickListener) {
        getStatefulLoadingView().getErrorStatus().setClickListener(onClickListener);
    }

    public void setTipsText(String tips) {
        this.mStatusController.setTips2(tips);
    }

    public void setTopShadowHeight(int i) {
        // Requires setup to have run, since mTopShadow is found there.
        ViewGroup.LayoutParams layoutParams = this.mTopShadow.getLayoutParams();
        layoutParams.height = i;
        this.mTopShadow.setLayoutParams(layoutParams);
    }

    public void setTransparentBg() {
        this.mBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        this.recyclerView.setTransparentBg();
    }

    protected void inflateLayout() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(getResId(), this, true);
        // The background follows darkMode, which the constructor has already read from XML before
        // setup calls this.
        setBackgroundColor(this.darkMode ? this.darkBgColor : this.context.getResources().getColor(R.color.white));
        this.recyclerView = (PullRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
    }

    public void setState(int i) {
        // Cases 0 to 6 each set the recycler's visibility, pass a status code to the loading view
        // and hide the placeholder, except 6, which shows it. Cases 1 and 4 send the same status,
        // but 4 keeps the list visible with its footer hidden while 1 hides the list.
        switch (i) {
            case 0:
                showFooter();
                getStatefulLoadingView().setStatus(0);
                hidePlaceholder();
                break;
            case 1:
                hideContent();
                getStatefulLoadingView().setStatus(1);
                hidePlaceholder();
                break;
            case 2:
                resetAndHideRecycler();
                getStatefulLoadingView().setStatus(2);
                hidePlaceholder();
                break;
            case 3:
                hideRecycler();
                getStatefulLoadingView().setStatus(3);
                hidePlaceholder();
                break;
            case 4:
                hideFooter();
                getStatefulLoadingView().setStatus(1);
                hidePlaceholder();
                break;
            case 5:
                showNoMoreFooter();
                getStatefulLoadingView().setStatus(7);
                hidePlaceholder();
                break;
            case 6:
                this.recyclerView.setVisibility(View.GONE);
                getStatefulLoadingView().setStatus(7);
                showPlaceholder();
                break;
            default:
                break;
        }
        // Recorded even when no case matched, so getStateType can return a value that changed
        // nothing on screen.
        this.stateType = i;
    }

    protected void drawBorder(Canvas canvas, float f) {
        // Draws a vertical line at x 0 from the top down to the given height, with the stroke
        // width set in initPaint.
        canvas.drawLine(0.0f, 0.0f, 0.0f, f, this.oPaint);
    }

    public void setTopShadowVisible(boolean visible) {
        // A disabled shadow always stays hidden, whatever visible asks for.
        if (!this.mHasTopShadow) {
            this.mTopShadow.setVisibility(View.GONE);
        } else {
            this.mTopShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void clearRecycler() {
        // Calls applyTheme on the recycler when it exists; nothing else is cleared here.
        PullRefreshRecyclerView pullRefreshRecyclerView = this.recyclerView;
        if (pullRefreshRecyclerView != null) {
            pullRefreshRecyclerView.applyTheme();
        }
    }

    public void setContentBackground(int color) {
        FrameLayout frameLayout = this.mBackgroundLayout;
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(color);
        }
    }

    public void setBottomShadowVisible(boolean visible) {
        // Follows the same rule as the top shadow: with mHasBottomShadow off, the view stays
        // hidden whatever visible asks for.
        if (!this.mHasBottomShadow) {
            this.mBottomShadow.setVisibility(View.GONE);
        } else {
            this.mBottomShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
