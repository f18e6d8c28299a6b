package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;

/**
 * Overlay that fills its parent and places one content view by gravity and margins. It stays
 * hidden until show is called.
 */
public abstract class AbstractPopupView extends LinearLayout {
    public boolean animating;
    private boolean blockCovered;
    private View contentView;
    protected int layoutResId;
    protected Animation showAnimation;
    private boolean cancelOnTouchOutside = true;
    private boolean backgroundTransparent = true;

    protected abstract int getLayoutId();

    protected abstract void onContentInflated(View view);

    protected void onShowStateChanged(boolean z) {
    }

    private void setContentView(View view) {
        this.contentView = view;
        // Inflating with a null root leaves no layout params, so WRAP_CONTENT is set on both axes.
        // show() relies on params being present.
        if (view != null && ((LinearLayout.LayoutParams) view.getLayoutParams()) == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public AbstractPopupView(Context context, int i) {
        super(context);
        this.layoutResId = i;
        initLayout(i);
    }

    // A layout id of 0 falls back to getLayoutId()
    private void initLayout(int i) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(LinearLayout.VERTICAL);
        // Starts GONE, so isShowing() is false until show is called.
        setVisibility(View.GONE);
        setContentView(i == 0 ? inflate(getContext(), getLayoutId(), null) : inflate(getContext(), i, null));
        onContentInflated(getContentView());
    }

    public AbstractPopupView(Context context) {
        super(context);
        initLayout(0);
    }

    public AbstractPopupView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initLayout(0);
    }

    public AbstractPopupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        initLayout(0);
    }

    public boolean getBackgroundTransparent() {
        return this.backgroundTransparent;
    }

    public final View getContentView() {
        return this.contentView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        if (this.cancelOnTouchOutside) {
            // A touch on the overlay that reaches here dismisses it, using the show animation.
            dismissWithAnimation(this.showAnimation);
        }
        // Returning false lets the touch fall through to views beneath the overlay. Returning true
        // keeps it here.
        return this.blockCovered;
    }

    public void setBackgroundTransparent(boolean backgroundTransparent) {
        this.backgroundTransparent = backgroundTransparent;
    }

    public void setBlockCovered(boolean blockCovered) {
        this.blockCovered = blockCovered;
    }

    public final void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public void setContentViewTouchListener(View.OnTouchListener onTouchListener) {
        View view = this.contentView;
        if (view != null) {
            view.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // Any visibility change clears the dismiss-in-progress state.
        this.animating = false;
    }

    public AbstractPopupView setShowAnimation(Animation animation) {
        this.showAnimation = animation;
        return this;
    }

    public void setHorizontalMargin(int i) {
        View view = this.contentView;
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if ((layoutParams.gravity & 5) == 5) {
            layoutParams.rightMargin = i;
        } else {
            layoutParams.leftMargin = i;
        }
        this.contentView.setLayoutParams(layoutParams);
    }

    /**
     * i is a Gravity value. i2 is the right margin when i includes RIGHT (5), otherwise the left
     * margin. i3 is the bottom margin when i includes BOTTOM (80), otherwise the top margin. z
     * false lays the popup out INVISIBLE, and z2 is passed to onShowStateChanged.
     */
    public final void show(ViewGroup viewGroup, int i, int i2, int i3, boolean z, boolean z2) {
        int i4 = 0;
        if (this.contentView != null) {
            if (getParent() == null && viewGroup != null) {
                // The overlay is added MATCH_PARENT only when it has no parent. The background is
                // chosen then and is not updated on later calls.
                viewGroup.addView(this, -1, -1);
                if (getBackgroundTransparent()) {
                    setBackgroundColor(0);
                } else {
                    // Half-transparent black dim.
                    setBackgroundColor(Color.parseColor("#80000000"));
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
            layoutParams.gravity = i;
            if ((i & 5) == 5) {
                layoutParams.rightMargin = i2;
            } else {
                layoutParams.leftMargin = i2;
            }
            if ((i & 80) == 80) {
                layoutParams.bottomMargin = i3;
            } else {
                layoutParams.topMargin = i3;
            }
            layoutParams.gravity = i;
            // The content is attached once. Later calls only update its layout params.
            if (this.contentView.getParent() != this) {
                addView(this.contentView);
            }
            if (!z) {
                i4 = 4;
            }
            setVisibility(i4);
            onShowStateChanged(z2);
            return;
        }
        throw new NullPointerException("content view is null, do you called setContentView() before");
    }

    public final boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public boolean dismissWithAnimation(Animation animation) {
        if (isShowing()) {
            if (animation != null) {
                // A dismiss that is already running is not restarted, but the call still returns
                // true.
                if (this.animating) {
                    return true;
                }
                // Replaces any listener already set on this animation.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation2) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation2) {
                        AbstractPopupView.this.animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation2) {
                        AbstractPopupView.this.setVisibility(View.GONE);
                        AbstractPopupView.this.animating = false;
                        // Removal is posted so that it runs after this callback returns, not
                        // during it.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ViewDetachHelper.removeAndDetachView(AbstractPopupView.this);
                            }
                        });
                    }
                });
                getContentView().startAnimation(animation);
            } else {
                setVisibility(View.GONE);
                ViewDetachHelper.removeAndDetachView(this);
            }
            // True when the popup was showing, false if it was already hidden.
            return true;
        }
        return false;
    }

    public final boolean dismiss() {
        return dismissWithAnimation(this.showAnimation);
    }
}
