/*
 * A header strip showing a day image and an issue label that takes part in the detail page's
 * nested scrolling as a ScrollChild. Its scrollOffset, kept between zero and its own height,
 * records how far it has scrolled away. consumeScroll moves the parent by the part of the delta
 * that fits that range and adds what it used to the shared consumed array. release resets the
 * offset and detaches the view so it can be pooled.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TagsInfo;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;

public class NewsQishuHeadView extends RelativeLayout implements Releasable, ViewTypeProvider, NewsDetailView.ScrollChild {
    private AsyncImageView dayImage;
    private TextView qishuText;
    private int scrollOffset;
    public NewsQishuHeadView(Context context) {
        super(context);
        init(context);
    }



    @Override
    public int getDynamicContentHeight() {
        return getHeight();
    }

    public NewsQishuHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsQishuHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context) {
        // Inflates into this view and then looks up the two child views, so both fields are set
        // only after this runs.
        LayoutInflater.from(context).inflate(2131558595, this, true);
        dayImage = findViewById(R.id.detail_head_title_dayImage);
        qishuText = findViewById(R.id.detail_head_title_qishu);

    }

    @Override
    public int getScrollContentHeight() {
        return getHeight();
    }


    @Override
    public int getScrollContentTop() {
        // Reported offset is this view's own progress, summed by the host with the other
        // children's offsets.
        return scrollOffset;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DETAIL_TITLE_QISHU_VIEW;
    }

    @Override
    public void release() {
        // Resetting the offset matters because a pooled view reused for another article must start
        // unscrolled.
        scrollOffset = 0;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void consumeScroll(int rawX, int rawY, int[] consumedXY) {
        // Clamped at zero; only the downward branch reads it.
        final int newScrollOffset = Math.max(0, scrollOffset + rawY);
        int viewHeight = Math.max(0, getHeight());

        if (rawY > 0) {
            // Fits within the view: the whole delta is taken, e.g. height 120, offset 40, rawY 50
            // gives offset 90.
            if (newScrollOffset <= (viewHeight)) {
                consumedXY[1] += rawY;
                scrollOffset += rawY;
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(rawX, rawY);
                }
            } else { // 最大滚动时，加上overscroll
                // Past the bottom: e.g. height 120, offset 100, rawY 50 takes only 20 and pins the
                // offset at 120.
                final int localRawY = viewHeight - scrollOffset;
                consumedXY[1] += localRawY;
                scrollOffset = viewHeight;

                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(rawX, localRawY);
                }
            }
        } else {
            // Past the top: e.g. offset 30 and rawY -50 takes 30 and returns to zero, adding a
            // positive amount as the host expects when scrolling up.
            if (scrollOffset + rawY < 0) { // 滚动到头时，加上overscroll
                final int oldScrollOffset = scrollOffset;
                consumedXY[1] += oldScrollOffset;
                scrollOffset = 0;
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(rawX, -oldScrollOffset);
                }
            } else { // 一般情况下
                scrollOffset += rawY;
                consumedXY[1] += -rawY;

                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).scrollBy(rawX, rawY);
                }
            }
        }
    }

    /**
     * 把获取到的数据更新到相应的view上
     *
     * @param tagsInfo 新闻详情页头部信息数据对象
     * @param item     新闻对象
     */
    public void bindTagsInfo(TagsInfo tagsInfo, Item item) {
        // The issue text is set only when the day image URL is present, and tagsInfo must be
        // non-null; the label takes the form 第N期.
        if (tagsInfo.getDayimg() != null && !"".equals(tagsInfo.getDayimg())) {
            dayImage.setUrl(ImageRequest.of(tagsInfo.getDayimg(), null, null, 2131231027).build());
            if (item != null) {
                if (item.getQishu() != null && !"".equals(item.getQishu())) {
                    qishuText.setText("第" + item.getQishu() + "期");
                }
            }
        }

    }




}
