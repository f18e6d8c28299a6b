/*
 * Shows an image attachment and picks a placeholder by its small-image flag. It stores the
 * original URL as a tagged value on the view, then loads that URL through the async image request.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;

/**
 * 图文组件
 **/
public class RoseImageView extends AsyncImageView implements RoseStateManager.RecyclableView {
    /**
     * Loaded only by the single-argument constructor; the other constructors leave both null, so
     * setData then passes a null placeholder.
     */
    private Bitmap defaultPlaceholder;
    private Bitmap smallPlaceholder;

    public RoseImageView(Context context) {
        super(context);
        loadPlaceholders();
        setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public RoseImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void loadPlaceholders() {
        this.smallPlaceholder = BitmapUtils2.getDefaultBitmap();
        this.defaultPlaceholder = BitmapUtils2.getPlaceholderBitmap();
    }

    public void setData(RoseDataAttachmentImageInfo roseDataAttachmentImageInfo) {
        Bitmap placeHolder;
        if (roseDataAttachmentImageInfo.isSmallImage()) {
            placeHolder = this.smallPlaceholder;
        } else {
            placeHolder = this.defaultPlaceholder;
        }
        // The original URL is stored under this tag key so it can be read back from the view
        // later.
        setTag(2131364676, roseDataAttachmentImageInfo.getOrigUrl());
        setUrl(com.tencent.reading.ui.componment.ImageRequest.of(roseDataAttachmentImageInfo.getOrigUrl(), null, placeHolder, -1).build());
    }

    @Override // com.tencent.reading.rose.state.RoseStateManager.RecyclableView
    public void applyTheme(int themeId) {
        // Theme 0 uses one background colour, and every other theme value uses the second.
        setBackgroundColor(themeId == 0 ? AppGlobals.getApplication().getResources().getColor(2131099864) : AppGlobals.getApplication().getResources().getColor(2131100314));
    }
}
