package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;

public class MediaCardViewHolder extends BaseItemHolder {

    View divider;
    TextView channelName;
    TextView descText;
    ImageView bigVImage;
    AsyncImageBroderView iconView;
    SubscribeImageView subscribeView;
    TextView pushText;
    /** The adapter's view type this holder was created for. */
    int viewType;

    public MediaCardViewHolder(View view) {
        super(view);
    }

    /**
     * Must run before any field is used; onCreateContentViewHolder calls it right after construction.
     * A field stays null if its id is not in the inflated layout.
     */
    public void bindViews() {
        divider = itemView.findViewById(R.id.divider);
        channelName = (TextView) itemView.findViewById(R.id.media_channel_name);
        descText = (TextView) itemView.findViewById(R.id.desc_text);
        bigVImage = (ImageView) itemView.findViewById(R.id.bigV_img);
        iconView = (AsyncImageBroderView) itemView.findViewById(R.id.img_icon);
        subscribeView = (SubscribeImageView) itemView.findViewById(R.id.subscribe_view);
        pushText = (TextView) itemView.findViewById(R.id.push_text);
    }
}
