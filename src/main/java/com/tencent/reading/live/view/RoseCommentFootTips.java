/*
 * Compound tip view that inflates a one-label layout into itself and shows or hides it with
 * animations. showTips makes the view visible with its fixed prompt text and plays a show
 * animation, cancelling any hide pending on MainThreadHandler. hideTipsRunnable plays the hide
 * animation and sets the view GONE when it ends, which lets the next showTips call succeed again.
 * Horizontal padding is cached in static fields, so all instances share it.
 */
package com.tencent.reading.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.AppGlobals;

public class RoseCommentFootTips extends RelativeLayout {

    /**
     * Static, so the dimension is read from application resources once for all instances; a value
     * of 0 means it has not been read yet.
     */
    private static int paddingLeft = 0;
    private static int paddingRight = 0;
    public Context context;
    public View tipsView;
    private TextView tipsText;

    public RoseCommentFootTips(Context context) {
        super(context);
        init(context);
    }

    public RoseCommentFootTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public RoseCommentFootTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoseCommentFootTips(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns the root passed in, so tipsView is this
        // view itself and its padding and visibility apply to the whole tip.
        tipsView = inflater.inflate(R.layout.c7_new_comment_toast_view, this, true);
        tipsText = (TextView) tipsView.findViewById(R.id.id_comment_tips_name);
        // If the dimension itself resolves to 0, this check stays true and the resources are read
        // again on every inflation.
        if (0 == paddingLeft || 0 == paddingRight) {
            paddingLeft = paddingRight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_comment_framelayout_padding);
        }
        tipsView.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    public void setTips(String tips) {
        tipsText.setText(tips);
    }

    /**
     * Returns true and restarts the show animation when the view is hidden, or when the label
     * still holds the first literal compared here. Returns false and changes nothing when the view
     * is already visible with any other text.
     */
    public boolean showTips() {
        if (getVisibility() != VISIBLE || tipsText.getText().equals("更新至最新")) {

            setVisibility(VISIBLE);
            tipsView.clearAnimation();
            tipsView.setVisibility(VISIBLE);
            tipsText.setText("回到底部看最新");
            // Cancels a pending hide so it cannot fire right after the tip reappears.
            MainThreadHandler.getInstance().removeCallbacks(this.hideTipsRunnable);
            // 添加动画
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_tips_show);
            if (animation != null) {
                clearAnimation();
                startAnimation(animation);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when the tip is visible; GONE is set in onAnimationEnd so the view stays on screen
     * while the hide animation plays.
     */
    private Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipsView.getVisibility() == View.VISIBLE) {
                // 添加动画
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_tips_hide);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tipsView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (animation != null) {
                    tipsView.clearAnimation();
                    tipsView.startAnimation(animation);
                }
            }
        }
    };
}
