/*
 * Abstract rounded-corner view for one hot keyword cell; subclasses supply only a layout resource
 * through getResLayoutId. initViews inflates that layout into this view and looks up the
 * background image, title and number children by id. setTitle and setBackGround then bind a
 * HotKeyWordsItemData, so initViews must have run first, because titleView and backgroundView are
 * assigned only there.
 */
package com.tencent.reading.hotspot.feeds.kewords;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.hotspot.feeds.HotFeedsUtils;
import com.tencent.reading.hotspot.feeds.HotItemListener;
import com.tencent.reading.hotspot.feeds.RoundCornerLayout;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageUrlBuilder;

public abstract class HotKeyWordsItem extends RoundCornerLayout {
    private Context context;
    private AsyncImageView backgroundView;
    private TextView titleView;
    private TextView numberView;
    private HotItemListener hotItemListener;


    public HotKeyWordsItem(Context context) {
        this(context, null);
    }

    public HotKeyWordsItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HotKeyWordsItem(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);

    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        this.context = context;

        // attachToRoot is true, so the inflated views become children of this view, and the
        // findViewById calls below search them directly.
        LayoutInflater.from(context).inflate(getResLayoutId(), this, true);

        backgroundView = (AsyncImageView) findViewById(R.id.background);
        titleView = (TextView) findViewById(R.id.title);
        numberView = (TextView) findViewById(R.id.number);
    }

    public void setOnHotItemListener(HotItemListener hotItemListener) {
        this.hotItemListener = hotItemListener;
    }

    protected abstract int getResLayoutId();


    protected void setTitle(HotKeyWordsItemData data) {
            // data and data.item must be non-null; titleView has no null check, so the layout must
            // contain R.id.title.
            if (data.isLongTitle) {
                titleView.setText(data.item.getTitle());
            } else {
                // When isLongTitle is false, the text comes from HotFeedsUtils.getShortTitle
                // rather than the item's full title.
                titleView.setText(HotFeedsUtils.getShortTitle(data.item));
            }
    }

    protected void setBackGround(HotKeyWordsItemData data) {
        // findViewById returns null when the layout has no R.id.background, so such layouts skip
        // the background.
        if (backgroundView != null) {
            // Order of precedence: a positive resId wins, otherwise a positive color, otherwise
            // this default colour; for example resId 0 and color 7 gives defId 7.
            int defId = R.color.new_hot_cell_default_bg;
            if(data.resId > 0){
                defId = data.resId;
            }else {
                if(data.color > 0){
                    defId = data.color;
                }
            }
            // defId is passed as the builder's default resource; no real image address is given.
            backgroundView.setUrl(ImageUrlBuilder.create("", null, null, defId).build());
        }
    }

}
