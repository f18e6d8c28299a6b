/*
 * Header view for a personal page whose height can be driven between a minimum and a maximum taken
 * from dimension resources. Callers pass heights to setHeight, which clamps them and requests a
 * new layout; onMeasure then forces the measured height to the stored value, and onLayout pins the
 * movable background to the bottom edge and centers the inner content block vertically. The
 * getters hand out the inflated child views so the caller can fill in the avatar, names and icons.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;

/**
 * 个人主页头部view
 *
 */
public class GuestHeaderView extends FrameLayout {

    /**
     * Static, so every instance overwrites it in initViews with the same resource value; it is the
     * gap between the maximum and minimum height.
     */
    public static int defaultOffsetY;

    private LinearLayout innerMovableView;
    private LinearLayout nickLayout;
    private LinearLayout weiboLayout;
    private AsyncImageView headIcon;
    private ImageView sexIcon;
    public int minHeight;
    private int maxHeight;
    private TextView nickNameView;
    private TextView weiboNameView;
    private ImageView verifyIcon;
    private TextView chatView;
    private ImageView headBackground;
    /**
     * Field initializers run before the constructor body, while minHeight is still 0, so this
     * starts at 0 and onMeasure raises it to minHeight on the first pass.
     */
    private int currentHeight = minHeight;
    private ImageView movableView;

    private Context context;

    public GuestHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GuestHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GuestHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public LinearLayout getNickLyaout() {
        return this.nickLayout;
    }

    public LinearLayout getWeiboLayout() {
        return this.weiboLayout;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.guest_head_view, this, true);
        defaultOffsetY = getResources().getDimensionPixelOffset(R.dimen.guest_head_view_default_y);
        maxHeight = getResources().getDimensionPixelOffset(R.dimen.guest_head_view_root_height);
        // Example: a root height of 300 px and an offset of 100 px give a minimum of 200 px.
        minHeight = maxHeight - defaultOffsetY;
        movableView = (ImageView) findViewById(R.id.movable_view);
        innerMovableView = (LinearLayout) findViewById(R.id.inner_movable_view);
        nickLayout = (LinearLayout) findViewById(R.id.guest_head_view_nick_layout);
        weiboLayout = (LinearLayout) findViewById(R.id.guest_head_view_weibo_layout);
        headIcon = (AsyncImageView) findViewById(R.id.guest_head_icon);
        sexIcon = (ImageView) findViewById(R.id.guest_head_sex_icon);
        verifyIcon = (ImageView) findViewById(R.id.guest_head_weibo_verify_icon);
        nickNameView = (TextView) findViewById(R.id.guest_head_nick_name);
        weiboNameView = (TextView) findViewById(R.id.guest_head_weibo_name);
        chatView = (TextView) findViewById(R.id.guest_head_chat);
        headBackground = (ImageView) findViewById(R.id.movable_view);
    }

    /**
     * 修改当前高度
     */
    public void setHeight(int height) {
        // Clamps into the range from minHeight to maxHeight: with the sizes above, setHeight(350)
        // stores 300 and setHeight(150) stores 200, and layout is requested only when the stored
        // value changes.
        height = Math.min(height, maxHeight);
        height = Math.max(height, minHeight);
        if (height != currentHeight) {
            currentHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children, which onLayout needs for the movable view's
        // measured size, before the height is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (currentHeight < minHeight)
            currentHeight = minHeight;
        setMeasuredDimension(widthSize, currentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (movableView != null) {
            int height = movableView.getMeasuredHeight();
            int width = movableView.getMeasuredWidth();
            int root_height = this.getMeasuredHeight();
            // The movable view is bottom-aligned, so when it is taller than the header its top
            // lies above the view and only its lower part shows; a 400 px image in a 260 px header
            // spans -140 to 260.
            movableView.layout(0, root_height - height, width, root_height);
            // The inner block keeps the height minHeight and is centered vertically: a root of 260
            // and a minHeight of 200 place it from 30 to 230.
            innerMovableView.layout(0, (root_height - minHeight) / 2, width, (root_height - minHeight) / 2 + minHeight);
        }
    }

    public TextView getNickTv() {
        return nickNameView;
    }

    public ImageView getSexImage() {
        return sexIcon;
    }

    public ImageView getVerifyImage() {
        return verifyIcon;
    }

    public ImageView getHeadBackground() {
        return headBackground;
    }

    public TextView getWeiboNameTv() {
        return weiboNameView;
    }

    public TextView getChatTv() {
        return chatView;
    }

    public AsyncImageView getHeadIcon() {
        return this.headIcon;
    }

}
