/*
 * Animates a floating container view that carries a dragged channel between two DragDropGridView
 * grids and reports progress to a DragListener. Each public animate method first ends any running
 * animation. It then builds an AnimatorSet from the grids' own insert and move animations plus a
 * move of the container, stores it in currentAnimator and starts it. containerProvider must be set
 * before any animate call, and rectProvider before animateSettle with a negative target. The
 * animators' listeners clear currentAnimator and call the notify helpers, which forward to the
 * listener only when one is set.
 */
package com.tencent.reading.rss.channels.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;

public class DragAnimator {
    /**
     * Animator currently running, or null; the end and cancel listeners of each animation set it
     * back to null.
     */
    public Animator currentAnimator;
    /**
     * Supplies the floating view that is moved; it must be set before any animate call, because
     * getContainer dereferences it.
     */
    public ContainerProvider containerProvider;
    /**
     * Supplies the rects used by create when a settle has a negative target position.
     */
    public RectProvider rectProvider;
    public DragListener listener;
    /**
     * Scratch rects reused across calls; targetRect keeps its last value when the provider returns
     * null.
     */
    private Rect visibleRect = new Rect();
    private Rect targetRect = new Rect();
    public DragDropGridView sourceGrid;
    public DragDropGridView targetGrid;

    public interface DragListener {
        void onDragCancel(Channel channel);

        void onDragDrop(Channel channel, int position, int toPosition);

        void onDragEnd(Channel channel);

        void onDragStart(Channel channel);
    }

    /**
     * Flies the container onto the cell at toPosition in sourceGrid. When the animation ends it
     * reports onDragDrop with both positions, or onDragCancel if it is cancelled.
     */
    public void animateDrop(final Channel channel, final int fromPosition, final int toPosition) {
        cancelAnimation();
        // Any order listener already on sourceGrid is replaced, and the call returns without
        // animating.
        if (this.sourceGrid.animating) {
            // retry once the grid has finished its current reordering
            this.sourceGrid.orderChangeListener = new DragDropGridView.OnOrderChangeListener() {
                @Override
                public void onOrderChanged(int from, int to) {
                    DragAnimator.this.animateDrop(channel, fromPosition, toPosition);
                    DragAnimator.this.sourceGrid.orderChangeListener = null;
                }
            };
            return;
        }
        // The slot's point inside sourceGrid is shifted by the grid's position from
        // DeviceUtils2.getViewPosition, matching the coordinates that createDropAnimator moves the
        // container to.
        Point p = this.sourceGrid.getPositionPoint(toPosition);
        Point s = DeviceUtils2.getViewPosition(this.sourceGrid);
        p.offset(s.x, s.y);
        // The container is sized from targetGrid's cell size even though the point comes from
        // sourceGrid.
        Animator a = createDropAnimator(this.targetGrid, p);
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                DragAnimator.this.notifyDragSwap(channel, fromPosition, toPosition);
                DragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                DragAnimator.this.notifyDragCancel(channel);
                DragAnimator.this.currentAnimator = null;
            }
        });
        // Stored before start so that a later animate call or cancelAnimation can stop it.
        this.currentAnimator = a;
        a.start();
    }

    /**
     * Moves the container to the slot just past sourceGrid's last child while sourceGrid animates
     * a new cell there and grid shifts its items from position. onDragStart is reported only when
     * the whole set ends.
     */
    public void animateInsert(DragDropGridView grid, final Channel channel, final int position) {
        cancelAnimation();
        getContainer().setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        Point sourceOffsetPoint = DeviceUtils2.getViewPosition(this.sourceGrid);
        Point lastPoint = this.sourceGrid.getPositionPoint(this.sourceGrid.getChildCount());
        lastPoint.offset(sourceOffsetPoint.x, sourceOffsetPoint.y);
        animators.add(createDropAnimator(grid, lastPoint));
        ArrayList<Animator> a1 = this.sourceGrid.createInsertAnimations(this.sourceGrid.getChildCount(), channel, false);
        // createInsertAnimations returns a list of at least two entries, either of which may be
        // null; both non-null entries play together with the container move.
        Animator a2 = a1.get(1);
        if (a2 != null) {
            animators.add(a2);
        }
        Animator a3 = a1.get(0);
        if (a3 != null) {
            animators.add(a3);
        }
        ArrayList<Animator> a4 = grid.createMoveAnimations(position, true);
        Animator a5 = a4.get(1);
        Animator a6 = a4.get(0);
        if (a6 != null) {
            animators.add(a6);
        }
        set.playTogether(animators);
        // The move list's second entry, if present, runs only after the whole parallel group
        // finishes.
        if (a5 != null) {
            AnimatorSet set2 = new AnimatorSet();
            set2.playSequentially(new Animator[]{set, a5});
            set = set2;
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                DragAnimator.this.notifyDragStart(channel);
                DragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled insert only clears the field and reports nothing to the listener.
                DragAnimator.this.currentAnimator = null;
            }
        });
        this.currentAnimator = set;
        this.currentAnimator.start();
    }

    /**
     * Settles a dragged channel. sourceGrid closes the gap at fromPosition, then the container
     * either flies into targetGrid at toPosition (toPosition >= 0) or flies to a provider rect
     * while fading out (negative toPosition).
     */
    public void animateSettle(final Channel channel, int fromPosition, int toPosition) {
        final ViewGroup container = getContainer();
        cancelAnimation();
        container.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        ArrayList<Animator> a1 = this.sourceGrid.createMoveAnimations(fromPosition, true);
        Animator a2 = a1.get(0);
        if (a2 != null) {
            animators.add(a2);
        }
        Animator a3 = a1.get(1);
        if (toPosition >= 0) {
            Point targetOffsetPoint = DeviceUtils2.getViewPosition(this.targetGrid);
            Point lastPoint = this.targetGrid.getPositionPoint(toPosition);
            lastPoint.offset(targetOffsetPoint.x, targetOffsetPoint.y);
            Animator a4 = createDropAnimator(this.targetGrid, lastPoint);
            if (a4 != null) {
                animators.add(a4);
            }
            ArrayList<Animator> insertAnimators = this.targetGrid.createInsertAnimations(toPosition, channel, true);
            Animator a5 = insertAnimators.get(1);
            if (a5 != null) {
                animators.add(a5);
            }
            Animator a6 = insertAnimators.get(0);
            if (a6 != null) {
                animators.add(a6);
            }
            set.playTogether(animators);
        } else {
            // For example, toPosition -2 flies towards the target rect and -1 towards the source
            // rect.
            animators.add(create(toPosition));
            set.playTogether(animators);
        }
        // The second move animation plays after the group; as it starts, the container becomes
        // transparent and targetGrid shows its placeholder.
        if (a3 != null) {
            AnimatorSet set2 = new AnimatorSet();
            set2.playSequentially(new Animator[]{set, a3});
            a3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    container.setAlpha(0.0f);
                    DragAnimator.this.targetGrid.showPlaceholder();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    DragAnimator.this.notifyDragCancel(channel);
                }
            });
            set = set2;
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                DragAnimator.this.notifyDragEnd(channel);
                DragAnimator.this.currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                DragAnimator.this.notifyDragCancel(channel);
                DragAnimator.this.currentAnimator = null;
            }
        });
        this.currentAnimator = set;
        this.currentAnimator.start();
    }

    /**
     * Uses end rather than cancel, so the running animation jumps to its final values and its end
     * listeners fire, sending the end notification of the superseded drag.
     */
    public void cancelAnimation() {
        if (this.currentAnimator != null) {
            this.currentAnimator.end();
            this.currentAnimator = null;
        }
    }

    public DragAnimator(DragDropGridView sourceGrid, DragDropGridView targetGrid) {
        this.sourceGrid = sourceGrid;
        this.targetGrid = targetGrid;
    }

    // position -2 moves the container towards the target rect, any other value towards the source rect, fading out
    private Animator create(int position) {
        boolean end = position == -2;
        Rect target = end ? this.rectProvider.getTargetRect() : this.rectProvider.getSourceRect();
        // With no rect from the provider, the last stored targetRect is used, which starts empty.
        if (target != null) {
            this.targetRect.set(target);
        }
        ViewGroup container = getContainer();
        container.getGlobalVisibleRect(this.visibleRect);
        AnimatorSet set = new AnimatorSet();
        String str = "translationX";
        // The translation target is the offset between the two rects' left edges added to the
        // current translation; for example, target left 100, visible left 40 and translationX 10
        // give 70.
        Animator a = ObjectAnimator.ofFloat(container, str, new float[]{((float) (this.targetRect.left - this.visibleRect.left)) + container.getTranslationX()});
        str = "translationY";
        Animator b = ObjectAnimator.ofFloat(container, str, new float[]{((float) (this.targetRect.top - this.visibleRect.top)) + container.getTranslationY()});
        // Fades from fully opaque to invisible over the same 350 ms as the move.
        Animator c = ObjectAnimator.ofFloat(container, "alpha", new float[]{1.0f, 0.0f});
        set.playTogether(new Animator[]{a, b, c});
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(350);
        return set;
    }

    /**
     * Resizes the container to one grid cell plus the item spacing, then returns an unstarted 350
     * ms set that moves its x and y to the given point.
     */
    private Animator createDropAnimator(DragDropGridView grid, Point point) {
        ViewGroup container = getContainer();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = grid.getChildWidth() + ChannelAdapter.itemSpacing;
        params.height = grid.getChildHeight() + ChannelAdapter.itemSpacing;
        container.setLayoutParams(params);
        ObjectAnimator hostAnimatorX = ObjectAnimator.ofFloat(container, "x", new float[]{(float) point.x});
        ObjectAnimator hostAnimatorY = ObjectAnimator.ofFloat(container, "y", new float[]{(float) point.y});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{hostAnimatorX, hostAnimatorY});
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(350);
        return set;
    }

    /**
     * Each notify method forwards to the listener only when one is set, so with no listener the
     * event is dropped.
     */
    public void notifyDragStart(Channel channel) {
        if (this.listener != null) {
            this.listener.onDragStart(channel);
        }
    }

    private ViewGroup getContainer() {
        return this.containerProvider.getContainer();
    }

    public void notifyDragEnd(Channel channel) {
        if (this.listener != null) {
            this.listener.onDragEnd(channel);
        }
    }

    public void notifyDragCancel(Channel channel) {
        if (this.listener != null) {
            this.listener.onDragCancel(channel);
        }
    }

    public void notifyDragSwap(Channel channel, int from, int to) {
        if (this.listener != null) {
            this.listener.onDragDrop(channel, from, to);
        }
    }
}
