/*
 * Base for image caption views. It holds the caption, orientation, numbering and input-view state
 * that subclasses read, and builds the spanned caption used for numbered captions. Subclasses
 * supply orientation handling, both text setters and the input indicator update, which
 * setHaveInputView invokes only when the flag changes.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public abstract class ImageDescriptionViewBase extends RelativeLayout {

    protected Context context;
    protected String text;
    /**
     * True means landscape.
     */
    protected boolean orientation;
    /**
     * True while the last caption was set through the numbered setText.
     */
    protected boolean numbered;
    protected int currentIndex = -1;
    protected boolean haveInputView;

    /**
     * Static, so one transparent bitmap is shared by every instance.
     */
    private static Bitmap spaceBitmap;

    public ImageDescriptionViewBase(Context context) {
        super(context);
    }

    public ImageDescriptionViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageDescriptionViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected static Bitmap getSpaceBitmap() {
        if (spaceBitmap == null) {
            // 12dp wide and 1px tall; it serves only as a fixed-width gap.
            Bitmap b = Bitmap.createBitmap(DeviceUtils2.dipToPx(12), 1, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawARGB(0, 0, 0, 0);
            spaceBitmap = b;
        }
        return spaceBitmap;
    }

    /**
     * Indicate whether there is an input view.
     * @param have whether have the input view.
     */
    public final void setHaveInputView(boolean have) {
        // Repeated calls with the same value do nothing.
        if (haveInputView != have) {
            haveInputView = have;
            updateInputViewVisibility();
        }
    }

    /**
     * Indicate whether the current orientation is landscape.
     * Height is measured according to the orientation.
     * @param landscape Whether landscape.
     */
    public abstract void setOrientation(boolean landscape);

    /**
     * Set numbered description. Change the background.
     * @param curIdx Current image index.
     * @param count Total image count.
     * @param description Image description text.
     */
    public abstract void setText(int curIdx, int count, String description);
    
    /**
     * Set simple text.
     * @param text The text to set.
     */
    public abstract void setText(String text);

    /**
     * Builds "curr/total caption" with sizes from dimension resources scaled by the title font
     * setting. Example with curr 2, total 10 and text "abc": "2" at [0,1) uses the current-index
     * size and "/10" at [1,4) the total-index size, with [0,4) translucent white. The space at
     * [4,5) is drawn as the gap bitmap, and "abc" at [5,8) gets the content size in white.
     */
    protected SpannableStringBuilder buildDescriptionText(int curr, int total, String text) {
        String currStr = String.valueOf(curr);
        String totalStr = String.valueOf(total);
        // Converts to half-width here as well, so callers passing raw text get the same result.
        text = StringUtils2.toHalfWidth(text);

        float scale = FontSizeSetting.getInstance().getTitleTextScale();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Resources resources = this.context.getResources();

        builder.append(currStr);
        int end = builder.length();
        double textSize = resources.getDimensionPixelSize(R.dimen.image_description_current_index_text_size) * scale;
        // false means the size is in pixels, matching getDimensionPixelSize; the scaled size is
        // truncated to an int.
        builder.setSpan(new AbsoluteSizeSpan((int) textSize, false), 0, end, 0);

        builder.append("/" + totalStr);
        int pos = end;
        end = builder.length();
        textSize = resources.getDimensionPixelSize(R.dimen.image_description_total_index_text_size) * scale;
        builder.setSpan(new AbsoluteSizeSpan((int) textSize, false), pos, end, 0);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#99ffffff")), 0, end, 0);

        // An empty caption leaves only the index, with no gap.
        if (text.length() > 0) {
            builder.append(" ");
            pos = end;
            end = builder.length();
            builder.setSpan(new ImageSpan(context, getSpaceBitmap()), pos, end, 0);

            builder.append(text);
            pos = end;
            end = builder.length();
            textSize = resources.getDimensionPixelSize(R.dimen.image_description_content_text_size) * scale;
            builder.setSpan(new AbsoluteSizeSpan((int) textSize, false), pos, end, 0);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), pos, end, 0);
        }
        return builder;
    }

    protected abstract void updateInputViewVisibility();

}
