/*
 * Routes the touches of one gesture between an image pager and a draggable description panel
 * stacked in the same frame, so a drag that starts on the panel either moves the panel vertically
 * or pages the images horizontally. On each DOWN the gesture is classified by whether it lands
 * inside the panel's on-screen rectangle, and only such gestures are routed by hand; the rest use
 * normal dispatch. The first MOVE past a slop fixes the direction for the rest of the gesture, and
 * the saved DOWN is replayed to the chosen child. An optional parent, held through a weak
 * reference, is kept from intercepting while the panel owns the gesture, and can take over a swipe
 * past the last image.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.ImageDetailActivity;

import java.lang.ref.WeakReference;

/**
 * 图片详情页，处理描述文字可拖动和图片滑动冲突问题
 */

public class ImageDetailView extends FrameLayout {
    private MovableImageDescriptionView imageDescView;
    private ViewPagerEx2 imagesViewPager;
    /**
     * Raw screen coordinates of the last DOWN; the direction test measures from here, not from the
     * previous MOVE.
     */
    private float lastTouchX;
    private float lastTouchY;
    private int touchSlop = 0;
    private int pagingTouchSlop = 0; // 区分水平和垂直touch
    private Context context;
    /**
     * Private copy of the gesture's DOWN, recycled and replaced on each new DOWN, then replayed to
     * whichever child wins the direction test so that child sees a complete gesture.
     */
    private MotionEvent downEvent = null;
    /**
     * True while the current gesture began inside the description panel; the two scrolling flags
     * then record which child owns it, and both false means still undecided.
     */
    private boolean touchOnImage = false;
    private boolean horizontalScrolling = false;
    private boolean verticalScrolling = false;
    /**
     * When set, every touch skips the routing below and uses normal dispatch; noHot enables
     * handing a swipe past the last image to the parent.
     */
    private boolean inHot = false;
    private boolean noHot = true;
    private WeakReference<ViewGroup> parentRef = null;
    /**
     * Set when a swipe past the last image is handed to the parent; the next DOWN reaching this
     * view is then rejected and the flag is cleared.
     */
    private boolean skipNextEvent = false;

    public ImageDetailView(Context context) {
        super(context);
        init(context);
    }

    public ImageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setParent(WeakReference<ViewGroup> parentViewRef) {
        this.parentRef = parentViewRef;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.image_detail_view_layout, this, true);
        this.imagesViewPager = (ViewPagerEx2) findViewById(R.id.images_viewpager);
        this.imageDescView = (MovableImageDescriptionView) findViewById(R.id.image_desc_view);
        this.touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
        this.pagingTouchSlop = ViewConfiguration.get(Application.getInstance()).getScaledPagingTouchSlop();
    }

    public ViewPagerEx2 getImagesViewPager() {
        return imagesViewPager;
    }

    public ImageDescriptionView1 getImage_desc_view() {
        return imageDescView;
    }

    public void setIsInHot(boolean inHot) {
        this.inHot = inHot;
    }

    public void setNoHot(boolean noHot) {
        this.noHot = noHot;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (inHot) {
            // 点击热度评论列表
            return super.dispatchTouchEvent(ev);
        }


        boolean ret = true;
        // Raw coordinates are used because getViewRect returns the panel's bounds in screen
        // coordinates.
        float x = ev.getRawX();
        float y = ev.getRawY();

        // 手指落下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (skipNextEvent) {
                skipNextEvent = false;
                // Returning false for a DOWN means this view receives no further events of that
                // gesture.
                return false;
            }

            lastTouchX = x;
            lastTouchY = y;
            // The old copy is recycled before a new one is obtained so each gesture holds only one
            // pooled event.
            if (downEvent != null)
                downEvent.recycle();
            downEvent = MotionEvent.obtain(ev);

            // 检查是否点在描述文字区域内
            boolean touchOnImageCon = false;
            RectF imageConRect = getViewRect(imageDescView);
            if (imageConRect != null && imageConRect.contains(x, y)) {
                touchOnImageCon = true;
            }

            // 初始化流程量
            if (touchOnImageCon) {
                touchOnImage = true;
                horizontalScrolling = false;
                verticalScrolling = false;
                // The DOWN is consumed here and not given to any child yet; it reaches a child
                // only later, replayed from downEvent once the direction is known.
                if (parentRef != null && parentRef.get() != null)
                    parentRef.get().requestDisallowInterceptTouchEvent(true);
                return ret;

            } else {
                touchOnImage = false;
                horizontalScrolling = false;
                verticalScrolling = false;
            }
        }

        if (!touchOnImage) {
            // 点击非图片区域
            ret = super.dispatchTouchEvent(ev);

        } else {
            // 点击图片区域
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Once a direction is chosen, each later MOVE goes straight to that child and
                    // returns true whatever the child returns. Vertical is tested before
                    // horizontal, so a move past both slops counts as vertical: with a touch slop
                    // of 16, moving 20 down and 40 left picks vertical.
                    if (horizontalScrolling) {
                        // 已经在水平滑动模式 --> 传给viewpager处理
                        imagesViewPager.dispatchTouchEvent(ev);
                        return ret;

                    } else if (verticalScrolling) {
                        // 已经在垂直滑动模式 --> 传给描述文字处理
                        imageDescView.dispatchTouchEvent(ev);
                        return ret;

                    } else {
                        // 进入垂直或水平模式
                        if (Math.abs(y - lastTouchY) > touchSlop) {
                            // 上下移动
                            verticalScrolling = true;
                            horizontalScrolling = false;
                            imageDescView.setNeedDispatchManual(true);
                            // Only if the panel accepts both the replayed DOWN and this MOVE is
                            // the drag reported and consumed; otherwise the MOVE falls back to
                            // normal dispatch while verticalScrolling stays true.
                            if (imageDescView.dispatchTouchEvent(downEvent)) {
                                if (imageDescView.dispatchTouchEvent(ev)) {
                                    if (context instanceof ImageDetailActivity) {
                                        ((ImageDetailActivity)context).reportGesture("desc");
                                    }
                                    return ret;
                                }
                            }
                            ret = super.dispatchTouchEvent(ev);

                        } else if (Math.abs(x - lastTouchX) > pagingTouchSlop) {
                            // 左右滑动
                            horizontalScrolling = true;
                            verticalScrolling = false;
                            // Applies only when noHot is set, the finger moves left, and the pager
                            // shows its last item; with 5 items that means getCurrentItem() is 4.
                            if (noHot && x < lastTouchX && (imagesViewPager.getAdapter().getCount() - 1) == imagesViewPager.getCurrentItem()) {
                                // 在最后一张继续往后翻时交给父view处理，并让自身跳过下一次DOWN事件
                                int dir = imagesViewPager.getScrollDirection(ev, true);
                                // A direction of 1 keeps the gesture in the pager; any other value
                                // hands it to the parent.
                                if (dir != 1) {
                                    if (parentRef != null && parentRef.get() != null) {
                                        parentRef.get().requestDisallowInterceptTouchEvent(false);
                                        // The parent gets the saved DOWN followed by this MOVE,
                                        // and the result is true only if it accepts both.
                                        skipNextEvent = true;
                                        return parentRef.get().dispatchTouchEvent(downEvent) && parentRef.get().dispatchTouchEvent(ev);
                                    }
                                }
                            }
                            // Same replay as the vertical case: the pager must accept the saved
                            // DOWN and then this MOVE, or the MOVE falls back to normal dispatch.
                            if (imagesViewPager.dispatchTouchEvent(downEvent)) {
                                if (imagesViewPager.dispatchTouchEvent(ev)) {
                                    return ret;
                                }
                            }
                            ret = super.dispatchTouchEvent(ev);

                        } else {
                            return ret;  // 可能有水平方向小范围抖动，不做处理
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // At gesture end the owning child receives the event and the parent may
                    // intercept again; an undecided gesture, such as a tap on the panel, goes
                    // through normal dispatch.
                    if (horizontalScrolling) {
                        // 已经在水平滑动模式 --> 传给viewpager处理
                        imagesViewPager.dispatchTouchEvent(ev);
                        if (parentRef != null && parentRef.get() != null)
                            parentRef.get().requestDisallowInterceptTouchEvent(false);
                        return ret;

                    } else if (verticalScrolling) {
                        // 已经在垂直滑动模式 --> 传给描述文字处理
                        imageDescView.dispatchTouchEvent(ev);
                        // Manual dispatch stays on for the whole vertical drag and is turned off
                        // only here, after the final UP or CANCEL is delivered.
                        imageDescView.setNeedDispatchManual(false);
                        if (parentRef != null && parentRef.get() != null)
                            parentRef.get().requestDisallowInterceptTouchEvent(false);
                        return ret;
                    }
                    ret = super.dispatchTouchEvent(ev);
                    break;
                default:
                    ret = super.dispatchTouchEvent(ev);
                    break;
            }
        }

        return ret;
    }

    // 返回view的位置Rect
    private RectF getViewRect(View v) {
        // A null or GONE view yields null so no touch can hit it; an INVISIBLE view still yields a
        // rectangle.
        if (v != null && View.GONE != v.getVisibility()) {
            int location[] = {0, 0};
            // Screen coordinates match the getRawX and getRawY values they are tested against.
            v.getLocationOnScreen(location);
            return new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        }
        return null;
    }
}
