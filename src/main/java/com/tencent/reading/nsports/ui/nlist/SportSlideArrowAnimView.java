/*
 * A RelativeLayout that inflates the slide-arrow layout into itself and keeps a reference to its
 * arrow image. All three constructors run the same setup.
 */
package com.tencent.reading.nsports.ui.nlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;

public class SportSlideArrowAnimView extends RelativeLayout {
    private boolean animating = false;
    private Context context;
    private ImageView slideArrowImg;

    public SportSlideArrowAnimView(Context context) {
        super(context);
        initView(context);
    }

    public SportSlideArrowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SportSlideArrowAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs right after super in every constructor, so the arrow image is found before any caller
     * can use the view.
     */
    private void initView(Context context) {
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sport_slide_arrow_anim_layout, this, true);
        this.slideArrowImg = (ImageView) findViewById(R.id.slide_arrow_img);
    }
}
