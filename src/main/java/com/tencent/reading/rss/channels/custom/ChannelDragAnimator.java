/*
 * Animates a floating container view between two drag-drop channel grids and reports the result
 * through a ChannelChangeListener. Each public animate method first ends any running animation. It
 * then builds an AnimatorSet from the container's move or fade plus shift and swap animators
 * supplied by the grids, stores it as the single current animator and starts it. The container
 * comes from a ContainerProvider and fade destinations from a RectProvider, so those providers
 * must be set before the paths that use them run. End listeners report a move, add or removal,
 * cancel listeners in the move and swap paths report a cancellation, and both clear the current
 * animator.
 */
package com.tencent.reading.rss.channels.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelDragAnimator {
    /**
     * Optional listener; when it is null every notify helper does nothing.
     */
    private ChannelChangeListener callback;
    /**
     * The one animation in flight: each animate method ends it before building a new one, and the
     * set's listeners reset it to null when it finishes or is cancelled.
     */
    private Animator currentAnimator;
    private ContainerProvider containerProvider;
    /**
     * Scratch rect reused by createFadeAnimator to hold the container's global visible bounds on
     * each call.
     */
    private Rect containerRect = new Rect();
    private RectProvider rectProvider;
    private DragDropGridView sourceGrid;
    /**
     * Destination rect for the fade path; it keeps the value from the previous call when the rect
     * provider returns null.
     */
    private Rect targetRect = new Rect();
    private DragDropGridView targetGrid;

    public interface ChannelChangeListener {
        void onChannelAdded(Channel channel);

        void onChannelCancelled(Channel channel);

        void onChannelMoved(Channel channel, int fromIndex, int toIndex);

        void onChannelRemoved(Channel channel);
    }

    public ChannelDragAnimator(DragDropGridView sourceGrid, DragDropGridView targetGrid) {
        this.sourceGrid = sourceGrid;
        this.targetGrid = targetGrid;
    }

    /**
     * Must be set before any animate method runs, because each one reaches the container through
     * getContainer().
     */
    public void setContainerProvider(ContainerProvider containerProvider) {
        this.containerProvider = containerProvider;
    }

    /**
     * Needed only by the fade path of animateSwap, which runs when swapTargetIndex is negative.
     */
    public void setRectProvider(RectProvider rectProvider) {
        this.rectProvider = rectProvider;
    }

    public void setCallback(ChannelChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Uses end() rather than cancel(), so the old set jumps to its final values and its
     * onAnimationEnd listener still runs, delivering that animation's moved, added or removed
     * notification before a new animation starts.
     */
    public void cancelCurrentAnimator() {
        if (this.currentAnimator != null) {
            this.currentAnimator.end();
            this.currentAnimator = null;
        }
    }

    /**
     * The provider is dereferenced without a check, so calling this before setContainerProvider
     * throws a NullPointerException.
     */
    private ViewGroup getContainer() {
        return this.containerProvider.getContainer();
    }

    /**
     * Slides the container to the slot at targetIndex in the source grid and reports a move from
     * channelIndex to targetIndex when the slide ends; a cancel reports the channel as cancelled
     * instead.
     */
    public void animateMoveToTarget(final Channel channel, final int channelIndex, final int targetIndex) {
        cancelCurrentAnimator();
        // Retry once the source grid has been laid out
        if (this.sourceGrid.isLayoutPending()) {
            this.sourceGrid.setLayoutListener(new DragDropGridView.LayoutListener() {
                @Override
                public void onLayout(int width, int height) {
                    ChannelDragAnimator.this.animateMoveToTarget(channel, channelIndex, targetIndex);
                    // Clearing the listener after the retry keeps this layout callback from firing
                    // again on later layouts.
                    ChannelDragAnimator.this.sourceGrid.setLayoutListener(null);
                }
            });
            return;
        }
        // The slot position is relative to the source grid, so the grid's location is added: a
        // slot at (120, 40) in a grid located at (0, 300) becomes (120, 340).
        Point targetPosition = this.sourceGrid.getChildPosition(targetIndex);
        Point sourceOffset = ViewUtils.getViewLocation(this.sourceGrid);
        targetPosition.offset(sourceOffset.x, sourceOffset.y);
        // The container is sized from targetGrid's cell size while it moves toward the source-grid
        // slot.
        Animator set = createMoveAnimator(this.targetGrid, targetPosition);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ChannelDragAnimator.this.notifyMoved(channel, channelIndex, targetIndex);
                ChannelDragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ChannelDragAnimator.this.notifyCancelled(channel);
                ChannelDragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.currentAnimator = set;
        this.currentAnimator.start();
    }

    /**
     * Resizes the container to one target-grid cell plus buttonMarginTop in each dimension, so a
     * 200x80 cell with a 10 px margin gives 210x90. It then animates x and y together over 350 ms;
     * each ObjectAnimator gets a single value, so it starts from the container's current x or y.
     */
    private Animator createMoveAnimator(DragDropGridView targetGridView, Point targetOffset) {
        ViewGroup container = getContainer();
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = targetGridView.getChildWidth() + MenuChannelAdapter.buttonMarginTop;
        lp.height = targetGridView.getChildHeight() + MenuChannelAdapter.buttonMarginTop;
        container.setLayoutParams(lp);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(container, "x", new float[]{(float) targetOffset.x});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(container, "y", new float[]{(float) targetOffset.y});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{anim1, anim2});
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(350);
        return animatorSet;
    }

    /**
     * Moves the channel from targetIndex in the source grid into the target grid. The source
     * grid's shift animators are read as a pair: entry 0 runs in parallel with the move and entry
     * 1, if present, runs afterwards. Either entry may be null, but the list must hold two
     * entries.
     */
    public void animateSwap(final Channel target, int targetIndex, int swapTargetIndex) {
        final ViewGroup container = getContainer();
        cancelCurrentAnimator();
        // 0 is View.VISIBLE, so the container is shown before any animation starts.
        container.setVisibility(0);
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animList = new ArrayList<>();
        List<Animator> shiftAnimators = this.sourceGrid.getShiftAnimators(targetIndex, true);
        Animator fadeOut = shiftAnimators.get(0);
        if (fadeOut != null) {
            animList.add(fadeOut);
        }
        Animator fadeIn = shiftAnimators.get(1);
        // A non-negative swapTargetIndex is a real slot in the target grid, so the container flies
        // to it while the target grid's swap animators play; otherwise the container fades toward
        // a rect from the rect provider.
        if (swapTargetIndex >= 0) {
            Point moveOffset = ViewUtils.getViewLocation(this.targetGrid);
            Point targetPosition = this.targetGrid.getChildPosition(swapTargetIndex);
            targetPosition.offset(moveOffset.x, moveOffset.y);
            Animator moveToTargetAnim = createMoveAnimator(this.targetGrid, targetPosition);
            if (moveToTargetAnim != null) {
                animList.add(moveToTargetAnim);
            }
            // Entry 1 is added before entry 0, but both join the same playTogether set, so the
            // order has no effect on timing.
            List<Animator> swapAnimators = this.targetGrid.getSwapAnimators(swapTargetIndex, target, true);
            Animator newAddFadeOut = swapAnimators.get(1);
            if (newAddFadeOut != null) {
                animList.add(newAddFadeOut);
            }
            Animator newAddFadeIn = swapAnimators.get(0);
            if (newAddFadeIn != null) {
                animList.add(newAddFadeIn);
            }
            animatorSet.playTogether(animList);
        } else {
            animList.add(createFadeAnimator(swapTargetIndex));
            animatorSet.playTogether(animList);
        }
        // Chaining fadeIn after the parallel set means the container is hidden and the target grid
        // prepared for insertion only after the move or fade has finished.
        if (fadeIn != null) {
            AnimatorSet insertAnim = new AnimatorSet();
            insertAnim.playSequentially(new Animator[]{animatorSet, fadeIn});
            fadeIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Hides the container as the follow-up animation begins, by which point it has
                    // already reached its destination.
                    container.setAlpha(0.0f);
                    ChannelDragAnimator.this.targetGrid.prepareForInsert();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ChannelDragAnimator.this.notifyCancelled(target);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // The listener below is attached to the whole sequence, so notifyAdded fires only
            // after fadeIn has also ended.
            animatorSet = insertAnim;
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ChannelDragAnimator.this.notifyAdded(target);
                ChannelDragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ChannelDragAnimator.this.notifyCancelled(target);
                ChannelDragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.currentAnimator = animatorSet;
        this.currentAnimator.start();
    }

    /**
     * Chooses the destination rect: -2 takes getTargetRect() and any other value takes getRect(),
     * so a RectProvider must be set.
     */
    private Animator createFadeAnimator(int swapTargetIndex) {
        Rect rect;
        if (swapTargetIndex == -2) {
            rect = this.rectProvider.getTargetRect();
        } else {
            rect = this.rectProvider.getRect();
        }
        if (rect != null) {
            this.targetRect.set(rect);
        }
        ViewGroup container = getContainer();
        container.getGlobalVisibleRect(this.containerRect);
        // Adding the current translation turns the gap between the two rects into an absolute
        // translation target: with a target left of 500, a container left of 200 and translationX
        // 30, targetX is 330.
        float targetX = ((float) (this.targetRect.left - this.containerRect.left)) + container.getTranslationX();
        float targetY = ((float) (this.targetRect.top - this.containerRect.top)) + container.getTranslationY();
        ObjectAnimator fadeAnim1 = ObjectAnimator.ofFloat(container, "translationX", new float[]{targetX});
        ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(container, "translationY", new float[]{targetY});
        // Alpha runs from 1 to 0 during the move, so the container disappears as it reaches the
        // rect.
        ObjectAnimator fadeAnim3 = ObjectAnimator.ofFloat(container, "alpha", new float[]{1.0f, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{fadeAnim1, fadeAnim2, fadeAnim3});
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(350);
        return animatorSet;
    }

    /**
     * Moves a channel from targetGridView back into the source grid, landing after its last child,
     * and reports it as removed once the whole sequence ends; a cancel only clears the current
     * animator.
     */
    public void animateInsert(DragDropGridView targetGridView, final Channel target, int swapTargetIndex) {
        cancelCurrentAnimator();
        getContainer().setVisibility(0);
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animList = new ArrayList<>();
        Point moveOffset = ViewUtils.getViewLocation(this.sourceGrid);
        // Index getChildCount() is one past the last child, the slot an appended channel takes.
        Point targetPosition = this.sourceGrid.getChildPosition(this.sourceGrid.getChildCount());
        targetPosition.offset(moveOffset.x, moveOffset.y);
        Animator moveToTargetAnim = createMoveAnimator(targetGridView, targetPosition);
        animList.add(moveToTargetAnim);
        // Swap animators are requested at that same append index with the last flag false, while
        // animateSwap passes true.
        List<Animator> swapAnim = this.sourceGrid.getSwapAnimators(this.sourceGrid.getChildCount(), target, false);
        Animator swapAddAnim = swapAnim.get(1);
        if (swapAddAnim != null) {
            animList.add(swapAddAnim);
        }
        Animator swapRemoveAnim = swapAnim.get(0);
        if (swapRemoveAnim != null) {
            animList.add(swapRemoveAnim);
        }
        // As in animateSwap, entry 0 of the shift pair runs together with the move and entry 1
        // runs after it.
        List<Animator> shiftAnimators = targetGridView.getShiftAnimators(swapTargetIndex, true);
        Animator shiftOutAnim = shiftAnimators.get(1);
        Animator shiftInAnim = shiftAnimators.get(0);
        if (shiftInAnim != null) {
            animList.add(shiftInAnim);
        }
        animatorSet.playTogether(animList);
        if (shiftOutAnim != null) {
            AnimatorSet insertAnim = new AnimatorSet();
            insertAnim.playSequentially(new Animator[]{animatorSet, shiftOutAnim});
            animatorSet = insertAnim;
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ChannelDragAnimator.this.notifyRemoved(target);
                ChannelDragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ChannelDragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.currentAnimator = animatorSet;
        this.currentAnimator.start();
    }

    /**
     * Each notify helper forwards to the matching listener method only when a callback has been
     * set.
     */
    private void notifyRemoved(Channel target) {
        if (this.callback != null) {
            this.callback.onChannelRemoved(target);
        }
    }

    private void notifyAdded(Channel target) {
        if (this.callback != null) {
            this.callback.onChannelAdded(target);
        }
    }

    private void notifyMoved(Channel target, int positionA, int positionB) {
        if (this.callback != null) {
            this.callback.onChannelMoved(target, positionA, positionB);
        }
    }

    private void notifyCancelled(Channel target) {
        if (this.callback != null) {
            this.callback.onChannelCancelled(target);
        }
    }
}
