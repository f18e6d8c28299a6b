/*
 * Shows a live item's title, the publisher's avatar and the publisher's name in a vertical layout
 * inflated from one layout resource, and keeps an uninflated ViewStub for a reward area. Every
 * constructor stores the context and inflates the layout. setPublisher loads the avatar through
 * ImageRequest and sets the name, while setTitle only sets text.
 */
package com.tencent.reading.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;

public class LivePublisherInfo extends LinearLayout {

    private Context context;
    private View rootView;
    private TextView titleView;
    private AsyncImageView avatarView;
    private TextView publisherNameView;
    private View infoView;
    private View tagView;
    private ViewStub rewardStub;


    public LivePublisherInfo(Context context) {
        super(context);
        init(context);
    }

    public LivePublisherInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivePublisherInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LivePublisherInfo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        rootView = LayoutInflater.from(context).inflate(com.tencent.reading.R.layout.layout_publish_top, this, true);
        // The stub is handed out uninflated through getRewardStub; once a caller inflates it, a
        // ViewStub removes itself from the hierarchy, so this reference no longer points to a
        // shown view.
        rewardStub = (ViewStub) rootView.findViewById(com.tencent.reading.R.id.stub_live_item_reward);
        titleView = (TextView) rootView.findViewById(com.tencent.reading.R.id.txt_live_item_title);
        avatarView = (AsyncImageView) rootView.findViewById(com.tencent.reading.R.id.img_live_item_avatar);
        publisherNameView = (TextView) rootView.findViewById(com.tencent.reading.R.id.txt_live_item_publisher);
        infoView = rootView.findViewById(com.tencent.reading.R.id.ll_publisher_info);
        tagView = rootView.findViewById(com.tencent.reading.R.id.live_tag_donot_use);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    public ViewStub getRewardStub(){
        return rewardStub;
    }

    public void setName() {

    }

    public void setPublisher(String avatar, String name, Bitmap placeholder) {

        // If either the avatar url or the name is empty, the publisher row, the tag and the title
        // are all hidden and no image request is made; the title is hidden even if setTitle gave
        // it text.
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name)) {
            infoView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
            titleView.setVisibility(GONE);
            return;
        }

        // The placeholder bitmap goes into the image request together with the avatar url.
        ImageRequest.Params request = ImageRequest.from(avatar, null, placeholder, -1).build();
        avatarView.setUrl(request);

        publisherNameView.setText(name);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
