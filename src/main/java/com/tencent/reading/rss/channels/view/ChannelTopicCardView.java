/*
 * Shows a topic card: a cover image with a mask, a title with an inline icon, a hot-spot header, a
 * source line and an optional extra-words line. initViews runs as part of the base class setup,
 * finds the child views in the card layout and sets the image ratio and corners. bindItem fills
 * the parts from an Item and reports the card's exposure, passing along whether this view has
 * already reported one.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.hotspot.view.HotSpotHeader;
import com.tencent.reading.hotspot.view.SingleImageItemViewWithTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.viola.vinstance.VInstanceWatcher;

public class ChannelTopicCardView extends SingleImageItemViewWithTag {

    private HotSpotHeader headerView;

    /**
     * False until the first bindItem; bindItem passes the value to the exposure report before
     * setting it, so the first bind reports false and later binds report true.
     */
    private boolean hasReportedExpose;

    private TextView sourceView;

    private TextView extrasView;

    @Override
    protected float getImageMaskRatio() {
        return 1.8f;
    }

    @Override
    protected int getResLayoutId() {
        return 2131559271;
    }

    public ChannelTopicCardView(Context context) {
        super(context);
    }

    public ChannelTopicCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelTopicCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void setExtras(Item item) {
        // The extras line is hidden when the item has no zhuanti words.
        if (TextUtils.isEmpty(item.zhuantiWords)) {
            this.extrasView.setVisibility(View.GONE);
            return;
        }
        this.extrasView.setText(item.zhuantiWords);
        this.extrasView.setVisibility(View.VISIBLE);
    }

    private void setSource(Item item) {
        // The channel name is preferred; the item's source is the fallback, and the line is hidden
        // when both are empty.
        String chlname = item.getChlname();
        if (TextUtils.isEmpty(chlname)) {
            chlname = item.getSource();
        }
        if (TextUtils.isEmpty(chlname)) {
            this.sourceView.setVisibility(View.GONE);
            return;
        }
        this.sourceView.setText(chlname);
        this.sourceView.setVisibility(View.VISIBLE);
    }

    private void setupImage() {
        setImageRatio(2.2f);
        setImageCorners(ChannelDimens.getCornerRadius());
    }

    public void bindItem(Item item) {
        setImageUrl(ChannelItemUtils.getCoverImage(item));
        setTitle(item.getTitle());
        // The header is bound with a fixed HeaderInfo of -1 and two empty strings.
        this.headerView.bind(item, new HotSpotHeader.HeaderInfo(-1, "", ""));
        setSource(item);
        setExtras(item);
        VInstanceWatcher.Companion.reportCardActualExpose(item, this.hasReportedExpose, true);
        if (!this.hasReportedExpose) {
            this.hasReportedExpose = true;
        }
    }

    @Override
    public void setTitle(String str) {
        // The text is a space carrying a centered image span, then a second space, then the title;
        // the span covers only the first character.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(" ");
        float f = FontSizeSetting.getInstance().getTitleTextScale();
        Drawable drawable = getResources().getDrawable(2131231317);
        // The icon's width and height are scaled by the title text scale and truncated to whole
        // pixels; a 40 px width at scale 1.2 gives 48 px.
        drawable.setBounds(0, 0, (int) (((float) getResources().getDimensionPixelOffset(2131165767)) * f), (int) (((float) getResources().getDimensionPixelOffset(2131165700)) * f));
        spannableStringBuilder.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(str);
        // The title text size uses the same scale, so the icon and the text grow together.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131165678) * FontSizeSetting.getInstance().getTitleTextScale());
        this.titleView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void initViews() {
        // Horizontal padding uses the shared gutter offset and vertical padding is 10 dp on each
        // side.
        setPadding(ChannelDimens.gutterOffset, DeviceUtils2.dipToPx(10), ChannelDimens.gutterOffset, DeviceUtils2.dipToPx(10));
        this.headerView = (HotSpotHeader) findViewById(2131362866);
        this.sourceView = (TextView) findViewById(2131364853);
        this.extrasView = (TextView) findViewById(2131364750);
        this.overlayView = findViewById(2131362871);
        // The overlay's background must be a GradientDrawable, or this cast fails.
        this.overlayDrawable = (GradientDrawable) this.overlayView.getBackground();
        // Image setup runs after the child views are found, fixing the image ratio at 2.2 and the
        // shared corner radius.
        setupImage();
    }
}
