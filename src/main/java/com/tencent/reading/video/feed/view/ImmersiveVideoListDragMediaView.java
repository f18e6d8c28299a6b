/*
 * A smaller variant of the list media line. After the parent inflates its head view and subscribe
 * button, it restyles them with 14dp grey text, a 22dp head icon and a 22dp by 52dp subscribe
 * button.
 */
package com.tencent.reading.video.feed.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.utils.VideoHelper;

public class ImmersiveVideoListDragMediaView extends ImmersiveVideoListMediaView {

    public ImmersiveVideoListDragMediaView(Context context) {
        super(context);
    }

    public ImmersiveVideoListDragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoListDragMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // The parent inflates the layout and looks up headView and subscribeButton, so both exist
        // before the restyling below.
        super.initViews();
        headView.setTextSize(VideoHelper.dpToPx(getContext(), 14));
        headView.setTextColor(Color.parseColor("#AAAAAA"));
        headView.updateHeadIconSize(VideoHelper.dpToPx(getContext(), 22));

        subscribeButton.setLoadingConfig(2131231368, 2131231367);
        subscribeButton.setSubscribeDrawable(R.drawable.immersive_video_no_sub_small,
                R.drawable.immersive_video_sub, 0);
        subscribeButton.setSubBtnImgBgHeight(VideoHelper.dpToPx(getContext(), 22),
                VideoHelper.dpToPx(getContext(), 52));
        // The layout params are edited and set back so the button's own box uses the same 22dp and
        // 52dp values passed to its background above.
        ViewGroup.LayoutParams p = subscribeButton.getLayoutParams();
        p.height = VideoHelper.dpToPx(getContext(), 22);
        p.width = VideoHelper.dpToPx(getContext(), 52);
        subscribeButton.setLayoutParams(p);
    }
}
