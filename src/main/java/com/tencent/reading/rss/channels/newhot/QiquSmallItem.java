/*
 * A rounded-corner tile showing a centre-cropped background image, an optional tag icon and a
 * title, all from an inflated layout. The superclass constructor calls initView, which inflates
 * the layout and caches the child views, and every other method relies on that. Callers size the
 * tile with setItemSize. They then fill it with setContent, which loads the background from a URL,
 * or with setContentWithColor, which builds the background request from an int colour instead.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.thinker.imagelib.ScaleType;

public class QiquSmallItem extends RoundCornerConstraintLayout {
    protected AsyncImageView tagIconView;
    private AsyncImageView backgroundView;
    private TextView titleView;
    private Context context;

    public QiquSmallItem(Context context) {
        this(context, null);
    }

    public QiquSmallItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QiquSmallItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs inside the RoundCornerConstraintLayout constructor, before this class's field
     * initializers, so fields assigned here must not get initializers or they would be reset
     * afterwards. Calling super first creates the clip path and radii array.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hot_list_qiqu_small_item, this, true);

        backgroundView = (AsyncImageView) findViewById(R.id.background);
        backgroundView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        backgroundView.setActualImageScaleType(ScaleType.CENTER_CROP);

        tagIconView = (AsyncImageView) findViewById(R.id.label);
        tagIconView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        tagIconView.setActualImageScaleType(ScaleType.CENTER_CROP);

        titleView = ((TextView) findViewById(R.id.title));
    }

    /**
     * Plain ViewGroup.LayoutParams are created only when the view has none yet; otherwise the
     * existing params, including any constraint data they carry, are edited in place.
     */
    protected void setBackgroundSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * Gives the tile and its background the same pixel box, e.g. setItemSize(300, 200) makes both
     * 300×200.
     */
    public void setItemSize(int width, int height) {
        setLayoutSize(width, height);
        setBackgroundSize(width, height);
    }

    protected void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    public void setContent(String tagIconUrl,
                           String title,
                           String bgUrl,
                           float topLeft,
                           float topRight,
                           float bottomRight,
                           float bottomLeft) {

        // This only fills the radii array; the new corners appear at the next dispatchDraw.
        setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        setTagIcon(tagIconUrl);
        setTitle(title);
        setBackGround(bgUrl);
    }

    public void setContentWithColor(String tagIconUrl,
                                    String title,
                                    int color,
                                    float topLeft,
                                    float topRight,
                                    float bottomRight,
                                    float bottomLeft) {

        setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        setTagIcon(tagIconUrl);
        setTitle(title);
        // No URL is passed; the int colour goes into the slot where setBackGround passes a colour
        // resource.
        backgroundView.setUrl(ImageRequestBuilder.create("", null, null, color).build());
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTextSize(float textSize) {
        // The size is in raw pixels, not sp, e.g. 42f draws 42 px whatever the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    protected void setTagIcon(String tagIconUrl) {
        // A null or empty URL hides the icon with GONE so it takes no layout space; a later
        // non-empty URL makes it visible again on a reused tile.
        if (!TextUtils.isEmpty(tagIconUrl)) {
            tagIconView.setVisibility(View.VISIBLE);
            tagIconView.setUrl(ImageRequestBuilder.create(tagIconUrl, null, null, R.color.transparent).build());
        } else {
            tagIconView.setVisibility(View.GONE);
        }
    }

    protected void setBackGround(String bgIconUrl) {
        backgroundView.setUrl(ImageRequestBuilder.create(bgIconUrl,
                null,
                null,
                R.color.new_hot_small_item_default_bg).build());
    }

    public void hideBackground() {
        if (backgroundView != null) {
            backgroundView.setVisibility(GONE);
        }
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
