/*
 * Shows an optional separator title above a feed card. The separator is inflated lazily from a
 * ViewStub the first time an item has a separator title. After that the container is reused: shown
 * and colored for items with a title, hidden for items without one. Before inflation, an item
 * without a title changes nothing. One separator color tints the title, the icon and both side
 * bars, whose gradients fade away from the title.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.rss.feedlist.card.SeparatorFeedItem;

public class GradientTagViewBinder<ItemData extends SeparatorFeedItem<?>> extends AbsViewBinder<ItemData> {
    /**
     * These stay null until the stub is inflated in bindData.
     */
    protected ConstraintLayout mContainer;
    protected IconFont mIconFont;
    protected View mLeftBar;
    protected View mRightBar;
    protected TextView mTitleView;

    private ViewStub mSeparatorStub;

    public GradientTagViewBinder(Context base) {
        super(base);
    }

    // Tints the view's gradient background from the given color to transparent.
    private void applyGradient(GradientDrawable.Orientation orientation, View view, int separatorColor) {
        // Only a GradientDrawable background is changed; any other background is left as it is.
        // The second color, 0, is fully transparent in ARGB, so the bar fades from separatorColor
        // to nothing. setColors needs API 16, so on older versions the background keeps its layout
        // colors.
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background;
            int[] colors = {separatorColor, 0};
            if (Build.VERSION.SDK_INT >= 16) {
                drawable.setColors(colors);
                drawable.setOrientation(orientation);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558835;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        this.mSeparatorStub = (ViewStub) this.layout.findViewById(R.id.vs_separator);
    }

    @Override
    protected void bindData(ItemData item) {
        if (item.hasSeparatorTitle()) {
            // A ViewStub can be inflated only once, so the container is cached and later binds
            // reuse it.
            if (this.mContainer == null) {
                this.mContainer = (ConstraintLayout) this.mSeparatorStub.inflate();
                ConstraintLayout constraintLayout = this.mContainer;
                if (constraintLayout != null) {
                    this.mTitleView = (TextView) constraintLayout.findViewById(R.id.separator_title);
                    this.mIconFont = (IconFont) this.mContainer.findViewById(R.id.separator_icon_bar);
                    this.mLeftBar = this.mContainer.findViewById(R.id.separator_left_bar);
                    this.mRightBar = this.mContainer.findViewById(R.id.separator_right_bar);
                }
            }
            ConstraintLayout constraintLayout2 = this.mContainer;
            if (constraintLayout2 != null) {
                // VISIBLE pairs with updateViews(..., 1) here, and GONE pairs
                // with -1 in the else branch.
                constraintLayout2.setVisibility(View.VISIBLE);
                updateViews(this.mContainer, this.mContainer, 1);
                this.mTitleView.setText(item.getSeparatorTitle());
                int separatorColor = item.getSeparatorColor();
                // The left bar uses RIGHT_LEFT and the right bar uses LEFT_RIGHT, so both start
                // with the full color at the end next to the title and fade outward. For example,
                // a red separator gives bars that are red beside the title and transparent at
                // their outer ends.
                applyGradient(GradientDrawable.Orientation.RIGHT_LEFT, this.mLeftBar, separatorColor);
                applyGradient(GradientDrawable.Orientation.LEFT_RIGHT, this.mRightBar, separatorColor);
                this.mTitleView.setTextColor(separatorColor);
                this.mIconFont.setIconColor(separatorColor);
            }
        } else {
            ConstraintLayout constraintLayout3 = this.mContainer;
            if (constraintLayout3 != null) {
                constraintLayout3.setVisibility(View.GONE);
                updateViews(this.mContainer, this.mContainer, -1);
            }
        }
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public void setupSkinAttrs() {
    }
}
