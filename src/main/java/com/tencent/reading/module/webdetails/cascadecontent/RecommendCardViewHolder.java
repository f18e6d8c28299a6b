/*
 * Holds the views of one recommended media card row; RecommendCardAdapter fills them by reading
 * these package-private fields when binding.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;

public class RecommendCardViewHolder extends CascadeViewHolder {
    AsyncImageBroderView mediaIcon;
    TextView reasonText;
    TextView dateText;
    SubscribeImageView subscribeButton;
    TextView sourceText;
    View titleView;
    ImageView vIcon;

    public RecommendCardViewHolder(View view) {
        super(view);
    }

    /**
     * Must run once after construction and before binding, since the fields stay null until then.
     * Each lookup is cast to the class the layout is expected to hold, so a layout with other view
     * classes throws ClassCastException here.
     */
    public void findViews() {
        this.titleView = this.itemView.findViewById(MainBaseResources.Id2.comment_list_view_header_title_text);
        this.sourceText = (TextView) this.itemView.findViewById(MainBaseResources.Id2.comment_list_view_header_source_qie);
        this.dateText = (TextView) this.itemView.findViewById(MainBaseResources.Id2.comment_list_view_header_date_qie);
        this.vIcon = (ImageView) this.itemView.findViewById(MainBaseResources.Id2.v_icon);
        this.mediaIcon = (AsyncImageBroderView) this.itemView.findViewById(MainBaseResources.Id2.comment_list_media_icon_qie);
        this.subscribeButton = (SubscribeImageView) this.itemView.findViewById(MainBaseResources.Id2.iv_media_card_sub_btn);
        this.reasonText = (TextView) this.itemView.findViewById(MainBaseResources.Id2.recommend_reason);
    }
}
