/*
 * Icon that shows an image loaded from a URL inside a 49dp square with 6dp padding, using a
 * default drawable as placeholder. It has no start animation: onStart does nothing and
 * getFinishAnimalDuration returns 0, so a bubble scheduled by NewPendantView.startAnimation opens
 * at once. reset() only undoes scale, flip and horizontal shift.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;

public class PendantCustomIconView extends PendantBaseIconView {
    /**
     * Left without an initializer on purpose: initLayout assigns it during the base constructor,
     * and an initializer would run later and overwrite it.
     */
    private AsyncImageView imageView;
    private int iconSize;

    public PendantCustomIconView(Context context, Handler handler) {
        super(context, handler);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public int getIconStyle() {
        return 4;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public void onStart(PendantTask pendantTask) {
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public int getFinishAnimalDuration() {
        // Zero delay means a bubble expand posted with this value runs on the next handler pass.
        return 0;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public void reset() {
        setScaleY(1.0f);
        setScaleX(1.0f);
        setRotationY(0.0f);
        setTranslationX(0.0f);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public void setImageResource(int i) {
        this.imageView.setImageResource(i);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public void setImageUrl(String str) {
        // An empty or null URL keeps the current image, so update() with no imageUrl leaves the
        // icon unchanged.
        if (!TextUtils.isEmpty(str)) {
            this.imageView.setUrl(ImageRequest.of(str, null, null, R.drawable.pendant_custom_icon_default).build());
        }
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantBaseIconView
    public void initLayout() {
        this.iconSize = DeviceUtils2.dpToPxWithContext(getContext(), 49.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.iconSize, this.iconSize);
        // Default bottom-right placement with a 12dp gap toward the text;
        // NewPendantView.updateLayout may replace these params.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.leftMargin = DeviceUtils2.dpToPxWithContext(getContext(), 12.0f);
        setLayoutParams(layoutParams);
        int dpToPxWithContext = DeviceUtils2.dpToPxWithContext(getContext(), 6.0f);
        // The 6dp padding on all sides leaves a 37dp area for the image inside the 49dp square.
        setPadding(dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext);
        this.imageView = new AsyncImageView(getContext());
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Both the view and the loaded image are centred and only shrunk to fit, never stretched.
        this.imageView.setActualImageScaleType(ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER;
        addView(this.imageView, layoutParams2);
    }
}
