/*
 * Implements a slide-to-unlock control: the user drags a lock icon, and the straight-line distance
 * from the touch-down point is compared with half the screen width times unlockRatio. onTouchEvent
 * moves through states 0 (idle) and 1 (dragging) across DOWN, MOVE and UP or CANCEL. It moves the
 * icon with the finger, reports start, progress, unlock and cancel through
 * OnTouchToUnlockListener, and switches the tip text. On release, the icon snaps back to the
 * position recorded on the first touch. A Handler restores the default tip after the temporary
 * messages that setTextWithDuration shows.
 */
package com.tencent.reading.lockreading.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.ViewUtils;

public class TouchToUnLockView extends  FrameLayout {

    private View  container;
    private TextView tipsView;
    private ImageView  lockIcon;
    /**
     * Captured on the first ACTION_DOWN rather than at construction, so the position comes from
     * after layout.
     */
    private float iconOriginX;
    private float iconOriginY;

    private float unlockRatio; // 滑动多大距离解锁
    /**
     * A raw pixel count that is not scaled by screen density.
     */
    private int touchSlop = 10; // 可以进行滑动的最小距离阀值
    private boolean firstTouch = true;
    private boolean inLockArea = false; // 触点是否在锁区域中
    /**
     * Straight-line drag length in pixels, truncated to int by calcDistance.
     */
    private int slideDistance = 0; // 滑动的距离

    private float downX, downY;
    /**
     * 0 before the drag passes the slop, 1 while dragging; reset on release.
     */
    private int state = 0; // 用来记录滑动的状态 未滑动；拖动中
    private OnTouchToUnlockListener  listener;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    /**
     * 还原“上滑解锁”提示
     *
     * */
    private Runnable resetTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipsView.setText(R.string.slide_up_to_unlock);
        }
    };


    public TouchToUnLockView(Context context) {
        super(context);
        initView();
    }

    public TouchToUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TouchToUnLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // FrameLayout skips its own drawing by default; this enables draw calls.
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because root is non-null, the two-argument inflate attaches the layout to this view.
        View rootView = inflater.inflate(R.layout.locker_news_unlock_view, this);
        container = rootView.findViewById(R.id.fram_UnLockContainer);
        // With the default of 0.5 on a 1080-pixel-wide screen, unlocking needs 1080 / 2 * 0.5 =
        // 270 pixels of drag.
        setUnlockRatio(0.5f);
        tipsView = rootView.findViewById(R.id.txtv_UnlockTips);

        lockIcon = rootView.findViewById(R.id.imgv_LockIcon);

        // The padding applies only in layout preview tools.
        if (isInEditMode()) {
            setLockIconPadding(ScreenUtils.dip2px(10));
        }



    }

    private void setLockIconPadding(int padding) {
        lockIcon.setPadding(padding, padding, padding, padding);
    }

    /**
     *
     * @param ratio - [0, 1],滑动多长的距离才解锁,相对于半个屏幕宽度的取值
     * @return 是否设置成功
     */
    public boolean setUnlockRatio(float ratio) {
        boolean result = true;
        // Values outside 0 to 1, such as 1.5, keep the previous ratio and return false.
        if (ratio >= 0 && ratio <= 1) {
            unlockRatio = ratio;
        }else {
            result = false;
        }
        return result;
    }

    /**
     * Uses the container's position in this view's coordinates, the same space as event.getX and
     * getY.
     */
    private boolean  isInContainer(float x, float y) {
        return x >= container.getX() && x <= container.getX() + container.getWidth()
                && y >= container.getY() && y <= container.getY() + container.getHeight();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        float rawX = event.getRawX(); // 相对于屏幕的原点
        float rawY = event.getRawY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The origin is recorded once, on the very first touch, and reused for every later
                // snap-back.
                if (firstTouch) {
                    iconOriginX = lockIcon.getX();
                    iconOriginY = lockIcon.getY();
                    firstTouch = false;
                }
                downX = x;
                downY = y;
                // 刷新拖动状态
                state = 0;
                // The lock-area test uses screen coordinates, because getLocationOnScreen reports
                // the icon in that space.
                updateInLockArea(rawX, rawY);
                // A touch that starts in the container is consumed here and starts the slide, even
                // if it is not near the icon.
                if (isInContainer(downX, downY)) {
                    if (listener != null) {
                        listener.onSlideStart();
                    }
                    tipsView.setVisibility(VISIBLE);
                    tipsView.setText(R.string.slide_up_to_unlock);
                    break;
                }
                consumed =  super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only when the gesture started inside the container and near the
                // icon.
                if (isInContainer(downX, downY)) {
                    if (inLockArea) {
                        // 锁图标跟随滑动
                        lockIcon.setX(x - lockIcon.getWidth() / 2);
                        lockIcon.setY(y - lockIcon.getHeight() / 2);

                        // 滑动过程
                        int dx = (int)(x - downX);
                        int dy = (int)(y - downY);

                        boolean isSliding = false;
                        // A drag begins once either axis moves more than 10 pixels; after that,
                        // state stays 1 until release even if the finger returns.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            isSliding = true;
                        }else {
                            isSliding = false;
                        }
                        if (state == 0 && isSliding) {
                            state = 1;
                        }
                        if (state == 1) {
                            // The distance is measured from the down point in any direction.
                            slideDistance = calcDistance(downX, downY, x, y);// 记录滑动的距离
                            invalidate();
                            if (listener != null) {
                                // The division is done in float and capped at 1: with 270 pixels
                                // needed, a 135-pixel drag reports 0.5 and a 400-pixel drag
                                // reports 1.
                                float percent = slideDistance / getUnlockDistance() > 1 ? 1 : slideDistance / getUnlockDistance();
                                listener.onSlideProgress(percent);
                            }
                            if (isReachUnlockDistance()) {
                                tipsView.setText(R.string.release_to_unlock);
                            }else {
                                tipsView.setText(R.string.slide_up_to_unlock);
                            }
                            // While dragging, the move is consumed and the superclass never sees
                            // it; earlier moves fall through to it.
                            break;
                        }
                    }
                }
                consumed =  super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:// 系统对事件拦截将转换为cancel事件
                // 拖动解锁
                if (state == 1) {
                    if (listener != null) {
                        if (isReachUnlockDistance()) {
                            listener.onUnlock();
                        }else {
                            listener.onSlideCancel();
                        }
                    }
                    state = 0;
                    invalidate();
                }else if (state == 0) {
                    if (listener != null) {
                        listener.onSlideCancel();
                    }
                }
                // Every gesture field is reset and the icon snaps back; UP and CANCEL always
                // return true.
                downX = 0;
                downY = 0;
                slideDistance = 0;
                inLockArea = false;
                lockIcon.setX(iconOriginX);
                lockIcon.setY(iconOriginY);
                tipsView.setText(R.string.slide_up_to_unlock);
                break;

                // Other actions, such as extra pointers, go to the superclass.
                default:
                    consumed =  super.onTouchEvent(event);
                    break;

        }

        return consumed;
    }

    private boolean isReachUnlockDistance() {
        // The test is strictly greater: a drag of exactly 270 pixels against a 270-pixel threshold
        // does not unlock.
        return Math.abs(slideDistance) > getUnlockDistance();
    }

    private float getUnlockDistance() {
        // Half the screen width in pixels scaled by unlockRatio, so the threshold follows the
        // device width.
        return getScreenWidth(getContext()) * 1.0f / 2  * unlockRatio;
    }

    private void updateInLockArea(float rawX, float rawY) {
        int[] location = new int[2];
        lockIcon.getLocationOnScreen(location);
        // 锁的位置
        float lockX = location[0];// 左上角X
        float lockY = location[1];// 左上角Y

        long lockWidth = lockIcon.getWidth();
        long lockHeight = lockIcon.getHeight();

        // The icon's bounds are widened by 30dp on every side to make it easier to grab.
        int margin = ScreenUtils.dip2px(30);

        inLockArea = rawX >= lockX - margin && rawX <= lockX + lockWidth + margin
                        && rawY >= lockY - margin && rawY <= lockY + lockHeight + margin;
    }

    private int calcDistance(float startX, float startY, float x, float y)  {
        float dx = x - startX;
        float dy = y - startY;
        // The Euclidean distance is truncated, so a move of 3 by 4.9 pixels gives 5, not 5.9.
        return (int)Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * For each gesture, onSlideStart fires on a down inside the container, onSlideProgress during
     * the drag, and one of onUnlock or onSlideCancel on release.
     */
    public static interface  OnTouchToUnlockListener {
        void onSlideStart();
        void onSlideProgress(float percent);
        void onUnlock();
        void onSlideCancel();
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener  l) {
        this.listener = l;
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Does not cancel a pending reset, so a timed message still waiting can overwrite this text;
     * the next touch also resets it.
     */
    public void setText(String content) {
        if (tipsView != null) {
            tipsView.setText(content);
        }
    }

    public void setTextWithDuration(String content, int duration) {
        if (tipsView != null) {
            // Any earlier pending reset is dropped, so only the latest duration, in milliseconds,
            // restores the default tip.
            handler.removeCallbacks(resetTipRunnable);
            tipsView.setText(content);
            handler.postDelayed(resetTipRunnable, duration);

        }
    }

}
