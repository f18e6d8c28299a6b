/*
 * An abstract cell for the hot keyword list, built on RoundCornerLayout. The initView override
 * inflates the layout chosen by the subclass through getResLayoutId and finds the background,
 * title and number views. bind applies the title size and colour, and subclasses extend it with a
 * background and a rank number. bindWithTitle sets the title text, installs click reporting and
 * reports an exposure through the listener. The listener must be set before bindWithTitle for that
 * exposure to be sent.
 */
package com.tencent.reading.rss.channels.newhot.kewords;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.view.TextStyleHelper;
import com.tencent.reading.rss.channels.newhot.HotItemListener;
import com.tencent.reading.rss.channels.newhot.RoundCornerLayout;
import com.tencent.reading.rss.channels.newhot.SpotNewsItemHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;

public abstract class HotKeyWordsItem extends RoundCornerLayout {
    private Context context;
    private AsyncImageView backgroundImage;
    private TextView titleView;
    private TextView numberView;
    private HotItemListener hotItemListener;

    public HotKeyWordsItem(Context context) {
        this(context, null);
    }

    public HotKeyWordsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotKeyWordsItem(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.context = context;
        // The layout is attached to this view so the lookups below find its children. The
        // background and number views may be absent; the null checks in setBackGround and
        // bindTopNumber allow that. The title view, however, must exist in every layout.
        LayoutInflater.from(context).inflate(getResLayoutId(), this, true);
        backgroundImage = (AsyncImageView) findViewById(R.id.background);
        titleView = (TextView) findViewById(R.id.title);
        numberView = (TextView) findViewById(R.id.number);
    }

    /**
     * pos is passed on as the mode argument, which applyTextStyle does not read.
     */
    public void bind(HotKeyWordsItemData data, int pos, int chlidPos) {
        applyTextStyle(data, pos);
    }

    public void bindWithTitle(HotKeyWordsItemData data, int pos, int chlidPos) {
        setTitle(data);
        bindClickListener(data, pos, chlidPos);
    }

    /**
     * 获取layout资源id
     *
     * @return resId
     */
    protected abstract int getResLayoutId();

    /**
     * The click handler reads hotItemListener when the click happens, so a listener set later is
     * still used. The exposure is sent only if a listener is present now.
     */
    protected void bindClickListener(final HotKeyWordsItemData data, final int pos, final int childPos) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotItemListener != null) {
                    hotItemListener.onHotItemClick(v, data.item, pos, childPos, "", "0");
                }
            }
        });
        if (hotItemListener != null) {
            hotItemListener.onHotItemExposure(this, data.item, pos, childPos, "");
        }
    }

    /**
     * 设置标题字号和颜色
     *
     * @param data 数据
     * @param mode 模式
     */
    protected void applyTextStyle(HotKeyWordsItemData data, int mode) {
        // data.textSize is in pixels, not sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.textSize);
        titleView.setTextColor(data.textColor);
    }

    protected void setTitle(HotKeyWordsItemData data) {
        // isLongTitle chooses the item's full title; otherwise SpotNewsItemHelper supplies a
        // shortened one.
        if (data.isLongTitle) {
            titleView.setText(data.item.getTitle());
        } else {
            titleView.setText(SpotNewsItemHelper.getShortTitle(data.item));
        }
    }

    protected void bindTopNumber(HotKeyWordsItemData data, int pos) {
        if (numberView != null) {
            numberView.setText(data.showTopNumber);
            // Only positions 1 and 2 take data.textColor for the number; other positions keep the
            // colour from the layout.
            if (pos == 1 || pos == 2) {
                numberView.setTextColor(data.textColor);
            }
            TextStyleHelper.adaptTextSize(numberView);
        }
    }

    protected void setBackGround(HotKeyWordsItemData data) {
        if (backgroundImage != null) {
            int imageResId;
            // The priority is resId, then color, then the default background colour. data.color is
            // passed as a resource id to the image request, and values of 0 or less fall through.
            // Example: resId 0 and color 0 give new_hot_cell_default_bg. The url field is not read
            // here.
            if (data.resId > 0) {  // 有背景图
                imageResId = data.resId;
            } else {
                if (data.color > 0) {
                    imageResId = data.color;
                } else {
                    imageResId = R.color.new_hot_cell_default_bg;
                }
            }
            backgroundImage.setUrl(ImageRequestBuilder.create("", null, null, imageResId).build());
        }
    }

    public void setOnHotItemListener(HotItemListener listener) {
        hotItemListener = listener;
    }

}
