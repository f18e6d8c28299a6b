/*
 * Holds the child views of one bottom bar row. bindViews must run after construction and before
 * the fields are read; ArticleBottomBarAdapter calls it in onCreateContentViewHolder and then
 * reads the package-private fields directly to set visibility, text, animation and click
 * listeners.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.lottie.KbLottieAnimationView;

public class BottomBarViewHolder extends CascadeViewHolder {
    ConstraintLayout bottomBar;
    LinearLayout likeLayout;
    KbLottieAnimationView likeAnimation;
    TextView likeText;
    LinearLayout dislikeLayout;
    TextView dislikeText;
    LinearLayout shareLayout;
    TextView shareText;
    IconFont iconFont;

    public BottomBarViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each child is looked up by id, so an id missing from the layout leaves that field null. For
     * the share views, a null field makes setupShareButton return false.
     */
    public void bindViews() {
        bottomBar = itemView.findViewById(R.id.layout_detail_bottom_bar);
        likeLayout = itemView.findViewById(R.id.likeLayout);
        likeAnimation = itemView.findViewById(R.id.likeAnimation);
        likeText = itemView.findViewById(R.id.likeText);
        dislikeLayout = itemView.findViewById(R.id.dislikeLayout);
        dislikeText = itemView.findViewById(R.id.dislikeText);
        shareLayout = itemView.findViewById(R.id.shareLayout);
        iconFont = itemView.findViewById(R.id.share_icon);
        shareText = itemView.findViewById(R.id.share_text);
    }
}
