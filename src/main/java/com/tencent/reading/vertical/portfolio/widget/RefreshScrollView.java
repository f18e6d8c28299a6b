/*
 * Adds pull-to-refresh to a ScrollView. Its single child is an inflated header whose top part is
 * hidden by a negative top padding equal to its measured height, and whose contentLayout receives
 * caller views through addContent. Pulling stays off until setonRefreshListener registers a
 * listener. While the view is at the top, onTouchEvent turns the downward drag distance into the
 * states DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING and adjusts the header padding,
 * while updateHeaderState restyles arrow, progress bar and text; releasing past the threshold
 * calls the listener's onRefresh.
 */
package com.tencent.reading.vertical.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * 在ScrollView的上方添加一个下拉刷新的头部
 *
 */
public class RefreshScrollView extends ScrollView {

    /**
     * States are compared only for equality, so their numeric values carry no order. Once state is
     * REFRESHING, touch events change neither it nor the header padding.
     */
    private static final int DONE = 3;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int REFRESHING = 2;
    private static final int LOADING = 4;
    private RotateAnimation flipDownAnim;
    private RotateAnimation flipUpAnim;
    private LinearLayout headerView;
    private TextView lastUpdatedView;
    private int state;
    private TextView tipsTextView;
    private OnRefreshListener refreshListener;//下拉监听
    private ImageView arrowImageView;//下拉箭头图标
    private ProgressBar progressBar;
    /**
     * True while a drag that began with the view at the top is being tracked; cleared on release
     * or cancel.
     */
    private boolean pulling;
    /**
     * Set on entering RELEASE_TO_REFRESH so that dropping back to PULL_TO_REFRESH plays the
     * arrow's flip-down animation; cleared on release, on cancel, or once that animation starts.
     */
    private boolean shouldRefresh;
    private LinearLayout contentLayout;//存放屏幕内容的布局

    private boolean refreshEnabled;//是否支持下拉刷新

    /**
     * Vertical offset cached by onScrollChanged; 0 means the top, the only place a pull may start.
     */
    private int scrollY;//纵向位置(不支持横轴)
    private int headerHeight;
    private int headerWidth;
    /**
     * Finger y where the pull began; every move measures its drag distance from here.
     */
    private int startY;
    private LayoutInflater inflater;

    public RefreshScrollView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the header has no layout params and measureView falls back
        // to match-parent width and wrap-content height.
        headerView = (LinearLayout)inflater.inflate(R.layout.portfolio_refresh_head, null);//下拉刷新的子布局

        //内容布局
        contentLayout = (LinearLayout)headerView.findViewById(R.id.contentView);

        arrowImageView = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView)headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedView = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);


        //测量头部布局的尺寸
        measureView(headerView);
        // Measured before it is attached, so its natural height is known in time to hide it.
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // For example, a 120 px header gets padding -120, which pushes its top section fully out
        // of view.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);//用负的顶部padding隐藏头部布局
        headerView.invalidate();

        // ScrollView allows only one direct child, so this header takes that slot and content goes
        // inside it through addContent.
        addView(headerView);//将下拉的头布局增加到ScrollView中
        // Rotates the arrow half a turn about its centre in 250 ms; the reverse below takes 200
        // ms. fillAfter keeps the final angle after each animation ends.
        flipUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setInterpolator(new LinearInterpolator());
        flipUpAnim.setDuration(250);
        flipUpAnim.setFillAfter(true);

        flipDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setInterpolator(new LinearInterpolator());
        flipDownAnim.setDuration(200);
        flipDownAnim.setFillAfter(true);

        state = DONE;
        refreshEnabled = false; //默认不支持下拉刷新
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Caches the offset so touch handling can tell whether the view sits at the top.
        scrollY = t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
            switch(event.getAction()) {
                //手指按下
                case MotionEvent.ACTION_DOWN:
                    // A press starts tracking only at the top; a press further down leaves pulling
                    // false.
                    if (scrollY == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A release does not change state while refreshing or loading. Otherwise a
                    // short pull collapses the header back to DONE, and a pull past the threshold
                    // switches to REFRESHING and notifies the listener.
                    if (state != REFRESHING && state != LOADING) {
                        if (state == DONE) {
                        }
                        if (state == PULL_TO_REFRESH) {
                            state = DONE;
                            updateHeaderState();
                        } else if(state == RELEASE_TO_REFRESH) {
                            //松开刷新
                            state = REFRESHING;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }
                    pulling = false;//拖动完成
                    shouldRefresh = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int y = (int) event.getY();
                    // Tracking can also begin mid-gesture, once the content has scrolled to the
                    // top, with the current y as the start.
                    if (!pulling && scrollY == 0) {
                        pulling = true;
                        startY = y;
                    }

                    if (state != REFRESHING && pulling && state != LOADING) {
                        //下拉中或处于松开刷新状态时进到这里
                        if (state == RELEASE_TO_REFRESH) {
                            scrollTo(0, scrollY);//保持当前纵向位置
                            // The header follows a third of the finger's travel, using integer
                            // division. With a 120 px header, a 300 px drag gives 100, so it stays
                            // PULL_TO_REFRESH with padding -20; a 360 px drag reaches 120 and
                            // flips to RELEASE_TO_REFRESH with padding 0; a 450 px drag gives
                            // padding 30.
                            if ((y - startY) / 3 < headerHeight && y - startY > 0) {
                                //改成下拉刷新
                                state = PULL_TO_REFRESH;
                                updateHeaderState();
                            } else if (y - startY <= 0) {
                                state = DONE;//没有下拉
                                updateHeaderState();
                            }
                        }
                        if (state == PULL_TO_REFRESH) {
                            scrollTo(0, scrollY);
                            if ((y - startY) / 3 >= headerHeight) {
                                state = RELEASE_TO_REFRESH;
                                shouldRefresh = true;
                                updateHeaderState();
                            } else if (y - startY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }
                        // These checks run in order within one move event. The PULL_TO_REFRESH
                        // check sees a state just set by the RELEASE_TO_REFRESH check, and a DONE
                        // state turned into PULL_TO_REFRESH here gets its padding in the same
                        // event.
                        if (state == DONE) {
                            if (y - startY > 0) {
                                state = PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                        }
                        if (state == PULL_TO_REFRESH) {
                            //增加状态顶部padding
                            headerView.setPadding(0, -1 * headerHeight + (y - startY) / 3, 0, 0);
                        }
                        if (state == RELEASE_TO_REFRESH){
                            headerView.setPadding(0, (y - startY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Cancel resets only the pulling states; a refresh already under way keeps its
                    // header.
                    if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                        state = DONE;
                        updateHeaderState();
                    }
                    pulling = false;
                    shouldRefresh = false;
                    break;

                default:
                    break;

            }
        }
        // The event always reaches ScrollView too, so normal scrolling goes on during a pull.
        return super.onTouchEvent(event);
    }

    private void updateHeaderState() {
        // Only REFRESHING and DONE set the padding here; the pulling states get their padding from
        // onTouchEvent.
        switch(state){
            //松开刷新
            case RELEASE_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipUpAnim);
                tipsTextView.setText("松开刷新");
                break;

            //下拉刷新
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);

                // 从松开刷新状态退回时把箭头转回
                if (shouldRefresh) {
                    shouldRefresh = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipDownAnim);
                    tipsTextView.setText("下拉刷新");
                } else {
                    tipsTextView.setText( "下拉刷新");
                }
                break;

            //正在刷新
            case REFRESHING:
                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新...");
                lastUpdatedView.setVisibility(View.VISIBLE);
                break;

            case DONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                // Resets the arrow image, and the negative padding hides the header again.
                arrowImageView.setImageResource(R.drawable.drawable_arrow);
                tipsTextView.setText("下拉刷新");
                lastUpdatedView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // refreshEnabled becomes true only here, so registering a listener is what turns pulling
        // on; nothing in this class turns it off.
        refreshEnabled = true;
    }

    private void notifyRefresh() {
        // A null listener is skipped, though the header still shows the refreshing state.
        if(refreshListener != null){
            refreshListener.onRefresh();
        }
    }

    /**
     * Measures a view that is not yet laid out: a positive fixed height is used exactly, otherwise
     * the height is unbounded so the view takes its natural height.
     */
    private void measureView(View child){
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 添加需要刷新的内容
     *
     */
    public void addContent(View view){
        // Views go into contentLayout inside the header, since the header fills the ScrollView's
        // single child slot.
        contentLayout.addView(view);
        contentLayout.invalidate();
    }

}
