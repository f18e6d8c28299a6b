/*
 * Holds the views of one like, dislike and share row. Its fields are package-private so
 * LikeShareAdapter can read them directly. They stay null until initViews runs, so it must be
 * called right after construction, as createItemViewHolder does.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;

public class LikeShareViewHolder extends CascadeViewHolder {
    LinearLayout dislikeLayout;
    TextView dislikeText;
    LinearLayout likeLayout;
    TextView likeCountText;
    ConstraintLayout likeLayoutContainer;
    LottieAnimationView likeIcon;
    IconFont shareIcon;
    LinearLayout shareLayout;
    TextView shareText;

    public LikeShareViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each field is looked up by id in itemView; an id missing from the layout leaves its field
     * null, and a view of another type fails the cast.
     */
    public void initViews() {
        this.likeLayoutContainer = (ConstraintLayout) this.itemView.findViewById(MainBaseResources.Id2.like_layout_container);
        this.likeLayout = (LinearLayout) this.itemView.findViewById(MainBaseResources.Id2.like_layout);
        this.likeIcon = (LottieAnimationView) this.itemView.findViewById(MainBaseResources.Id2.like_icon);
        this.likeCountText = (TextView) this.itemView.findViewById(MainBaseResources.Id2.like_count);
        this.dislikeLayout = (LinearLayout) this.itemView.findViewById(MainBaseResources.Id2.dislike_layout);
        this.dislikeText = (TextView) this.itemView.findViewById(MainBaseResources.Id2.dislike_txt);
        this.shareLayout = (LinearLayout) this.itemView.findViewById(MainBaseResources.Id2.share_layout);
        this.shareIcon = (IconFont) this.itemView.findViewById(MainBaseResources.Id2.share_icon);
        this.shareText = (TextView) this.itemView.findViewById(MainBaseResources.Id2.share_txt);
    }
}
