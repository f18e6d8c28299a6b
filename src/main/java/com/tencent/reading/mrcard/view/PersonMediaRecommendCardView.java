/*
 * A three-column variant of the media recommend card view with its own container and item layouts,
 * a fixed item height and zero decoration width. Its sizes are read once from application
 * resources when the class loads. initView replaces the inherited card height before the base
 * setup runs, and the nested adapter gives every item a third of the screen's short side, less the
 * column spacing.
 */
package com.tencent.reading.mrcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class PersonMediaRecommendCardView extends MediaRecommendCardView {
    /**
     * Item height, also assigned to the inherited cardHeight in initView and used by
     * getScaleHeight.
     */
    public static final int cardHeight2 = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.press_label_height);
    private static final int cardSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.base_gap);
    public static final int columnSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_footer_height);

    private int type;

    public PersonMediaRecommendCardView(Context context) {
        super(context);
    }


    public PersonMediaRecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonMediaRecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getItemDecorationWidth() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_person_media_recommend_card;
    }

    /**
     * Card height plus one spacing gap.
     */
    @Override
    public int getScaleHeight() {
        return cardHeight2 + cardSpacing;
    }

    /**
     * Zero is the default type; isDefaultType is the only place in this class that reads the
     * value.
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    protected CardAdapter createAdapter(Context context) {
        return new PersonCardViewHolder(context);
    }

    @Override
    protected void initView(Context context) {
        // Assigned before super.initView, so it is already in place when the inherited setup runs.
        cardHeight = cardHeight2;
        super.initView(context);
    }

    public boolean isDefaultType(){
        return type == 0;
    }

    class PersonCardViewHolder extends CardAdapter {

        public PersonCardViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_person_media_recommend_card;
        }

        // Three cards share the screen width, each with a fixed height
        @Override
        protected void adjustItemWidth(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            final int horizontalSpacing = columnSpacing;
            // Integer division truncates: with a 1080-pixel short side and 60 pixels of column
            // spacing, each item is (1080 - 60) / 3 = 340 pixels wide.
            final int width = (DeviceUtils2.getScreenShortSide() - horizontalSpacing) / 3;
            // Items without layout params get new RecyclerView params; existing params are resized
            // in place, so every item ends up cardHeight2 tall.
            if (params == null) {
                params = new RecyclerView.LayoutParams(width, cardHeight2);
            } else {
                params.width = width;
                params.height = cardHeight2;
            }
            view.setLayoutParams(params);
        }
    }
}
