/*
 * Inflates media_head_layout into this RelativeLayout and keeps the avatar, name and fan count
 * views found in it. All three constructors run the same init, which stores the context before
 * inflating because initViews reads it.
 */
package com.tencent.reading.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;

/**
 * 媒体直播头部view
 */
public class MediaHeadView extends RelativeLayout {

    private Context context;
    /**
     * 媒体头像
     */
    private AsyncImageView avatarView;

    /**
     * 媒体名字
     */
    private TextView nameView;

    /**
     * 媒体粉丝数量
     */
    private TextView fansCountView;

    public MediaHeadView(Context context) {
        super(context);
        init(context);
    }

    public MediaHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so the lookups on rootTopView
        // search the newly added children. A missing id leaves the field null.
        View rootTopView = LayoutInflater.from(context).inflate(R.layout.media_head_layout, this, true);
        avatarView = (AsyncImageView) rootTopView.findViewById(R.id.medial_head_avatar);
        nameView = (TextView) rootTopView.findViewById(R.id.media_head_name);
        fansCountView = (TextView) rootTopView.findViewById(R.id.media_head_fans_counts);
    }

}
