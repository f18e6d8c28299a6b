/*
 * Overlay that fills a parent ViewGroup and shows one inflated content view, placed by gravity and
 * margins. The content is inflated during construction and the overlay starts GONE. show attaches
 * the overlay to the given parent on first use, lays out the content and makes it visible. Touches
 * that reach the overlay itself can dismiss it, and dismissWithAnimation hides it and detaches it
 * from its parent, either at once or after the animation ends. The animating flag keeps a second
 * animated dismiss from starting while one is running.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;

public abstract class AbstractPopupView extends LinearLayout {
    /**
     * True only between an exit animation's start and end; any setVisibility call resets it.
     */
    public boolean animating;
    /**
     * The value onTouchEvent returns: true keeps touches on the overlay, and false lets them reach
     * views below.
     */
    private boolean blockCovered;
    private View contentView;
    /**
     * 0 means the layout comes from getLayoutId().
     */
    protected int layoutResId;
    protected Animation showAnimation;
    private boolean cancelOnTouchOutside = true;
    private boolean backgroundTransparent = true;

    /**
     * Called from the constructor, before subclass field initializers have run.
     */
    protected abstract int getLayoutId();

    protected abstract void onContentInflated(View view);

    protected void onShowStateChanged(boolean showing) {
    }

    private void setContentView(View view) {
        this.contentView = view;
        // A view inflated with a null root usually has no layout params, so it gets wrap-content
        // LinearLayout params that show can later cast and edit.
        if (view != null && ((LinearLayout.LayoutParams) view.getLayoutParams()) == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public AbstractPopupView(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
        initLayout(layoutResId);
    }

    // A layout id of 0 falls back to getLayoutId()
    private void initLayout(int layoutResId) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(LinearLayout.VERTICAL);
        // Starts hidden, so isShowing is false until show is called.
        setVisibility(View.GONE);
        setContentView(layoutResId == 0 ? inflate(getContext(), getLayoutId(), null) : inflate(getContext(), layoutResId, null));
        // Runs inside the constructor, so subclass fields are not yet set when it is called.
        onContentInflated(getContentView());
    }

    public AbstractPopupView(Context context) {
        super(context);
        initLayout(0);
    }

    public AbstractPopupView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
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
        // Touches the content view does not consume fall through to the overlay, which then
        // dismisses with the show animation if enabled.
        if (this.cancelOnTouchOutside) {
            dismissWithAnimation(this.showAnimation);
        }
        return this.blockCovered;
    }

    public void setBackgroundTransparent(boolean z) {
        this.backgroundTransparent = z;
    }

    public void setBlockCovered(boolean z) {
        this.blockCovered = z;
    }

    public final void setCancelOnTouchOutside(boolean z) {
        this.cancelOnTouchOutside = z;
    }

    public void setContentViewTouchListener(View.OnTouchListener onTouchListener) {
        View view = this.contentView;
        if (view != null) {
            view.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Clearing here means the GONE set at the end of an exit animation also ends the animating
        // state.
        this.animating = false;
    }

    public AbstractPopupView setShowAnimation(Animation animation) {
        this.showAnimation = animation;
        return this;
    }

    public void setHorizontalMargin(int margin) {
        View view = this.contentView;
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // 5 is Gravity.RIGHT; content placed on the right gets a right margin, and any other
        // content gets a left margin.
        if ((layoutParams.gravity & 5) == 5) {
            layoutParams.rightMargin = margin;
        } else {
            layoutParams.leftMargin = margin;
        }
        this.contentView.setLayoutParams(layoutParams);
    }

    /**
     * gravity is a Gravity value. horizontalMargin is the right margin when gravity includes RIGHT, otherwise the left
     * margin. verticalMargin is the bottom margin when gravity includes BOTTOM, otherwise the top margin. visible
     * false lays the popup out INVISIBLE, and showing is passed to onShowStateChanged.
     */
    public final void show(ViewGroup viewGroup, int gravity, int horizontalMargin, int verticalMargin, boolean visible, boolean showing) {
        int visibility = View.VISIBLE;
        if (this.contentView != null) {
            // The overlay is attached and its background chosen only when it has no parent, so a
            // later change to backgroundTransparent has no effect until it is detached and shown
            // again.
            if (getParent() == null && viewGroup != null) {
                viewGroup.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (getBackgroundTransparent()) {
                    setBackgroundColor(Color.TRANSPARENT);
                } else {
                    setBackgroundColor(Color.parseColor("#80000000"));
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
            layoutParams.gravity = gravity;
            if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                layoutParams.rightMargin = horizontalMargin;
            } else {
                layoutParams.leftMargin = horizontalMargin;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                layoutParams.bottomMargin = verticalMargin;
            } else {
                layoutParams.topMargin = verticalMargin;
            }
            layoutParams.gravity = gravity;
            // Content is added only if it is not already a child, so repeated show calls just
            // reposition it.
            if (this.contentView.getParent() != this) {
                addView(this.contentView);
            }
            // An INVISIBLE popup still takes up space, but isShowing reports false, so dismiss
            // does nothing for it.
            if (!visible) {
                visibility = View.INVISIBLE;
            }
            setVisibility(visibility);
            onShowStateChanged(showing);
            return;
        }
        // Reached only when no content view was inflated.
        throw new NullPointerException("content view is null, do you called setContentView() before");
    }

    public final boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public boolean dismissWithAnimation(Animation animation) {
        // Returns false and does nothing unless the overlay is VISIBLE.
        if (isShowing()) {
            if (animation != null) {
                if (this.animating) {
                    // A second call during a running animation reports true without restarting it.
                    return true;
                }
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
                        // Removal is posted, so the view is detached after this animation callback
                        // has returned rather than inside it.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ViewDetachHelper.removeAndDetachView(AbstractPopupView.this);
                            }
                        });
                    }
                });
                // The animation plays on the content view while the overlay stays visible.
                getContentView().startAnimation(animation);
            } else {
                setVisibility(View.GONE);
                // Without an animation, the overlay is hidden and detached at once.
                ViewDetachHelper.removeAndDetachView(this);
            }
            return true;
        }
        return false;
    }

    public final boolean dismiss() {
        // Dismisses with the same animation that was set as the show animation.
        return dismissWithAnimation(this.showAnimation);
    }
}
