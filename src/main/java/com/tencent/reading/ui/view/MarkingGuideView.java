/*
 * Popup that shows a marking guide made of a scale view, a hand icon and a content image.
 * onContentInflated sizes the scale from the hand icon's height and pulls the hand up over it, and
 * showGuide attaches a pre-draw listener carrying the target bounds before showing the popup at
 * the parent's top-left. Every constructor makes a touch outside the popup cancel it.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;

public class MarkingGuideView extends AbstractPopupView {

    private ImageView contentImage;

    public MarkingGuideView(Context context) {
        super(context);
        setCancelOnTouchOutside(true);
    }

    public MarkingGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setCancelOnTouchOutside(true);
    }

    public MarkingGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCancelOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.marking_guide;
    }

    @Override
    protected void onContentInflated(View contentView) {
        if(contentView == null)
            return;

        float scaleSize = 0, handMargin = 0;
        int handIconSize = 0, actualScaleSize = 0;
        Resources res = getContext().getResources();
        // getFraction with base and parent base of 1 returns the resource fraction's plain value.
        scaleSize = res.getFraction(R.fraction.marking_guide_scale_size, 1, 1);
        handMargin = res.getFraction(R.fraction.marking_guide_hand_margin, 1, 1);
        handIconSize = res.getDrawable(R.drawable.details_icon_hand_guide).getIntrinsicHeight();
        // Worked example: a 100px icon with hand margin 0.8 gives 80px, and with scale size 1.5
        // the scale view becomes 120px square.
        handIconSize = (int) (handIconSize * handMargin + 0.5f);
        actualScaleSize = (int) (handIconSize * scaleSize + 0.5f);

        View view = contentView.findViewById(R.id.marking_guide_scale);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.width = actualScaleSize;
        param.height = actualScaleSize;

        view = contentView.findViewById(R.id.marking_guide_hand);
        param = (LinearLayout.LayoutParams) view.getLayoutParams();
        // actualScaleSize / 2 is integer division; with the numbers above the offset is 60 + 80 =
        // 140, so the hand's top margin becomes -140.
        int offset = (int) ((actualScaleSize / 2 + handIconSize) + 0.5f);
        param.topMargin = -1 * offset;

        contentImage = (ImageView)contentView.findViewById(R.id.marking_guide_content_image);
    }

    /**
     * Does nothing before onContentInflated has found the image view.
     */
    public void setContentImageRes(int resId) {
        if(contentImage != null)
            contentImage.setImageResource(resId);
    }

    public void showGuide(ViewGroup parent, Rect bounds) {
        View view = getContentView();
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener is added before show, so it is already in place for the popup's first draw.
        vto.addOnPreDrawListener(new MarkingGuidePreDrawListener(this, view, bounds));

        super.show(parent, Gravity.LEFT | Gravity.TOP, 0, 0, false, false);
    }
}
