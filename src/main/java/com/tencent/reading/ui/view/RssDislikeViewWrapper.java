/*
 * Shows a "dislike" popup for a feed item in one of two forms: a compact tab that slides in from
 * the right when the item has no dislike options, or a scrollable reason list inside a
 * VerticalCuspLayout background that opens above or below the tapped button. showDislikeView picks
 * the form, positions it from the tap centre (cy, cx), sends a report and stores this wrapper in
 * the static sCurrent. A layout-change listener moves and shrinks the reason list when the window
 * bottom rises, and restores the saved heights when it drops back by the same amount.
 * handleBackPress and hideImmediately hide whichever form is attached, using the animating and
 * pendingHide flags, and the reason getters return results only while the reason form is attached
 * or showing.
 */
package com.tencent.reading.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig2;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.constants.ChannelDefaults;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;

import java.util.List;
import java.util.Properties;

public class RssDislikeViewWrapper extends RelativeLayout {
    /**
     * dislike layout顶部预留空间
     */
    private int dislikeTopMargin = 0;
    /**
     * 键盘弹出时布局底部缩进的距离
     */
    private int scrollOffset = 0;
    /**
     * 原因列表区域底部的y坐标
     */
    private int anchorY = -1;
    /**
     * Read once from the application's resources when the class loads. showDislikeTab subtracts
     * half of it from cy so that the compact tab is centred on the tap point.
     */
    public static final int dislikeHeight = Application.getInstance().getResources().getDimensionPixelOffset(
            R.dimen.old_dislike_height);
    /**
     * The clickable part of the compact tab. Enter and exit animations make it unclickable while
     * they run, and getDislikeLeft returns it when only the compact tab is in use.
     */
    private LinearLayout leftLayout;
    private View.OnClickListener dislikeClickListener;
    private LinearLayout rightIconLayout;
    private TextView dislikeText; // 不喜欢 标签
    private View dislikeLayout; //第一个包装layout，获取measure值
    /**
     * Created once and added to reasonParentLayout, so later calls re-bind this same instance
     * rather than creating a new one. isReasonViewShowing depends on its feedback flag.
     */
    private DislikeReasonViewCore reasonView;
    private Item currentItem;
    /**
     * Set true when an enter or exit animation starts. Cleared when it ends or by hideImmediately.
     * handleBackPress reads it to choose between an instant hide and an animated one.
     */
    private boolean animating;
    /**
     * Set by handleBackPress and cleared by exit-animation end or hideImmediately. Together with
     * animating it drives isAnimatingOut.
     */
    private boolean pendingHide;
    private OnRssDislikeViewWrapperListener listener;
    /**
     * Points to the wrapper that last ran showDislikeView with a non-null item. Set back to null
     * by handleBackPress and hideImmediately.
     */
    public static RssDislikeViewWrapper sCurrent = null;

    /**
     * getGuspHeight() is reserved as padding on the arrow side and added to the scroll height to
     * get the full popup height.
     */
    private VerticalCuspLayout cuspLayout; // 顶级带有足部的LinearLayout

    private LinearLayout reasonParentLayout;

    private View dislikeTabView;
    private View reasonTabView;

    /**
     * Scroll-view height worked out by showReasonView. The layout listener restores it when the
     * keyboard area goes away.
     */
    private int reasonViewHeight;
    /**
     * Equal to reasonViewHeight plus getGuspHeight(). This is the cusp layout height restored
     * after the keyboard hides.
     */
    private int reasonViewFullHeight;

    /**
     * Every constructor runs init, so both tab views exist no matter how the view is created.
     */
    public RssDislikeViewWrapper(Context context) {
        super(context);
        init(context);

    }

    public RssDislikeViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public RssDislikeViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by handleKeyEvent on a BACK key while the wrapper is visible. The wrapper does not
     * hide itself in that path.
     */
    public interface OnRssDislikeViewWrapperListener {
        void onBackPressed();
    }

    public void setOnRssDislikeViewWrapperListener(OnRssDislikeViewWrapperListener listener) {
        this.listener = listener;
    }

    /**
     * Both tab views are inflated here but neither is attached. showDislikeTab and showReasonView
     * each attach one form and remove the other.
     */
    private void init(Context context) {
        initTabView();
        initExtra();
        addLayoutListener();

    }

    /**
     * Inflating with attachToRoot false builds each tab with layout params but does not add it, so
     * the show methods decide which form becomes a child.
     */
    private void initTabView() {
        // 不喜欢默认的tab
        dislikeTabView = LayoutInflater.from(getContext()).inflate(R.layout.rss_dislike_tab_view, this, false);
        dislikeLayout = (LinearLayout) dislikeTabView.findViewById(R.id.rss_dislike_layout);
        dislikeText = (TextView) dislikeTabView.findViewById(R.id.rss_dislike_text);
        rightIconLayout = (LinearLayout) dislikeTabView.findViewById(R.id.rss_dislike_right_icon);
        leftLayout = (LinearLayout) dislikeTabView.findViewById(R.id.rss_dislike_left);
        // The listener field is read at click time, so setOnDislikeClickListener still takes
        // effect when called after construction.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeClickListener != null) {
                    dislikeClickListener.onClick(v);
                }
            }
        });

        ScreenUtils.setCornerRadius(ScreenUtils.dpToPx(15), dislikeLayout, rightIconLayout);

        // 带有原因option 的不喜欢的tab
        reasonView = new DislikeReasonViewCore(getContext());
        reasonTabView = LayoutInflater.from(getContext()).inflate(R.layout.rss_dislike_reason_tab_view, this, false);
        reasonScrollView = (ScrollView) reasonTabView.findViewById(R.id.scrollView);
        reasonParentLayout = (LinearLayout) reasonTabView.findViewById(R.id.parent_layout);
        reasonParentLayout.addView(reasonView);
        cuspLayout = (VerticalCuspLayout) reasonTabView.findViewById(R.id.rss_dislike_layout);
        cuspLayout = (VerticalCuspLayout) reasonTabView.findViewById(R.id.rss_dislike_layout);


    }

    /**
     * Removes the reason form, pins the wrapper's right edge near the tap point, centres the tab
     * on cy and slides it in. Example: with screen width 1080, cx 1000, right padding 20 and
     * shadow padding 4, the right margin is 1080-1000-20-20=40. With cy 500 and dislikeHeight 60,
     * the top margin is 470.
     */
    private void showDislikeTab(int cy, int cx, Item item) {

        removeView(reasonTabView);

        // 控制 View 右边距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // getLayoutParams() is null before the wrapper has been given params, so fresh
        // MATCH_PARENT params carry the margin.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int right = ScreenUtils.getScreenWidth() - cx - getContext().getResources().getDimensionPixelSize(R.dimen.dislike_right_padding)
                - getContext().getResources().getDimensionPixelSize(R.dimen.dislike_bg_shadow_padding_medium) * 5;

        lp.rightMargin = right;
        setLayoutParams(lp);

        // 控制 dislikeLayout y值，使layout 处于 view span中央
        int vanchor = cy - dislikeHeight / 2;
        // Added only when detached, because adding a view that already has a parent makes
        // Android's addView throw.
        if (dislikeTabView.getParent() == null) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) dislikeTabView.getLayoutParams();
            if (para == null) {
                para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addView(dislikeTabView, para);
        }
        ViewGroup.LayoutParams dislikeLayoutLP = dislikeLayout.getLayoutParams();
        // Fallback params keep the tab at a fixed height and right-aligned, so the slide-in starts
        // from the right edge.
        if (dislikeLayoutLP == null) {
            dislikeLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dislikeHeight);
            ((LayoutParams) dislikeLayoutLP).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        ((LayoutParams) dislikeLayoutLP).topMargin = vanchor;
        // Saved so that translateTab can later offset from this base rather than from a value that
        // has already been shifted.
        dislikeTopMargin = vanchor;
        setVisibility(VISIBLE);
        dislikeLayout.setLayoutParams(dislikeLayoutLP);
        dislikeLayout.setVisibility(VISIBLE);
        playEnterAnimation();

    }

    private void initExtra() {

    }

    //是否正在展示原因列表
    public boolean isReasonViewShowing() {
        // Reports the reason view's feedback state, not whether reasonTabView is attached.
        // getOuterDislikeReason and getInnerDislikeReason check attachment instead.
        return reasonView.isFeedbackEnabled();
    }

    //View本身完全不响应触摸事件，仅分发事件，因为有全局触摸默认隐藏逻辑，所以若此view响应事件在点击不同item的tab。。。有问题
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches on the wrapper's empty area pass to views beneath it.
        // Children still get their own events first.
        return false;
    }

    /**
     * A null item does nothing. Non-empty options open the reason list. With empty options, an
     * already-showing reason list is re-bound with default options, and otherwise the compact tab
     * is shown. Every non-null call also sends a click report and becomes sCurrent.
     */
    public void showDislikeView(int cy, int cx, Item item, String from, Channel channel, boolean showOtherItems, boolean hasCancel, int viewHeight, int viewWidth) {
        if (item != null) {
            currentItem = item;
            AppConfig2.getInstance().getConfig();
            DislikeOption[] options = item.getDislikeOption();
            if (options.length == 0) {
                // 没有相关原因，使用default逻辑展示默认的view or 若正在展示原因列表，则需要直接传递默认的原因options过去
                if (isReasonViewShowing()) {
                    showReasonView(item, cy, cx, DislikeUtils.getDefaultOptions(), showOtherItems, hasCancel, viewHeight, viewWidth);
                } else {
                    showDislikeTab(cy, cx, item);
                }

            } else {
                //配置响应option，展示reason view
                showReasonView(item, cy, cx, options, showOtherItems, hasCancel, viewHeight, viewWidth);
            }
            // The report uses the same from value as both channelId and from.
            Properties prop = new PropertiesSafeWrapper();
            prop.put("article_id", item.getId());
            prop.put("article_type", item.getArticletype());
            prop.put("reply_id", item.getAnswerDetailOrigId());
            prop.put("channelId", from);
            prop.put("from", from);
            BossReporter.report(getContext(), "boss_dislike_button_click", prop);
            sCurrent = this;
        }
    }

    private ScrollView reasonScrollView;

    /**
     * 展示可选择的原因列表
     *
     * @param options         options
     * @param showOtherButton showOtherButton
     * @param hasCancel       hasCancel
     * @param viewHeight      触发按钮所在view的高度，用来计算上下可用空间
     * @param viewWidth       触发按钮所在view的宽度，用来定位箭头
     */
    private void showReasonView(Item item, int cy, int cx, DislikeOption[] options, boolean showOtherButton, boolean hasCancel, int viewHeight, int viewWidth) {
        // Removes the compact tab, attaches the reason form, binds the options, measures the
        // content, sizes it to fit the larger free space above or below the button, and then fades
        // and scales it in from the arrow.
        removeView(dislikeTabView);

        if (reasonTabView.getParent() == null) {
            addView(reasonTabView);
        }

        // 设置 内容View 的外边距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Clears the right margin that showDislikeTab may have set, so the reason list can use the
        // full width.
        lp.rightMargin = 0;
        setLayoutParams(lp);

        reasonView.bindItem(item, hasCancel, options, showOtherButton);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // 顶部有多高的空间
        int topRoom = cy - viewHeight / 2 - ScreenUtils.getStatusBarHeight(getContext());
        // 剩余多少屏幕空间
        int bottomRoom = height - cy - ScreenUtils.dpToPx(20) - viewHeight;
        int screenRoom = Math.max(topRoom, bottomRoom); // 上下自适应；

        // Sets the direction flags before measure(), so the cusp layout is measured with its final
        // orientation.
        updateReasonDirection(topRoom, bottomRoom, cx); // 更新左右上下

        // 测量预留高度
        measure(MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(),
                MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        // Resets the scroll position, since the same ScrollView is reused on every show.
        reasonScrollView.scrollTo(0, 0);

        ViewGroup.LayoutParams scrollParam = reasonScrollView.getLayoutParams(); // 这个ScrollView是背景view的child，第一个view
        // 算出背景view的最大宽度，用来设置 内容view的最大宽度
        reasonParentLayout.measure(MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.cy_list_item_padding_left) -
                getContext().getResources().getDimensionPixelSize(R.dimen.cy_list_item_padding_left)
                - getContext().getResources().getDimensionPixelSize(R.dimen.rss_dislike_tab_view_bg_paddingLeft)
                - getContext().getResources().getDimensionPixelSize(R.dimen.rss_dislike_tab_view_bg_paddingRight)
                , MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
                ScreenUtils.getScreenHeight(), MeasureSpec.AT_MOST));

        // 对应展示不同的背景view高度
        scrollParam.height = Math.min(screenRoom - cuspLayout.getGuspHeight(), reasonParentLayout.getMeasuredHeight() +
                getContext().getResources().getDimensionPixelSize(R.dimen.cy_list_item_padding_left)
                + getContext().getResources().getDimensionPixelSize(R.dimen.rss_dislike_tab_view_bg_paddingTop));

        reasonViewHeight = scrollParam.height; // 表示的是背景层展示的高度

        ViewGroup.MarginLayoutParams para = (MarginLayoutParams) cuspLayout.getLayoutParams();
        if (para == null) {
            para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The outer background is taller than the scroll view by the arrow height, which is taken
        // up as padding on the arrow side.
        para.height = scrollParam.height + cuspLayout.getGuspHeight(); // 最外的展示背景view 需要高度

        reasonViewFullHeight = para.height; //若键盘不覆盖在view上面的时间，布局的最大高度
        float scaleCy = 0f; // 缩放动画的纵向锚点

        // 修改顶部展示layout的高度，使百分百reasonView展示完全
        if (topRoom > bottomRoom) {
            cuspLayout.dropDown = false;
            cuspLayout.rightArrow = hasRoomOnRight(cx);
            // 控制展示的top和bottom状态
            para.topMargin = Math.max(ScreenUtils.getStatusBarHeight(getContext()), cy - para.height - viewHeight / 2);
            cuspLayout.setPadding(0, 0, 0, cuspLayout.getGuspHeight());
            scaleCy = 1;
            anchorY = cy - viewHeight / 2;
        } else {
            cuspLayout.dropDown = true;
            cuspLayout.rightArrow = hasRoomOnRight(cx);
            cuspLayout.setPadding(0, cuspLayout.getGuspHeight(), 0, 0);
            para.topMargin = cy + viewHeight / 2;
            anchorY = para.topMargin + para.height;
        }

        // Saved so that the layout listener can restore this top margin after the keyboard hides.
        dislikeTopMargin = para.topMargin; // 记录

        // Clearing the listener matters because ViewPropertyAnimator keeps it per view. Otherwise
        // the GONE-on-end listener set by handleBackPress could fire on this fade-in.
        reasonTabView.setAlpha(0); // fade
        reasonTabView.setVisibility(VISIBLE);
        reasonTabView.animate().alpha(1)
                .setDuration(300)
                .setListener(null);

        // 定位箭头
        cuspLayout.arrowX = cx - viewWidth / 2 - para.rightMargin; //距离背景view左边距离，而不是屏幕左边距离

        cuspLayout.setLayoutParams(para);
        cuspLayout.requestLayout();

        setVisibility(VISIBLE);
        cuspLayout.setVisibility(VISIBLE);
        // Turns arrowX into a fraction of the width, so the popup grows out from its arrow.
        float scaleAnchor = (float) cuspLayout.arrowX / cuspLayout.getMeasuredWidth();
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, scaleAnchor, Animation.RELATIVE_TO_SELF, scaleCy);
        anim.setDuration(300);
        cuspLayout.startAnimation(anim);

        anim.startNow();

    }

    /**
     * Returns true only when the space right of cx is strictly greater than
     * ChannelDefaults.minRoomRight.
     */
    private boolean hasRoomOnRight(int cx) {
        int rightRoom = ScreenUtils.getScreenWidth() - cx;
        if (rightRoom > ChannelDefaults.minRoomRight) {
            return true;
        }
        return false;
    }

    /**
     * Gives the same dropDown and rightArrow values that showReasonView later sets in its own
     * branch, keyed on the same topRoom and bottomRoom comparison.
     */
    private void updateReasonDirection(int topRoom, int bottomRoom, int cx) {
        if (topRoom > bottomRoom) {
            cuspLayout.dropDown = false;
            cuspLayout.rightArrow = hasRoomOnRight(cx);
        } else {
            cuspLayout.dropDown = true;
            cuspLayout.rightArrow = hasRoomOnRight(cx);
        }
    }

    /**
     * Measures the tab first if it has no width yet, so the slide distance is not zero. The tab
     * then moves from its own width to 0 while fading in. leftLayout cannot be clicked until the
     * set ends.
     */
    protected void playEnterAnimation() {
        AnimatorSet as = new AnimatorSet();
        ObjectAnimator translation;
        if (dislikeLayout.getMeasuredWidth() <= 0) {
            dislikeLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        translation = ObjectAnimator.ofFloat(dislikeLayout, "translationX", (float) dislikeLayout.getMeasuredWidth(), 0.0f).setDuration(300);
        translation.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fade = ObjectAnimator.ofFloat(dislikeLayout, "alpha", 0.0f, 1.0f).setDuration(300);
        fade.setInterpolator(new AccelerateInterpolator());

        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                leftLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                dislikeLayout.clearAnimation();
                leftLayout.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.play(translation).with(fade);
        as.setTarget(dislikeLayout);
        as.setDuration(300);

        as.start();
    }


    /**
     * Slides the tab right by its width while fading it out. At the end it clears pendingHide and
     * sets the tab GONE.
     */
    protected void playExitAnimation() {
        AnimatorSet as = new AnimatorSet();
        ObjectAnimator translation;
        translation = ObjectAnimator.ofFloat(dislikeLayout, "translationX", 0.0f, (float) dislikeLayout.getMeasuredWidth()).setDuration(300);
        ObjectAnimator fade2 = ObjectAnimator.ofFloat(dislikeLayout, "alpha", 1f, 0f).setDuration(300);
        fade2.setInterpolator(new DecelerateInterpolator());

        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                leftLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                pendingHide = false;

                leftLayout.setClickable(true);
                dislikeLayout.clearAnimation();
                dislikeLayout.setVisibility(GONE);
                // The whole wrapper is hidden only when the config has dislike reasons. Otherwise
                // only the tab becomes GONE and the wrapper stays VISIBLE.
                if (AppConfig2.getInstance().getConfig().haveDislikeReason()) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.setDuration(300);
        as.playTogether(translation, fade2);
        as.setTarget(dislikeLayout);
        as.start();
    }

    /**
     * Reacts to the wrapper's bottom edge moving, which is how a soft keyboard shows up here.
     */
    private void addLayoutListener() {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: screen 1920 and a bottom that shrinks by 800 give scrollOffset 800, so
                // the visible bottom is 1120. With anchorY 1500, the popup moves up by 380, so
                // topMargin 900 becomes 520. It is still clamped below the status bar, and its
                // height is capped to the space left.
                if (oldBottom > bottom) { // 表示键盘弹入，需要自动调整列表view此单例view的top距离
                    scrollOffset = oldBottom - bottom;
                    if (anchorY > ScreenUtils.getScreenHeight() - scrollOffset) {
                        int[] pos = new int[2];
                        reasonView.feedbackEdit.getLocationInWindow(pos);
                        ViewGroup.MarginLayoutParams para = (MarginLayoutParams) cuspLayout.getLayoutParams(); // 当前高度
                        if (para == null) {
                            para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        int top1 = Math.max(ScreenUtils.getStatusBarHeight(getContext()), para.topMargin - anchorY + ScreenUtils.getScreenHeight() - scrollOffset);
                        int maxHeightAvailable = ScreenUtils.getScreenHeight() - scrollOffset
                                - ScreenUtils.getStatusBarHeight(getContext());
                        ViewGroup.LayoutParams scrollParam = reasonScrollView.getLayoutParams();
                        // The height uses the content height alone, without the paddings added in
                        // showReasonView, and is limited to the room above the keyboard less the
                        // arrow.
                        scrollParam.height = Math.min(
                                maxHeightAvailable - cuspLayout.getGuspHeight(), reasonParentLayout.getMeasuredHeight());
                        para.height = scrollParam.height + cuspLayout.getGuspHeight();
                        para.topMargin = top1;
                        cuspLayout.setLayoutParams(para);
                        cuspLayout.requestLayout();
                    }

                } else if (bottom - oldBottom == scrollOffset) { // 键盘弹出时bottom被顶上去，弹入恢复原位
                    if (scrollOffset > 0) {
                        ViewGroup.MarginLayoutParams para = (MarginLayoutParams) cuspLayout.getLayoutParams(); // 当前高度
                        if (para == null) {
                            para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        if (para.topMargin != dislikeTopMargin) {
                            para.topMargin = dislikeTopMargin;
                        }
                        para.height = reasonViewFullHeight;
                        cuspLayout.setLayoutParams(para);
                        cuspLayout.requestLayout();
                        ViewGroup.LayoutParams scrollParam = reasonScrollView.getLayoutParams();
                        scrollParam.height = reasonViewHeight;
                        reasonScrollView.requestLayout();
                    }
                }
            }
        });
    }

    /**
     * @return 是否消费了
     */
    public boolean handleBackPress() {
        // A focused feedback field only loses focus, and false tells the caller the back press was
        // not consumed, so the popup stays open.
        if (reasonTabView != null && reasonTabView.getParent() != null && reasonView.feedbackEdit.isFocused()) {
            reasonView.clearFocus();
            return false;
        }

        // 还是需要隐藏软键盘的
        if (getContext() instanceof Activity) {
            ScreenUtils.hideSoftInput((Activity) getContext());
        }
        // With neither form attached there is nothing to hide, so the back press counts as
        // consumed.
        if (dislikeLayout == null || dislikeLayout.getParent() == null) {
            if (reasonTabView == null || reasonTabView.getParent() == null) { // 不存在就直接返回
                sCurrent = null;
                return true;
            }
        }

        // An animation already running is cut short. Otherwise the attached form animates out, and
        // the compact tab is checked first.
        pendingHide = true;
        if (animating) {
            hideImmediately();
        } else {
            if (dislikeTabView.getParent() != null) {
                playExitAnimation();
            } else if (reasonTabView != null) {
                // Fades the reason form out, then sets it and the wrapper GONE. showReasonView
                // clears this listener on its next fade-in.
                reasonTabView.animate().alpha(0)
                        .setDuration(300)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        animating = false;
                                        reasonTabView.clearAnimation();
                                        reasonTabView.setVisibility(GONE);
                                        setVisibility(GONE);
                                    }
                                }
                        );
            }
        }
        sCurrent = null;
        return true;

    }

    /**
     * When dislikeLayout has no parent, only the compact-tab state is reset. Otherwise the reason
     * form and the wrapper become GONE. Nothing happens, and sCurrent is kept, if dislikeLayout is
     * null.
     */
    public void hideImmediately() {
        if (dislikeLayout != null) {
            if (dislikeLayout.getParent() == null) {
                pendingHide = false;
                dislikeLayout.clearAnimation();
                dislikeLayout.setVisibility(GONE);
                leftLayout.setClickable(true);
                animating = false;
            } else {
                animating = false;
                reasonTabView.clearAnimation();
                reasonTabView.setVisibility(GONE);
                setVisibility(GONE);
            }
            sCurrent = null;
        }
    }

    /**
     * True only between handleBackPress setting pendingHide and the running animation ending or
     * being cut short.
     */
    public boolean isAnimatingOut() {
        return pendingHide && animating;
    }


    /**
     * Returns the compact tab's left area only when the config has no reasons, the item has no
     * options and the reason list is not showing. Otherwise it returns the wrapper. currentItem
     * must already be set by showDislikeView.
     */
    public View getDislikeLeft() {
        boolean haveDislikeReason = AppConfig2.getInstance().getConfig().haveDislikeReason();
        if (!haveDislikeReason && currentItem.getDislikeOption().length <= 0 && !isReasonViewShowing()) {
            return leftLayout; // 默认的 不喜欢 tab
        } else {
            return this;
        }
    }

    /**
     * Does nothing while the wrapper is not visible. BACK goes to the listener, and any other key
     * is dispatched into this view tree, with exceptions printed rather than passed up.
     */
    public void handleKeyEvent(KeyEvent ev) {
        if (getVisibility() == VISIBLE) {
            if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onBackPressed();
                }
            } else {
                try { //向下传递
                    dispatchKeyEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Offsets from the saved top margin, not from the current one, so repeated calls do not add
     * up. Example: 470 + (-30.7) = 439.3, and the int cast gives 439.
     */
    public void translateTab(float translation) {
        if (dislikeLayout != null) {
            RelativeLayout.LayoutParams lp = (LayoutParams) dislikeLayout.getLayoutParams();
            if (lp != null) {
                lp.topMargin = (int) (dislikeTopMargin + translation);
                dislikeLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * One listener serves both the compact tab's click and the reason list's confirm. The method
     * returns this so calls can be chained.
     */
    public RssDislikeViewWrapper setOnDislikeClickListener(View.OnClickListener mDislikeClickListener) {
        this.dislikeClickListener = mDislikeClickListener;
        if (reasonView != null) {
            reasonView.setConfirmListener(mDislikeClickListener);
        }
        return this;
    }

    /**
     * Returns null unless the reason form is attached, while getInnerDislikeReason returns an
     * empty string in that case.
     */
    public List<DislikeReasonViewCore.OuterDislikeReason> getOuterDislikeReason() {
        return reasonTabView.getParent() != null ? reasonView.getOuterDislikeReason() : null;
    }

    public String getInnerDislikeReason() {
        return reasonTabView.getParent() != null ? reasonView.getInnerDislikeReason() : "";
    }

    /**
     * These three getters fall back to false or an empty string whenever the reason view's
     * feedback is not enabled.
     */
    public boolean hasSelectedReason() {
        return isReasonViewShowing() ? reasonView.hasInnerReason() : false;
    }

    public String getFeedbackDetail() {
        return isReasonViewShowing() ? reasonView.getFeedbackDetail() : "";
    }

    public String getCurrentFeedbackListPicUrl() {
        return isReasonViewShowing() ? reasonView.getCurrentFeedbackListPicUrl() : "";
    }

}
