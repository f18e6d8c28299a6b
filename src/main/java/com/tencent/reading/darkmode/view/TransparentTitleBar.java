/*
 * Title bar overlay for the dark video detail screen, with back and share buttons and an animated
 * tips view. A tips click that SmallItemView.canClick allows navigates to the video tab, leaves
 * dark mode, records the click and calls the listener set through setOnTipsToVideoClickListener.
 * 300 ms later it posts a footer refresh event and asks the parent set by setFragmentParent to
 * handle a back press. If that parent holds a multi-player fragment, the fragment's content is
 * refreshed.
 */
package com.tencent.reading.darkmode.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.darkmode.tracking.DarkModeTracker;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.darkmode.view.multiplayer.MultiPlayerDarkModeFragment;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.detail.small.SmallItemView;

public class TransparentTitleBar extends RelativeLayout {

    private TextView leftButton;
    private TextView rightButton;
    private LottieAnimationView tipsView;
    /**
     * Kept for the click handler, which casts it to Activity, so the bar must be built with an
     * Activity context.
     */
    private Context context;
    private OnClickListener tipsClickListener;
    /**
     * Optional; while it is null, the delayed step only posts the refresh event.
     */
    private KkDarkModeDetailParent detailParent;

    public TransparentTitleBar(Context context) {
        this(context, null);
    }

    public TransparentTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors chain into this one, so the layout is inflated exactly once
        // whichever constructor is used.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates with this bar as root, so the lookups below search its new children. All three
        // views must exist in the layout, because the setters and the listener use them without
        // null checks.
        inflate(context, R.layout.transparent_titlebar_layout, TransparentTitleBar.this);
        leftButton = (TextView) findViewById(R.id.btn_back);
        rightButton = (TextView) findViewById(R.id.btn_share);
        tipsView = (LottieAnimationView) findViewById(R.id.view_tips_tovideo);
        //点击跳转视频
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole handler is gated here, so a rejected click changes nothing.
                if (SmallItemView.canClick()) {
                    //跳到视频tab
                    VideoNavigationHelper.navigateTo(TransparentTitleBar.this.context, "kb_video_news");
                    // Dark mode is left after navigation starts and before tracking and the
                    // external listener run.
                    DarkModeViewUtils.exitDarkMode((Activity) TransparentTitleBar.this.context);
                    DarkModeTracker.trackClick(TransparentTitleBar.this.context);
                    if (tipsClickListener != null) {
                        tipsClickListener.onClick(v);
                    }
                    // Posted on this view 300 ms after navigation and the dark-mode exit have
                    // started.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoNavigationHelper.postEvent("refresh_small_video_footer");//告知回来要刷新footer
                            if (detailParent != null) {
                                detailParent.handleBackPress(-1, false);
                            }
                            // The fragment is read again after handleBackPress, so the refresh
                            // targets whatever fragment the parent returns at that point.
                            if (detailParent != null && detailParent.getKkVideoDetailDarkModeFragment() instanceof MultiPlayerDarkModeFragment) {
                                ((MultiPlayerDarkModeFragment) (detailParent.getKkVideoDetailDarkModeFragment())).refreshContent();
                            }

                        }
                    }, 300);
                }
            }
        });
    }

    public void setOnTipsToVideoClickListener(OnClickListener listener) {
        tipsClickListener = listener;
    }

    public void setLeftBtnDrawable(Drawable drawable){
        // Each drawable goes to the left of its button's text; passing null clears that slot.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setRightBtnDrawable(Drawable drawable){
        // The share button also takes its drawable in the left slot.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setOnRightBtnClickListener(OnClickListener l){
        rightButton.setOnClickListener(l);
    }

    public void setRightButtonVisible(boolean viewVisible){
        // Uses GONE rather than INVISIBLE, so a hidden share button gives up its layout space.
        rightButton.setVisibility(viewVisible ? View.VISIBLE : View.GONE);
    }

    public void setFragmentParent(KkDarkModeDetailParent kkVideoDetailDarkFragmentParent){
        detailParent = kkVideoDetailDarkFragmentParent;
    }

    public LottieAnimationView getTipsLayout() {
        return tipsView;
    }
}
