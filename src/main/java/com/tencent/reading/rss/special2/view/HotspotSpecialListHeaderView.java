/*
 * A ConstraintLayout header for a special-report list that inflates its own layout and then fills
 * an icon, a start date, a view count, an intro and a background image from the SpecialReport
 * passed to setData. Each part is hidden when its value is empty or not positive. Image loading
 * goes through the package-visible static loadHeaderImage, which reuses the scaling and URL
 * helpers of SpecialListHeaderView.
 */
package com.tencent.reading.rss.special2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.tencent.reading.R;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.SpecialReportImage;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.imagelib.ScaleType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HotspotSpecialListHeaderView extends ConstraintLayout implements SpecialHeaderView {

    protected Context mContext;
    /**
     * Rounded thumbnail drawable used as the background image placeholder while it loads; built
     * once in initView.
     */
    private RoundedBitmapDrawable imageLoader;
    protected AsyncImageView bgImageView;
    protected AsyncImageView iconImageView;
    protected TextView dateView;
    protected Group viewNumGroup;
    protected TextView viewNumText;
    protected TextView abstractText;

    public HotspotSpecialListHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HotspotSpecialListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotspotSpecialListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setAbstract(String text) {
        if (TextUtils.isEmpty(text)) {
            abstractText.setVisibility(GONE);
        } else {
            abstractText.setVisibility(VISIBLE);
            abstractText.setText(text);
        }
    }

    /**
     * Forces the background view to at least the hotspot header height through a ConstraintSet
     * cloned from this layout, so other constraints survive. It then loads the first thumbnail
     * URL, falling back to a 1080x360 ratio and the default back drawable.
     */
    private void setHeaderBgImage(SpecialReportImage thumbnails) {
        int bgHeight = getContext().getResources().getDimensionPixelSize(R.dimen.hotspot_special_header_height);
        ScaleType scaleType = ScaleType.FIT_XY;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainMinHeight(bgImageView.getId(), bgHeight);
        constraintSet.applyTo(this);
        loadHeaderImage(bgImageView, thumbnails, true, 1080, 360, scaleType, R.drawable.zt_default_back, imageLoader);
    }

    /**
     * Moves the icon below the action bar, plus the status bar in an immersive context. It then
     * loads the icon URL at FIT_CENTER with a 397x87 fallback ratio and no placeholder drawable.
     */
    private void setHeaderIcon(SpecialReportImage zhuanTiBarIcon) {
        SpecialListHeaderView.adjustViewTopMargin(this, iconImageView);
        loadHeaderImage(iconImageView, zhuanTiBarIcon, false, 397, 87, ScaleType.FIT_CENTER, R.drawable.zt_default_logo, null);
    }

    /**
     * Zero or negative times hide the date; otherwise the millisecond timestamp is shown as
     * year-month-day in the device's default locale.
     */
    private void setDate(long ztStartTimeMillis, SpecialReportImage zhuanTiBarIcon) {
        if (ztStartTimeMillis <= 0) {
            dateView.setVisibility(GONE);
            return;
        }
        dateView.setVisibility(VISIBLE);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = format.format(ztStartTimeMillis);
        dateView.setText(dateString);
    }

    /**
     * Runs from every constructor, so all view fields are bound before setData can be called.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.special_header_view_for_hotspot_list, this);
        bgImageView = findViewById(R.id.special_header_bg_image);
        iconImageView = findViewById(R.id.special_header_icon_image);
        dateView = findViewById(R.id.date_text);
        viewNumGroup = findViewById(R.id.view_num_group);
        viewNumText = findViewById(R.id.view_num_text);
        abstractText = findViewById(R.id.abstract_text);

        imageLoader = ThumbnailOptions.createOptions(7);

        // Gives the two numeric texts, date and view count, the shared custom font.
        FontUtils.applyTypeface(dateView);
        FontUtils.applyTypeface(viewNumText);
    }

    /**
     * Takes the first entry of getImageUrls for a background, or getIconUrl for an icon. The
     * report's own width and height set the aspect ratio only when a URL exists and
     * SpecialReportImage.isSizeValid accepts them; otherwise defWidth and defHeight are used, e.g.
     * 1080x360 gives 3.0. An empty URL loads defIconRes as the fallback resource, and a non-empty
     * one loads with defImageDrawable as the placeholder.
     */
    static void loadHeaderImage(AsyncImageView imageView,
                                SpecialReportImage reportImage,
                                boolean isHeaderBgImage,
                                int defWidth,
                                int defHeight,
                                ScaleType defScaleType,
                                int defIconRes, Drawable defImageDrawable) {
        String imageUrl = "";
        if (reportImage != null) {
            if (isHeaderBgImage) {
                List<String> urls = reportImage.getImageUrls();
                if (!ListUtils.isEmpty(urls)) {
                    imageUrl = urls.get(0);
                }
            } else {
                imageUrl = reportImage.getIconUrl();
            }
        }


        if (!TextUtils.isEmpty(imageUrl) && SpecialReportImage.isSizeValid(reportImage)) {
            SpecialListHeaderView.applyImageScale(imageView, reportImage.width, reportImage.height,
                    defScaleType);
        } else {
            SpecialListHeaderView.applyImageScale(imageView, defWidth, defHeight, defScaleType);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            SpecialListHeaderView.loadImageUrl(imageView, imageUrl, defIconRes);
        } else {
            SpecialListHeaderView.loadImageWithPlaceholder(imageView, imageUrl, defImageDrawable);
        }
    }

    /**
     * Returns whether the count row is shown; zero or negative counts hide it and return false.
     */
    private boolean setViewNum(long viewNumber) {
        if (viewNumber <= 0) {
            viewNumGroup.setVisibility(GONE);
            return false;
        }
        viewNumGroup.setVisibility(VISIBLE);
        viewNumText.setText(String.valueOf(viewNumber));
        return true;
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public View getAnimationAnchorView() {
        return bgImageView;
    }

    /**
     * Binds every part from the report. There is no null check here, so report must be non-null; a
     * null zhuanTiBarIcon or thumbnails still falls back to default images.
     */
    @Override
    public void setData(SpecialReport report, Item item) {
        setHeaderIcon(report.zhuanTiBarIcon);
        setDate(report.getZtStartTime(), report.zhuanTiBarIcon);
        setViewNum(report.zhuantiViewNums);
        setAbstract(report.getIntro());
        setHeaderBgImage(report.thumbnails);
    }

    /**
     * SpecialHeaderView lifecycle callbacks; this header holds no carousel or other state to start
     * or release.
     */
    @Override
    public void onViewShown() {

    }

    @Override
    public void onViewHidden() {

    }

    @Override
    public void onViewRecycled() {

    }

    @Override
    public int getHeaderType() {
        return 0;
    }
}
