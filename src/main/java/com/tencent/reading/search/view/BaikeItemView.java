/*
 * Shows one search result card built from a FocusTagBaike: a title, a summary and an optional
 * picture, plus top and bottom dividers that start hidden and are switched by the caller. setData
 * fills the views. It hides the whole card when there is no data. It also installs a click handler
 * that reports the tap with the item's list position and then routes to a web browse page for the
 * item's link. The child views are looked up once in the constructor, so setData and the divider
 * setters rely on construction having finished first.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchReportUtil;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizmodule.search.R;
import com.tencent.thinker.bizservice.router.Router;

public class BaikeItemView extends FrameLayout {
    /**
     * Kept so initViews can inflate into it and the click handler can later route from it.
     */
    public Context context;
    private TextView extraView;
    private AsyncImageView imageView;
    private View topDivider;
    private TextView summaryView;
    private TextView titleView;
    private View bottomDivider;

    public BaikeItemView(Context context) {
        this(context, null);
    }

    public BaikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaikeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this frame itself. If an id below is not in that layout,
        // findViewById returns null and the later setVisibility or setData calls fail.
        inflate(this.context, R.layout.baike_item_layout, this);
        this.titleView = (TextView) findViewById(R.id.baike_title);
        this.summaryView = (TextView) findViewById(R.id.baike_summary);
        this.imageView = (AsyncImageView) findViewById(R.id.baike_pic);
        this.topDivider = findViewById(R.id.baike_top_divider);
        this.extraView = (TextView) findViewById(R.id.extra_text);
        this.topDivider.setVisibility(View.GONE);
        this.bottomDivider = findViewById(R.id.baike_bottom_divider);
        this.bottomDivider.setVisibility(View.GONE);
    }

    public void setData(final FocusTagBaike baike, final SearchStatsParams statsParams, SearchWordHighlighter highlighter, final int position) {
        // A null item hides the whole card and leaves the listener and texts from the previous
        // call in place.
        if (baike == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A null or empty title leaves whatever text the title view already held, so only a
        // non-empty title replaces it.
        if (!TextUtils.isEmpty(baike.getTitle())) {
            this.titleView.setText(baike.getTitle().trim());
        }
        // The size is the base text dimension in pixels times the user's title scale; for example,
        // 16 px × 1.25 gives 20 px. The extra text gets the same size so the two line up.
        float titleSize = getContext().getResources().getDimensionPixelSize(R.dimen.base_text_size) * FontSizeSetting.getInstance().getTitleTextScale();
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.extraView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.summaryView.setText(baike.getText());
        // An empty URL hides the picture. Otherwise the URL is loaded through an ImageRequest with
        // BitmapUtils2's shared bitmap as the second image argument.
        if (StringUtils2.isEmpty((CharSequence) baike.getPicUrl())) {
            this.imageView.setVisibility(View.GONE);
        } else {
            this.imageView.setVisibility(View.VISIBLE);
            ImageRequest mainImageRequest = ImageRequest.of(baike.getPicUrl(), null, BitmapUtils2.getShareBitmap(), -1);
            this.imageView.setUrl(mainImageRequest.build());
        }
        // Each call installs a new listener, so a click always uses the item, stats object and
        // position from the latest setData call.
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Stats are optional. The position is written into the caller's statsParams object
                // itself before the report, so that object keeps the last clicked position
                // afterwards.
                if (statsParams != null) {
                    statsParams.setPosition(position);
                    SearchReportUtil.report(statsParams, "", "baike");
                }
                // These extras give the browse page the link to open and a fixed title label, and
                // switch its title on and its gesture off.
                Bundle bundle = new Bundle();
                bundle.putString("com.tencent.reading.url", baike.getLink());
                bundle.putString("com.tencent.reading.newsdetail", "百科");
                bundle.putBoolean("com.tencent.reading.show_title", true);
                bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                Router.route(BaikeItemView.this.context, "/detail/web/browse").withExtras(bundle).start();
            }
        });
    }

    public void setTopDividerVisible(boolean visible) {
        this.topDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomDividerVisible(boolean visible) {
        this.bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
