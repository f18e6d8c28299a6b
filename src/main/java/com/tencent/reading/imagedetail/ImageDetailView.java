/*
 * Hosts an image ViewPager and a movable description panel in one FrameLayout, and takes over
 * touch dispatch for gestures that start on the description panel. The first move past a slop
 * decides the gesture: a vertical drag goes to the description and a horizontal drag goes to the
 * pager. The saved down event is replayed to the chosen child before the current event, so that
 * child sees a complete gesture. The parent set through setParent is told not to intercept during
 * the gesture and can be handed a left swipe past the last page. Inside the hot section, normal
 * dispatch applies.
 */
package com.tencent.reading.imagedetail;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.ImageDescriptionView1;
import com.tencent.reading.ui.view.MovableImageDescriptionView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.image.ImageDetailActivity;

import java.lang.ref.WeakReference;

/**
 * Customized view containing both view pager and scroll view
 *
 */
public class ImageDetailView extends FrameLayout {

    private MovableImageDescriptionView imageDescView;// 图片描述的scroll view
    private ViewPagerEx2 imagesViewPager;// 包含 图集的viewpager

    private Context context;

    /**
     * 记录down事件，在把后续事件转交给子view或父view时先补发，保证触摸事件连续
     */
    private MotionEvent downEvent;
    private float downX;
    private float downY;
    /**
     * Held weakly; every use checks both the reference and get() for null before calling the
     * parent.
     */
    private WeakReference<ViewGroup> parentRef;
    /**
     * The vertical decision uses touchSlop and the horizontal one uses the larger paging slop;
     * both come from the application's ViewConfiguration.
     */
    private int touchSlop;
    private int pagingTouchSlop;
    private boolean isImageDescTouched;
    private boolean isPagingHorizontal;// 是否是水平滑动图集
    private boolean isDescVertical;// 是否是垂直滑动图片描述区域
    private boolean noHot = true;// 是否没有热点
    private boolean isInHot;// 当前是否在热点中
    /**
     * Set just before a gesture is handed to the parent. The next down that reaches this view is
     * then refused once, and the flag is cleared.
     */
    private boolean isConsumedRetry = false;

    public ImageDetailView(Context context) {
        super(context);
        init(context);
    }

    public ImageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Helper function to get view's screen rect
     */
    private RectF getViewRect(View view) {
        // Null for a missing or GONE view, so such a view never counts as touched; an INVISIBLE
        // view still has a rect. The rect is in screen coordinates so that it can be compared with
        // getRawX and getRawY.
        if (view == null || View.GONE == view.getVisibility()) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] +
                view.getWidth(), location[1] + view.getHeight());
    }

    private void init(Context context) {
        this.context = context;
        // Attaches the layout to this view, so the findViewById calls below depend on that layout
        // containing both ids.
        LayoutInflater.from(context).inflate(R.layout.news_images_container_layout, this, true);

        imagesViewPager = (ViewPagerEx2) findViewById(R.id.imagesViewPager);
        imageDescView = (MovableImageDescriptionView) findViewById(R.id.image_desc_view);
        touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        pagingTouchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledPagingTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 在热点中时按默认方式分发
        if (isInHot) {
            return super.dispatchTouchEvent(ev);
        }

        float currentX;
        float currentY;
        // Raw screen coordinates are used so that they match the screen rect from getViewRect,
        // wherever this view is placed.
        currentX = ev.getRawX();
        currentY = ev.getRawY();
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {// 开始按下
            if (isConsumedRetry) {// 父view重新分发的down事件，不再处理
                isConsumedRetry = false;
                return false;
            } else {// ensure down is to imageDescView, that's to scroll view
                downX = currentX;
                downY = currentY;
                if (downEvent != null) {
                    downEvent.recycle();
                }
                // The framework may recycle the event it dispatches, so a copy is kept for later
                // replay, and any previous copy is recycled first.
                downEvent = MotionEvent.obtain(ev);
                RectF descRect = getViewRect(imageDescView);
                if (descRect != null && descRect.contains(currentX, currentY)) {
                    isImageDescTouched = true;
                    isPagingHorizontal = false;
                    isDescVertical = false;
                    if (parentRef != null && parentRef.get() != null) {
                        parentRef.get().requestDisallowInterceptTouchEvent(true);// 让父控件不要拦截事件
                    }
                    // Because this down is consumed here, the children receive it only when it is
                    // replayed after the gesture is decided.
                    return true;// 防止向下传递
                } else {
                    // A down outside the description resets the flags, so the rest of that gesture
                    // goes through default dispatch.
                    isImageDescTouched = false;
                    isPagingHorizontal = false;
                    isDescVertical = false;
                }
            }

        }
        if (isImageDescTouched) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isPagingHorizontal) {// 如果上一event已经决定是否是滑动图片
                        imagesViewPager.dispatchTouchEvent(ev);
                        return true;
                    } else if (isDescVertical) {// 如果上一event已经决定是否是垂直滑动图片描述
                        imageDescView.dispatchTouchEvent(ev);
                        return true;
                    } else if (Math.abs(currentY - downY) > touchSlop) {// 垂直滑动超过touchslop
                        isDescVertical = true;
                        isPagingHorizontal = false;
                        // 图片描述要接管事件
                        imageDescView.setNeedDispatchManual(true);
                        // The gesture is reported only when both replays return true and the host
                        // is an ImageDetailActivity. If a replay returns false, control falls
                        // through to default dispatch, but isDescVertical stays set, so later
                        // moves still go to the description.
                        if (imageDescView.dispatchTouchEvent(downEvent) && imageDescView.dispatchTouchEvent(ev)) {
                            if (context instanceof ImageDetailActivity) {
                                ImageDetailReporter.reportGesture(context,
                                        ImageDetailReporter.REPORT_GESTURE_DESC);
                            }
                            return true;
                        }
                    } else if (Math.abs(currentX - downX) > pagingTouchSlop) {// 水平滑动超过pagingTouchSlop
                        isPagingHorizontal = true;
                        isDescVertical = false;
                        // 在最后一张图片继续向左滑动且ViewPager不处理时，交给父view处理
                        if (noHot && currentX < downX && imagesViewPager.getAdapter()
                                .getCount() - 1 == imagesViewPager.getCurrentItem()
                                && imagesViewPager.interceptEdgeSwipe(ev, true) != 1) {
                            if (parentRef != null && parentRef.get() != null) {
                                parentRef.get().requestDisallowInterceptTouchEvent(false);// 允许父view拦截事件
                                isConsumedRetry = true;
                                // The parent's answer is returned as is. isPagingHorizontal
                                // remains true, so the later moves of this gesture are still sent
                                // to the pager.
                                if (parentRef.get().dispatchTouchEvent(downEvent) && parentRef.get().dispatchTouchEvent(ev)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                        if (imagesViewPager.dispatchTouchEvent(downEvent) && imagesViewPager.dispatchTouchEvent(ev)) {
                            return true;
                        }
                    } else {
                        // Moves within both slops are swallowed until one direction is decided.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The flags are not cleared here; the next down resets them. A tap that never
                    // passed a slop falls through to default dispatch.
                    if (isPagingHorizontal) {
                        imagesViewPager.dispatchTouchEvent(ev);
                        if (parentRef != null && parentRef.get() != null) {
                            parentRef.get().requestDisallowInterceptTouchEvent(false);// 允许父view拦截事件
                        }
                        return true;// 不向下传递
                    } else if (isDescVertical) {
                        imageDescView.dispatchTouchEvent(ev);
                        // Manual dispatch is switched off only on this UP or CANCEL path.
                        imageDescView.setNeedDispatchManual(false);
                        if (parentRef != null && parentRef.get() != null) {
                            parentRef.get().requestDisallowInterceptTouchEvent(false);// 允许父view拦截事件
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public ImageDescriptionView1 getImage_desc_view() {
        return imageDescView;
    }


    public ViewPagerEx2 getImagesViewPager() {
        return imagesViewPager;
    }

    /**
     * While this is true, dispatchTouchEvent skips all of the custom routing.
     */
    public void setIsInHot(boolean b) {
        isInHot = b;
    }

    /**
     * This starts true and only gates handing a last-page left swipe to the parent.
     */
    public void setNoHot(boolean b) {
        noHot = b;
    }

    public void setParent(WeakReference<ViewGroup> parent) {
        parentRef = parent;
    }
}
