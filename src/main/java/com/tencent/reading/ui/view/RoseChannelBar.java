/*
 * Shows a horizontal bar of live-channel titles with an underline that slides to follow a pager.
 * setChannels builds the children: an underline image as child 0, then one inflated title view per
 * channel, so channel i is always child i + 1. onPageScrolled stores the fractional page position
 * in currentOffset and calls setCurrentItem once that position is close to a whole number. The
 * layout pass then places the titles and moves the underline between two neighbouring titles. As
 * an image job listener, the bar can also scale a downloaded bitmap into its background when the
 * response URL matches backgroundUrl.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.ImageJob;
import com.tencent.reading.job.image.ImageJobListener;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BuildUtils;
import com.tencent.reading.utils.Callbacks;

import java.util.List;

public class RoseChannelBar extends FrameLayout implements ImageJobListener {
    private List<RoseLiveChannel> channels;
    /**
     * Like the other per-channel arrays here, this is created in setChannels with one slot per
     * channel, indexed by channel position, not by child index.
     */
    private Drawable[] normalIcons;
    private Drawable[] highIcons;
    private String[] normalIconUrls;
    private String[] highIconUrls;
    private boolean[] hasIconUrls;
    /**
     * Index of the highlighted title. It starts at 0, so the first channel is focused when the
     * titles are built.
     */
    private int currentIndex = 0;
    /**
     * Fractional page position such as 1.25, meaning a quarter of the way from channel 1 to
     * channel 2. onLayout reads it to place and size the underline.
     */
    private float currentOffset = 0;

    private Context context;
    private String backgroundUrl = "";
    private ImageView lineImage;
    private boolean hasBackgroundBitmap = false;
    OnItemClickListener itemClickListener;
    private Callbacks.ItemStateCallback itemCallback;
    private boolean isSlideshow;

    private OnClickListener itemClickHandler = new ItemClickHandler(this);

    public RoseChannelBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoseChannelBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Both flags make the bar draw from a cached bitmap of itself.
        setDrawingCacheEnabled(true);
        setAlwaysDrawnWithCacheEnabled(true);
    }

    /**
     * 设置频道列表
     *
     * @param channels RoseLiveChannel
     */
    public void setChannels(List<RoseLiveChannel> channels, Callbacks.ItemStateCallback callback, boolean isSlideshow) {
        this.itemCallback = callback;
        this.isSlideshow = isSlideshow;

        // The background colour is set before the empty check, so a null or empty list still
        // updates the colour but leaves the arrays and children as they were.
        if (isSlideshow) {
            setBackgroundColor(getResources().getColor(R.color.rose_list_cell_slideshow_banner_bg_color));
        } else {
            setBackgroundColor(context.getResources().getColor(R.color.rose_channel_bar_bg_color));
        }

        if (channels == null || channels.size() == 0) {
            return;
        }

        this.channels = channels;
        final int count = this.channels.size();
        normalIcons = new Drawable[count];
        highIcons = new Drawable[count];
        normalIconUrls = new String[count];
        highIconUrls = new String[count];
        hasIconUrls = new boolean[count];

        // The underline is added before any title, which makes it child 0. Every index lookup in
        // this class adds 1 to skip it.
        lineImage = new ImageView(getContext());
        lineImage.setBackgroundResource(R.drawable.live_bar_item_line);
        addView(lineImage);
        //如果是轮播图，则隐藏底部的下划线
        if (isSlideshow) {
            lineImage.setVisibility(GONE);
        }

        // Slideshow titles share the screen width equally. For example, 1080 pixels over 4
        // channels gives 270 each; the integer division drops any remainder.
        int itemWidth = BuildUtils.getScreenWidth() / count;

        for (int i = 0; i < count; i++) {
            RoseLiveChannel channel = this.channels.get(i);
            normalIcons[i] = getResources().getDrawable(channel.getIcon());
            highIcons[i] = getResources().getDrawable(channel.getIcon_high());

            normalIconUrls[i] = channel.getIconUrl();
            highIconUrls[i] = channel.getIconHighUrl();
            hasIconUrls[i] = channel.isHasIconUrl();
            String title = channel.getChlname();

            // Inflating with this as root attaches the new title to the bar and returns the bar
            // itself. The title just added is then found at child i + 1, after the underline and
            // the i earlier titles.
            ViewGroup parent = (ViewGroup) inflate(getContext(),
                    isSlideshow ? R.layout.rose_slideshow_title_item : R.layout.rose_title_item, this);
            View item = parent.getChildAt(i + 1);

            //如果是轮播图，这里需要设置每个title的宽度
            if (isSlideshow) {
                LayoutParams params = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
                item.setLayoutParams(params);
            }

            item.setOnClickListener(itemClickHandler);

            // Only the title at currentIndex gets the focus colour; all others get the normal text
            // colour.
            if (i == currentIndex) {
                setItemTextFocused((TextView) item.findViewById(R.id.item_text), true);
            } else {
                setItemTextFocused((TextView) item.findViewById(R.id.item_text), false);
            }

            ((TextView) item.findViewById(R.id.item_text)).setText(title);

            //最后一个title的竖线隐藏起来
            if (isSlideshow && i == count - 1) {
                item.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The isSlideshow parameter shadows the field, so the background follows the argument while
     * the layout mode stays as set in setChannels.
     */
    public void updateTheme(boolean isSlideshow) {
        //如果是轮播图使用轮播图的背景色
        if (isSlideshow) {
            setBackgroundColor(context.getResources().getColor(R.color.rose_list_cell_slideshow_banner_bg_color));
        } else {
            setBackgroundColor(context.getResources().getColor(R.color.rose_channel_bar_bg_color));
        }

        //刷新各项文字颜色
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item.getVisibility() != GONE) {
                if (currentIndex == i - 1) {
                    setItemTextFocused((TextView) item.findViewById(
                            R.id.item_text), true);
                } else {
                    setItemTextFocused((TextView) item.findViewById(
                            R.id.item_text), false);
                }
            }
        }
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        hasBackgroundBitmap = true;
        // hasBackgroundBitmap is set before scaling, so it stays true even when scaleBitmap
        // returns null and the background is left unchanged. The bitmap is scaled to the bar's
        // current size.
        Bitmap bg = BitmapUtils.scaleBitmap(bitmap, getWidth(), getHeight());
        if (bg == null) {
            return;
        }
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), bg));
    }

    /**
     * Returns the currently selected screen.
     *
     * @return the index of the currently selected screen.
     */
    public int getCurrentScreen() {
        return currentIndex;
    }

    /**
     * Snap to the specified screen.  Update the cursor accordingly.
     *
     * @param whichScreen The screen to move to.
     */
    public void setCurrentItem(int whichScreen) {
        currentIndex = whichScreen;
        // Resetting the offset to a whole number makes the next layout place the underline exactly
        // under the selected title. requestLayout below triggers that layout.
        currentOffset = whichScreen;

        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item.getVisibility() != GONE) {
                if (currentIndex == i - 1) {
                    setItemTextFocused((TextView) item.findViewById(
                            R.id.item_text), true);
                } else {
                    setItemTextFocused((TextView) item.findViewById(
                            R.id.item_text), false);
                }
            }
        }
        requestLayout();
    }

    /**
     * 设置小红点
     *
     * @param idx     设置哪一项的小红点
     * @param visible 是否显示
     */
    public void setRedDotVisible(int idx, boolean visible) {
        // ViewGroup.getChildAt returns null for an out-of-range index, so an idx with no title is
        // silently ignored.
        View item = getChildAt(idx + 1);
        if (item != null) {
            item.findViewById(R.id.red_dot).setVisibility(
                    visible ? VISIBLE : GONE);
        }
    }

    /**
     * 指定位置是否有小红点
     *
     * @param idx 项目索引
     * @return 是否有小红点
     */
    public boolean hasRedDot(int idx) {
        View item = getChildAt(idx + 1);
        return item != null
                && item.findViewById(R.id.red_dot).getVisibility() == VISIBLE;
    }

    private void setItemTextFocused(TextView text, boolean isFocus) {
        if (isFocus) {
            text.setTextColor(getFocusTextColor());
        } else {
            text.setTextColor(getTextColor());
        }
        text.setTextColor(isFocus ? getFocusTextColor() : getTextColor());
    }

    private int getTextColor() {
        return getResources().getColor(R.color.rose_channel_bar_text_color);
    }

    private int getFocusTextColor() {
        return getResources().getColor(R.color.rose_channel_bar_active_bg_color);
    }

    /**
     * 根据滚动位置计算左右两项的偏移
     *
     * @param position 当前页
     * @param offset   偏移
     */
    public void onPageScrolled(int position, float offset) {
        // Example: position 1 with offset 0.995 gives 1.995. This rounds to 2 with a difference of
        // 0.005, below 0.01, so title 2 becomes current and the offset snaps to 2.0.
        currentOffset = position + offset;

        if (Math.abs(currentOffset - (float) Math.round(currentOffset)) < 0.01D) {
            setCurrentItem(Math.round(currentOffset));
        }
        requestLayout();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // 如果是轮播图，就要平分屏幕，作为自定义导航条
        if (isSlideshow) {
            // In slideshow mode, titles are placed edge to edge from the left at their measured
            // widths. The underline, which is GONE here, is not laid out.
            int childLeft = 0;
            for (int i = 1; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    final int childWidth = child.getMeasuredWidth();
                    child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        } else {
            int leftPadding = 0;
            int total = 0;

            //测量总内容宽度，不带间隙
            for (int i = 1; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    total += child.getMeasuredWidth();
                    leftPadding++;
                }
            }
            if (leftPadding != 0) {
                // The spare width is split into equal gaps before, between and after the visible
                // titles. Example: a bar 1000 wide with three 200-wide titles leaves 400; divided
                // by 4 gives 100, so the titles start at 100, 400 and 700.
                int padding = (getMeasuredWidth() - total) / (leftPadding + 1);
                // When the titles are wider than the bar, the gap is clamped to 0 and the titles
                // overflow to the right instead of overlapping.
                if (padding < 0) {
                    padding = 0;
                }
                int childLeft = 0;
                for (int i = 1; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        childLeft += padding;
                        final int childWidth = child.getMeasuredWidth();
                        child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                        childLeft += childWidth;
                    }
                }

                //处理底部线,子项还有不可见的情况
                int index = (int) currentOffset;
                float offset = currentOffset - index;
                final View item = getChildAt(index + 1);
                final View nextItem = getChildAt(index + 1 + 1);
                //这里的坐标应该是外边框的坐标
                if (offset == 0) {
                    View lineView = getChildAt(0);
                    // The underline is laid out across the bar's full height, spanning exactly the
                    // current title's left and right edges.
                    lineView.layout(item.getLeft(), 0, item.getRight(), getMeasuredHeight());
                } else {
                    // The left edge and width are blended linearly between the two titles. With
                    // the example positions and currentOffset 1.25, left = 400 * 0.75 + 700 * 0.25
                    // = 475.
                    int line = (int) (item.getLeft() * (1 - offset) + nextItem.getLeft() * offset);
                    int w = (int) (item.getWidth() * (1 - offset) + nextItem.getWidth() * offset);
                    View lineView = getChildAt(0);
                    lineView.layout(line, 0, line + w, getMeasuredHeight());
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onPageSelected(int position);
    }

    @Override
    public void onResponse(ImageJob.ImageJobResult r) {
        // Only a response for the URL in backgroundUrl changes the background; responses for other
        // URLs are ignored.
        if (backgroundUrl.equals(r.getUrl())) {
            setBackgroundBitmap(r.getBitmap());
        }
    }

    @Override
    public void onError(ImageJob.ImageJobResult r) {
    }

    @Override
    public void onReceiving(ImageJob.ImageJobResult r, int mReceived, int mTotal) {
    }
}
