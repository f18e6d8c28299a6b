/*
 * Shows a media account's avatar above its name in a vertical, horizontally centered layout,
 * together with a badge layout. Each constructor stores the context and inflates the layout,
 * keeping references to the avatar, the name and the badge layout that the setters update.
 */
package com.tencent.reading.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;

public class MediaHeadVerticalView extends LinearLayout {

    private Context context;
    private AsyncImageView avatarView;
    private TextView nameView;
    private RelativeLayout badgeLayout;

    public MediaHeadVerticalView(Context context) {
        super(context);
        init(context);
    }


    public MediaHeadVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaHeadVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initViews() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        View mediaHead = LayoutInflater.from(context).inflate(com.tencent.reading.R.layout.layout_media_head_view, this, true);
        avatarView = (AsyncImageView) mediaHead.findViewById(com.tencent.reading.R.id.media_head_icon);
        nameView = (TextView) mediaHead.findViewById(com.tencent.reading.R.id.media_name);
        badgeLayout = (RelativeLayout) mediaHead.findViewById(com.tencent.reading.R.id.img_media_head_tag_layout);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * The listener is set on the avatar only, so taps on the name do not trigger it.
     */
    public void setHeadAvatarClickListener(OnClickListener listener) {
        avatarView.setOnClickListener(listener);
    }

    public void setHeadUrl(String url, Bitmap icon) {

        // An empty url hides the badge layout and leaves the avatar unchanged, including any image
        // from an earlier call; otherwise the url and the placeholder icon go into an image
        // request.
        if (TextUtils.isEmpty(url)) {
            badgeLayout.setVisibility(GONE);
        } else {
            ImageRequest.Params request = ImageRequest.from(url, null, icon, -1).build();
            avatarView.setUrl(request);
        }

    }

    public void setMediaName(String name) {
        nameView.setText(name);
    }
}
