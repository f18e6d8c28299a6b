/*
 * Tips bar that inflates a root layout holding text and an icon, and loads three animations for
 * it: hide, show and stay. The runnable plays stay on the root while expanded is true and hide
 * otherwise, and when hide ends the root becomes invisible. Setup must inflate the views before
 * listeners are attached, because the listeners go on the animations that initViews loads. Getters
 * and setters let a host read or replace the root and text views.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.utils.theme.ThemeManager;

public class RecommendTipsBar extends LinearLayout {
    /**
     * Cleared only in the hide animation's onAnimationRepeat.
     */
    private boolean animationPending;
    private Context context;
    private Animation hideAnimation;
    private ImageView icon;
    private Animation showAnimation;
    private RelativeLayout root;
    private Animation stayAnimation;
    private TextView text;
    /**
     * Chooses the animation in animationRunnable: true plays stay, false plays hide.
     */
    private boolean expanded = false;
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            RelativeLayout layout;
            Animation animation;
            if (!RecommendTipsBar.this.expanded) {
                layout = RecommendTipsBar.this.root;
                animation = RecommendTipsBar.this.hideAnimation;
            } else {
                layout = RecommendTipsBar.this.root;
                animation = RecommendTipsBar.this.stayAnimation;
            }
            // startAnimation replaces any animation the root is already running, so running the
            // runnable twice restarts the animation rather than queueing a second one.
            layout.startAnimation(animation);
        }
    };
    private ThemeManager themeHelper = null;

    public RecommendTipsBar(Context context) {
        this(context, null);
    }

    public RecommendTipsBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setup();
    }

    private void setAnimationListeners() {
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE: root keeps its space in the layout after hiding, unlike
                // GONE.
                RecommendTipsBar.this.root.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                RecommendTipsBar.this.animationPending = false;
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Order matters: initViews creates the animation objects, and setAnimationListeners would
     * throw a NullPointerException if it ran first.
     */
    private void setup() {
        initViews();
        setAnimationListeners();
    }

    public RecommendTipsBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        setup();
    }

    public RelativeLayout getmRoot() {
        return this.root;
    }

    public TextView getmText() {
        return this.text;
    }

    /**
     * Replacing root changes both the view the runnable animates and the view hidden when hide
     * ends; the animations and their listeners stay the same.
     */
    public void setmRoot(RelativeLayout relativeLayout) {
        this.root = relativeLayout;
    }

    public void setmText(TextView textView) {
        this.text = textView;
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(2131559147, this, true);
        this.root = (RelativeLayout) findViewById(2131364014);
        this.text = (TextView) findViewById(2131364015);
        this.icon = (ImageView) findViewById(2131364013);
        this.hideAnimation = AnimationUtils.loadAnimation(this.context, 2130772063);
        this.showAnimation = AnimationUtils.loadAnimation(this.context, 2130772062);
        this.stayAnimation = AnimationUtils.loadAnimation(this.context, 2130772012);
        // Fill-after keeps the stay animation's final transform on the root after it ends, instead
        // of snapping back.
        this.stayAnimation.setFillAfter(true);
        this.themeHelper = ThemeManager.getInstance();
    }
}
